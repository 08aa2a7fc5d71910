/*
 * Tests the event detail screen. obre starts it with fixed title, time, place and coordinates, and
 * varies the id, description and photo and video flags. The tests read the text views and the
 * intents that the photo, video and map buttons start. They also check that a short description
 * triggers a reload of the event from the replacement server.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetallTest {
    @Before
    public void setUp() {
        Backend.apunta();
    }

    /**
     * The reservation id is always 0 here, and the coordinates 41.5, 2.5 differ from the server's,
     * so a changed Latitud shows that server data was loaded.
     */
    private static frmDetallAgenda obre(int id, String descripcio, int fotos, int video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmDetallAgenda.class)
                .putExtra("TITULAR", "Pregó").putExtra("HORA", "Divendres, 20:00").putExtra("LLOC", "Plaça del Vi")
                .putExtra("IDAGENDA", id).putExtra("IDRESERVA", 0).putExtra("DESCRIPCIO", descripcio)
                .putExtra("LATITUD", 41.5).putExtra("LONGITUD", 2.5).putExtra("FOTOACTIVA", fotos).putExtra("VIDEO", video);
        return Robolectric.buildActivity(frmDetallAgenda.class, intent).setup().get();
    }

    private static String text(frmDetallAgenda a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mostraLActeIObreFotosVideoIMapa() {
        frmDetallAgenda a = obre(1, "Obertura amb <b>cobla</b>\ni gegants", 1, 1);
        assertEquals("Pregó", text(a, R.id.txttitular));
        assertEquals("Divendres, 20:00", text(a, R.id.txthora));
        assertEquals("Plaça del Vi", text(a, R.id.txtlloc));
        // The HTML bold tag is dropped while the line break survives, so the description is
        // rendered as markup with newlines kept.
        assertEquals("Obertura amb cobla\ni gegants", text(a, R.id.txtDescripcio));

        // Each click's intent is queued on the shadow activity and read back in order, one per
        // button.
        a.findViewById(R.id.btFotos).performClick();
        Intent fotos = shadowOf(a).getNextStartedActivity();
        assertEquals(frmFoto.class.getName(), fotos.getComponent().getClassName());
        assertEquals(1, fotos.getIntExtra("ID", 0));
        assertEquals(1, fotos.getIntExtra("FOTOACTIVA", 0));
        a.findViewById(R.id.btVideo).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(frmVideo.class.getName(), video.getComponent().getClassName());
        // The video address ends with the event id, "vble1=1" for event 1.
        assertTrue(video.getStringExtra("URL").endsWith("vble1=1"));
        a.findViewById(R.id.btMapa).performClick();
        Intent mapa = shadowOf(a).getNextStartedActivity();
        assertEquals(frmMapav2.class.getName(), mapa.getComponent().getClassName());
        assertEquals("Plaça del Vi", mapa.getStringExtra("ACTE"));
        assertEquals(41.5, mapa.getDoubleExtra("LATITUD", 0), 0);
    }

    @Test
    public void unaDescripcioCurtaEsRecarregaDelServidor() throws Exception {
        final frmDetallAgenda a = obre(1, "Curta", 0, 0);
        // Given the short "Curta" text, the screen fetches event 1 itself. The new text,
        // coordinates and photo button come from the server, although FOTOACTIVA was 0 in the
        // intent.
        assertTrue(Backend.espera(() -> text(a, R.id.txtDescripcio).startsWith("Obertura de les fires"), 10000));
        assertTrue(text(a, R.id.txtDescripcio).contains("\nAmb la cobla"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btFotos).getVisibility());
        assertEquals(41.98592, a.Latitud, 1e-9);
    }

    @Test
    public void senseFotosOVideoEsAmaguenElsBotons() {
        frmDetallAgenda a = obre(3, "Una descripció prou llarga", 0, 1);
        // A 0 flag hides its button as INVISIBLE, not GONE, so the button row keeps its layout;
        // the other button follows its own flag independently.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btFotos).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btVideo).getVisibility());
        a = obre(3, "Una descripció prou llarga", 1, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btFotos).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btVideo).getVisibility());
    }
}
