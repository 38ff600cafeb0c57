/*
 * Uses StubServer to check both ways a PDF link reaches HTDetailActivity and what the viewer then
 * shows. In LoginActivity, the web view's shouldOverrideUrlLoading and the "openurl" bridge action
 * each start HTDetailActivity with the link in "pdfUrl". Building HTDetailActivity from that
 * intent downloads /pdf/2pages.pdf off the main thread and replaces the single child of
 * remote_pdf_root with a two-page RemotePDFViewPager. A download that fails instead shows the
 * request_data_failed_tip toast and leaves the layout's pdfViewPager child in place.
 */
package com.solmevik.asiaLink.business.wb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.StubServer;
import com.solmevik.asiaLink.TestUtil;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** PDF links of the login page open HTDetailActivity, which downloads and shows the file. */
@RunWith(RobolectricTestRunner.class)
public class HTDetailActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void loginPdfLinkOpensViewerShowingItsPages() throws Exception {
        try (StubServer server = new StubServer()) {
            String pdf = server.base + "/pdf/2pages.pdf";
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            WebView web = TestUtil.webView(login);
            // True means the web view does not load the link itself; the activity is started
            // instead.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(pdf)));
            Intent viewer = shadowOf(login).getNextStartedActivity();
            assertEquals(pdf, viewer.getStringExtra("pdfUrl"));
            // The same URL sent as a bridge action must give the same intent as the intercepted
            // link.
            TestUtil.takeAction(login, "{\"action\":\"openurl\",\"data\":{\"url\":\"" + pdf + "\"}}");
            Intent opened = shadowOf(login).getNextStartedActivity();
            assertEquals(HTDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(pdf, opened.getStringExtra("pdfUrl"));

            // Built from the intent of the intercepted link, so that path is the one tested end to
            // end.
            HTDetailActivity detail = Robolectric.buildActivity(HTDetailActivity.class, viewer).setup().get();
            ViewGroup root = detail.findViewById(R.id.remote_pdf_root);
            // The download finishes on another thread; waitFor pumps the main looper every 20 ms,
            // for up to ten seconds, until the pager is swapped in.
            TestUtil.waitFor(() -> root.getChildAt(0) instanceof RemotePDFViewPager);
            // A count of one shows the old child was replaced, not kept beside the new pager.
            assertEquals(1, root.getChildCount());
            // Two adapter pages match the two pages of 2pages.pdf served by the stub.
            assertEquals(2, ((RemotePDFViewPager) root.getChildAt(0)).getAdapter().getCount());
        }
    }

    @Test
    public void missingPdfShowsFailureToast() throws Exception {
        try (StubServer server = new StubServer()) {
            // The test expects this path to fail to download.
            Intent intent = new Intent().putExtra("pdfUrl", server.base + "/pdf/missing.pdf");
            HTDetailActivity detail = Robolectric.buildActivity(HTDetailActivity.class, intent).setup().get();
            String failed = detail.getString(R.string.request_data_failed_tip);
            TestUtil.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            ViewGroup root = detail.findViewById(R.id.remote_pdf_root);
            // After the failure, the root still holds the view with id pdfViewPager from the
            // layout, and that view is not the remote pager.
            assertEquals(R.id.pdfViewPager, root.getChildAt(0).getId());
            assertTrue(!(root.getChildAt(0) instanceof RemotePDFViewPager));
        }
    }

    /**
     * Hand-built main-frame GET with a user gesture and no headers; the URL is the only input that
     * varies.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
