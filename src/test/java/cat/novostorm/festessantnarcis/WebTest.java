/*
 * Robolectric tests that open each web screen with a "URL" extra and read back through
 * ShadowWebView what its WebView loaded, how the back key walks its history, what a restored
 * frmVideoGeneral loads, and which local pages appear when links or errors come in. Backend.apunta
 * runs before every test, and each case builds fresh activities through obre.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private static final String URL = "http://app.example/girona/carregarVideo/video.html?vble1=3";

    @Before
    public void setUp() {
        Backend.apunta();
    }

    /**
     * setup() carries the activity through create, start and resume, so the page load has already
     * happened when the controller returns.
     */
    private static ActivityController<? extends Activity> obre(Class<? extends Activity> pantalla) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pantalla).putExtra("URL", URL);
        return Robolectric.buildActivity(pantalla, intent).setup();
    }

    private static WebView web(Activity a) {
        // frmNoticies falls to the plain R.id.webView branch.
        return a.findViewById(a instanceof frmVideo ? R.id.webViewVideo
                : a instanceof frmVideoGeneral ? R.id.webViewVideoGeneral : R.id.webView);
    }

    @Test
    public void carreguenLaPaginaITornenEnrereAmbLHistorial() {
        for (Class<? extends Activity> pantalla : new Class[] {frmVideo.class, frmVideoGeneral.class, frmNoticies.class}) {
            Activity a = obre(pantalla).get();
            ShadowWebView web = shadowOf(web(a));
            // frmNoticies ignores the extra and loads a fixed news page, while the two video
            // screens load the extra's URL.
            assertEquals(pantalla == frmNoticies.class ? "http://festesdelturaapp.cat/girona/noticies2017/noticies.php" : URL,
                    web.getLastLoadedUrl());
            assertTrue(web.getWebViewClient() != null);
            // With canGoBack true, back must call goBack exactly once and keep the activity open;
            // with it false, the same key finishes the activity.
            web.setCanGoBack(true);
            a.onBackPressed();
            assertEquals(1, web.getGoBackInvocations());
            assertFalse(a.isFinishing());
            web.setCanGoBack(false);
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void elsVideosGeneralsGuardenIRecuperenLEstat() {
        ActivityController<? extends Activity> controlador = obre(frmVideoGeneral.class);
        Bundle estat = new Bundle();
        controlador.saveInstanceState(estat);
        Intent intent = controlador.get().getIntent();
        // Rebuilding from the saved bundle must not call loadUrl, so the last loaded URL stays
        // null.
        Activity nova = Robolectric.buildActivity(frmVideoGeneral.class, intent).setup(estat).get();
        assertEquals(null, shadowOf(web(nova)).getLastLoadedUrl());
    }

    @Test
    public void senseXarxaOAmbErrorMostrenUnaPaginaLocal() {
        Backend.xarxa(false);
        for (Class<? extends Activity> pantalla : new Class[] {frmVideo.class, frmVideoGeneral.class, frmNoticies.class}) {
            WebView web = web(obre(pantalla).get());
            WebViewClient client = shadowOf(web).getWebViewClient();
            // With Backend.xarxa(false), the client claims every link and answers it through
            // loadData with the unavailable page.
            assertTrue(client.shouldOverrideUrlLoading(web, "http://app.example/altra"));
            assertTrue(shadowOf(web).getLastLoadData().data.contains("La pàgina no està disponible"));
            // A timeout error and a host-lookup error each load different local text through
            // loadDataWithBaseURL.
            client.onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "timeout", URL);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Error de temps"));
            client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host", URL);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("La pàgina no està disponible"));
        }
    }
}
