/*
 * Shows a web page full screen. The URL comes from the "URL" intent extra, and the status bar is
 * styled to match the dark or light theme. The activity registers on the EventBus when its view is
 * set up, and it finishes itself when a FullScreenEvent with action "popview" arrives, which
 * AndroidInterface posts when the page asks for it. The AgentWeb's life cycle follows the
 * activity's pause, resume and destroy calls.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.event.FullScreenEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullActivity extends AppActivity {

    @BindView(R.id.webview)
    LinearLayout webview;

    private AgentWeb mAgentWeb;

    View errorPage;

    private ViewGroup vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        // A dark theme gets a black status bar and sticky immersive mode. A light theme gets a
        // white bar with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status icons are drawn dark
        // enough to show on white.
        if (ColorUtil.isDarkTheme()) {
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_full_screen);
        // ButterKnife.bind must run before initView, because initView passes webview to
        // AgentWebManager as the container.
        ButterKnife.bind(this);
        // 初始化控件
        initView();
        // 初始化监听器
        initListener();
        // 初始化数据
        initData();
    }

    private void initData() {
    }

    private void initListener() {
    }

    private void initView() {
        // 修改颜色的布局控件
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        errorPage = View.inflate(FullActivity.this, R.layout.webview_error_page, null);

        // Registration happens before the page is created, so a "popview" sent by the new page is
        // not missed.
        EventBus.getDefault().register(this);

        // When no "URL" extra was supplied, getStringExtra returns null, and that null is what
        // AgentWebManager receives as the URL.
        mAgentWeb = AgentWebManager.newAgentWeb(this, getIntent().getStringExtra("URL"), webview, errorPage, mWebViewClient, mWebChromeClient);
        if (ColorUtil.isDarkTheme()) {
            // In the dark theme the WebView background is set to black, so its default background
            // does not show around the dark page.
            mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.BLACK);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FullScreenEvent(FullScreenEvent event) {
        // Only "popview" closes the activity, and other actions are ignored. The event goes to
        // every registered subscriber, so each open FullActivity finishes.
        if ("popview".equals(event.getAction())) {
            this.finish();
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView's child views are removed before AgentWeb's destroy call, and the activity
        // stops receiving events last.
        super.onDestroy();
        mAgentWeb.getWebCreator().getWebView().removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
