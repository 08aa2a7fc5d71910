/*
 * Main menu screen. It reads a VERSIO number from the launching intent and wires four image
 * buttons to start the agenda, map, news and video screens, passing VERSIO on to the agenda screen
 * only. A tap on the credits text opens a web link in an outside viewer. It also records the raw
 * display size in GLOBALS and enlarges the credits text on tall baseline-density screens.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class frmMenu extends Activity
{
	ImageButton	btAgenda;
	ImageButton btMapa;
	ImageButton btNoticies;
	ImageButton btVideo;
	
	ImageView  btimatge;
	int		Versio;

	/**
	 * Estimates the diagonal from pixels over dots per inch, but integer division truncates each
	 * side to whole inches first: 1080x1920 at 480 dpi gives 2 and 4, a diagonal of about 4.47, so
	 * not a tablet.
	 */
	private boolean isTablet(){
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		int width = metrics.widthPixels/metrics.densityDpi;
		int height = metrics.heightPixels/metrics.densityDpi;

		double screenInches = Math.sqrt(width*width + height*height);

		return screenInches >= 7.0;
	}

	/**
	 * Uses the same whole-inch estimate as isTablet but is true below 3.5: 480x800 at 240 dpi
	 * gives 2 and 3, about 3.61, so not small.
	 */
	private boolean isPetit(){
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		int width = metrics.widthPixels/metrics.densityDpi;
		int height = metrics.heightPixels/metrics.densityDpi;

		double screenInches = Math.sqrt(width*width + height*height);

		return screenInches < 3.5;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frmmenu);

		Bundle extras = getIntent().getExtras();
		// getExtras is used directly, so this screen must be started with extras; if the VERSIO
		// key is absent, getInt yields 0.
		Versio = extras.getInt("VERSIO");

		btAgenda = (ImageButton) findViewById(R.id.btagenda);
		btAgenda.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intentAplicacio = new Intent(
						frmMenu.this,
						frmAgenda.class);
					Bundle bundle = new Bundle();
					// Afegim el parãmetre al intent
					bundle.putInt("VERSIO", Versio);
					intentAplicacio.putExtras(bundle);
					startActivity(intentAplicacio);
				}
			});

		TextView tv1 = (TextView) this.findViewById(R.id.txtCreatper);
		tv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Any failure to start a viewer, such as no app handling the link, is caught,
					// so the tap does nothing.
					try {
						Intent intent0 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://bit.ly/2hKhjnM"));
						startActivity(intent0);
					}
					catch(Exception e){}
				}
			});

		Display display = getWindowManager().getDefaultDisplay();

		// Raw pixel height and width of the default display, stored in static fields of GLOBALS.
		GLOBALS.height = display.getHeight();
		GLOBALS.widht = display.getWidth();

		DisplayMetrics metrics = frmMenu.this.getResources().getDisplayMetrics();

		// Density 1 is the 160 dpi baseline, so only screens over 700 raw pixels tall at that
		// density get the larger credits text.
		if (GLOBALS.height > 700 & metrics.density == 1){
			tv1.setTextSize(26);
		}

		btMapa = (ImageButton) findViewById(R.id.btmapa);
		btMapa.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intentAplicacio = new Intent(
						frmMenu.this,
						Act_Mapa_General.class);
					startActivity(intentAplicacio);
				}
			});

			btNoticies = (ImageButton) findViewById(R.id.btpatrocinadors);
            btNoticies.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intentAplicacio = new Intent(
							frmMenu.this,
							frmNoticies.class);
                        startActivity(intentAplicacio);
                    }
                });

			btVideo = (ImageButton) findViewById(R.id.btvideomenu);
            btVideo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intentAplicacio = new Intent(
							frmMenu.this,
							frmVideoGeneral.class);
						intentAplicacio.putExtra("URL","http://festesdelturaapp.cat/girona/videosgeneral/Videos.html");
                        startActivity(intentAplicacio);
                    }
                });
		isTablet();
		isPetit();
	}


}
