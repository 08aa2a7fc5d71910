/*
 * Drives a real app start without a device. It points the app at the replacement backend, launches
 * the splash with a launcher intent and polls for up to 30 s for the activity it starts. It then
 * builds frmMenu from that same intent, walks the window's view tree printing texts and described
 * buttons, and renders the decor view to a PNG. Native graphics mode is what makes the drawn image
 * hold real pixels.
 */
package cat.novostorm.festessantnarcis;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): opens the launcher activity as a device would, follows the splash
 * to the menu it starts, prints what the menu shows and saves target/menu.png. Run with
 * mvn test -Dtest=ArrencadaApp; Surefire does not pick it up otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrencadaApp {
    @Test
    public void arrenca() throws Exception {
        Backend.apunta();
        System.out.println("Servidor: " + GLOBALS.Servidor);
        Intent inici = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(PrincipalActivity.class, inici).setup();
        final Intent[] menu = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent the lambda found for use after the wait.
        Backend.espera(() -> (menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30000);
        // A null here means the 30 s ran out; the run reports it and returns without failing.
        if (menu[0] == null) {
            System.out.println("The splash started nothing.");
            return;
        }
        System.out.println("Splash -> " + menu[0].getComponent().getShortClassName() + " VERSIO=" + menu[0].getIntExtra("VERSIO", -1));
        // Building the menu from the splash's own intent keeps the VERSIO extra it passed.
        frmMenu activitat = Robolectric.buildActivity(frmMenu.class, menu[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View arrel = activitat.getWindow().getDecorView();
        mostra(arrel, "");
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap imatge = Bitmap.createBitmap(arrel.getWidth(), arrel.getHeight(), Bitmap.Config.ARGB_8888);
        arrel.draw(new Canvas(imatge));
        try (FileOutputStream sortida = new FileOutputStream("target/menu.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            imatge.compress(Bitmap.CompressFormat.PNG, 100, sortida);
        }
        System.out.println("Menu screen saved to target/menu.png");
    }

    /**
     * Prints non-empty TextViews as text and other views with a content description as buttons. It
     * recurses with the same indent, so the listing is flat whatever the nesting depth.
     */
    private static void mostra(View v, String sagnat) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(sagnat + "text: " + ((TextView) v).getText());
        } else if (v.getContentDescription() != null) {
            System.out.println(sagnat + "button: " + v.getContentDescription());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) mostra(((ViewGroup) v).getChildAt(i), sagnat);
        }
    }
}
