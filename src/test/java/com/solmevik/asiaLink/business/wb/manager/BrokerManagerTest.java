/*
 * Drives BrokerManager against a local StubServer under Robolectric. The first test sends a
 * brokeroapi action to a running LoginActivity and waits for WBConst's privacy, disclaimer and
 * disclosure URLs to be built from the server base and location. It then switches the language and
 * reloads, and checks that the locale part of the file names changes. The second test sends
 * replies without URLs through BrokerManager's callback, and then a request to a closed port, and
 * checks that the URLs set before stay as they were. The WBConst URL fields are read and assigned
 * through the class, so both tests share them.
 */
package com.solmevik.asiaLink.business.wb.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.StubServer;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.bean.BrokerOAPI;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** Broker settings from the OAPI stand-in set WBConst's disclaimer, privacy and disclosure URLs. */
@RunWith(RobolectricTestRunner.class)
public class BrokerManagerTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void brokerOapiActionSetsUrlsAndLanguageChangeReloadsThem() throws Exception {
        // Try-with-resources closes the server when the test ends, even when an assertion fails.
        try (StubServer server = new StubServer()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Only the oapi value (the server's base) and the location "/loc" appear in the URLs
            // expected below.
            TestUtil.takeAction(login, "{\"action\":\"brokeroapi\",\"data\":{\"broker\":\"B1\",\"location\":\"/loc\","
                    + "\"mode\":\"1\",\"oapi\":\"" + server.base + "\",\"path\":\"/p\"}}");
            // For English this yields base + "/loc/html/privacy_en-us.html", and the same pattern
            // for disclaimer and disclosure.
            String html = server.base + "/loc/html/";
            // The settings load asynchronously, so the test polls for the privacy URL first. Once
            // it appears, the other two can be checked with plain asserts.
            TestUtil.waitFor(() -> (html + "privacy_en-us.html").equals(WBConst.privacyUrl));
            assertEquals(html + "disclaimer_en-us.html", WBConst.ristDisclaimerPageUrl);
            assertEquals(html + "disclosure_en-us.html", WBConst.ristDisclosurePageUrl);

            // The language is set and WBConst reinitialised before the reload, so the URLs the
            // test then waits for come from this second load. The zh-cn names expected below show
            // that "sc" selects zh-cn files.
            AppContext.getInstance().setLangCode("sc");
            WBConst.init();
            BrokerManager.loadBrokerSetting(login);
            TestUtil.waitFor(() -> (html + "privacy_zh-cn.html").equals(WBConst.privacyUrl));
            assertEquals(html + "disclaimer_zh-cn.html", WBConst.ristDisclaimerPageUrl);
            assertEquals(html + "disclosure_zh-cn.html", WBConst.ristDisclosurePageUrl);
        }
    }

    @Test
    public void answersWithoutUrlsOrServerDownKeepUrls() throws Exception {
        // All three URLs start as "old", so any overwrite by an empty reply or a failed request
        // shows up in load()'s asserts.
        WBConst.privacyUrl = WBConst.ristDisclaimerPageUrl = WBConst.ristDisclosurePageUrl = "old";
        try (StubServer server = new StubServer()) {
            for (String mode : new String[]{"nodata", "empty"}) {
                // The control POST tells the server which kind of setting reply to give. For both
                // "nodata" and "empty", the callback reports no failure, so load returns null.
                server.request("POST", "/control/setting", "{\"mode\":\"" + mode + "\"}");
                assertNull(load(server.base));
            }
        }
        int port;
        // Port 0 binds a free port, and the socket is closed again at once. A request to it then
        // finds nothing listening and must end with the network-busy text.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertEquals(AppContext.getInstance().getString(R.string.network_busy_tip), load("http://127.0.0.1:" + port));
    }

    /** Loads the settings from oapi + "/loc" through BrokerManager's callback; gives the failure text. */
    private static String load(String oapi) throws Exception {
        BrokerOAPI broker = new BrokerOAPI();
        broker.setOapi(oapi);
        broker.setLocation("/loc");
        // getOAPISetting reads the BrokerOAPI from AppContext to know where to fetch from, so it
        // is installed before the request.
        AppContext.getInstance().setBrokerOAPI(broker);
        // One-element arrays let the anonymous listener store results that the test thread reads
        // after waiting.
        String[] failure = new String[1];
        boolean[] done = new boolean[1];
        AppHttpRequest.getOAPISetting(new OnResultListener() {
            @Override
            public void onSuccess(String result) {
                // Both results are forwarded to BrokerManager.callback, so its own handling of
                // each reply is what gets tested.
                BrokerManager.callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMessage) {
                BrokerManager.callback.onFailure(errorMessage);
                failure[0] = errorMessage;
            }

            @Override
            public void onFinish() {
                // The test waits on onFinish rather than on a failure, so replies that succeed
                // (leaving failure[0] null) also end the wait.
                done[0] = true;
            }
        }, AppContext.getInstance());
        TestUtil.waitFor(() -> done[0]);
        assertEquals("old", WBConst.privacyUrl);
        assertEquals("old", WBConst.ristDisclaimerPageUrl);
        assertEquals("old", WBConst.ristDisclosurePageUrl);
        // Null means onFailure never ran.
        return failure[0];
    }
}
