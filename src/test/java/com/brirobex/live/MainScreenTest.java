/*
 * Robolectric tests of the main screen. One test launches the app as a launcher would and checks
 * the bottom bar labels, that a tab click shows its fragment and hides the home one, and that only
 * the shown tab's label is bold. The other recreates the activity after switching tabs and checks
 * that exactly one fragment, the home HotSpotFragment, is visible. Tab fragments are found by type
 * among the fragment manager's fragments.
 */
package com.brirobex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brirobex.live.channel.ChannelFragment;
import com.brirobex.live.hotspot.HotSpotFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the first fragment of the given type, or null. A tab's fragment may be added only
     * after its first click, so callers wait with idleUntil before asserting on it.
     */
    private static Fragment tab(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    @Test
    public void launcherBringsUpMainWithItsTabsAndTabsSwitchFragments() {
        // The server is started before launch so that requests made during start-up have a server
        // to reach.
        TestSupport.server();
        MainActivity main = TestSupport.launchApp();
        List<String> texts = new ArrayList<>();
        TestSupport.visibleTexts(main.findViewById(R.id.main_bottom_bar), texts);
        assertEquals(Arrays.asList("首页", "频道", "直播", "故事", "我的"), texts);
        // At launch the home tab's fragment is the one shown.
        assertTrue(tab(main, HotSpotFragment.class).isVisible());

        main.findViewById(R.id.rl_channel).performClick();
        TestSupport.idleUntil("the channel tab", () -> tab(main, ChannelFragment.class) != null);
        assertTrue(tab(main, ChannelFragment.class).isVisible());
        assertTrue(tab(main, HotSpotFragment.class).isHidden());

        main.findViewById(R.id.rl_story).performClick(); // the shown tab's label is the bold one
        // Checks both sides: the story label is bold and the channel label, selected a moment ago,
        // is back to normal.
        assertEquals(Typeface.BOLD, ((TextView) main.findViewById(R.id.tv_story)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) main.findViewById(R.id.tv_channel)).getTypeface().getStyle());
    }

    @Test
    public void aRecreatedMainShowsOneTabOverTheOthers() {
        TestSupport.server();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_channel).performClick();
        TestSupport.idleUntil("the channel tab", () -> tab(main.get(), ChannelFragment.class) != null);
        // After recreation the restored channel fragment must not stay visible next to the home
        // one; counting the visible fragments catches several restored tabs drawn over each other.
        main.recreate(); // as a rotation does, with the tabs the fragment manager restores
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (f.isVisible()) shown.add(f);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HotSpotFragment);
    }
}
