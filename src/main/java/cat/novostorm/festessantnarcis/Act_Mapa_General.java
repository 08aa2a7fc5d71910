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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Map screen that shows the points stored in the local database as markers, with a menu to move
 * the camera and cycle through map types.
 */
public class Act_Mapa_General extends FragmentActivity {
     private GoogleMap mapa = null ;
     /**
      * Position in the map-type cycle of alternarVista; 0 matches the normal type the map starts
      * with.
      */
     private int vista=0;
     ArrayList<DadesLocalitzacio> arrayPunts = new ArrayList<DadesLocalitzacio>();
     Double latitud;
     Double longitud;
     String NomActe;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
                 setContentView(R.layout.frmmapav2);

                 // getMap() returns null when the map cannot be created, for example without
                 // Google Play services. Everything below is then skipped, and onResume retries
                 // through setUpMapIfNeeded.
                 mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map22)).getMap();
                 if (mapa != null)  {
                     mapa.setMyLocationEnabled(true);
                     mapa.getMyLocation();
                   
                     latitud=41.9794005;
                     longitud=2.821426400000064;

               
                     // Opening view over these fixed coordinates: zoom 17, rotated 45 degrees and
                     // tilted 70 degrees. The camera animates there rather than jumping.
                     LatLng ubicacion=new LatLng(latitud, longitud);
                     //Especificamos mediante un CamaraUpdate dónde posicionamos y con qué nivel de zool.  
                     CameraUpdate camUpd3 = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(ubicacion).zoom(17).bearing(45).tilt(70).build());
                    //Animamos la cámara indicando la posición final
                     mapa.animateCamera(camUpd3); 

                     // Markers are added only once the map exists, because CarregarPunts calls
                     // addMarker on mapa directly.
                     CarregarPunts();

                     mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                         @Override
                         public boolean onMarkerClick(Marker marker) {
                            Toast.makeText(Act_Mapa_General.this, "Lloc:\n"+marker.getTitle() , Toast.LENGTH_SHORT).show();

                        // Returning false keeps the default marker behaviour as well, so the info
                        // window opens and the camera centres on the marker along with the toast.
                        return false;
                         }
                         });
                     
                 }

}
        /**
         * Wraps one point and appends it to arrayPunts. Nothing is drawn here.
         */
        public void NouPunt(String DescripcioPunt,double Lon, double Lat,int Tip)
        {
             DadesLocalitzacio localitzacio = new DadesLocalitzacio(DescripcioPunt,Lat,Lon,Tip);
             arrayPunts.add(localitzacio);

        }
     
        /**
         * Copies every stored point into arrayPunts, then draws one marker per entry. arrayPunts
         * is a field, so a second call appends the rows again and redraws the earlier ones as
         * well.
         */
        public void CarregarPunts()
         {
         BDInternaHelper dboperacions = new BDInternaHelper(this.getApplication());
        // With an empty table, a new helper returns null here. dades.length then throws inside the
        // try, and no marker is drawn.
        DadesLocalitzacio[] dades = dboperacions.ObtenirPunts();
        double Lat,Lon; 
        try{
        for (int i = 0; i < dades.length; i++) 
         {
            NouPunt(dades[i].Descripcio,dades[i].Longitud,dades[i].Latitud,dades[i].Tipus);
         }
        
            for (int i = 0; i < arrayPunts.size(); i++) 
                 {
                  Lat=arrayPunts.get(i).Latitud;
                  Lon=arrayPunts.get(i).Longitud;

                  // Tipus selects the icon: 0 azure pin, 1 lavabos, 2 parking, 3 parking2, 4
                  // magenta pin, 5 creuroja. Any other value gets a blue pin.
                  if ( arrayPunts.get(i).Tipus==0 ){
                    mapa.addMarker(new MarkerOptions()
                    .position(new LatLng(Lat, Lon) )
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE) )
                    .title(arrayPunts.get(i).Descripcio));
                 }else if ( arrayPunts.get(i).Tipus==1 ){
                    mapa.addMarker(new MarkerOptions()
                    .position(new LatLng(Lat, Lon) )
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.lavabos) )
                    .title(arrayPunts.get(i).Descripcio));
                 }else if ( arrayPunts.get(i).Tipus==2 ){
                        mapa.addMarker(new MarkerOptions()
                         .position(new LatLng(Lat, Lon) )
                         .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking) )
                         .title(arrayPunts.get(i).Descripcio));
                 } else if ( arrayPunts.get(i).Tipus==3 ){
                        mapa.addMarker(new MarkerOptions()
                         .position(new LatLng(Lat, Lon) )
                         .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking2) )
                         .title(arrayPunts.get(i).Descripcio)) ;
                 } else if ( arrayPunts.get(i).Tipus==4 ){
                        mapa.addMarker(new MarkerOptions()
                         .position(new LatLng(Lat, Lon) )
                         .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA) )
                         .title(arrayPunts.get(i).Descripcio));
                 }   else if ( arrayPunts.get(i).Tipus==5 ){
                        mapa.addMarker(new MarkerOptions()
                         .position(new LatLng(Lat, Lon) )
                         .icon(BitmapDescriptorFactory.fromResource(R.drawable.creuroja) )
                         .title(arrayPunts.get(i).Descripcio));
                    }else{
                        mapa.addMarker(new MarkerOptions()
                         .position(new LatLng(Lat, Lon) )
                         .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE) )
                         .title(arrayPunts.get(i).Descripcio));
                    }
                  }
           }catch(Exception e)   {
                          
                             // Any exception ends the whole method. Markers already added stay on
                             // the map, and the remaining points are not drawn.
                             System.out.println("menu44 "+ e.getMessage());
                    }
         
         }

        //***MENU
    @Override
	                public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.frmmapav2, menu);
	// Inflate the menu; this adds items to the action bar if it is present.
	return true;
                }
	
	@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	     // Without a map (no Google Play services) there is nothing to move or show.
	     if (mapa == null) return super.onOptionsItemSelected(item);
	 
	     switch (item.getItemId()) {    
	         case R.id.menu_posicion:
	             LatLng centro= mapa.getCameraPosition().target;
	                 Toast.makeText(this, "Lat: "+centro.latitude+" - Lng: "+centro.longitude, Toast.LENGTH_LONG).show();
	                 break;
	         case R.id.menu_animar:
	             // Animates to these coordinates at zoom 5. menu_mover jumps to the same point at
	             // once and keeps the current zoom.
	             CameraUpdate camUpd1 = CameraUpdateFactory.newLatLngZoom(new LatLng(40.41, -3.69), 5);
	             mapa.animateCamera(camUpd1);
	             break;
	         case R.id.menu_mover:
	             CameraUpdate camUpd2 = CameraUpdateFactory.newLatLng(new LatLng(40.41, -3.69));
	             mapa.moveCamera(camUpd2);
	             break;
	         case R.id.menu_3d:
	             LatLng madrid = new LatLng(40.417325, -3.683081);
	 
	             //Especificamos mediante un CamaraUpdate dónde posicionamos y con qué nivel de zool.
	             CameraUpdate camUpd3 = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(madrid).zoom(19).bearing(45).tilt(70).build());
	 
	             //Animamos la cámara indicando la posición final
	             mapa.animateCamera(camUpd3); 
	             break;
	         // Switches to the next map type, then falls through to default, which only breaks.
	         case R.id.menu_vista:
	             alternarVista();
	         default:
	             break;
	     }
	     // Items handled above still go on to the superclass, and its result is what is returned.
	     return super.onOptionsItemSelected(item);
	 }
	

    private void alternarVista() {
	 // Wraps 0→1→2→3→0. For example, from 3 (terrain), (3+1)%4 = 0 goes back to normal. The first
	 // press switches to hybrid.
	 this.vista=(this.vista+1)%4;
	 
	 switch(this.vista) {
	 case 0:
	     mapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	     break;
	 case 1:
	     mapa.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	     break;
	 case 2:
	     mapa.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	     break;
	 case 3:
	     mapa.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
	     break;
	 default:
	     break;
	 }
	
	 }

        //** final MENU

    
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate; when onCreate already obtained the map, this does
		// nothing.
		setUpMapIfNeeded();
	}

	/**
         * Sets up the map if it is possible to do so (i.e., the Google Play services APK is correctly
         * installed) and the map has not already been instantiated.. This will ensure that we only ever
         * call {@link #setUpMap()} once when {@link #mapa} is not null.
         * <p/>
         * If it isn't installed {@link SupportMapFragment} (and
         * {@link com.google.android.gms.maps.MapView MapView}) will show a prompt for the user to
         * install/update the Google Play services APK on their device.
         * <p/>
         * A user can return to this FragmentActivity after following the prompt and correctly
         * installing/updating/enabling the Google Play services. Since the FragmentActivity may not have been
         * completely destroyed during this process (it is likely that it would only be stopped or
         * paused),{link #onCreate(Bundle)} may not be called again so we should callthis method in
         * {@link #onResume()} to guarantee that it will be called.
         */
        private void setUpMapIfNeeded() {
                // Do a null check to confirm that we have not already instantiated the mapa.
                if (mapa == null) {
                        // Try to obtain the mapa from the SupportMapFragment.
                        mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map22))
                                        .getMap();
                        // Check if we were successful in obtaining the mapa.
                        if (mapa != null) {
                                // Reached only when onCreate could not get the map. This path adds
                                // just this single marker, not the stored points, the click
                                // listener or the opening camera.
                                setUpMap();
                        }
                }
        }

        /**
         * This is where we can add markers or lines, add listeners or move the camera. In this case, we
         * just add a marker near Africa.
         * <p/>
         * This should only be called once and when we are sure that {@link #mapa} is not null.
         */
        private void setUpMap() {
                mapa.addMarker(new MarkerOptions().position(new LatLng(0, 0)).title("Marker"));
        }
}
