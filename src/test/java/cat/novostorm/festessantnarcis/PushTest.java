/*
 * Follows one push message from broadcast to notification. The GCM receive broadcast reaches
 * GCMBroadcastReceiver, which starts GCMIntentService while holding a wake lock. Handling the
 * service intent releases the lock and posts notification 1, with the app title, the message text
 * and a tap target of frmNoticies.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void unMissatgeEsFaNotificacioQueObreLesNoticies() {
        Application app = RuntimeEnvironment.getApplication();
        Intent missatge = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtra("msg", "Demà castell de focs");
        // Sent as an ordered broadcast because the receiver sets a result code, which is
        // meaningful only for ordered broadcasts.
        app.sendOrderedBroadcast(missatge, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent servei = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), servei.getComponent().getClassName());
        // The lock stays held between the receiver and the service, so the device cannot sleep
        // before the message is handled.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildIntentService(GCMIntentService.class, servei).handleIntent();
        // After the service handles the intent, the lock is released.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification avis = shadowOf(nm).getNotification(1);
        assertEquals("APP Fires de Sant Narcis", avis.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Demà castell de focs", avis.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent keeps the intent it wraps, which shows where a tap
        // leads.
        Intent obre = shadowOf(avis.contentIntent).getSavedIntents()[0];
        assertEquals(frmNoticies.class.getName(), obre.getComponent().getClassName());
    }
}
