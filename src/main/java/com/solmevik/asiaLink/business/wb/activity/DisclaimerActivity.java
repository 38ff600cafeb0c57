/*
 * Shows the risk disclaimer web page in an AgentWeb placed inside the confirmMess layout, and
 * waits for the user to agree or disagree. Agreeing marks the login as done through AuthLibManager
 * and opens MainActivity. Disagreeing goes back to LoginActivity. Either choice finishes this
 * activity. While the activity is alive it is registered on the EventBus. A type-1 LogoutEvent,
 * such as one AndroidInterface posts for "logoutac", logs the account out of the web view and
 * clears the stored login account. If the event's auto flag is 0, it also returns to the login
 * screen.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.AuthLibManager;
import com.solmevik.asiaLink.common.widget.AppDoubleClickExit;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisclaimerActivity extends AppActivity {

    /**
     * Despite the id, this is a LinearLayout that serves as the container the AgentWeb is placed
     * in.
     */
    @BindView(R.id.webView)
    LinearLayout confirmMess;

    private AgentWeb mAgentWeb;

    View errorPage;

    private AppDoubleClickExit mDoubleClickExit;

    private ViewGroup vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_disclaimer);
        // Binding has to happen before initView, because initView passes confirmMess to
        // AgentWebManager as the web view's parent.
        ButterKnife.bind(this);
        // 初始化控件
        initView();
        // 初始化监听器
        initListener();
        // 初始化数据
        initData();
    }

    private void initData() {
        // The activity registers on the EventBus here and unregisters in onDestroy, so logout
        // events reach it only while it exists.
        EventBus.getDefault().register(this);
    }

    private void initListener() {

    }

    private void initView() {
        // 修改颜色的布局控件
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        mDoubleClickExit = new AppDoubleClickExit(DisclaimerActivity.this);
        // This error layout is inflated without a parent and handed to AgentWebManager along with
        // the disclaimer URL and both clients.
        errorPage = View.inflate(DisclaimerActivity.this, R.layout.webview_error_page, null);
        mAgentWeb = AgentWebManager.newAgentWeb(this, WBConst.ristDisclaimerPageUrl, confirmMess, errorPage, mWebViewClient, mWebChromeClient);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it, so the
     * web view and activity can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountLogoutEvent(LogoutEvent event) {
        if (event.getType() == 1) {
            AgentWebManager.logoutAccount(mAgentWeb, event);
            AppContext.context().setLoginAccount(null);
            // When the auto flag is not 0, the account is still logged out and cleared, but the
            // activity stays where it is.
            if (event.getAutoFlag() == 0) {

                Intent intent = new Intent(DisclaimerActivity.this, LoginActivity.class);
                startActivity(intent);

                this.finish();
            }
        }
    }

    /**
     * Both buttons finish this activity after starting the next one, so the disclaimer is not left
     * on the back stack.
     */
    @OnClick({R.id.disagreeBn, R.id.agreeBn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disagreeBn:
                Intent intent = new Intent(DisclaimerActivity.this, LoginActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.agreeBn:
                // The login is marked as complete before MainActivity starts.
                AuthLibManager.setHasLogin(true);

                Intent mainIntent = new Intent(DisclaimerActivity.this, MainActivity.class);
                startActivity(mainIntent);
                this.finish();
                break;
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Uppercasing makes the match case-insensitive. For example, a URL ending in
            // "/wifi-setup" becomes ".../WIFI-SETUP", which contains "WIFI", so the method returns
            // true and the WebView does not load it.
            if (request.getUrl().toString().toUpperCase().contains("WIFI")) {
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    /**
     * 返回事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key is handed to AppDoubleClickExit, and its return value decides whether
            // the key press counts as consumed.
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed along with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity unregisters before the web view is torn down, so a late logout event cannot
        // reach an AgentWeb that has already been destroyed.
        EventBus.getDefault().unregister(this);
        mAgentWeb.getWebCreator().getWebView().removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
