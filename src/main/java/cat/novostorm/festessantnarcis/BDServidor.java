/*
 * Downloads map points from the server as JSON through Volley. Each point is saved into the local
 * SQLite table through BDInternaHelper and also kept in the dades array. Callers read that array
 * through getDades once the response has been handled, and the setter lets them replace it
 * directly.
 */
package cat.novostorm.festessantnarcis;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BDServidor  {
	public static final String TAG="";
    BDInternaHelper dboperacions;
	int bdeliminar=0;
	int bdafegir=0;
	int bdregistre=0;
	public Context auxContext;
        public DadesLocalitzacio[] dades;

    public DadesLocalitzacio[] getDades() {
        return dades;
    }

    public void setDades(DadesLocalitzacio[] dades)    {
        this.dades = dades;
    }


    /**
     * Asynchronous: dades stays unset until the response arrives. Each call creates a new Volley
     * queue, stopped once the answer or the error has been handled.
     */
    public void obtenirPunts(Context context) {
        final BDInternaHelper dboperacions = new BDInternaHelper(context);
        final RequestQueue cua = Volley.newRequestQueue(context);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest( Request.Method.GET, GLOBALS.URL_PUNTS,
                                new Response.Listener<JSONObject>(){
          @Override
          public void onResponse(JSONObject response) {
                        Log.i("Dades:", response.toString());
                        try {
                            // Expects an object with a "datos" array whose items carry Longitud,
                            // Latitud, Descripcio and Tipo; the type is read from the key Tipo.
                            JSONArray json = response.getJSONArray("datos");
                            // A parse error partway through leaves the earlier slots filled and
                            // the later ones null. Rows already inserted stay in the local table.
                            dades = new DadesLocalitzacio[json.length()];
                            for (int i = 0; i < json.length(); i++) {

                            JSONObject jobj =  json.getJSONObject(i);

                            double longitud= jobj.getDouble("Longitud");
                            double latitud= jobj.getDouble("Latitud");
                            String desc= jobj.getString("Descripcio");
                            int tipus = jobj.getInt("Tipo");

                            DadesLocalitzacio pt_add = new DadesLocalitzacio(desc,latitud,longitud,tipus);
                            // Each point is appended as a new row. This method never clears the
                            // table, so each download adds its rows on top of those already
                            // stored.
                            dboperacions.afegirPunt(pt_add);

                            dades[i]=pt_add;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success or after a JSON error, so the queue is stopped in
                        // both cases.
                        cua.stop();

            } 
          },
          new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              error.printStackTrace();
              cua.stop();
            }
          })  {
    };  //end jsObjRequest
            
        cua.add(jsObjRequest);
    }
}
