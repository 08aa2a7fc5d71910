/*
 * Robolectric tests of the agenda screen against the replacement backend. setUp points the app at
 * it before each test, and obre opens frmAgenda and waits until the list loads or a toast appears.
 * The tests then switch tabs, pick a category in the spinner or click list rows, and read each
 * group's child titles through grup. Two tests change the static GLOBALS.Servidor to an
 * unreachable port to force a failed download.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {
    @Before
    public void setUp() {
        Backend.apunta();
    }

    private frmAgenda obre() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmAgenda.class).putExtra("VERSIO", 1);
        final frmAgenda a = Robolectric.buildActivity(frmAgenda.class, intent).setup().get();
        // The wait accepts either a loaded list or a toast, so the failed-download test also gets
        // its activity back instead of waiting out the full 15 s.
        Backend.espera(() -> a.llistaAgenda != null || ShadowToast.getLatestToast() != null, 15000);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Finds the list through the tab host's root view, so it reads whichever tab is current; a
     * group with no events gives an empty list rather than an error.
     */
    private static List<String> grup(frmAgenda a, int g) {
        ExpandableListAdapter adapter = a.tabs.getRootView().<ExpandableListView>findViewById(R.id.llistaactes)
                .getExpandableListAdapter();
        List<String> titols = new ArrayList<String>();
        for (int c = 0; c < adapter.getChildrenCount(g); c++) titols.add((String) adapter.getChild(g, c));
        return titols;
    }

    private static void tab(frmAgenda a, int t) {
        a.tabs.setCurrentTab(t);
        // Idling lets the adapter rebuilt by the tab change settle before grup reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void descarregaIAgrupaPerDiaIPartDelDia() throws Exception {
        frmAgenda a = obre();
        // On tab 0 the third group exists but holds no events, so every part of the day keeps its
        // group even when empty.
        tab(a, 0);
        assertEquals(Arrays.asList("Mercat de flors"), grup(a, 0));
        assertEquals(Arrays.asList("Pregó de les fires"), grup(a, 1));
        assertEquals(Arrays.asList(), grup(a, 2));
        tab(a, 1);
        assertEquals(Arrays.asList("Ballada de sardanes"), grup(a, 1));
        assertEquals(Arrays.asList("Concert de rock"), grup(a, 2));
        // past the 31st: "dj 1" is the 1st of the next month
        tab(a, 6);
        assertEquals(Arrays.asList("Exposició de fotografia"), grup(a, 0));
        assertTrue(a.CarregarText().contains("Castell de focs"));
    }

    @Test
    public void elFiltreDeCategoriaDeixaNomesLaSeva() throws Exception {
        frmAgenda a = obre();
        tab(a, 1);
        // Position 4 picks the music category: the title names it, and on tab 1 the sardanes event
        // disappears from group 1 while the rock concert stays in group 2.
        a.mySpinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AGENDA - Música", a.txttitolagenda.getText().toString());
        assertEquals(Arrays.asList(), grup(a, 1));
        assertEquals(Arrays.asList("Concert de rock"), grup(a, 2));
    }

    @Test
    public void unToqueObreElDetallAmbLesSevesDades() throws Exception {
        frmAgenda a = obre();
        tab(a, 0);
        ExpandableListView llista = a.findViewById(R.id.llistaactes);
        // performItemClick takes a flat list position, so group 1, child 0 (the Pregó event on tab
        // 0) is converted first.
        int pos = llista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        llista.performItemClick(null, pos, 0);
        Intent detall = shadowOf(a).getNextStartedActivity();
        assertEquals(frmDetallAgenda.class.getName(), detall.getComponent().getClassName());
        assertEquals("Pregó de les fires", detall.getStringExtra("TITULAR"));
        // HORA reaches the detail screen as the weekday joined to the time, e.g. "Divendres,
        // 20:00".
        assertEquals("Divendres, 20:00", detall.getStringExtra("HORA"));
        assertEquals("Plaça del Vi", detall.getStringExtra("LLOC"));
        assertEquals(1, detall.getIntExtra("IDAGENDA", 0));
        assertEquals(1, detall.getIntExtra("FOTOACTIVA", 0));
        assertEquals(41.98592, detall.getDoubleExtra("LATITUD", 0), 1e-9);
    }

    @Test
    public void unaDescarregaFallidaAvisaIlaPantallaSegueix() throws Exception {
        // Port 1 on the local host refuses the connection, so the download fails; the error toast
        // shows and tab 2 still answers with an empty group instead of crashing.
        GLOBALS.Servidor = "http://127.0.0.1:1/";
        frmAgenda a = obre();
        assertTrue(ShadowToast.showedToast("Error de conexión"));
        tab(a, 2);
        assertEquals(Arrays.asList(), grup(a, 0));
    }

    @Test
    public void ambElTextDesatNoDescarrega() throws Exception {
        GLOBALS.Servidor = "http://127.0.0.1:1/";
        // With the server unreachable, the "Acte desat" event in tab 0 can only come from this
        // saved JSON file in the app's private storage.
        try (FileOutputStream f = RuntimeEnvironment.getApplication().openFileOutput("textFileFDG.txt", Context.MODE_PRIVATE)) {
            f.write(("[{\"IdAgenda\":5,\"Titular\":\"Acte desat\",\"IdCategoria\":1,\"TextHora\":\"12:00\",\"Direccio\":\"Plaça\","
                    + "\"PartDia\":0,\"Dia\":26,\"Descripcio\":\"Un acte desat abans\",\"Fotoactiva\":0,\"Video\":0,"
                    + "\"Latitud\":41.9,\"Longitud\":2.8,\"IdReserva\":0}]").getBytes("UTF-8"));
        }
        frmAgenda a = obre();
        tab(a, 0);
        assertEquals(Arrays.asList("Acte desat"), grup(a, 0));

        // without the web the saved text is shown at once, before the first layout pass
        GLOBALS.bWeb = false;
        // With the stored agenda height set to -1, the final assertion requires the main layout to
        // still end up with a positive height.
        GLOBALS.iAlcadaAgenda = -1;
        try {
            a = obre();
            tab(a, 0);
            assertEquals(Arrays.asList("Acte desat"), grup(a, 0));
            assertTrue(a.LinLayPrincipal.getLayoutParams().height > 0);
        } finally {
            // bWeb is static, so it is restored even when an assertion fails, keeping later tests
            // on the download path.
            GLOBALS.bWeb = true;
        }
    }
}
