/*
 * Shows a news page in a WebView with JavaScript on and the cache cleared, covering the load with
 * a progress dialog until the page finishes or fails. Network state is sampled once at creation,
 * and while that snapshot says offline, link navigation is replaced by an inline offline message.
 * Load errors show a timeout or unavailable message instead of the page. The back key walks the
 * WebView history before leaving the screen.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class frmNoticies extends Activity {
    int IdAgenda;

    WebView myWebView;
    String strWeb;
    String strTitular;
    TextView txtHora;

    private Context c;

    public ProgressDialog progressdialog;

    /**
     * Stays true unless onCreate finds no active network or one that is not connected, and it is
     * not refreshed afterwards.
     */
    private boolean isConnected = true;

    /**
     * Whole-inch diagonal estimate: each side is truncated by integer division before the square
     * root, and 7 or more counts as a tablet.
     */
    private boolean isTablet() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int width = metrics.widthPixels / metrics.densityDpi;
        int height = metrics.heightPixels / metrics.densityDpi;

        double screenInches = Math.sqrt(width * width + height * height);

        return screenInches >= 7.0;
    }

    Temporitzador temporitzador = new Temporitzador();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.noticies);

        c = this;
        final ConnectivityManager conMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the flag keeps its default of true.
        if (conMgr != null) {
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null) {
                if (!netInfo.getState().equals(NetworkInfo.State.CONNECTED))
                    isConnected = false;
            } else
                isConnected = false;
        }

        progressdialog = new ProgressDialog(this);
        progressdialog.show();
        // Set after show, so the custom layout replaces the content the dialog builds when first
        // shown.
        progressdialog.setContentView(R.layout.custom_progressdialog);
        // Back can dismiss the dialog, but a touch outside it cannot.
        progressdialog.setCancelable(true);
        progressdialog.setCanceledOnTouchOutside(false);

        myWebView = (WebView) findViewById(R.id.webView);

        WebSettings set = myWebView.getSettings();

        set.setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new MyWebViewClient(this));
        myWebView.clearCache(true);
        myWebView.loadUrl("http://festesdelturaapp.cat/girona/noticies2017/noticies.php");


    }

    public void onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        final String offlineMessageHtml = "<h1>La pàgina no està disponible</h1>";
        final String timeoutMessageHtml = "<h1>Error de temps alhora de carregar la pàgina</h1>";

        private Context context;
        private long loadTime;

        private MyWebViewClient(Context context) {
            super();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView follow the link itself; when offline, the message
            // is loaded instead and true stops the original navigation.
            if (isConnected) return (false);

            view.loadData(offlineMessageHtml, "text/html", "UTF-8");
            return (true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Holds the start time until onPageFinished turns it into elapsed milliseconds.
            loadTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressdialog.dismiss();
            super.onPageFinished(view, url);
            loadTime = System.currentTimeMillis() - loadTime;
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SSS", Locale.getDefault());
            formatter.format(new Date(loadTime));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressdialog.dismiss();
            view.stopLoading();
            // Only ERROR_TIMEOUT gets the timeout text, and every other error code shows the
            // unavailable message; with a null base URL the message has no origin for resolving
            // links.
            if (errorCode == ERROR_TIMEOUT)
                view.loadDataWithBaseURL(null, timeoutMessageHtml, "text/html", "utf-8", null);
            else
                view.loadDataWithBaseURL(null, offlineMessageHtml, "text/html", "utf-8", null);
        }
    }

}
