package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the photos of one agenda entry. Tapping the image cycles through them, downloading each
 * photo once and caching it by index.
 */
public class frmFoto extends Activity {

	String strPantalla;
	int IndexFotos = 0;
	int IndexMax = 0;

	TextView txtFoto;

	String NomActe;
	Button btSortir;

	String strFotoDown;

	ProgressDialog myProgress;

	Bitmap loadedImage = null;
	List<String> llistafotos = new ArrayList<String>();
	List<String> llistaNoms = new ArrayList<String>();

	List<String> llistaBaixades = new ArrayList<String>();

	Bitmap[] llistaImage;	

	private ProgressDialog progressdialog;

	Handler myHandler; // handler for the UI (user interface) thread.

	long Id;
	int FotoActiva = 0;


	private ImageView Imatge;

	private Handler uiHandler = new UIHandler();

	/**
	 * Shows whatever loadedImage holds after the first download.
	 */
	class UIHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Imatge.setImageBitmap(loadedImage);

			if (txtFoto.length() > 0){
				txtFoto.setText(llistaNoms.get(0));		
			}
			else{
				txtFoto.setText("");					
			}
			super.handleMessage(msg);
		}
	}

	 /**
	  * Rows whose Foto has 3 characters or fewer are left out of llistafotos, and IndexMax counts
	  * the photos kept, each with its slot in llistaImage. llistaNoms gets one empty name per kept
	  * photo, so the lists share indices.
	  */
	 public void DescarregarFotos(){
	    	try {

	    		BaseDades db = new BaseDades();

				String json = db.consulta("select Foto from agenda where idagenda=" + Id, this);

					JSONArray jArray = new JSONArray(json);
					
					if (jArray.length() > 0) {
						for(int i=0;i<jArray.length();i++){
							JSONObject json_data = jArray.getJSONObject(i);
							String strFotoDown = json_data.getString("Foto");
							if (strFotoDown.length() > 3 ){
								llistafotos.add(strFotoDown);
								llistaNoms.add("");
							}
						}

					}
					llistaImage = new Bitmap[llistafotos.size()];
					IndexMax = llistafotos.size();

	    	} catch (JSONException e) {
				Log.e("log_tag", "Error parsing data " + e.toString());
	    	}
	    }

	public class SidelineThread implements Runnable {


		SidelineThread() {
		}
		
		/*
		 * Runs on a background thread. Downloads the current photo and tells the
		 * handler on the UI thread whether it was new (1), already downloaded (2)
		 * or failed (3).
		 */
		public void run() {
			try {
				// A return of -1 from a failed download leaves what at 3.
				int nFileLength = downloadFile(strFotoDown, false);
				
				Message message = new Message();

				message.what = 3;

				if (nFileLength == 1)
				{
					message.what = 1; 
				}
				else{

					if (nFileLength == 0)
					{
						message.what = 2; 		
					}
					
				}

				myHandler.sendMessage(message);
			}
			catch (Exception E){
				// The progress dialog is closed as for a failed download.
				myHandler.sendEmptyMessage(3);
			}
		}

	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmfotos);

		progressdialog = ProgressDialog.show(this, "", "Actualitzant", true);


		Bundle extras = getIntent().getExtras();
		NomActe = extras.getString("NOM");
		Id = extras.getInt("ID");
		FotoActiva = extras.getInt("FOTOACTIVA");		
		strPantalla = extras.getString("PANTALLA");
		
		
		TextView txt;



		txt = (TextView)findViewById(R.id.txtBotiga);
		txt.setText(NomActe);

		txtFoto = (TextView)findViewById(R.id.txtFoto);

		Imatge =(ImageView) findViewById(R.id.imatge);


		// Cache of bitmaps indexed by IndexFotos; DescarregarFotos sizes it to the photos found.
		llistaImage = new Bitmap[10];
		


		txtFoto.setVisibility(View.GONE);

		Imatge.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				// do something when the button is clicked
				try {

					// The index wraps to 0 at IndexMax. For example, with IndexMax 3 it goes 0, 1,
					// 2, 0.
					if (IndexMax > 1 && FotoActiva >0) {

						IndexFotos = IndexFotos + 1;

						if (IndexFotos >= IndexMax) {

							strFotoDown = llistafotos.get(0);
							IndexFotos = 0;

						}
						else
						{
							strFotoDown = llistafotos.get(IndexFotos);
						}							

						myProgress = ProgressDialog.show(frmFoto.this,"","Actualitzant",true,false);
						// Replaced on every click and created on the UI thread, which
						// SidelineThread posts to. Case 1 caches the new bitmap. Case 2 reuses the
						// cached slot, because downloadFile returns 0 for URLs already in
						// llistaBaixades.
						myHandler = new Handler() {

							public void handleMessage(Message msg) {

								switch (msg.what){

								case 0:

									myProgress.setMessage(""+(String)msg.obj);			        	
									break;
								case 1:
									
									Imatge.setImageBitmap(loadedImage);
									llistaImage[IndexFotos] = loadedImage;
									
									txtFoto.setText(llistaNoms.get(IndexFotos));
									myProgress.cancel();
									break;
								case 2:
									Imatge.setImageBitmap(llistaImage[IndexFotos]);
									myProgress.cancel();
									txtFoto.setText(llistaNoms.get(IndexFotos));							
									break;
								case 3:
									
									myProgress.cancel();
									break;

								}
								super.handleMessage(msg);            
							}

						};
						
						Thread thread = new Thread(new SidelineThread());
                		thread.start();
						
						progressdialog.dismiss();
						
					}

				} catch (Exception e) {

				}
			}
		});
		


		Thread t = new Thread() {
    	 	public void run() {
    	 		try {

    	 			//Run method that may cause ANR

    	 			
    	 			Message message = Message.obtain(uiHandler);
    	 			DescarregarFotos();
    	 			if (IndexMax > 0){

    	 				// The first photo is downloaded before the handler message is sent, and it
    	 				// is cached in slot 0 on success.
    	 				String strFotoDown = llistafotos.get(0);

    	 				if (downloadFile(strFotoDown, false) > 0) {
    	 					
    	 					llistaImage[0] = loadedImage;
    	 				}
    	 			}						
    	 			uiHandler.sendMessage(message);
    	 		} catch (Exception e) {
    	 			System.out.println("menu 7 " + e.getMessage());

    	 		}
    	 		progressdialog.dismiss();
    	 	}
    	 };
		 


		btSortir = (Button) findViewById(R.id.btSortir);
		btSortir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// do something when the button is clicked
				try {

					finish();

				} catch (Exception e) {
					System.out.println("fotos " + e.getMessage());
				}
			}
		});

		// Photos load only with GLOBALS.bWeb set and FotoActiva positive. Otherwise the screen
		// only shows a toast.
		if (GLOBALS.bWeb && FotoActiva >0){

			t.start();
		}
		else{
			
			progressdialog.dismiss();
			Toast.makeText(getApplicationContext(), "Sense fotos", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Returns 1 for a fresh download into loadedImage, 0 for a URL already downloaded, and -1 on
	 * failure. The callers shown pass bWait false, so no dialog is shown from here.
	 */
	int downloadFile(String strFoto, boolean bWait) {

		int nFileLength = -1;
		
		try{
			
			if (strFoto != "" && llistaBaixades.contains(strFoto) ==  false){
				
				if (bWait){
					progressdialog = ProgressDialog.show(this, "", "Actualitzant", true, false);
				}

				URL url = new URL(strFoto);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				
				loadedImage = BitmapFactory.decodeStream(connection.getInputStream());	
				connection.disconnect();
				if (bWait)
					progressdialog.dismiss();
				// Data that is not an image is a failed download too.
				if (loadedImage == null) throw new IOException("no és una imatge");
				
				// The URL is recorded only after decoding, so a failed attempt is retried on the
				// next request.
				llistaBaixades.add(strFoto);

				nFileLength = 1;
			}
			else{
				nFileLength = 0;
			}
			
		}
		catch (IOException e) {
			final String error = e.getMessage();
			// Called from background threads, which have no looper to show a toast from.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "Error cargando la imagen: " + error, Toast.LENGTH_LONG).show();
				}
			});
			e.printStackTrace();
		}catch (Exception e) {
			final String error = e.getMessage();
			// Called from background threads, which have no looper to show a toast from.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "Error cargando la imagen: " + error, Toast.LENGTH_LONG).show();
				}
			});
			e.printStackTrace();
			
		}
		return nFileLength;

	}

}
