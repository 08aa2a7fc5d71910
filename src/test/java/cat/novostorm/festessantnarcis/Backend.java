package cat.novostorm.festessantnarcis;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Points the app at the replacement server that stubs/backend/start runs, gives the host what a
 * device has (named networks, free memory, an Android id) and runs the looper.
 */
class Backend {
    static final String URL = "http://127.0.0.1:"
            + (System.getenv("FESTES_PORT") == null ? "8089" : System.getenv("FESTES_PORT")) + "/";

    static void apunta() {
        GLOBALS.Servidor = URL;
        GLOBALS.URL_PUNTS = URL + "punts";
        xarxa(true);
        ActivityManager.MemoryInfo memoria = new ActivityManager.MemoryInfo();
        memoria.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memoria);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dispositiu-" + System.nanoTime());
    }

    /** The host's networks named as a device names them (Robolectric leaves the names empty). */
    static void xarxa(boolean connectada) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                connectada ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobil = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ReflectionHelpers.setField(mobil, "mTypeName", "MOBILE");
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobil);
        cm.setActiveNetworkInfo(connectada ? wifi : null);
    }

    /** Runs the main looper and its clock along with real time until the condition holds. */
    static boolean espera(Callable<Boolean> condicio, long maxMs) throws Exception {
        long fi = System.currentTimeMillis() + maxMs;
        while (System.currentTimeMillis() < fi) {
            if (condicio.call()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return condicio.call();
    }
}
