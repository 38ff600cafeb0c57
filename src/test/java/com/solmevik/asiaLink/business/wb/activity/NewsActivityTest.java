/*
 * Drives NewsActivity under Robolectric by calling its WebView clients and the app's page actions
 * directly, then reading back the shadow WebView's last loaded URL, its last evaluated script and
 * any started activity. One test walks the page history with the back button and a goback action,
 * opens a PDF link, and closes the screen from its first page. The other checks that the
 * page-finished hook writes the app's secret into a page only when that page is the app's own
 * system-message URL.
 */
package com.solmevik.asiaLink.business.wb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The system messages page keeps its own history and closes at its first page; PDF links. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void historyStepsBackThenCloses() {
        String start = WBConst.systemMsgUrl, a = start + "/a", b = start + "/b";
        // The start page comes in through the URL extra, and setup() takes the activity through
        // create, start and resume, so the WebView has already loaded that page when the
        // assertions run.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("URL", start)).setup().get();
        WebView web = TestUtil.webView(news);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        TextView title = news.findViewById(R.id.tv_title);
        assertEquals(news.getString(R.string.title_system_message), title.getText().toString());
        // A title reported by the page does not replace the fixed system-message title; the title
        // before and after the call is the same string.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Webpage not available");
        assertEquals(news.getString(R.string.title_system_message), title.getText().toString());

        // The test feeds finished pages in order, which builds the history the activity keeps
        // itself: start, a, b.
        client.onPageFinished(web, start);
        client.onPageFinished(web, a);
        client.onPageFinished(web, b);
        View back = news.findViewById(R.id.back_layout);
        // Back drops b and reloads the entry before it, a. The idle runs the queued click handling
        // before the check.
        back.performClick();
        TestUtil.idle();
        assertEquals(a, shadowOf(web).getLastLoadedUrl());
        // Finishing a and b again restores the history start, a, b before the two-step goback.
        client.onPageFinished(web, a);
        client.onPageFinished(web, b);
        // A goback with step 2 moves from b past a to start.
        TestUtil.takeAction(news, "{\"action\":\"goback\",\"step\":2}");
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, start);

        // A URL ending in .pdf is handed to another activity in its pdfUrl extra, and this screen
        // does not finish.
        TestUtil.takeAction(news, "{\"action\":\"openurl\",\"data\":{\"url\":\"" + a + ".pdf\"}}");
        assertEquals(a + ".pdf", shadowOf(news).getNextStartedActivity().getStringExtra("pdfUrl"));
        assertFalse(news.isFinishing());
        // With the history back at its first page, back closes the screen instead of stepping
        // back.
        back.performClick();
        TestUtil.idle();
        assertTrue(news.isFinishing());
    }

    /** The app's keys go to the pages of its own server only. */
    @Test
    public void keysOnlyForOwnPages() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewsActivity.class).putExtra("URL", WBConst.systemMsgUrl)).setup().get();
        WebView web = TestUtil.webView(news);
        // mAgentWeb is private, so reflection reads it and registers it with AgentWebManager as
        // this screen's main AgentWeb before any page finishes.
        Field agentWeb = NewsActivity.class.getDeclaredField("mAgentWeb");
        agentWeb.setAccessible(true);
        AgentWebManager.setMainAgentWeb(news, (AgentWeb) agentWeb.get(news));
        // A finished page on another host gets no script at all.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/story");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        // The system-message page on the app's own server gets a sessionStorage write of the
        // WBAPISECRET value.
        shadowOf(web).getWebViewClient().onPageFinished(web, WBConst.systemMsgUrl);
        assertEquals("sessionStorage.setItem(\"WBAPISECRET\",\"YOUR_WB_API_SECRET\");",
                shadowOf(web).getLastEvaluatedJavascript());
    }
}
