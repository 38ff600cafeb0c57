/*
 * Hosts the web login flow in an AgentWeb view and leaves for DisclaimerActivity once a
 * LoginACBean event arrives. onPageFinished records each new URL in urlList. The back button, the
 * back key and GoBackEvent all pop that list through webGoBack, and openURL and clicked links send
 * PDF addresses to HTDetailActivity instead of the WebView. A FingerprintAuthEvent runs a
 * fingerprint check whose outcome is passed on through AgentWebManager.initLogin. EventBus
 * registration happens in initView and is undone in onDestroy.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syridor.authlib.retrofit.SimpleCallBack;
import com.syridor.authlib.struct.RspInitLoginField;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.FingerprintAuthEvent;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.AuthLibManager;
import com.solmevik.asiaLink.business.wb.manager.FingerprintManager;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.widget.AppDoubleClickExit;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    LinearLayout webview;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;

    private AgentWeb mAgentWeb;
    private AppDoubleClickExit mDoubleClickExit;

    private ViewGroup vg;

    /**
     * Pages in the order they first finished loading; the last entry is the page on screen. A URL
     * already present is not added again, so it keeps its first position.
     */
    private List urlList = new ArrayList<String>();
    /**
     * Set after the first finished page, so the session storage values are written only once per
     * activity.
     */
    private Boolean hasInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the logged-in flag in AuthLibManager before any page of the login flow loads.
        AuthLibManager.setHasLogin(false);

        getWindow().setStatusBarColor(Color.BLACK);

        // The status bar is first set to black and then recolored for the theme: black with sticky
        // immersive mode for a dark theme, white with dark status-bar icons otherwise.
        if (ColorUtil.isDarkTheme()) {
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();

    }

    private void initListener(){
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webGoBack(0);
            }
        });

    }

    private void initView(){
        mDoubleClickExit = new AppDoubleClickExit(this);
        AuthLibManager.init(this, AppContext.getInstance().getAuthLib());
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        // errorPage is built first because newAgentWeb takes it as an argument.
        errorPage = View.inflate(this, R.layout.webview_error_page, null);
        EventBus.getDefault().register(this);
        mAgentWeb = AgentWebManager.newAgentWeb(this, WBConst.loginPageUrl, webview, errorPage, mWebViewClient, mWebChromeClient);
        AgentWebManager.setMainAgentWeb(this, mAgentWeb);
    }

    /**
     * Drops the current page and loads the one before it. A step of 0 or 1 removes one entry, and
     * a larger step removes that many: with [A, B, C], step 0 loads B and step 2 loads A. When the
     * list ends up empty, the login page is loaded. When there are fewer entries than needed, the
     * removal throws and the catch also loads the login page. The loaded URL stays in the list, so
     * onPageFinished does not add it again.
     */
    private void webGoBack(int step) {
        try {
            if (step > 1) {
                for (int i = 0; i < step; i ++) {
                    urlList.remove(urlList.size() - 1);
                }
            } else {
                urlList.remove(urlList.size() - 1);
            }
            String url;
            if (urlList.size() >= 1) {
                url = (String)urlList.get(urlList.size() - 1);
            } else {
                url = WBConst.loginPageUrl;
            }
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        } catch (Exception e) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.loginPageUrl);
        }
    }

    /**
     * Runs on the main thread when a LoginACBean is posted. It stores the account, opens the
     * account web socket from the same bean, then replaces this screen with DisclaimerActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginACBeanEvent(LoginACBean loginBean) {
        AppContext.context().setLoginAccount(loginBean);
        SocketManager.initAccountWebSocket(loginBean);
        startActivity(new Intent(this,DisclaimerActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FingerprintAuthEvent(FingerprintAuthEvent bean) {
        processFingerprintAuth(bean.getField());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoBackEvent(GoBackEvent goBackEvent) {
        webGoBack(goBackEvent.getStep());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openURL(OpenURLBean openURLBean) {
        // Matches by suffix only, ignoring case, so links ending in ".pdf" or ".PDF" open
        // HTDetailActivity. A link with a query string after the extension loads in the WebView
        // instead.
        if (openURLBean.getUrl().toUpperCase().endsWith("PDF")) {
            Intent intent = new Intent(this,HTDetailActivity.class);
            intent.putExtra("pdfUrl",openURLBean.getUrl());
            startActivity(intent);
        } else {
            mAgentWeb.getWebCreator().getWebView().loadUrl(openURLBean.getUrl());
        }

    }

    View errorPage;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The three listed titles put the login string in the header instead of the failure
            // title. Titles of 30 or more characters leave the previous header as it is.
            if ("网页无法打开".equals(title) || "網頁無法使用".equals(title) || "Webpage not available".equals(title)) {
                tvTitle.setText(R.string.login);
            } else if ("iTrader Wealto".equals(title)) {
                // keep the current title
            } else if (title.length() < 30) {
                tvTitle.setText(title);
            }
        }
    };


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The back button is hidden only on the login page itself, compared as an exact
            // string.
            if (WBConst.loginPageUrl.equals(url)) {
                backLayout.setVisibility(View.GONE);
            } else {
                backLayout.setVisibility(View.VISIBLE);
            }

            if (!urlList.contains(url)) {
               urlList.add(url);
            }
            if (!hasInit) {
                AgentWebManager.setSessionStorage("WBAPIKEY", "YOUR_WB_API_KEY");
                AgentWebManager.setSessionStorage("WBAPISECRET", "YOUR_WB_API_SECRET");
                hasInit = true;
            }
        }

        // PDF links open in the PDF viewer, everything else is left to the default handling
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.toUpperCase().endsWith("PDF")) {
                Intent intent = new Intent(LoginActivity.this,HTDetailActivity.class);
                intent.putExtra("pdfUrl",url);
                LoginActivity.this.startActivity(intent);
                // Returning true stops the WebView from loading the PDF itself, so the current
                // page stays on screen.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    private void initData() {

    }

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
        super.onDestroy();
        // Child views are removed before the AgentWeb lifecycle is destroyed. Unregistering last
        // stops event delivery to this finished activity.
        mAgentWeb.getWebCreator().getWebView().removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With more than one recorded page, Back steps back inside the web flow. On the first page
        // it goes to the double-click exit handler, and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && urlList.size() > 1) {
            webGoBack(0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the fingerprint check, then passes the init result to the web page through
     * AgentWebManager.initLogin. A passed check forwards the init result's error code as text; a
     * failed check sends "-2" in its place, with the other values unchanged.
     */
    public void processFingerprintAuth(RspInitLoginField initResult){
        FingerprintManager.startFingerprintAuth(this, new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    AgentWebManager.initLogin(String.valueOf(initResult.getErrorCode()),
                            initResult.getAccesskey(),
                            initResult.getFingerprintTrading(),
                            initResult.getAccessKeyTimeout(),
                            AuthLibManager.getFingerprintMode(),
                            AuthLibManager.getLoginID(),
                            AuthLibManager.getBroker());
                } else {
                    AgentWebManager.initLogin("-2",
                            initResult.getAccesskey(),
                            initResult.getFingerprintTrading(),
                            initResult.getAccessKeyTimeout(),
                            AuthLibManager.getFingerprintMode(),
                            AuthLibManager.getLoginID(),
                            AuthLibManager.getBroker());
                }
            }

            @Override
            public void onError(Exception e) {
                // An error that ends the check is reported as a rejected fingerprint ("-2").
                onSuccess(false);
            }
        });
    }
}
