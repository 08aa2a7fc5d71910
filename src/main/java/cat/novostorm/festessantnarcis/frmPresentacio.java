/*
 * Shows a presentation text that scrolls inside its TextView, picking a larger layout when the
 * display is over 700 raw pixels tall.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.widget.TextView;

public class frmPresentacio extends Activity {
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();

		// A 1280-pixel-tall display takes the large layout and an 800-pixel one the normal layout;
		// both must contain textPresentacio.
		if ( height > 700 )
		{
			setContentView(R.layout.frmpresentaciogran);
		}
		else
		{
			setContentView(R.layout.frmpresentacio);
		}

		TextView tv = (TextView) findViewById(R.id.textPresentacio);
		tv.setMovementMethod(new ScrollingMovementMethod());
	}

}
