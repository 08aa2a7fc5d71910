/*
 * Registers the device for push messages until one registration succeeds. ActivarPush returns at
 * once when the "push" preferences already hold a non-empty "regid". Otherwise a background thread
 * asks Google Cloud Messaging for an id and sends it, together with the device's Android id, to
 * the server through BaseDades.registroServidor.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers the device for push notices once: the registration id is kept in the preferences
 * "push" and only asked for again while none is stored.
 */
public class Push {
    static final String SENDER_ID = "GCM_SENDER_ID";

    public void ActivarPush(final Context context, Activity activity) {
        final SharedPreferences settings = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        if (settings.getString("regid", "").length() > 0) return;

        final String usuari = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new Thread() {
            public void run() {
                try {
                    // This blocking network call is why the work runs off the calling thread.
                    String regid = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    String result = new BaseDades().registroServidor(usuari, regid);
                    // The id is stored only when the server does not answer "ERROR", so a failed
                    // registration leaves "regid" empty and the next call tries again.
                    if (!result.equals("ERROR")) {
                        settings.edit().putString("regid", regid).commit();
                    }
                } catch (Exception e) {
                    // Any failure, from GCM or the server, is only logged; nothing is stored and
                    // the caller is never told.
                    Log.e("log_tag", "Error registre push " + e.toString());
                }
            }
        }.start();
    }
}
