/*
 * Exercises AppHttpClient's failure reporting against a local StubServer. A missing path gives an
 * error status that reaches the listener as mapped text. A served file parsed as BaseVo fails and
 * gives the request-failed text. With no active network, getOAPISetting reports the no-network
 * text. One listener keeps the latest failure in a shared slot.
 */
package com.solmevik.asiaLink.common.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.StubServer;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.common.api.vo.BaseVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AppHttpClient's offline and server-error paths, and a reply that does not parse, report
 * their text to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHttpClientTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void serverErrorGivesCodeTextAndOfflineGivesNoNetwork() throws Exception {
        AppContext app = AppContext.getInstance();
        String[] failure = new String[1];
        // Only onFailure is overridden; the test reads nothing else.
        OnResultListener listener = new OnResultListener() {
            @Override
            public void onFailure(String errorMessage) {
                failure[0] = errorMessage;
            }
        };
        try (StubServer server = new StubServer()) {
            new AppHttpClient.Builder().url(server.base + "/missing.pdf").setContext(app).build().get(listener);
            TestUtil.waitFor(() -> failure[0] != null);
            // This is the same text AppApiClientHelper gives for code 404, so the server's status
            // is passed on through that mapping.
            assertEquals("Page not found", failure[0]);
            // The slot is cleared so the next wait sees only the new failure.
            failure[0] = null;
            // Asking for a BaseVo body from a PDF makes parsing fail, which must surface as the
            // generic request-failed text.
            new AppHttpClient.Builder().url(server.base + "/1page.pdf").setContext(app).bodyType(BaseVo.class)
                    .build().get(listener);
            TestUtil.waitFor(() -> failure[0] != null);
            assertEquals(app.getString(R.string.request_data_failed_tip), failure[0]);

            // With the active network removed, the failure is reported during the call itself, so
            // the assert follows without waiting.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            AppHttpRequest.getOAPISetting(listener, app);
            assertEquals(app.getString(R.string.no_network_tip), failure[0]);
        }
    }
}
