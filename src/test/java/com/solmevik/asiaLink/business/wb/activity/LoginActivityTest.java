/*
 * Tests LoginActivity's page handling and its bridge actions. The first test starts from
 * MainActivity, which finishes and hands its start intent to LoginActivity. It then calls the web
 * view's clients by hand to check the back bar, the session-storage script, back navigation
 * through recorded pages, which links open HTDetailActivity, and which titles are shown. The
 * second test sends JSON through TestUtil.takeAction: brokeroapi is persisted and read back,
 * changecolor sets the theme, bad or empty input changes nothing, and a full loginac stores the
 * account, opens a socket keyed "BKACC" and goes on to DisclaimerActivity.
 */
package com.solmevik.asiaLink.business.wb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.bean.BrokerOAPI;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;
import com.solmevik.asiaLink.common.util.ColorUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * The login gate and login page, and the actions of the login page (loginac, brokeroapi,
 * changecolor, bad JSON).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() throws Exception {
        // Sockets live in a static map in SocketManager; loginac adds "BKACC", which would
        // otherwise carry into later tests.
        SocketManager.stopAllSocket();
        TestUtil.resetEventBus();
    }

    /** A main-frame request, as the web view hands it to shouldOverrideUrlLoading or onReceivedError. */
    static WebResourceRequest request(String url) {
        // The proxy answers getUrl with the parsed URL and boolean methods with true only for
        // isForMainFrame. So isRedirect and hasGesture give false, and getMethod and
        // getRequestHeaders give null.
        return (WebResourceRequest) Proxy.newProxyInstance(LoginActivityTest.class.getClassLoader(),
                new Class[]{WebResourceRequest.class}, (p, m, a) -> "getUrl".equals(m.getName()) ? Uri.parse(url)
                        : m.getReturnType() == boolean.class ? (Object) "isForMainFrame".equals(m.getName()) : null);
    }

    @Test
    public void gateOpensLoginPageWithHistoryPdfAndTitles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is expected to finish and start the intent that is then used to build
        // LoginActivity.
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        WebView web = TestUtil.webView(login);
        String home = WBConst.loginPageUrl;
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        View back = login.findViewById(R.id.back_layout);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // On the login home page the back bar stays hidden, and the API secret is written to
        // sessionStorage.
        client.onPageFinished(web, home);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals("sessionStorage.setItem(\"WBAPISECRET\",\"YOUR_WB_API_SECRET\");",
                shadowOf(web).getLastEvaluatedJavascript());
        client.onPageFinished(web, home + "/a");
        assertEquals(View.VISIBLE, back.getVisibility());
        client.onPageFinished(web, home + "/b");
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // After home, /a and /b are recorded, back loads the entry before /b and reports the key
        // as handled.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, key));
        assertEquals(home + "/a", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, home + "/a");
        // The back bar then returns from /a to home.
        back.performClick();
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, home);
        // about:blank is loaded without onPageFinished, so only home is recorded; back then loads
        // nothing new, as the last load stays about:blank, and the activity is kept.
        web.loadUrl("about:blank");
        login.onKeyDown(KeyEvent.KEYCODE_BACK, key);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertFalse(login.isFinishing());

        // A path that merely contains "pdf" stays in the web view and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, request(home + "/pdf/guide")));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Both ".pdf" and ".PDF" endings open HTDetailActivity, so the ending is matched
        // regardless of case.
        for (String pdf : new String[]{home + "/terms.pdf", home + "/TERMS.PDF"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, request(pdf)));
            Intent detail = shadowOf(login).getNextStartedActivity();
            assertEquals(HTDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(pdf, detail.getStringExtra("pdfUrl"));
        }

        TextView title = login.findViewById(R.id.tv_title);
        android.webkit.WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Only "Sign in" reaches the title view; the next two titles leave it unchanged, and
        // "Webpage not available" is replaced by R.string.login.
        chrome.onReceivedTitle(web, "Sign in");
        chrome.onReceivedTitle(web, "iTrader Wealto");
        chrome.onReceivedTitle(web, "A title of thirty characters..");
        assertEquals("Sign in", title.getText().toString());
        chrome.onReceivedTitle(web, "Webpage not available");
        assertEquals(login.getString(R.string.login), title.getText().toString());
    }

    @Test
    public void loginPageActionsStoreSettingsAndLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestUtil.takeAction(login, "{\"action\":\"brokeroapi\",\"data\":{\"broker\":\"BK\",\"location\":\"/hk\","
                + "\"mode\":\"1\",\"oapi\":\"http://127.0.0.1:1\",\"path\":\"/ws\"}}");
        AppContext app = AppContext.context();
        // initBrokerOAPI is private and reloads the broker settings from preferences, so this
        // proves brokeroapi persisted them rather than only keeping them in memory.
        Method restore = AppContext.class.getDeclaredMethod("initBrokerOAPI");
        restore.setAccessible(true);
        restore.invoke(app); // what the next start reads from the preferences
        BrokerOAPI oapi = app.getBrokerOAPI();
        assertEquals("BK /hk 1 http://127.0.0.1:1 /ws", String.join(" ", oapi.getBroker(), oapi.getLocation(),
                oapi.getMode(), oapi.getOapi(), oapi.getPath()));

        TestUtil.takeAction(login, "{\"action\":\"changecolor\",\"data\":{\"bgcolor\":\"#101010\",\"fontcolor\":\"#EEEEEE\","
                + "\"barcolor\":\"#FF0000\",\"isDark\":\"1\",\"key\":\"dark\",\"value\":\"2\",\"name\":\"Dark\","
                + "\"chsName\":\"暗\",\"chtName\":\"暗\"}}");
        ColorUtil.saveTheme(ColorUtil.getTheme()); // what is read back saves again, bar colour included
        assertEquals("dark 2 Dark 暗 #FF0000", String.join(" ", ColorUtil.getTheme().getKey(), ColorUtil.getTheme().getValue(),
                ColorUtil.getTheme().getName(), ColorUtil.getTheme().getChsName(), ColorUtil.getTheme().getBarColor()));
        assertTrue(ColorUtil.isDarkTheme());
        // "#101010" parsed with full alpha gives 0xFF101010; the bar colour "#FF0000" likewise
        // gives 0xFFFF0000.
        assertEquals(0xFF101010, ColorUtil.getPrimaryBgColor());
        assertEquals(0xFFFF0000, ColorUtil.getBarSelectColor());

        // Malformed JSON and a loginac without data must not throw, must set no account and must
        // start no activity.
        TestUtil.takeAction(login, "{not json");
        TestUtil.takeAction(login, "{\"action\":\"loginac\"}");
        assertNull(app.getLoginAccount());
        assertNull(shadowOf(login).getNextStartedActivity());

        TestUtil.takeAction(login, "{\"action\":\"loginac\",\"data\":{\"account\":\"ACC\",\"broker\":\"BK\","
                + "\"oapi\":\"http://127.0.0.1:1\",\"path\":\"/ws\",\"token\":\"tk\"}}");
        assertEquals("ACC", app.getLoginAccount().getAccount());
        // The private static map is read by reflection; its key joins broker and account, "BK" +
        // "ACC" = "BKACC".
        Field sockets = SocketManager.class.getDeclaredField("sockets");
        sockets.setAccessible(true);
        assertTrue(((Map<?, ?>) sockets.get(null)).containsKey("BKACC"));
        assertEquals(DisclaimerActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
