/*
 * Shows the detail of one agenda event, first filled from the launching intent's extras and then,
 * when the description is under 10 characters, refilled from the Agenda table on a background
 * thread. The thread calls DescarregarNoticia, which overwrites the shared fields, and then posts
 * to uiHandler so that RefrescaLlista draws them on the UI thread. The progress dialog shown at
 * start is closed on both paths. The banner, video, photo and map buttons open other screens and
 * pass on the event id, title, place, flags and coordinates.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class frmDetallAgenda extends Activity {

	String strTitular;

	TextView txtHora;
	TextView txtLloc;

	TextView txtDescripcio;
	ImageButton 	btFoto;

	int IdAgenda;
	int IdReserva;

	String strLloc;

	String NomBotiga;

	int indexImatgePubli;

	String strDescripcio = "";

	double Longitud = 0.0;
	double Latitud = 0.0;
	String strWeb;

	int Fotoactiva = 0;
	int VideoActiu = 0;

	ImageButton btMapa;
	ImageButton btVideo;

	private ProgressDialog progressdialog;

	/**
	 * Runs on the UI thread, either directly from onCreate or through uiHandler after the
	 * download, so it sees whatever strDescripcio and the flags hold at that moment.
	 */
	public void RefrescaLlista(){

		// Html.fromHtml collapses plain newlines, so they become line breaks first.
		strDescripcio = strDescripcio.replace("\n", "<br />");

		txtDescripcio.setText(Html.fromHtml(strDescripcio), TextView.BufferType.SPANNABLE);
		// This replaces the scrolling movement method set in onCreate so that links in the
		// description can be tapped.
		txtDescripcio.setMovementMethod(LinkMovementMethod.getInstance());

		int screenHeight =  this.getWindowManager().getDefaultDisplay().getHeight();

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Only large screens at density 1.0 get the bigger text: an 800-pixel-high screen at 1.0
		// qualifies, the same height at 2.0 does not.
		if (screenHeight > 700 && metrics.density == 1.0f ){
			txtDescripcio.setTextSize(26.0f);
		}

		// INVISIBLE keeps the button's space in the layout; a flag of 0 from the extras or from
		// the query hides it.
		if (Fotoactiva == 0) btFoto.setVisibility(View.INVISIBLE);
		if (VideoActiu == 0) btVideo.setVisibility(View.INVISIBLE);

	}

	/**
	 * Created during construction on the UI thread, so its messages are handled on the main
	 * looper.
	 */
	private Handler uiHandler = new UIHandler();

	class UIHandler extends Handler {
		public Activity context;

		@Override
		public void handleMessage(Message msg) {
			RefrescaLlista();
			super.handleMessage(msg);
		}
	}

    /**
     * Runs off the UI thread. strDescripcio is replaced by the "descripcio" field of the first row;
     * with no row or a reply that is not JSON it keeps the description it had. Only
     * JSONException is caught here; other exceptions reach the caller's catch.
     */
    public void DescarregarNoticia(){
    	try {

    		BaseDades db = new BaseDades();

			// IdAgenda comes from the extras and is joined into the query as a number.
			String json = db.consulta("select video, descripcio,web,fotoactiva,Latitud,Longitud, idreserva from Agenda where idagenda=" + IdAgenda, this);

				JSONArray jArray = new JSONArray(json);
				// With no row, the values taken from the extras stay in place.
				if (jArray.length() > 0) {

					JSONObject json_data = jArray.getJSONObject(0);
					VideoActiu = json_data.getInt("video");
					strDescripcio = json_data.getString("descripcio");
					strWeb = json_data.getString("web");
					Fotoactiva = json_data.getInt("fotoactiva");
					// These replace the coordinates that the map button passes on.
					Latitud = json_data.getDouble("Latitud");
					Longitud = json_data.getDouble("Longitud");

				}

    	} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
    	}
    }
	
	private boolean isTablet(){
		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		// The integer division cuts each side to whole inches before the diagonal is taken:
		// 1280x800 at 160 dpi gives 8 and 5, about 9.4, so it counts as a tablet; 720x1280 at 320
		// dpi gives 2 and 4, about 4.5, so it does not.
		int wi = (dm.widthPixels / dm.densityDpi);
		int hi = (dm.heightPixels / dm.densityDpi);
		double x = Math.sqrt(wi*wi + hi*hi);

		if (x>=7){
		    return true;
		}else{
		    return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmdetallagenda);
		
		// Stays open until the description is ready; it is dismissed at the end of the thread or
		// right after RefrescaLlista.
		progressdialog = ProgressDialog.show(this, "", "Actualitzant", true);
		
		// The activity needs these extras; they set the starting values that DescarregarNoticia
		// may overwrite.
		Bundle extras = getIntent().getExtras();
		TextView txt = (TextView)findViewById(R.id.txttitular);	
		strTitular = extras.getString("TITULAR");
		txt.setText(strTitular);

		IdAgenda = extras.getInt("IDAGENDA");
		IdReserva = extras.getInt("IDRESERVA");

		txtHora = (TextView)findViewById(R.id.txthora);
		txtHora.setText(extras.getString("HORA"));

		txtLloc = (TextView)findViewById(R.id.txtlloc);

		strLloc =extras.getString("LLOC");
		txtLloc.setText(strLloc);

		strDescripcio = extras.getString("DESCRIPCIO");

		Longitud = extras.getDouble("LONGITUD");
		Latitud = extras.getDouble("LATITUD");

		Fotoactiva = extras.getInt("FOTOACTIVA");
		VideoActiu = extras.getInt("VIDEO");
		
		int screenHeight, iSize;
		screenHeight =  this.getWindowManager().getDefaultDisplay().getHeight();


		txtDescripcio = (TextView)findViewById(R.id.txtDescripcio);
		txtDescripcio.setMovementMethod(new ScrollingMovementMethod());

		indexImatgePubli = GLOBALS.ObtenirIndexDetall();

		ImageView mImageView = (ImageView)findViewById(R.id.imagePubli);

		LinearLayout lay = (LinearLayout)findViewById(R.id.lay);


		// Only events without a reservation get a sponsor image and background from GLOBALS;
		// otherwise the layout's own image stays.
		if ( IdReserva == 0){
					
		mImageView.setImageResource(GLOBALS.llistaImPubliInterior[indexImatgePubli]);
		lay.setBackgroundColor(Color.parseColor(GLOBALS.llistaColorPubliInterior[indexImatgePubli]));
		}

		// Banner height depends on the screen size, within fixed bounds
		if (isTablet()){
			iSize = (int)(screenHeight  / 3.5);
			}
		else{
			iSize = screenHeight  / 5;
		}

		// Example: a phone 800 pixels high gives 800 / 5 = 160, under the 250 cap; a tablet 1280
		// high gives 365, cut to 300. The floor of 80 applies after the caps.
		if (screenHeight  <  600 ){
			if   (iSize > 225) iSize = 225;
		}
		else{
			if (screenHeight  <  900 ){
				if   (iSize > 250) iSize = 250;
			}
			else{
				if (screenHeight  <  1500 ){
					if   (iSize > 300) iSize = 300;
				}
				else{
					if   (iSize > 380) iSize = 380;						
				}
			}
		}
		if   (iSize < 80) iSize = 80;

		// This is set before the first layout pass, so the new height takes effect when the screen
		// is drawn.
		mImageView.getLayoutParams().height = iSize;

		mImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// do something when the button is clicked
				String urlPubli = "";

				// IdReserva 1 to 5 picks a fixed address and 0 asks GLOBALS; any other value
				// leaves the string empty, so nothing opens.
				switch (IdReserva)
				{
					case 0:
						urlPubli = GLOBALS.UrlPubli(false);		
						break;
					case 1:
						urlPubli = "http://sponsor1.example/shop.php";
						break;
					case 2:
						urlPubli = "http://sponsor2.example/";
						break;
					case 3:
						urlPubli = "https://sponsor3.example/";
						break;	
					case 4:
						urlPubli = "http://sponsor4.example/";
						break;	
					case 5:
						urlPubli = "http://sponsor5.example/";
						break;	

				}

				if (urlPubli.length() > 0)
				{
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
							.parse(urlPubli));
					    startActivity(intent);
					} catch (Exception e) {
					}
				}
			}
		});

		btVideo = (ImageButton) findViewById(R.id.btVideo);
		// The filter multiplies each colour channel and adds nothing, which greys the icon.
		btVideo.setColorFilter(new LightingColorFilter(0xFF76787D, 0x00000000)); 
		btVideo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// do something when the button is clicked
				try {


					Intent intent = new Intent(frmDetallAgenda.this,
							frmVideo.class);

					intent.putExtra("VIDEO", VideoActiu);
					intent.putExtra("URL", String.format("http://app.example/girona/carregarVideo/video.html?vble1=%d", IdAgenda));

					startActivity(intent);

				} catch (Exception e) {
					System.out.println("fotos " + e.getMessage());
				}
			}
		});


		btFoto = (ImageButton) findViewById(R.id.btFotos);
		btFoto.setColorFilter(new LightingColorFilter(0xFF76787D, 0x00000000));
		btFoto.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// do something when the button is clicked
				Bundle extras;

				try {


					Intent intent = new Intent(frmDetallAgenda.this,
							frmFoto.class);

					extras = new Bundle();

					// frmFoto reads these four keys.
					extras.putInt("FOTOACTIVA", Fotoactiva);
					extras.putString("NOM", strTitular);
					extras.putInt("ID",IdAgenda);
					extras.putString("PANTALLA", "ARTICLE");

					intent.putExtras(extras);

					startActivity(intent);


				} catch (Exception e) {
					System.out.println("fotos " + e.getMessage());
				}
			}

		});


		btMapa = (ImageButton) findViewById(R.id.btMapa);
		btMapa.setColorFilter(new LightingColorFilter(0xFF76787D, 0x00000000));
		btMapa.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// do something when the button is clicked
				Bundle extras;

				if (GLOBALS.bWeb){

					// A missing coordinate only shows a warning; the map still opens with the
					// values it has.
					if (Latitud == 0 || Longitud == 0){

						Toast.makeText(getApplicationContext(), "No hay datos de la posici\ufffdn", Toast.LENGTH_LONG).show();
					}

				}
				else{

					// When GLOBALS.bWeb is false, fixed values are written into the fields, so
					// later clicks and the map use them too.
					Latitud = 42170000;
					Longitud = 2500000;

				}

				try {


					Intent intent = new Intent(frmDetallAgenda.this,
							frmMapav2.class);

					extras = new Bundle();
					// frmMapav2 reads these three keys.
					extras.putString("ACTE", strLloc);						
					extras.putDouble("LATITUD", Latitud);
					extras.putDouble("LONGITUD", Longitud);

					intent.putExtras(extras);

					startActivity(intent);


				} catch (Exception e) {
					System.out.println("fotos " + e.getMessage());
				}
			}

		});


		// A description shorter than 10 characters is treated as absent and fetched from the
		// database.
		if (strDescripcio.length() < 10){
			Thread t = new Thread() {
   		 	public void run() {
   		 		try {

   		 			//Run method that may cause ANR
   		 			Message message = Message.obtain(uiHandler);

   		 			DescarregarNoticia();


   		 			message.obj = this;
   		 			uiHandler.sendMessage(message);
   		 		} catch (Exception e) {
   		 			System.out.println("menu 7 " + e.getMessage());

   		 		}
   		 		progressdialog.dismiss();
   		 	}
   		 };
   		 t.start();
		}
		else{
			RefrescaLlista();
			progressdialog.dismiss();
		}
	}

}
