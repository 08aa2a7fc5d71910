/*
 * Tests the splash screen against the replacement backend, and the menu it opens. arrenca builds
 * PrincipalActivity and waits for the next activity it starts. Between them, the tests check the
 * server version passed as VERSIO and the saved map points, preferences and push id. They also
 * check that a slow or failing server neither blocks the main thread nor stops the menu from
 * opening, and that each menu button opens its screen.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The application is the GLOBALS class itself, which gives the test the update flag and the
     * app's preferences.
     */
    private GLOBALS app;

    @Before
    public void setUp() {
        Backend.apunta();
        app = (GLOBALS) RuntimeEnvironment.getApplication();
    }

    /**
     * The splash goes into splash[0] so callers can click on it; the result is null if nothing
     * starts within 20 s.
     */
    private Intent arrenca(PrincipalActivity[] splash) throws Exception {
        splash[0] = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        final Intent[] seguent = new Intent[1];
        Backend.espera(() -> (seguent[0] = shadowOf(app).getNextStartedActivity()) != null, 20000);
        return seguent[0];
    }

    /**
     * Counts map points in the internal database; no table or no rows both count as 0.
     */
    private int punts() {
        DadesLocalitzacio[] punts = new BDInternaHelper(app).ObtenirPunts();
        return punts == null ? 0 : punts.length;
    }

    /**
     * Counts the rows of the server's registres table through the same query call the app uses.
     */
    private int registres(Activity activity) throws Exception {
        return new JSONArray(new BaseDades().consulta("SELECT COUNT(*) AS n FROM registres", activity))
                .getJSONObject(0).getInt("n");
    }

    @Test
    public void llegeixLaVersioDesaElsPuntsIObreElMenu() throws Exception {
        PrincipalActivity[] splash = new PrincipalActivity[1];
        Intent menu = arrenca(splash);
        // The first start added one registration row, so abans is the count before it.
        int abans = registres(splash[0]) - 1;
        assertEquals(frmMenu.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, menu.getIntExtra("VERSIO", 0));
        assertTrue(Backend.espera(() -> punts() == 8, 10000));
        assertTrue(app.isActualitzar());
        // The server version, 1, is passed to the menu and also stored under "Versio" in the
        // "config" preferences; the push id is stored too.
        assertEquals(1, app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("Versio", 0));
        assertTrue(app.getSharedPreferences("push", Context.MODE_PRIVATE).getString("regid", "").length() > 0);

        splash[0].findViewById(R.id.imagePubliPortada).performClick();
        // Tapping the cover advert opens its address as the intent's data.
        assertEquals("http://publi.example/portada", shadowOf(app).getNextStartedActivity().getDataString());

        // a second start with the same server version: nothing reloaded, no second registration
        app.setActualitzar(false);
        arrenca(splash);
        // A condition that never holds just runs the looper for 1 s so any background work can
        // finish.
        Backend.espera(() -> false, 1000);
        assertEquals(8, punts());
        assertFalse(app.isActualitzar());
        // Still only one row more than before the first start: the stored regid stopped a second
        // registration.
        assertEquals(abans + 1, registres(splash[0]));
    }

    @Test
    public void unServidorLentNoBloquejaLaPantallaIUnErrorNoLAtura() throws Exception {
        // a server that takes the connection and never answers until it is closed 3 s later
        final ServerSocket lent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        GLOBALS.Servidor = "http://127.0.0.1:" + lent.getLocalPort() + "/";
        new Timer().schedule(new TimerTask() {
            public void run() {
                try { lent.close(); } catch (Exception e) { }
            }
        }, 3000);
        Robolectric.buildActivity(PrincipalActivity.class).setup();
        long inici = System.currentTimeMillis();
        // Three seconds of looper time must pass in under two real seconds, proving the download
        // never runs on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(System.currentTimeMillis() - inici < 2000);
        Intent[] menu = new Intent[1];
        assertTrue(Backend.espera(() -> (menu[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
        // VERSIO 0 means no version could be read from the server.
        assertEquals(0, menu[0].getIntExtra("VERSIO", -1));

        // the download thread fails (networks without a type name make hasInternet throw)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // Even when the download thread fails, the splash still opens the menu.
        PrincipalActivity[] splash = new PrincipalActivity[1];
        assertEquals(frmMenu.class.getName(), arrenca(splash).getComponent().getClassName());
    }

    @Test
    public void elMenuObreCadaPantalla() {
        // VERSIO 7 checks that the menu forwards the version it received to the agenda unchanged.
        Intent intent = new Intent(app, frmMenu.class).putExtra("VERSIO", 7);
        frmMenu menu = Robolectric.buildActivity(frmMenu.class, intent).setup().get();
        menu.findViewById(R.id.btagenda).performClick();
        Intent agenda = shadowOf(app).getNextStartedActivity();
        assertEquals(frmAgenda.class.getName(), agenda.getComponent().getClassName());
        assertEquals(7, agenda.getIntExtra("VERSIO", 0));
        menu.findViewById(R.id.btmapa).performClick();
        assertEquals(Act_Mapa_General.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btpatrocinadors).performClick();
        assertEquals(frmNoticies.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btvideomenu).performClick();
        Intent videos = shadowOf(app).getNextStartedActivity();
        assertEquals(frmVideoGeneral.class.getName(), videos.getComponent().getClassName());
        // The video screen is opened with an address ending in "Videos.html".
        assertTrue(videos.getStringExtra("URL").endsWith("Videos.html"));
        menu.findViewById(R.id.txtCreatper).performClick();
        // The credit text opens a plain ACTION_VIEW intent rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }
}
