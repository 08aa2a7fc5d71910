/*
 * Plays a web page whose address comes in the URL extra, in a WebView with JavaScript and DOM
 * storage on and the cache cleared, behind a progress dialog that closes when a page finishes or
 * fails. A connectivity snapshot from onCreate decides whether links are followed or an offline
 * message is shown. The WebView history survives recreation: onSaveInstanceState writes it into
 * the bundle, onCreate skips the first load when a bundle exists, and onRestoreInstanceState puts
 * it back. Pause and resume are forwarded to the WebView through reflection.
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

public class frmVideoGeneral extends Activity
{


    WebView  myWebView;

    String strWeb;
    String strTitular;
    TextView txtHora;

    private Context c;

    String url;
    ProgressDialog   progressdialog;

    /**
     * Set once in onCreate from the active network, so a later change of connection is not seen.
     */
    private boolean isConnected = true;

    /**
     * Whole-inch diagonal estimate with truncating integer division; 7 or more counts as a tablet.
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

        setContentView(R.layout.frmvideogeneral);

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
        // Shown even when a saved state is about to be restored; it stays up until a page
        // finishes, a load fails, back dismisses it or the activity is destroyed.
        progressdialog.show();
        progressdialog.setContentView(R.layout.custom_progressdialog);
        progressdialog.setCancelable(true);
        progressdialog.setCanceledOnTouchOutside(false);

        myWebView = (WebView) findViewById(R.id.webViewVideoGeneral);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets the page use localStorage and sessionStorage, which WebView leaves off by default.
        webSettings.setDomStorageEnabled(true);
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.clearCache(true);


        Bundle extras = getIntent().getExtras();
		// Extras must be present, or this line throws before anything loads.
		url = extras.getString("URL");


		// A saved state is restored in onRestoreInstanceState instead
		if (savedInstanceState == null)
		{
			myWebView.loadUrl(url);
		}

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
            // With a connected snapshot, the WebView follows the link normally.
            if (isConnected) return (false);

            // Offline, the message replaces the page and returning true stops the requested
            // navigation.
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
            // Elapsed milliseconds since onPageStarted replace the stored start time.
            loadTime = System.currentTimeMillis() - loadTime;
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SSS", Locale.getDefault());
            formatter.format(new Date(loadTime));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            progressdialog.dismiss();
            view.stopLoading();
            // A timeout shows its own text, and every other error shows the unavailable text.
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

    private void toggleWebViewState(boolean isPause)
    {
		try
		{
			// Reflection calls WebView.onPause or onResume; any exception, such as the method not
			// being found, is caught and the WebView state is left as is.
			Class.forName("android.webkit.WebView")
				.getMethod(isPause ? "onPause" : "onResume", (Class[])null)
				.invoke(myWebView, (Object[])null);
		}
		catch(Exception e)
		{
		}

    }

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Writes the WebView's back/forward history into the same bundle that onCreate and
		// onRestoreInstanceState receive after recreation.
		myWebView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, which skipped loadUrl because the bundle was non-null, so the
		// restored history supplies the page instead.
		myWebView.restoreState(savedInstanceState);
	}

	
	
	}
