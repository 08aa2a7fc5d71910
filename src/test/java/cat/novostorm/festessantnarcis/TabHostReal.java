package cat.novostorm.festessantnarcis;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost shadows so that the platform's own tab code runs. */
@Implements(TabHost.class)
public class TabHostReal extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class TabSpecReal {
    }
}
