/*
 * Tests MainActivity once a login account is set. startMain stores the account for broker BK and
 * builds the activity, and the helpers call onPageFinished, the back key and button clicks by
 * hand. The first test covers the scripts seeded on the first page finish, per-tab page history
 * with back handling, the header buttons, bottom-navigation tabs and double-back exit. The second
 * test covers the bridge actions and FullActivity: goback, openurl, setsessionstorage, traceLog,
 * reload after a failed load, the unread badge, pushview/popview and logoutac. ScriptLog records
 * every evaluated script, because one page finish runs several.
 */
package com.solmevik.asiaLink.business.wb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.NetworkStatusEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;
import com.solmevik.asiaLink.common.util.ApiInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The main screen, the actions that it handles, and FullActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ScriptLog.class)
public class MainActivityTest {

    /** Keeps every script given to a web view (ShadowWebView keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static, so it collects scripts from every web view in every test; callers clear it
         * before the step they check.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling super keeps ShadowWebView's own last-script record, which the other
            // assertions read.
            super.evaluateJavascript(script, callback);
        }
    }

    private MainActivity main;
    private WebView web;

    @After
    public void tearDown() throws Exception {
        // startMain leads to a socket keyed "BKACC" in SocketManager's static map; stopping all
        // sockets keeps it from reaching the next test.
        SocketManager.stopAllSocket();
        TestUtil.resetEventBus();
    }

    /**
     * The account is stored before the activity is built; its broker and account form the socket
     * key "BKACC" checked later.
     */
    private void startMain() {
        LoginACBean login = new LoginACBean();
        login.setAccount("ACC");
        login.setBroker("BK");
        login.setOapi("http://127.0.0.1:1");
        AppContext.context().setLoginAccount(login);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = TestUtil.webView(main);
    }

    private void finished(String url) {
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private void back() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** ButterKnife takes no click until the looper has run after the last one (in any test). */
    private void click(int id) {
        main.findViewById(id).performClick();
        TestUtil.idle();
    }

    private String next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Gives the short class name and the "URL" extra, or null when nothing was started; a
        // missing extra prints as "null", e.g. ".business.wb.activity.SettingActivity null".
        return intent == null ? null : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("URL");
    }

