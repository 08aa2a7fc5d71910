/*
 * Tests the presentation screen and two helpers it uses. The text size is checked under two screen
 * qualifiers, and AdaptadorTitulares is checked for the row it builds from one DadesAgenda. The
 * test also checks the cover counter, which BaseDades keeps in a file on external storage.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PantallesTest {
    private static TextView presentacio() {
        frmPresentacio a = Robolectric.buildActivity(frmPresentacio.class).setup().get();
        return a.findViewById(R.id.textPresentacio);
    }

    @Test
    public void laPresentacioEsGranPerSobreDe700Pixels() {
        TextView petita = presentacio();
        assertEquals(petita.getContext().getString(R.string.presentacio), petita.getText().toString());
        // Default qualifiers give 16 px text; a screen 800 px high at mdpi, where dp equals px,
        // passes the 700 px mark and gets 24 px.
        assertEquals(16, petita.getTextSize(), 0);
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
        assertEquals(24, presentacio().getTextSize(), 0);
    }

    @Test
    public void elsTitularsMostrenHoraILlocAmbLaFont() {
        frmPresentacio a = Robolectric.buildActivity(frmPresentacio.class).setup().get();
        // The place "Devesa" ends up after the time as "(Promos:Devesa)", separated by two spaces.
        DadesAgenda acte = new DadesAgenda("Concert de rock", "Devesa", 4, "23:00", 0, 1, 0);
        AdaptadorTitulares adaptador = new AdaptadorTitulares(a, new DadesAgenda[] {acte});
        android.view.View fila = adaptador.getView(0, null, new FrameLayout(a));
        TextView titol = fila.findViewById(R.id.LblTitulo);
        assertEquals("Concert de rock", titol.getText().toString());
        assertEquals("23:00  (Promos:Devesa)", ((TextView) fila.findViewById(R.id.LblSubTitulo)).getText().toString());
        // A typeface other than the default shows that the row's title gets the custom font.
        assertTrue(titol.getTypeface() != null && titol.getTypeface() != Typeface.DEFAULT);
    }

    @Test
    public void elComptadorDePortadaRodaIDesaElNumero() throws Exception {
        BaseDades bd = new BaseDades();
        // fitxerPortada(3) returns a number from 0 to 2 and writes it to FdT/numPortada.txt. Each
        // call advances it by one modulo 3, e.g. 2 becomes 0, so four calls always include a wrap.
        int numero = bd.fitxerPortada(3);
        assertTrue(numero >= 0 && numero <= 2);
        File fitxer = new File(Environment.getExternalStorageDirectory(), "FdT/numPortada.txt");
        for (int i = 0; i < 4; i++) {
            int seguent = bd.fitxerPortada(3);
            assertEquals((numero + 1) % 3, seguent);
            assertEquals(String.valueOf(seguent), new String(Files.readAllBytes(fitxer.toPath()), "UTF-8"));
            numero = seguent;
        }
    }
}
