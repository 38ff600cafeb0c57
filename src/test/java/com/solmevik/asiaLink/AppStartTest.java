/*
 * Checks the first start under the default locale and two Chinese ones: the language code, the
 * stored language index and the page addresses derived from them. It then walks the four-page
 * guide with its next button, dot row and enter button, ending at the login page because no user
 * is logged in.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.activity.MainActivity;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app starts, shows the welcome guide and sends a user without login to the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void startShowsGuideThenLogin() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The locale decides both values; across the three tests en gives index 2, sc gives 0 and
        // tc gives 1.
        assertEquals("en", app.getLangCode());
        assertEquals(2, new RealmHelper(app).getSettingData().getLangCode());
        assertTrue(AgentWebManager.needChangeLan);
        assertEquals("http://127.0.0.1:18080/wTrader/loginbroker", WBConst.loginPageUrl);
        // The agreement page's name follows the language, en-us here and zh-cn under zh-rCN.
        assertEquals("http://127.0.0.1:18080/html/agreement_en-us.html", WBConst.userAgreePageUrl);

        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        LinearLayout point = start.findViewById(R.id.point);
        ViewPager pager = start.findViewById(R.id.viewpager);
        View next = start.findViewById(R.id.guideTo);
        View enter = start.findViewById(R.id.guideIn);
        // One dot per guide page.
        assertEquals(4, point.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(AppContext.isFristStart());
        // Each next click moves one page, to 1, 2 and then the last page 3.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page its dot is disabled, next is gone and enter is visible.
        assertFalse(point.getChildAt(3).isEnabled());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, enter.getVisibility());
        // performClick runs the listener even on a gone view; from the last page it wraps the
        // pager back to page 0 and shows next again.
        next.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());
        // A dot click jumps straight to its page.
        point.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());

        enter.performClick();
        // Enter starts MainActivity and finishes the guide.
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // MainActivity, built with that Intent and no logged-in user, sends on to LoginActivity
        // during its setup.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void simplifiedChineseLocaleGivesSc() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // Simplified Chinese gives sc, index 0 and the zh-cn agreement page.
        assertEquals("sc", app.getLangCode());
        assertEquals(0, new RealmHelper(app).getSettingData().getLangCode());
        assertEquals("http://127.0.0.1:18080/html/agreement_zh-cn.html", WBConst.userAgreePageUrl);
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void otherChineseLocaleGivesTc() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // zh-rTW gives tc and index 1.
        assertEquals("tc", app.getLangCode());
        assertEquals(1, new RealmHelper(app).getSettingData().getLangCode());
    }
}
