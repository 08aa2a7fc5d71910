/*
 * Talks to the backend over HTTP POST and keeps a small counter file on external storage. consulta
 * and registroServidor both build a form-encoded UTF-8 body, post it to a script under
 * GLOBALS.Servidor with fixed timeouts, read the reply line by line and hand back the text;
 * consulta checks hasInternet first. fitxerPortada and llegirNumero share the file
 * FdT/numPortada.txt: the first writes a rotating index there and the second reads it back.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class BaseDades {
    /**
     * Returns true when at least one network whose type name is WIFI or MOBILE (case ignored)
     * reports connected; networks of any other type never count. It is static, so consulta can
     * call it without an instance.
     */
    public static boolean hasInternet(Activity activity) {
        boolean isWifi = false;
        boolean isMobile = false;

        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    isWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    isMobile = true;
        }

        if (isWifi || isMobile) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts sentenciaSql as the form field consulta to resfestesgirona.php and returns the whole
     * reply body, with a newline after each line. Returns the empty string when there is no
     * connection, when the request or read throws, or when the reply contains mysql_fetch_assoc,
     * so a caller cannot tell these cases from an empty answer.
     */
    public String consulta(String sentenciaSql, Activity activity) {
        InputStream is = null;
        String result = "";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("consulta", sentenciaSql));

        // Checked before any client is built, so an offline device returns at once instead of
        // waiting out the timeouts.
        if (!hasInternet(activity)) {
            return "";
        }
        // Both the connect and the read timeout are 35 seconds, so a stalled server can hold the
        // calling thread that long; PrincipalActivity calls this from a worker thread.
        int timeoutConnection = 35000;
        int timeoutSocket = 35000;

        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient httpclient = new DefaultHttpClient(httpParameters);

            HttpPost httppost = new HttpPost(GLOBALS.Servidor
                    + "resfestesgirona.php");
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
                    nameValuePairs);
            formEntity.setContentEncoding(HTTP.UTF_8);
            httppost.setEntity(formEntity);

            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
                System.out.println("consulta res " + line);
            }
            is.close();
            result = sb.toString();
            // A reply holding this text is treated as no data and turned into the empty string.
            if (result.contains("mysql_fetch_assoc")) {
                result = "";
            }
            System.out.println("fi consulta ");
        } catch (Exception e) {
            // Any failure leaves result empty, the same value an offline device gets.
            Log.e("log_tag",
                    "Error converting result " + e.toString() + " codi ");

        } finally {
            // A read that failed partway leaves the stream open; closing it twice does nothing.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }

        System.out.println("fi de consulta ");
        return result;
    }

    /**
     * Posts usuari and idreg to the script named by GLOBALS.PhpRegisgtre and returns the reply
     * text. Unlike consulta, it does not check connectivity first, and it uses 20-second timeouts.
     */
    public String registroServidor(String usuari, String idreg) {
        InputStream is = null;
        String result = "";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("usuari", usuari));
        nameValuePairs.add(new BasicNameValuePair("idreg", idreg));


        final int timeoutConnection = 20000;
        final int timeoutSocket = 20000;

        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient httpclient = new DefaultHttpClient(httpParameters);

            HttpPost httppost = new HttpPost(GLOBALS.Servidor + GLOBALS.PhpRegisgtre);
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
                    nameValuePairs);
            formEntity.setContentEncoding(HTTP.UTF_8);
            httppost.setEntity(formEntity);

            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
                System.out.println("consulta res " + line);
            }
            is.close();
            result = sb.toString();
            if (result.contains("mysql_fetch_assoc")) {
                result = "";
            }

        } catch (Exception e) {
            Log.e("log_tag",
                    "Error converting result " + e.toString() + " codi ");
            // Failures return the marker ERROR rather than the empty string, so a caller can tell
            // a failed request from an empty or rejected reply.
            result = "ERROR";
        } finally {
            // A read that failed partway leaves the stream open; closing it twice does nothing.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }

        System.out.println("fi de consulta ");
        return result;
    }
    /**
     * Picks the next index in a rotation of rangPortades items and persists it in
     * FdT/numPortada.txt. On first use it stores and returns a random start; afterwards it reads
     * the stored value, adds one, and wraps to 0 past the last index. Example with rangPortades 4:
     * the last index is 3, a stored 1 gives 2, and a stored 3 gives 0. Returns 0 when the file
     * cannot be created or written.
     */
    public int fitxerPortada(int rangPortades) {
        // Turns the count into the highest valid index, so a count of 1 leaves only index 0.
        rangPortades = rangPortades - 1;
        int seq = 0;

        //Fitxer
        File root = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "FdT");
        root.mkdirs();
        File file = new File(root, "/numPortada.txt");

        try {
            PrintStream ps;
            if (!file.exists()) {
                //Creem el fitxer per primer cop
                file.createNewFile();
                //numero aleatori
                seq = (int) Math.round(Math.random() * rangPortades);
                //Guardem el numero aleatori
                ps = new PrintStream(file);
                ps.print(seq);
                ps.close();
            } else {
                //Obtindrem el numero i l'incrementarem
                int novainc = llegirNumero();

                //Comprovem que no s'hagi passat del rang
                if (novainc == -1 || novainc >= rangPortades) {
                    //Comencem de nou per l'inici
                    novainc = 0;
                } else {//sino l'incrementem
                    novainc = novainc+1;
                }

                ps = new PrintStream(file);
                ps.print(novainc);
                ps.close();

                seq = novainc;
            }
            ps.close();
            return seq;

        } catch (FileNotFoundException ex) {
            System.out.println(ex.getMessage());
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
        return 0;
    }

    /**
     * Reads the first integer in FdT/numPortada.txt, the same file fitxerPortada writes, and
     * returns -1 if the file cannot be opened.
     */
    private static int llegirNumero() {
        try {
            File root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), "FdT");

            File file = new File(root, "numPortada.txt");
            Scanner reader = new Scanner(file);
            int valor = reader.nextInt();
            reader.close();
            return valor;
        } catch (FileNotFoundException ex) {
            System.out.println(ex.getMessage());
        }

        return -1;
    }
}
