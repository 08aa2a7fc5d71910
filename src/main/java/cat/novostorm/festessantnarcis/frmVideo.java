/*
 * Shows a web page whose address arrives as the URL extra, inside a WebView with JavaScript on and
 * the cache cleared, behind a progress dialog that closes when the page finishes or fails. A
 * connectivity snapshot taken in onCreate decides whether link navigation proceeds or shows an
 * offline message. Load errors replace the page with a timeout or unavailable message. The
 * activity forwards its pause and resume to the WebView so the page's work can be paused in the
 * background, and the back key walks the page history first.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class frmVideo extends Activity
{


    WebView myWebView;

    String strWeb;
    String strTitular;
    TextView txtHora;

    private Context c;

    String url;
    ProgressDialog   progressdialog;

    /**
     * Sampled once in onCreate and not updated while the screen is open.
     */
    private boolean isConnected = true;

    /**
     * Truncating whole-inch estimate: 1536x2048 at 320 dpi gives 4 and 6, about 7.21, so a tablet.
     */
    private boolean isTablet()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int width = metrics.widthPixels / metrics.densityDpi;
        int height = metrics.heightPixels / metrics.densityDpi;

        double screenInches = Math.sqrt(width * width + height * height);

        return screenInches >= 7.0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frmvideo);

        c = this;
        final ConnectivityManager conMgr = (ConnectivityManager) c
			.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null)
        {
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null)
            {
                if (!netInfo.getState().equals(NetworkInfo.State.CONNECTED))
                    isConnected = false;
            }
            else
                isConnected = false;
        }

        progressdialog = new ProgressDialog(this);
        progressdialog.show();
        // Applied after show, so it replaces the dialog's own content.
        progressdialog.setContentView(R.layout.custom_progressdialog);
        progressdialog.setCancelable(true);
        progressdialog.setCanceledOnTouchOutside(false);

        myWebView = (WebView) findViewById(R.id.webViewVideo);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.clearCache(true);


        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras; a missing URL key gives null, which goes straight
        // to loadUrl.
        url = extras.getString("URL");
        myWebView.loadUrl(url);

    }



    public void onBackPressed()
    {
        if (myWebView.canGoBack())
        {
            myWebView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient
    {
        final String offlineMessageHtml = "<h1>La pàgina no està disponible</h1>";
        final String timeoutMessageHtml = "<h1>Error de temps alhora de carregar la pàgina</h1>";


        private long loadTime;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // While the snapshot says connected, the WebView handles every link itself.
            if (isConnected) return (false);

            view.loadData(offlineMessageHtml, "text/html", "utf-8");
            return (true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            loadTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            progressdialog.dismiss();
            super.onPageFinished(view, url);
            // loadTime switches meaning here, from start time to elapsed milliseconds.
            loadTime = System.currentTimeMillis() - loadTime;
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SSS", Locale.getDefault());
            formatter.format(new Date(loadTime));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            progressdialog.dismiss();
            view.stopLoading();
            // ERROR_TIMEOUT picks the timeout text, and any other code falls back to the
            // unavailable text.
            if (errorCode == ERROR_TIMEOUT)
                view.loadDataWithBaseURL(null, timeoutMessageHtml, "text/html", "utf-8", null);
            else
                view.loadDataWithBaseURL(null, offlineMessageHtml, "text/html", "utf-8", null);
        }
    }
    @Override
    public void onPause()
    {
		super.onPause();
		// Pauses the WebView whenever the activity leaves the foreground; onResume below undoes
		// it.
		toggleWebViewState(true);
    }

    @Override
    public void onResume()
    {
		super.onResume();
		toggleWebViewState(false);
    }

    @Override
    public void onDestroy()
    {
		// A page still loading leaves the dialog up; it goes with the activity.
		progressdialog.dismiss();
		super.onDestroy();
    }

    /**
     * Looks up WebView.onPause or onResume by name through reflection and invokes it on myWebView.
     * Any lookup or call failure is caught and ignored, which leaves the WebView running as
     * before.
     */
    private void toggleWebViewState(boolean isPause)
    {
		try
		{
			Class.forName("android.webkit.WebView")
				.getMethod(isPause ? "onPause" : "onResume", (Class[])null)
				.invoke(myWebView, (Object[])null);
		}
		catch(Exception e)
		{
		}

    }
	}
