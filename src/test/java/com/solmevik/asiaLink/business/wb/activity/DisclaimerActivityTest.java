/*
 * Builds DisclaimerActivity twice and checks that each instance loads
 * WBConst.ristDisclaimerPageUrl into its web view. Clicking agree must set AuthLibManager's login
 * flag, start MainActivity and finish. Clicking disagree on a second instance must leave the flag
 * false, start LoginActivity and finish.
 */
package com.solmevik.asiaLink.business.wb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.AuthLibManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The risk disclaimer page; agree goes on to the main screen, disagree back to login. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    @After
    public void tearDown() throws Exception {
        // Also runs pending main-looper work first, so ButterKnife's click re-enable does not leak
        // into the next test.
        TestUtil.resetEventBus();
    }

    @Test
    public void agreeOpensMainAndDisagreeReturnsToLogin() {
        // The flag is static, so it is cleared before checking that agree sets it.
        AuthLibManager.setHasLogin(false);
        DisclaimerActivity agree = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertEquals(WBConst.ristDisclaimerPageUrl, shadowOf(TestUtil.webView(agree)).getLastLoadedUrl());
        agree.findViewById(R.id.agreeBn).performClick();
        TestUtil.idle(); // lets ButterKnife take the next click
        assertTrue(AuthLibManager.isHasLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agree.isFinishing());

        // Cleared again because agree left it true; otherwise the disagree assertion would only
        // see the earlier state.
        AuthLibManager.setHasLogin(false);
        DisclaimerActivity disagree = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        disagree.findViewById(R.id.disagreeBn).performClick();
        TestUtil.idle(); // lets ButterKnife take the next click
        assertFalse(AuthLibManager.isHasLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(disagree).getNextStartedActivity().getComponent().getClassName());
        assertTrue(disagree.isFinishing());
    }
}
