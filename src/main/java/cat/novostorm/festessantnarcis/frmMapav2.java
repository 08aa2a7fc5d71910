/*
 * Shows a map centred on the coordinates and place name passed in the LATITUD, LONGITUD and ACTE
 * extras, with one marker titled with the name. The options menu moves or animates the camera to
 * fixed points, reports the current camera target, or cycles the map type through alternarVista,
 * which keeps its position in the vista field between calls.
 */
package cat.novostorm.festessantnarcis;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class frmMapav2 extends FragmentActivity {
	
	private GoogleMap mapa = null;
	/**
	 * Index of the current map type, 0 to 3; it starts at 0, which matches the normal map shown by
	 * default.
	 */
	private int vista = 0;
	
	String NomActe;
	
	Double latitud;
	Double longitud;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmmapav2);
		
		
		Bundle extras = getIntent().getExtras();
		
		// The values are read as degrees; a missing key gives 0.0.
		latitud = extras.getDouble("LATITUD");
        longitud = extras.getDouble("LONGITUD");
        NomActe = extras.getString("ACTE"); 
		
		SupportMapFragment mapFragment =
			        (SupportMapFragment)getSupportFragmentManager()
			                .findFragmentById(R.id.map22);
		mapa = mapFragment.getMap();
		
		LatLng ubicacion = new LatLng(latitud, longitud);
		// The camera flies in close, rotated 45 degrees and tilted 70 degrees, for a 3D view of
		// the place.
		CameraUpdate camUpd3 =
		        CameraUpdateFactory
		            .newCameraPosition(new CameraPosition.Builder()
		                .target(ubicacion)
		                .zoom(16)
		                .bearing(45)
		                .tilt(70)
		                .build());
		
		mapa.animateCamera(camUpd3);
		
		mapa.addMarker(new MarkerOptions()
        .position(new LatLng(latitud, longitud))
        .title(NomActe));

		mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
		    @Override
		    public boolean onMarkerClick(Marker marker) {
		    	Toast.makeText(frmMapav2.this, "Marcador pulsado:\n"+marker.getTitle(),
                        Toast.LENGTH_SHORT).show();
		    	
		    	// Returning false lets the map's default marker handling run after the toast.
		    	return false;
		    }
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflar el menú; esto añade elementos a la
        // action bar si está presente.
        getMenuInflater().inflate(R.menu.frmmapav2, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch(item.getItemId()){
         case R.id.menu_vista:
             this.alternarVista();
             break;
         case R.id.menu_mover:
             // This jumps the camera to a fixed point at once, unlike the animated cases below.
             CameraUpdate center =
                     CameraUpdateFactory.newLatLng(new LatLng(40.41,
                             -3.69));
             mapa.moveCamera(center);
             break;
         case R.id.menu_animar:
             CameraUpdate zoom=CameraUpdateFactory.newLatLngZoom(new LatLng(40.41, -3.69), 5);
             mapa.animateCamera(zoom);
             break;
         case R.id.menu_posicion:
             // Reports the centre of the current view, which changes after any of the moves above
             // or after the user pans.
             LatLng latLng = mapa.getCameraPosition().target;
             Toast.makeText(this, "Lat: " + latLng.latitude
                     + " - Lng: " + latLng.longitude,
                     Toast.LENGTH_LONG).show();
             break;
         case R.id.menu_3d:
             LatLng ubicacion = new LatLng(40.417325,-3.683081);
             CameraUpdate camUpd3 =
             CameraUpdateFactory
                 .newCameraPosition(new CameraPosition.Builder()
                     .target(ubicacion)
                     .zoom(19)
                     .bearing(45)
                     .tilt(70)
                     .build());
             mapa.animateCamera(camUpd3);
             break;
         }

         // Every item, handled or not, is still passed to the superclass, and its result is
         // returned.
         return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Each call moves one type forward and wraps after four: from 0 the first call gives hybrid,
	 * the fourth call returns to normal.
	 */
	private void alternarVista() {
	       // Nuevo tipo de mapa.
	       vista++;
	       // Ciclamos de nuevo los tipos de mapa.
	       vista %= 4;
	       switch(vista) {
	       case 0:
	           // Mapa con nombres de calles y carreteras
	           mapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	           break;
	       case 1:
	           // Mapa de satélite con nombres de calles y carreteras
	           mapa.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	           break;
	       case 2:
	           // Mapa de satélite
	           mapa.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	           break;
	       case 3:
	           // Mapa mostrando el tipo de terreno
	           mapa.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
	           break;
	       }
	   }

}
