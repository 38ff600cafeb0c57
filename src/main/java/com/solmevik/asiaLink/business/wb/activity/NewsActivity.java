/*
 * Shows a web page from the "URL" intent extra inside an AgentWeb view and keeps its own back
 * history. The WebViewClient appends each finished page URL to urlList once. webGoBack pops
 * entries from that list and reloads the new last one, or falls back to the start URL, or closes
 * the activity. Back taps and GoBackEvent posts both go through webGoBack, and OpenURLBean posts
 * load a new URL. Any URL ending in PDF, whether it is posted or clicked in the page, opens
 * HTDetailActivity instead of loading here.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsActivity extends AppActivity {

    /**
     * Start URL from the "URL" extra. It is also the page reloaded when the history runs empty or
     * a pop fails.
     */
    private String mUrl;
    private AgentWeb mAgentWeb;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lay_webview)
    LinearLayout layWebview;
    private ViewGroup vg;
    View errorPage;
    /**
     * Finished page URLs in load order, each stored once. The last entry is the page on screen,
     * and webGoBack treats the list as a stack.
     */
    private List urlList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initData() {
    }

    private void initListener() {
    }

    /**
     * Registers with EventBus here, so openURL and GoBackEvent can fire from creation on, and
     * onDestroy unregisters. mWebViewClient and mWebChromeClient are field initializers, so they
     * already exist when they are passed to newAgentWeb.
     */
    private void initView() {
        vg = (ViewGroup) this.getWindow().getDecorView();
        changeChildWidgetColor(vg);
        EventBus.getDefault().register(this);
        mUrl = getIntent().getStringExtra("URL");
        backLayout.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.title_system_message));
        errorPage = View.inflate(this, R.layout.webview_error_page, null);
        mAgentWeb = AgentWebManager.newAgentWeb(NewsActivity.this, mUrl, layWebview, errorPage, mWebViewClient, mWebChromeClient);
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(ColorUtil.getPrimaryBgColor());
    }

    /**
     * Pops step entries, or one entry when step is 0 or 1, and loads the new top. With [A, B, C]:
     * step 0 loads B, step 2 loads A, step 3 empties the list and loads mUrl, and step 4 throws on
     * the fourth remove so the catch loads mUrl. The reloaded page is already in the list, so
     * onPageFinished does not add it again. With one entry or none, the activity closes.
     */
    private void webGoBack(int step) {
        if (urlList.size() <= 1) {
            finish();
        } else {
            try {
                if (step > 1) {
                    for (int i = 0; i < step; i++) {
                        urlList.remove(urlList.size() - 1);
                    }
                } else {
                    urlList.remove(urlList.size() - 1);
                }
                String url;
                if (urlList.size() >= 1) {
                    url = (String) urlList.get(urlList.size() - 1);
                } else {
                    url = mUrl;
                }
                mAgentWeb.getWebCreator().getWebView().loadUrl(url);
            } catch (Exception e) {
                mAgentWeb.getWebCreator().getWebView().loadUrl(mUrl);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoBackEvent(GoBackEvent event) {
        webGoBack(event.getStep());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openURL(OpenURLBean openUrlBean) {
        // The check ignores case and only looks at the end of the string, so a URL with a query
        // string after ".pdf" still loads in the WebView.
        if (openUrlBean.getUrl().toUpperCase().endsWith("PDF")) {
            Intent intent = new Intent(this, HTDetailActivity.class);
            intent.putExtra("pdfUrl", openUrlBean.getUrl());
            this.startActivity(intent);
        } else {
            mAgentWeb.getWebCreator().getWebView().loadUrl(openUrlBean.getUrl());
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Keeps the fixed header title when the page title is one of the four listed strings,
            // which include error-page titles, or is 30 characters or longer.
            if (!"网页无法打开".equals(title) && !"網頁無法使用".equals(title) && !"Webpage not available".equals(title) && !"iTrader Wealto".equals(title) && title.length() < 30) {
                tvTitle.setText(title);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page of the app's own server, so each such page gets these
            // session-storage entries; pages of other sites get none.
            if (url.startsWith(WBConst.BASE_URL)) {
                AgentWebManager.setSessionStorage("WBAPIKEY", "YOUR_WB_API_KEY");
                AgentWebManager.setSessionStorage("WBAPISECRET", "YOUR_WB_API_SECRET");
            }
            // Replaces the theme background set in initView once a page has finished loading.
            mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.WHITE);
            // contains keeps each URL once, so revisiting a page leaves its older position in
            // place instead of pushing it again.
            if (!urlList.contains(url)) {
                urlList.add(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Returning true stops the WebView from loading the PDF itself, so only the viewer
            // activity gets it.
            if (url.toUpperCase().endsWith("PDF")) {
                Intent intent = new Intent(NewsActivity.this, HTDetailActivity.class);
                intent.putExtra("pdfUrl", url);
                NewsActivity.this.startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // Step 0 pops a single entry, the same as step 1.
                webGoBack(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before AgentWeb's lifecycle destroy. The EventBus unregister
        // pairs with the register in initView.
        mAgentWeb.getWebCreator().getWebView().removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
