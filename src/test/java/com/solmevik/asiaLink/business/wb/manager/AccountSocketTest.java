/*
 * Tests the socket.io connection that MainActivity opens for each logged-in account, against a
 * local StubServer that accepts the token:account pairs passed to its constructor. The test
 * registers itself on EventBus only after building the activity, so its handlers see each
 * CustActionDataEvent and LogoutEvent after the activity has handled it. They record the page's
 * last script at that moment. The server's control endpoints push messages and data and report how
 * many sockets are authenticated. Tests poll these with waitFor because delivery is asynchronous.
 */
package com.solmevik.asiaLink.business.wb.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.StubServer;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.activity.MainActivity;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.CustActionDataEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.common.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The account socket that the login names, against the stand-in's socket.io server, seen from
 * MainActivity's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSocketTest {
    private StubServer server;
    private MainActivity main;
    private WebView web;
    /** Codes of the pushes, and the page's last script when each reached this (later) subscriber. */
    private final List<String> codes = new ArrayList<>();
    private final List<String> page = new ArrayList<>();
    private final List<LogoutEvent> logouts = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPush(CustActionDataEvent event) {
        codes.add(event.getCode());
        page.add(shadowOf(web).getLastEvaluatedJavascript());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        logouts.add(event);
    }

    @After
    public void tearDown() throws Exception {
        // All sockets are stopped before the server closes. server is null if a test failed before
        // creating it.
        SocketManager.stopAllSocket();
        if (server != null) {
            server.close();
        }
        TestUtil.resetEventBus();
    }

    @Test
    public void pushesReachPageLoginacReplacesLogoutStopsAll() throws Exception {
        // Tokens t1 and t2 belong to account A1, and t3 belongs to A2.
        server = new StubServer("--token", "t1:A1", "--token", "t2:A1", "--token", "t3:A2");
        open("A1", "t1");
        // Connecting with t1 brings three pushes with codes 1, 2 and 4. Each is passed to the
        // page's custAction with the account and broker, and the first carries a cash balance of
        // 1000000.
        TestUtil.waitFor(() -> codes.size() == 3);
        assertEquals(Arrays.asList("1", "2", "4"), codes);
        for (int i = 0; i < 3; i++) {
            assertTrue(page.get(i), page.get(i).startsWith("if(typeof custAction==='function'){custAction(\"" + codes.get(i) + "\",{"));
            assertTrue(page.get(i), page.get(i).contains("\"account\":\"A1\"") && page.get(i).contains("\"broker\":\"B1\""));
        }
        assertTrue(page.get(0).contains("\"cashBalance\":1000000"));
        assertEquals(1, sockets());

        // A second loginac for the same account A1 replaces its socket: three more pushes arrive,
        // but the count stays at 1.
        TestUtil.takeAction(main, loginac("A1", "t2"));
        TestUtil.waitFor(() -> codes.size() == 6 && sockets() == 1);
        // A different account, A2, adds a second socket.
        TestUtil.takeAction(main, loginac("A2", "t3"));
        TestUtil.waitFor(() -> codes.size() == 9 && sockets() == 2);

        // Logging out A2 stops every socket, A1's included, and returns to the login screen.
        TestUtil.takeAction(main, "{\"action\":\"logoutac\",\"data\":{\"account\":\"A2\",\"broker\":\"B1\"}}");
        TestUtil.waitFor(() -> sockets() == 0);
        assertReturnedToLogin();
    }

    @Test
    public void messageAndPushCodes() throws Exception {
        server = new StubServer("--token", "t1:A1");
        open("A1", "t1");
        TestUtil.waitFor(() -> codes.size() == 3);
        // Each case is a path, a body and the code of the one push it must cause. A systemMsg
        // message maps to 13. Any other message action, a bare errorCode without a logout action,
        // and a data push all map to -1. The quotes and apostrophe in the text check that they
        // reach the page script intact.
        String[][] cases = {
                {"/control/message", "{\"action\":\"systemMsg\",\"text\":\"hi\"}", "13"},
                {"/control/message", "{\"action\":\"notice\",\"text\":\"O'Neil \\\"hi\\\"\"}", "-1"},
                {"/control/message", "{\"errorCode\":7,\"text\":\"hi\"}", "-1"},
                {"/control/data", "{\"name\":\"trade\",\"text\":\"O'Neil \\\"hi\\\"\"}", "-1"},
        };
        for (String[] c : cases) {
            int n = codes.size();
            server.request("POST", c[0], c[1]);
            TestUtil.waitFor(() -> codes.size() == n + 1);
            assertEquals(c[1], c[2], codes.get(n));
            // The slice from the "text" key up to the body's closing brace is how the text field
            // must appear in the page's JSON; for the first case that is "text":"hi".
            assertTrue(page.get(n), page.get(n).contains("custAction(\"" + c[2] + "\",{")
                    && page.get(n).contains(c[1].substring(c[1].indexOf("\"text\""), c[1].length() - 1))
                    && page.get(n).contains("\"broker\":\"B1\""));
        }
        // None of these messages logs the account out, and the socket stays up.
        assertTrue(logouts.isEmpty());
        assertEquals(1, sockets());
    }

    @Test
    public void logoutBranches() throws Exception {
        server = new StubServer("--token", "t1:A1");
        // Cases are a server error code and the expected message. 50 gives the logout tip
        // formatted with the time. 51 gives the time-out tip. Any other code gives the
        // connect-fail tip. A null code means connecting with a token the server does not hold,
        // which fails with error code 0.
        String fail = "[A1]" + AppContext.context().getString(R.string.login_connect_fail_tip);
        String[][] cases = {
                {"50", null},
                {"51", "[A1]" + AppContext.context().getString(R.string.login_time_out_tip)},
                {"-999", fail},
                {null, fail},
        };
        for (String[] c : cases) {
            // open registers this object again, and EventBus refuses a second registration of the
            // same subscriber, so the bus is reset first.
            TestUtil.resetEventBus();
            open("A1", c[0] == null ? "refused" : "t1");
            // The minute is read before and after the logout, so the check accepts either value if
            // the clock passes a minute boundary in between.
            String before = DateUtil.dateToDateString(new Date(), "HH:mm");
            if (c[0] != null) {
                TestUtil.waitFor(() -> codes.size() == 3);
                server.request("POST", "/control/message", "{\"errorCode\":" + c[0] + ",\"action\":\"logout\"}");
            }
            TestUtil.waitFor(() -> logouts.size() == 1);
            LogoutEvent event = logouts.get(0);
            String msg = event.getErrorMsg();
            if (c[1] == null) {
                String format = "[A1]" + AppContext.context().getString(R.string.login_logout_tip);
                String after = DateUtil.dateToDateString(new Date(), "HH:mm");
                assertTrue(msg, msg.equals(String.format(format, before)) || msg.equals(String.format(format, after)));
            } else {
                assertEquals(c[1], msg);
            }
            // Every branch sends type 1 with the account and broker, passes the same message to
            // the page's logoutAccount, and returns to login.
            assertEquals(1, event.getType());
            assertEquals(c[0] == null ? 0 : Integer.parseInt(c[0]), event.getErrorCode());
            assertEquals("A1", event.getAccount());
            assertEquals("B1", event.getBroker());
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("if(typeof logoutAccount==='function'){logoutAccount({"));
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(msg));
            assertReturnedToLogin();
            TestUtil.waitFor(() -> sockets() == 0);
        }
    }

    /** A logged-in MainActivity whose first finished page (the account tab) opens the account socket. */
    private void open(String account, String token) {
        LoginACBean bean = new LoginACBean();
        bean.setAccount(account);
        bean.setBroker("B1");
        bean.setOapi(server.base);
        bean.setPath("/socket.io");
        bean.setToken(token);
        AppContext.context().setLoginAccount(bean);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = TestUtil.webView(main);
        // The lists are cleared before registration, so every recorded event belongs to this
        // round.
        codes.clear();
        page.clear();
        logouts.clear();
        EventBus.getDefault().register(this);
        shadowOf(web).getWebViewClient().onPageFinished(web, WBConst.accountPageUrl);
    }

    private String loginac(String account, String token) {
        return "{\"action\":\"loginac\",\"data\":{\"account\":\"" + account + "\",\"broker\":\"B1\",\"oapi\":\""
                + server.base + "\",\"path\":\"/socket.io\",\"token\":\"" + token + "\"}}";
    }

    private void assertReturnedToLogin() {
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(AppContext.context().getLoginAccount());
    }

    /** Sockets that the stand-in counts as authenticated. */
    private int sockets() {
        try {
            String state = server.request("GET", "/control/state", null);
            // The regex keeps only the digits after "sockets":, so a state of {"sockets":2,...}
            // gives 2. If the key is absent the text stays whole and parseInt throws.
            return Integer.parseInt(state.replaceAll(".*\"sockets\":(\\d+).*", "$1"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
