/*
 * Tests the photo viewer for an event. mostrada returns the Bitmap in the image view, or null
 * while none is shown. toca taps the image and waits up to 10 s for a different Bitmap object.
 * Assertions compare objects by identity, so they prove which photo is shown and that returning to
 * a photo reuses the same loaded Bitmap.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FotoTest {
    @Before
    public void setUp() {
        Backend.apunta();
    }

    private static frmFoto obre(int id, int fotoActiva) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmFoto.class)
                .putExtra("NOM", "Pregó").putExtra("ID", id).putExtra("FOTOACTIVA", fotoActiva).putExtra("PANTALLA", "ARTICLE");
        return Robolectric.buildActivity(frmFoto.class, intent).setup().get();
    }

    private static Bitmap mostrada(frmFoto a) {
        ImageView imatge = a.findViewById(R.id.imatge);
        return imatge.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imatge.getDrawable()).getBitmap() : null;
    }

    /**
     * If no new photo appears within 10 s, the old Bitmap comes back and the caller's
     * assertNotSame fails.
     */
    private static Bitmap toca(final frmFoto a) throws Exception {
        final Bitmap abans = mostrada(a);
        a.findViewById(R.id.imatge).performClick();
        Backend.espera(() -> mostrada(a) != abans, 10000);
        return mostrada(a);
    }

    @Test
    public void mostraLaPrimeraIElsTocsPassenFinsTornarALaPrimera() throws Exception {
        final frmFoto a = obre(1, 1);
        assertTrue(Backend.espera(() -> mostrada(a) != null, 10000));
        Bitmap primera = mostrada(a);
        // IndexMax counts the photos: event 1 has three on the replacement server.
        assertEquals(3, a.IndexMax);
        Bitmap segona = toca(a);
        Bitmap tercera = toca(a);
        assertNotSame(primera, segona);
        assertNotSame(segona, tercera);
        // The fourth tap wraps to the first photo and yields the very same Bitmap instance, so
        // photos already loaded are reused.
        assertSame(primera, toca(a));
        assertSame(segona, toca(a));
    }

    @Test
    public void passaTotesLesFotosDUnActeAmbMoltesIUnaQueNoEsPotBaixar() throws Exception {
        // This photo-less screen serves only as the Activity that BaseDades.consulta needs.
        frmFoto sense = obre(2, 0);
        // Prefix of an INSERT … SELECT that copies an existing row into event 50; each call
        // appends the value for the last column, Foto.
        String copia = "INSERT INTO agenda (IdAgenda, Titular, IdCategoria, TextHora, Direccio, PartDia, Dia, Mes,"
                + " HoraInici, Descripcio, Latitud, Longitud, activa, Foto) SELECT 50, Titular, IdCategoria, TextHora,"
                + " Direccio, PartDia, Dia, Mes, HoraInici, '', Latitud, Longitud, 0, ";
        BaseDades db = new BaseDades();
        try {
            // eleven photos, a row without one, and one on a server that isn't there
            for (int i = 0; i < 11; i++) db.consulta(copia + "CONCAT(Foto, '?" + i + "') FROM agenda WHERE IdAgenda=1 LIMIT 1", sense);
            db.consulta(copia + "'' FROM agenda WHERE IdAgenda=2", sense);
            db.consulta(copia + "'http://127.0.0.1:1/foto.png' FROM agenda WHERE IdAgenda=2", sense);
            final frmFoto a = obre(50, 1);
            assertTrue(Backend.espera(() -> mostrada(a) != null, 10000));
            Bitmap primera = mostrada(a);
            // Thirteen rows were inserted, but the count is 12: the row with an empty Foto is left
            // out, while the unreachable address still counts.
            assertEquals(12, a.IndexMax);
            // Ten taps walk from the first photo to the eleventh, none of them the first again.
            for (int i = 1; i < 11; i++) assertNotSame(primera, toca(a));
            Bitmap desena = mostrada(a);
            // The twelfth tap reaches the unreachable address; once the progress dialog closes,
            // the error toast shows and the tenth-tap image stays, and the next tap wraps to the
            // first.
            a.findViewById(R.id.imatge).performClick();
            assertTrue(Backend.espera(() -> !a.myProgress.isShowing(), 10000));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error cargando la imagen"));
            assertSame(desena, mostrada(a));
            assertSame(primera, toca(a));
        } finally {
            // Removes event 50 even after a failure, so other tests see only the backend's own
            // rows.
            db.consulta("DELETE FROM agenda WHERE IdAgenda=50", sense);
        }
    }

    @Test
    public void senseFotosHoDiuISortirTanca() {
        // Event 2 has no photos, so opening it shows "Sense fotos" at once; btSortir finishes the
        // screen.
        frmFoto a = obre(2, 0);
        assertEquals("Sense fotos", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btSortir).performClick();
        assertTrue(a.isFinishing());
    }
}
