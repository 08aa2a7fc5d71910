/*
 * Tests the two map screens, one for a single event's place and one for the general map of points.
 * Both hold the map in fragment R.id.map22, and the test reads the GoogleMap's marker list, click
 * listener and location flag directly. menu drives the shared options menu through every item. The
 * general-map test first downloads the points into the internal database and deletes them again at
 * the end.
 */
package cat.novostorm.festessantnarcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {
    @Before
    public void setUp() {
        Backend.apunta();
    }

    private static GoogleMap mapa(FragmentActivity a) {
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map22)).getMap();
    }

    /** The menu of both map screens: map type cycle and the position toast. */
    private static void menu(FragmentActivity a) {
        // Five items must be inflated; the test clicks four of them repeatedly plus the position
        // item.
        GoogleMap mapa = mapa(a);
        RoboMenu opcions = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(opcions));
        assertEquals(5, opcions.size());
        int[] tipus = {GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NORMAL};
        for (int t : tipus) {
            // Each click moves to the next type: hybrid, satellite, terrain, then back to normal
            // after four clicks.
            shadowOf(a).clickMenuItem(R.id.menu_vista);
            assertEquals(t, mapa.getMapType());
        }
        shadowOf(a).clickMenuItem(R.id.menu_animar);
        // Animate sets zoom 5, 3D sets zoom 19, and move changes the target to latitude 40.41
        // while keeping zoom 19.
        assertEquals(5, mapa.getCameraPosition().zoom, 0);
        shadowOf(a).clickMenuItem(R.id.menu_3d);
        assertEquals(19, mapa.getCameraPosition().zoom, 0);
        shadowOf(a).clickMenuItem(R.id.menu_mover);
        assertEquals(40.41, mapa.getCameraPosition().target.latitude, 0);
        assertEquals(19, mapa.getCameraPosition().zoom, 0);
        shadowOf(a).clickMenuItem(R.id.menu_posicion);
        // The toast reports the camera target left by the move, to two decimals.
        assertEquals("Lat: 40.41 - Lng: -3.69", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elMapaDeLActeTeUnMarcadorAlSeuLloc() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmMapav2.class)
                .putExtra("LATITUD", 41.98592).putExtra("LONGITUD", 2.82472).putExtra("ACTE", "Plaça del Vi");
        frmMapav2 a = Robolectric.buildActivity(frmMapav2.class, intent).setup().get();
        GoogleMap mapa = mapa(a);
        // The event map shows exactly one marker, titled with the ACTE extra and placed at the
        // intent's coordinates, with the camera centred there at zoom 16.
        assertEquals(1, mapa.markers.size());
        Marker marcador = mapa.markers.get(0);
        assertEquals("Plaça del Vi", marcador.getTitle());
        assertEquals(41.98592, marcador.getPosition().latitude, 0);
        assertEquals(2.82472, marcador.getPosition().longitude, 0);
        assertEquals(41.98592, mapa.getCameraPosition().target.latitude, 0);
        assertEquals(16, mapa.getCameraPosition().zoom, 0);
        // Calling the listener directly stands in for a tap; it answers with a toast naming the
        // marker.
        mapa.markerClickListener.onMarkerClick(marcador);
        assertEquals("Marcador pulsado:\nPlaça del Vi", ShadowToast.getTextOfLatestToast());
        menu(a);
    }

    @Test
    public void elMapaGeneralMostraElsPuntsDelServidorAmbLIconaDelTipus() throws Exception {
        final BDInternaHelper bd = new BDInternaHelper(RuntimeEnvironment.getApplication());
        // On a fresh database this first call returns false; the final call returns true once
        // points have been saved.
        assertFalse(bd.eliminarTaula());
        // The download stores points in the background, so the test waits up to 10 s for all eight
        // rows.
        new BDServidor().obtenirPunts(RuntimeEnvironment.getApplication());
        assertTrue(Backend.espera(() -> bd.ObtenirPunts() != null && bd.ObtenirPunts().length == 8, 10000));
        Cursor desat = bd.getReadableDatabase().rawQuery("SELECT Latitud, Longitud FROM punts_mapa ORDER BY _id", null);
        assertTrue(desat.moveToFirst());
        // The first row by _id holds the coordinates of the first expected marker, so the table
        // keeps the server's order and values.
        assertEquals(41.985, desat.getDouble(0), 1e-9);
        assertEquals(2.823, desat.getDouble(1), 1e-9);
        desat.close();

        Act_Mapa_General a = Robolectric.buildActivity(Act_Mapa_General.class).setup().get();
        GoogleMap mapa = mapa(a);
        assertTrue(mapa.myLocationEnabled);
        // Eight markers are shown and seven are checked by title. Each expected row gives title,
        // position, hue and resource id: drawable icons carry hue -1, and coloured default markers
        // carry resource id 0.
        assertEquals(8, mapa.markers.size());
        Object[][] esperat = {
            {"Punt d'informació", 41.985, 2.823, BitmapDescriptorFactory.HUE_AZURE, 0},
            {"Lavabos Plaça del Vi", 41.9862, 2.8245, -1f, R.drawable.lavabos},
            {"Aparcament Berenguer", 41.9825, 2.8215, -1f, R.drawable.parking},
            {"Aparcament Pont de la Barca", 41.9805, 2.8195, -1f, R.drawable.parking2},
            {"Punt lila", 41.9838, 2.8205, BitmapDescriptorFactory.HUE_MAGENTA, 0},
            {"Creu Roja", 41.987, 2.8255, -1f, R.drawable.creuroja},
            {"Atraccions", 41.9895, 2.82, BitmapDescriptorFactory.HUE_BLUE, 0}};
        for (Object[] e : esperat) {
            Marker m = null;
            // The last match wins; a missing title leaves m null, and the next line then fails
            // with a NullPointerException.
            for (Marker candidat : mapa.markers) if (candidat.getTitle().equals(e[0])) m = candidat;
            assertEquals((Double) e[1], m.getPosition().latitude, 1e-9);
            assertEquals((Double) e[2], m.getPosition().longitude, 1e-9);
            assertEquals((Float) e[3], m.getIcon().hue, 0);
            assertEquals(e[4], m.getIcon().resourceId);
        }
        menu(a);
        assertTrue(bd.eliminarTaula());
    }
}