    @Test
    public void tabsHistoryStorageAndButtons() throws Exception {
        // With this flag set, the first page finish also calls changeLanguage("en").
        AgentWebManager.setNeedChangeLan(true);
        startMain();
        String root = WBConst.accountPageUrl, page = WBConst.homePageUrl;
        assertEquals(root, loaded());
        // Cleared so that only scripts run by this page finish are checked.
        ScriptLog.scripts.clear();
        finished(root);
        assertTrue(ScriptLog.scripts.containsAll(Arrays.asList(
                "if(typeof changeLanguage==='function'){changeLanguage(\"en\");}",
                "localStorage.setItem(\"PCODE\",\"Wealto\");",
                "localStorage.setItem(\"WBAPPDEVICE\",\"" + ApiInfo.DEVICEID + "\");",
                "localStorage.setItem(\"fingerprint\",\"0\");",
                "sessionStorage.setItem(\"WBAPIKEY\",\"YOUR_API_KEY\");",
                "sessionStorage.setItem(\"WBAPISECRET\",\"YOUR_API_SECRET\");")));
        // The socket opens when the account page first finishes, keyed by broker plus account.
        Field sockets = SocketManager.class.getDeclaredField("sockets");
        sockets.setAccessible(true);
        assertTrue(((Map<?, ?>) sockets.get(null)).containsKey("BKACC"));
        ScriptLog.scripts.clear();
        finished(root); // the reload asked for by the seeding; nothing is seeded again
        assertTrue(ScriptLog.scripts.isEmpty());

        View config = main.findViewById(R.id.lay_config);
        View backBar = main.findViewById(R.id.back_layout);
        assertEquals(View.VISIBLE, config.getVisibility());
        assertEquals(View.GONE, backBar.getVisibility());
        // A non-root page hides the config bar and shows the back bar; the query string does not
        // matter.
        finished(page + "a?x=1");
        assertEquals(View.GONE, config.getVisibility());
        assertEquals(View.VISIBLE, backBar.getVisibility());
        finished(page + "b");
        finished(page + "a?x=2"); // one entry per path: [root, b, a?x=2]
        String shown = loaded();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume)); // other keys pass through
        assertEquals(shown, loaded());
        // History is [root, b, a?x=2], so back loads b.
        back();
        assertEquals(page + "b", loaded());
        finished(page + "b");
        // The back bar goes from b to the root.
        click(R.id.back_layout);
        assertEquals(root, loaded());

        click(R.id.ib_letter);
        assertEquals(".business.wb.activity.NewsActivity " + WBConst.systemMsgUrl, next());
        // The config button opens SettingActivity without a URL extra, hence "null".
        click(R.id.ib_config);
        assertEquals(".business.wb.activity.SettingActivity null", next());

        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // Selecting a tab loads that tab's root URL.
        nav.setSelectedItemId(R.id.navigation_rank);
        assertEquals(WBConst.tradeUrl, loaded());
        nav.setSelectedItemId(R.id.navigation_market);
        String market = WBConst.marketUrl;
        assertEquals(market, loaded());
        finished(market);
        // On the market root both bars are hidden; the config bar shows only on the account root.
        assertEquals(View.GONE, config.getVisibility());
        assertEquals(View.GONE, backBar.getVisibility());
        web.loadUrl(page + "x");
        finished(page + "x");
        assertEquals(View.VISIBLE, backBar.getVisibility());
        nav.setSelectedItemId(R.id.navigation_market); // reselect reloads the root
        assertEquals(market, loaded());
        finished(page + "x");
        finished(market + "?q=1"); // the tab root again: history starts anew
        // With only the market root recorded, the first back shows the exit tip and keeps the
        // activity; a second back right after it finishes the activity.
        back();
        assertEquals(market, loaded());
        assertEquals(main.getString(R.string.double_click_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bridgeActionsOnMainPage() {
        startMain();
        String root = WBConst.accountPageUrl;
        // The root finishes twice, the second time being the reload after seeding, so history is
        // [root, /a, /b].
        finished(root);
        finished(root);
        finished(root + "/a");
        finished(root + "/b");
        // "step":2 goes back two entries, from /b to the root.
        TestUtil.takeAction(main, "{\"action\":\"goback\",\"step\":2}");
        assertEquals(root, loaded());

        // With a query after ".pdf" the URL loads in the web view and starts no activity.
        TestUtil.takeAction(main, "{\"action\":\"openurl\",\"data\":{\"url\":\"" + root + "/c.pdf?v=1\"}}");
        assertEquals(root + "/c.pdf?v=1", loaded());
        assertNull(next());
        // A URL ending in ".PDF" opens HTDetailActivity; the web view keeps its previous URL.
        TestUtil.takeAction(main, "{\"action\":\"openurl\",\"data\":{\"url\":\"" + root + "/c.PDF\"}}");
        assertEquals(root + "/c.pdf?v=1", loaded());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HTDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(root + "/c.PDF", detail.getStringExtra("pdfUrl"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LoginActivityTest.request(root + "/d.pdf")));
        assertEquals(root + "/d.pdf", shadowOf(main).getNextStartedActivity().getStringExtra("pdfUrl"));

        // Double quotes in the value are escaped in the script and the single quote is left as is:
        // it's "x" becomes "it's \"x\"".
        TestUtil.takeAction(main, "{\"action\":\"setsessionstorage\",\"data\":{\"key\":\"k\",\"value\":\"it's \\\"x\\\"\"}}");
        assertEquals("sessionStorage.setItem(\"k\",\"it's \\\"x\\\"\");", shadowOf(web).getLastEvaluatedJavascript());
        // Called without a web view, the trace still reaches the main page's web view, but only
        // after the looper runs.
        AgentWebManager.traceLog(null, "socket up");
        TestUtil.idle();
        assertEquals("if(typeof traceLog==='function'){traceLog(\"socket up\");}", shadowOf(web).getLastEvaluatedJavascript());

        // A failed page load is reloaded once the network is back, and only then.
        EventBus.getDefault().post(new NetworkStatusEvent());
        // A network event with no failed load reloads nothing.
        assertEquals(0, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebViewClient().onReceivedError(web, LoginActivityTest.request(root + "/e"),
                new WebResourceError() {
                    @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
                    @Override public CharSequence getDescription() { return "offline"; }
                });
        // Two events after one error give exactly one reload, so the first reload clears the
        // pending failure.
        EventBus.getDefault().post(new NetworkStatusEvent());
        EventBus.getDefault().post(new NetworkStatusEvent());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        TextView badge = main.findViewById(R.id.tv_news);
        // Each pair is sent count and expected text: "5" shows 5, "0" and "" hide the badge, and
        // "150" shows "99+".
        String[][] cases = {{"5", "5"}, {"0", null}, {"150", "99+"}, {"", null}};
        for (String[] c : cases) {
            TestUtil.takeAction(main, "{\"action\":\"unread\",\"data\":{\"count\":\"" + c[0] + "\"}}");
            assertEquals(c[1] == null ? View.GONE : View.VISIBLE, badge.getVisibility());
            if (c[1] != null) {
                assertEquals(c[1], badge.getText().toString());
            }
        }
        // Malformed JSON must not throw, and the badge keeps its last state, which is hidden.
        TestUtil.takeAction(main, "[\"unread\"");
        assertEquals(View.GONE, badge.getVisibility());

        TestUtil.takeAction(main, "{\"action\":\"pushview\",\"data\":{\"url\":\"" + root + "/full\"}}");
        Intent push = shadowOf(main).getNextStartedActivity();
        assertEquals(root + "/full", push.getStringExtra("URL"));
        // FullActivity loads the "URL" extra of the pushview intent.
        FullActivity full = Robolectric.buildActivity(FullActivity.class, push).setup().get();
        assertEquals(root + "/full", shadowOf(TestUtil.webView(full)).getLastLoadedUrl());
        // popview finishes only FullActivity; the main activity stays.
        TestUtil.takeAction(full, "{\"action\":\"popview\"}");
        assertTrue(full.isFinishing());
        assertFalse(main.isFinishing());

        // logoutac calls the page's logoutAccount with an object, clears the login account, opens
        // LoginActivity without a URL extra and finishes the main activity.
        TestUtil.takeAction(main, "{\"action\":\"logoutac\",\"data\":{\"account\":\"ACC\",\"broker\":\"BK\"}}");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("if(typeof logoutAccount==='function'){logoutAccount({"));
        assertNull(AppContext.context().getLoginAccount());
        assertEquals(".business.wb.activity.LoginActivity null", next());
        assertTrue(main.isFinishing());
    }
}
