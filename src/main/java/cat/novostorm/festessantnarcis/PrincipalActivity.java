/*
 * Splash screen. It sizes the header and sponsor image to the screen, rotates a stored cover index
 * and starts push registration. On a worker thread it fetches the server data version and
 * refreshes local points when that version has grown. A delayed runnable on the UI thread waits
 * until bStarApp shows the worker is done, keeps the splash up until temporitzador reports five
 * seconds, then opens frmMenu with the server version and finishes. The volatile flag, set by the
 * worker or by UIHandler, is the only handshake between the threads.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrincipalActivity extends Activity {
    /**
     * Link opened by a tap on the sponsor image; it is indexed by posicio, so it needs an entry
     * for every index of imgPubli.
     */
    static String[] urlPubli = {"http://publi.example/portada"};
    /**
     * Version reported by the server; it is 0 when the query returns nothing usable, and it is
     * passed to frmMenu as VERSIO.
     */
    int VersioServidor;
	int VersioClient;
    // Duration of wait
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    public static final Integer[] imgPubli = {
            R.drawable.autopodiumportada,
    };
    int posicio;
    // Set by the download thread and read by the delayed runnable on the UI thread.
    volatile boolean bStarApp = false;
    private Handler uiHandler = new UIHandler();

    /**
     * Runs SELECT Versio FROM configuracio through BaseDades.consulta and takes Versio from the
     * first object of the returned JSON array. An empty reply, or one containing " null", sets
     * VersioServidor to 0 and stops; a reply that is not such an array is logged and leaves the
     * value unchanged.
     */
    public void DescarregarInfo() {
        String result = "";

        if (GLOBALS.bWeb) {
            BaseDades baseSer = new BaseDades();
            String sql = "SELECT Versio FROM configuracio";
            result = baseSer.consulta(sql, this);

        }

        if (GLOBALS.bWeb)
            if (result == null || result.equals("") || result.contains(" null")) {
                VersioServidor = 0;
                return;
            }
        try {
            JSONArray jArray = new JSONArray(result);
            if (jArray != null) {
                JSONObject json_data = jArray.getJSONObject(0);

                VersioServidor = json_data.getInt("Versio");
            }

        } catch (JSONException e) {
            Log.e("log_tag", "Error parsing data " + e.toString());

        }
    }

    /**
     * Stores VersioServidor under Versio in the private config preferences, the value LlegirVersio
     * reads back (0 if never stored).
     */
    public void GuardarVersio() {
        SharedPreferences settings = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Versio", VersioServidor);
        editor.commit();
    }

    public int LlegirVersio() {
        SharedPreferences settings = getSharedPreferences("config", Context.MODE_PRIVATE);
        return settings.getInt("Versio", 0);
    }

    /**
     * Refreshes only when the server version is higher than the stored one: it calls eliminarTaula
     * on the local helper, fetches points with obtenirPunts, raises Actualitzar on the GLOBALS
     * application object and stores the new version. A failed query yields 0, so being offline
     * never triggers a refresh. Example: stored 3 and server 4 refreshes; stored 4 and server 4
     * does nothing.
     */
    public void CompararVersio() {

        if (VersioClient < VersioServidor) {
            BDServidor op = new BDServidor();
            BDInternaHelper manager = new BDInternaHelper(getApplication());
            manager.eliminarTaula();
            op.obtenirPunts(getApplication());
            ((GLOBALS) this.getApplication()).setActualitzar(true);
            // Saved last, so if an earlier step throws, the old version stays and the refresh is
            // tried again on the next launch.
            GuardarVersio();
        }
    }
    Temporitzador temporitzador = new Temporitzador();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Started before anything else, so the measured time includes layout, push setup and the
        // download.
        temporitzador.Contar();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_principal);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        int Ample = metrics.widthPixels;
        double Alt = metrics.heightPixels;
        //Agafar la part superior de la pantalla
        double altImat = 0.3 * Alt;
        int altImatPant = (int) Math.round(altImat);

        ImageView imTitol = (ImageView) findViewById(R.id.imageTitolPortada);
        imTitol.getLayoutParams().height = altImatPant;
        imTitol.getLayoutParams().width = Ample;

        ImageView imPubli = (ImageView) findViewById(R.id.imagePubliPortada);
        imPubli.getLayoutParams().height = altImatPant;
        imPubli.getLayoutParams().width = Ample;

        ProgressBar progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar1.getLayoutParams().height = (int) (Alt * 0.15);
        progressBar1.getLayoutParams().width = (int) (Alt * 0.15);

        // Advances the stored cover index by one, wrapping to 0 after the last entry of imgPubli,
        // and saves it for the next launch. Example with three images: stored 1 gives 2, stored 2
        // gives 0; with one image the index is always 0.
        posicio = LlegirPortada();
        int rangPortades = imgPubli.length - 1;
        if (posicio >= rangPortades) {
            posicio = 0;
        } else {
            posicio++;
        }
        GuardarPortada(posicio);
        imPubli.setImageResource(imgPubli[posicio]);
        Resources res = getResources();
        // The white background and matching spinner apply only to this cover image.
        if (imgPubli[posicio] == R.drawable.autopodiumportada) {

            imTitol.setImageResource(R.drawable.inicifdg);
            progressBar1.setIndeterminateDrawable(res.getDrawable(R.drawable.progress_indeterminate_granate));

            RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.relLayout);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.parseColor("#FFFFFF"));
            border.setCornerRadius(0);
            relLayout.setBackgroundDrawable(border);
        }

        Push push = new Push();
        push.ActivarPush(getApplicationContext(), this);

        // Network and database work runs here because consulta may block for its 35-second
        // timeouts. The flag is set before the message is sent, and also in the catch, so the UI
        // side always sees the download as done.
        Thread thread = new Thread() {
            public void run() {
                try {
                    Message message = Message.obtain(uiHandler);
                    DescarregarInfo();
                    VersioClient = LlegirVersio();
                    CompararVersio();
                    bStarApp = true;
                    uiHandler.sendMessage(message);
                } catch (Exception ex) {
                    System.out.println("menu 7 " + ex.getMessage());
                    // The menu still opens, as it does when the server can't be reached.
                    bStarApp = true;
                }
            }
        };
        thread.start();


        imPubli.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    String url = urlPubli[posicio];

                    Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri
                            .parse(url));
                    startActivity(i);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
        });


        // The first check runs after SPLASH_DISPLAY_LENGTH (2 seconds), then every 200 ms until
        // bStarApp is true.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!bStarApp) {
                    // The download is still running: look again later, leaving the UI thread free.
                    new Handler().postDelayed(this, 200);
                    return;
                }

                // If temporitzador reports fewer than 5 seconds, the rest is waited out on a new
                // thread, which keeps the UI thread free. Example: with 3 seconds gone,
                // segonsRestants is 2; with 6 seconds gone, the menu opens at once.
                temporitzador.Parar();
                if (temporitzador.getSegons() < 5) {
                    final int segonsRestants = 5 - temporitzador.getSegons();

                    Thread thread = new Thread() {
                        public void run() {
                            try {
                                boolean bTrobat = false;
                                // Restarts the count, then spins until it reaches the remaining
                                // seconds.
                                temporitzador.setTrobat(false);
                                temporitzador.Contar();
                                while (!bTrobat) {
                                    if (temporitzador.getSegons() >= segonsRestants) {

                                        temporitzador.setTrobat(true);
                                        temporitzador.Parar();
                                        System.out.println("trobat");
                                        bTrobat=true;

                                    }


                                }
                                Intent i = new Intent(PrincipalActivity.this, frmMenu.class);
                                Bundle b = new Bundle();
                                b.putInt("VERSIO", VersioServidor);
                                i.putExtras(b);
                                startActivity(i);
                                finish();
                            } catch (Exception ex) {
                                System.out.println("menu 7 " + ex.getMessage());
                            }
                        }
                    };
                    thread.start();


                } else {
                    Intent i = new Intent(PrincipalActivity.this, frmMenu.class);
                    Bundle b = new Bundle();
                    b.putInt("VERSIO", VersioServidor);
                    i.putExtras(b);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);


    }

    /**
     * The cover index is kept in its own configportada preferences, apart from the version in
     * config; LlegirPortada returns 0 before the first save.
     */
    public void GuardarPortada(int portada) {
        SharedPreferences settings = getSharedPreferences("configportada", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Portada", portada);
        editor.commit();
    }

    public int LlegirPortada() {
        SharedPreferences settings = getSharedPreferences("configportada", Context.MODE_PRIVATE);
        return settings.getInt("Portada", 0);
    }

    /**
     * Runs on the main thread where the handler was created and only raises bStarApp; the worker's
     * message carries no data.
     */
    class UIHandler extends Handler {
        public Activity context;


        public void handleMessage(Message msg) {

            bStarApp = true;
            super.handleMessage(msg);

        }
    }
}
