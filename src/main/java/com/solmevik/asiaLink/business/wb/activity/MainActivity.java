/*
 * Hosts one embedded web view whose root page follows the selected bottom-navigation tab (market,
 * trade or account). Native views react to what the page loads: a header title, a back bar and a
 * message badge. onCreate binds views, sets up the auth library and checks for a login account. It
 * then builds the AgentWeb view, attaches the tab listeners and registers the network receiver and
 * EventBus. Each finished page updates urlList, the trail of visited URLs that webGoBack, the back
 * key and the back bar step through. EventBus events from the web layer and other components drive
 * socket start, language and theme changes, logout, news counts, URL opening and fingerprint
 * login.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syridor.authlib.retrofit.SimpleCallBack;
import com.syridor.authlib.struct.RspInitLoginField;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ellero.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.broadcast.NetWorkChangeBroadcastReceiver;
import com.solmevik.asiaLink.business.common.UpdataHandle;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.MemberResultBean;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.ChangeLanEvent;
import com.solmevik.asiaLink.business.wb.bean.event.CustActionDataEvent;
import com.solmevik.asiaLink.business.wb.bean.event.FingerprintAuthEvent;
import com.solmevik.asiaLink.business.wb.bean.event.FullScreenEvent;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LoginPageEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.bean.event.NetworkStatusEvent;
import com.solmevik.asiaLink.business.wb.bean.event.NewsEvent;
import com.solmevik.asiaLink.business.wb.bean.event.RegisterResultEvent;
import com.solmevik.asiaLink.business.wb.bean.event.ThemeEvent;
import com.solmevik.asiaLink.business.wb.bean.event.TraceLogEvent;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledFragment;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledInterface;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.AuthLibManager;
import com.solmevik.asiaLink.business.wb.manager.FingerprintManager;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;
import com.solmevik.asiaLink.common.util.ApiInfo;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.widget.AppDoubleClickExit;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BackHandledInterface so a fragment can register through setSelectedFragment and take
 * the first turn at back presses in onBackPressed.
 */
public class MainActivity extends AppActivity implements BackHandledInterface {
    @BindView(R.id.ib_config)
    ImageButton ibConfig;
    @BindView(R.id.ib_letter)
    ImageButton ibLetter;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.web_view)
    LinearLayout webView;
    @BindView(R.id.lay_config)
    RelativeLayout layConfig;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String clientIP = "";
    private String location = "";
    /**
     * Created once in initView; every page load, reload, storage write and web-side call in this
     * activity goes through this instance.
     */
    private AgentWeb mAgentWeb;
    private AppDoubleClickExit mDoubleClickExit;
    private ViewGroup vg;


    /**
     * Trail of finished page URLs for the current tab, newest last. onPageFinished appends,
     * removeSameUrl drops an earlier copy with the same path, webGoBack pops, and any tab
     * selection clears it.
     */
    private List<String> urlList = new ArrayList<>();//用于跟踪地址
    /**
     * Index of the current tab (0 market, 1 trade, 2 account), read by processUI; it starts at 2
     * to match the account tab that initView selects.
     */
    private int selectNum = 2;
    /**
     * Root URL of the current tab; always one of the three tab roots, and the target webGoBack
     * falls back to when the trail runs out.
     */
    private String selectUrl = WBConst.accountPageUrl;
    /**
     * Set by language and theme events; onResume only clears it again.
     */
    private boolean reloadPage = false;
    /**
     * False between onPause and onResume; openURL drops requests while it is false.
     */
    private boolean isResume = true;
    private BackHandledFragment mBackHandedFragment;
    private CountDownTimer mCountdownTimer = null;
    /**
     * Guards the one-time storage and socket setup in onPageFinished.
     */
    private boolean isInit = false;
    private NetWorkChangeBroadcastReceiver receiver;
    private TextView tvTips;
    private AlertDialog openFPdialog;
    private boolean isShowOffLine = false;
    /**
     * Set by a failed main-frame load; cleared on resume or by the network-status event, which
     * then reloads the page.
     */
    private boolean isOffLine = false;
    private boolean firstVerify = true;
    private UpdataHandle updataHandle = new UpdataHandle();
    private FingerprintVerifyManager.Builder fingerprintBuilder;
    View errorPage;
    private ViewGroup viewGroup;
    private RspInitLoginField curInitResult;
    public MemberResultBean memberResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_wb);
        ButterKnife.bind(this);
        // The auth library is set up before the login check, and ButterKnife binding has already
        // filled the @BindView fields that initView uses.
        AuthLibManager.init(this, AppContext.getInstance().getAuthLib());
        AuthLibManager.reqFingerprintTrading();
        // finish() inside checkLoginStatus does not end onCreate, so the view, listener and
        // receiver setup below still runs for this instance.
        checkLoginStatus();
        initView();
        initListener();
        initData();
    }

    /**
     * With no login account held by AppContext, opens LoginActivity and finishes this one.
     */
    private void checkLoginStatus() {
        if (AppContext.context().getLoginAccount() == null) {
            // 没有登陆信息，回到登陆界面重新登陆
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * onDestroy undoes both registrations made here, the broadcast receiver and the EventBus
     * subscription.
     */
    private void initData() {
        //网络监听广播初始化
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the connectivity-change action with a receiver registered at runtime, tied
        // to this activity's lifetime.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetWorkChangeBroadcastReceiver();
        this.registerReceiver(receiver, intentFilter);
        EventBus.getDefault().register(this);
        fingerprintBuilder = new FingerprintVerifyManager.Builder(this);
    }

    private void initView() {
        // Runs before initListener attaches the selection listeners, so selecting the account tab
        // here triggers no extra page load.
        navigation.setSelectedItemId(R.id.navigation_my);
        vg = (ViewGroup) getWindow().getDecorView();
        AppContext.setBackgroundFlag(true);
        // The error page is inflated once and handed to AgentWeb; tvTips is kept so language and
        // theme events can restyle its text.
        errorPage = android.view.View.inflate(this, R.layout.webview_error_page, null);
        tvTips = errorPage.findViewById(R.id.tv_tips);
        // Starts the web view at selectUrl inside the webView container, with the chrome and view
        // clients defined below.
        mAgentWeb = AgentWebManager.newAgentWeb(this, selectUrl, webView, errorPage, mWebViewClient, mWebChromeClient);
        AgentWebManager.setMainAgentWeb(this, mAgentWeb);
        mDoubleClickExit = new AppDoubleClickExit(this);
        // Needs tvTips, so it must follow the error-page inflation above.
        processColor();
    }


    /**
     * Removes trail entries whose part before the first '?' equals that of url, so a page
     * revisited with other query values is kept once, at the end, after onPageFinished appends it.
     * Example: trail [a, b?x=1] and url b?x=2 give key b, which matches b, leaving [a]. Exceptions
     * are reported to the page through traceLog instead of being thrown.
     */
    private void removeSameUrl(String url) {
        try {
            String[] urlArray = url.split("\\?");
            String key = url;
            if (urlArray.length > 1) {
                key = urlArray[0];
            }
            for (int i = 0; i < urlList.size(); i++) {
                String urlStr = urlList.get(i);
                String[] keyArrayLoop = urlStr.split("\\?");
                if (keyArrayLoop.length > 1) {
                    urlStr = keyArrayLoop[0];
                }
                if (urlStr.equals(key)) {
                    urlList.remove(i);
                }
            }
        } catch (Exception e) {
            AgentWebManager.traceLog(mAgentWeb, "Android Crash Exception:" + e.getMessage());
        }
    }

    /**
     * On the market and trade tabs the config button stays hidden. On the account tab it shows
     * only at the tab root. On every tab the back bar shows off the tab root. Example: tab 2 at
     * accountPageUrl?x=1 → isBaseUrl true → config shown, back bar hidden.
     */
    private void processUI(String url) {
        switch (selectNum) {
            case 0: {
                layConfig.setVisibility(View.GONE);
                if (isBaseUrl(url, WBConst.marketUrl)) {
                    backLayout.setVisibility(View.GONE);
                } else {
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                layConfig.setVisibility(View.GONE);
                if (isBaseUrl(url, WBConst.tradeUrl)) {
                    backLayout.setVisibility(View.GONE);
                } else {
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                if (isBaseUrl(url, WBConst.accountPageUrl)) {
                    layConfig.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                } else {
                    layConfig.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks openURL until onResume sets the flag again.
        isResume = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginACBeanEvent(LoginACBean loginACBean) {
        processSocket(loginACBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetworkStatusEvent(NetworkStatusEvent networkStatusEvent) {
        // Reloads only while isOffLine is set by a failed page load; onResume clears it.
        if (isOffLine) {
            isOffLine = false;
            mAgentWeb.getWebCreator().getWebView().reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeLanEvent(ChangeLanEvent changeLanEvent) {
        switchLanguage(AppContext.getInstance().getLangCode());
        reloadPage = true;
        navigation.getMenu().getItem(0).setTitle(R.string.main_market);
        navigation.getMenu().getItem(1).setTitle(R.string.main_trade);
        navigation.getMenu().getItem(2).setTitle(R.string.set_personal_info);
        tvTips.setText(R.string.network_busy_tip);
        // The header is retitled only when selectUrl equals a tab root exactly; it never holds any
        // other value.
        if (WBConst.marketUrl.equals(selectUrl)) {
            tvTitle.setText(R.string.main_market);
        } else if (WBConst.tradeUrl.equals(selectUrl)) {
            tvTitle.setText(R.string.main_trade);
        } else if (WBConst.accountPageUrl.equals(selectUrl)) {
            tvTitle.setText(R.string.set_personal_info);
        }
        mAgentWeb.getWebCreator().getWebView().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FullScreenEvent(FullScreenEvent fullScreenEvent) {
        //显示全全屏
        if ("pushview".equals(fullScreenEvent.getAction())) {
            if (!StringUtils.isEmpty(fullScreenEvent.getUrl())) {
                Intent intent = new Intent();
                intent.putExtra("URL", fullScreenEvent.getUrl());
                intent.setClass(MainActivity.this, FullActivity.class);
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ThemeEvent(ThemeEvent themeEvent) {
        reloadPage = true;
        changeTheme();
        processColor();
        mAgentWeb.getWebCreator().getWebView().reload();
    }

    /**
     * Repaints the native chrome from ColorUtil's current palette; called once at startup and
     * again after each theme event.
     */
    private void processColor() {
        navigation.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        navigation.setItemTextColor(getColorStateList(ColorUtil.getBarSelectColor(), ColorUtil.getBarNormalColor()));
        navigation.setItemIconTintList(getColorStateList(ColorUtil.getBarSelectColor(), ColorUtil.getBarNormalColor()));
        tvTitle.setTextColor(ColorUtil.getPrimaryFontColor());
        tvTips.setTextColor(ColorUtil.getPrimaryFontColor());
        actionbar.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        ibConfig.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.getCommonColor()));
        ibLetter.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.getCommonColor()));
        ibBack.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.getCommonColor()));
    }

    /**
     * Android uses the first state set that matches, so the selected state comes first and the
     * empty set serves as the default for every other state.
     */
    private ColorStateList getColorStateList(int checked, int unChecked) {
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        // state_selected
        int[] colors = new int[]{checked, unChecked};// 分别为选择状态的色值和未选择状态的色值

        return new ColorStateList(states, colors);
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
    public void CustActionDataEvent(CustActionDataEvent custActionDataEvent) {
        TLog.d("SysAdmin msg CustAction DataEvent:  " + custActionDataEvent.getObject().toString());
        AgentWebManager.custAction(mAgentWeb, custActionDataEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountLogoutEvent(LogoutEvent logoutEvent) {
        if (logoutEvent.getType() == 1) {
            SocketManager.stopAllSocket();
            AgentWebManager.logoutAccount(mAgentWeb, logoutEvent);
            AppContext.context().setLoginAccount(null);
            if (logoutEvent.getAutoFlag() == 0) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            this.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TraceLogEvent(TraceLogEvent traceLogEvent) {
        AgentWebManager.traceLog(mAgentWeb, traceLogEvent.getMessage());
    }

    /**
     * 显示后台推送的消息数
     *
     * @param newsEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NewsEvent(NewsEvent newsEvent) {
        TLog.d("SysAdmin msg on setNews:  " + newsEvent.getCount());
        String count = newsEvent.getCount();
        // Empty or "0" hides the badge, and counts above 99 show as "99+". Example: "120" →
        // parseInt gives 120 > 99 → "99+"; "7" is shown as is.
        if (!StringUtils.isEmpty(count)) {
            if ("0".equals(count)) {
                tvNews.setVisibility(android.view.View.GONE);
            } else {
                TLog.d("setNews:  " + count);
                tvNews.setVisibility(android.view.View.VISIBLE);
                if (Integer.parseInt(count) > 99) {
                    tvNews.setText("99+");
                } else {
                    tvNews.setText(count);
                }
            }
        } else {
            tvNews.setVisibility(android.view.View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openURL(OpenURLBean openURLBean) {
        if (isResume) {
            if (openURLBean.getUrl().toUpperCase().endsWith("PDF")) {
                Intent intent = new Intent(MainActivity.this, HTDetailActivity.class);
                intent.putExtra("pdfUrl", openURLBean.getUrl());
                startActivity(intent);
            } else if (WBConst.loginPageUrl.equals(openURLBean.getUrl())) {
                EventBus.getDefault().post(new LoginPageEvent());
            } else {
                mAgentWeb.getWebCreator().getWebView().loadUrl(openURLBean.getUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RegisterResultEvent(RegisterResultEvent registerResultEvent) {
        if (registerResultEvent.getResult()) {
            String name = "";
            if ("0".equals(registerResultEvent.getMethod()) && !"".equals(registerResultEvent.getMobile()))
                name = registerResultEvent.getMobile();
            else if ("1".equals(registerResultEvent.getMethod()) && !"".equals(registerResultEvent.getEmail()))
                name = registerResultEvent.getEmail();
            ToastUtil.showToast(MainActivity.this, name + "\r\n" + getString(R.string.register_success));
        } else {
            ToastUtil.showToast(MainActivity.this, registerResultEvent.getError());
        }
    }

    /**
     * 返回指定步骤
     *
     * @param step
     */
    private void webGoBack(int step) {
        // Pops step entries when step is above 1, otherwise exactly one, so 0 and 1 both mean one
        // page. It then loads the new last entry, or selectUrl if the trail is empty. Example:
        // [root, a, b] with step 2 → [root] → loads root. Popping past the start throws
        // IndexOutOfBoundsException, and the catch then loads selectUrl. The loaded page reaches
        // onPageFinished again, which drops its old copy and re-appends it.
        try {
            if (step > 1) {
                for (int i = 0; i < step; i++) {
                    urlList.remove(urlList.size() - 1);
                }
            } else {
                urlList.remove(urlList.size() - 1);
            }
            String url = selectUrl;
            if (urlList.size() >= 1) {
                url = urlList.get(urlList.size() - 1);
            }

            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        } catch (Exception e) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(selectUrl);
        }
    }

    private void processSocket(LoginACBean login) {
        // Hands the account to SocketManager to open its web socket.
        SocketManager.initAccountWebSocket(login);
    }

    private void initListener() {
        // Tapping the current tab again clears the trail and reloads that tab's root; selectNum
        // keeps its value.
        navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem item) {
                urlList.clear();
                switch (item.getItemId()) {
                    case R.id.navigation_market:
                        selectUrl = WBConst.marketUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.marketUrl);
                        break;
                    case R.id.navigation_rank:
                        selectUrl = WBConst.tradeUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.tradeUrl);
                        break;
                    case R.id.navigation_my:
                        selectUrl = WBConst.accountPageUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.accountPageUrl);
                        break;
                }
            }
        });

        // Switching tabs sets selectNum for processUI and selectUrl, clears the trail and loads
        // the new root. Returning true lets the view mark the item selected; an unknown id returns
        // false and leaves the selection as it was.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                urlList.clear();
                switch (item.getItemId()) {
                    case R.id.navigation_market:
                        selectNum = 0;
                        selectUrl = WBConst.marketUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.marketUrl);
                        return true;
                    case R.id.navigation_rank:
                        selectNum = 1;
                        selectUrl = WBConst.tradeUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.tradeUrl);
                        return true;
                    case R.id.navigation_my:
                        selectNum = 2;
                        selectUrl = WBConst.accountPageUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.accountPageUrl);
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Compares only the part before the first '?' when a query is present, otherwise the whole
     * URL. Example: base/page?id=3 against base/page → true; base/page/ against base/page → false.
     */
    private boolean isBaseUrl(String url, String baseUrl) {
        String baseArray[] = url.split("\\?");
        if (baseArray.length > 1) {
            if (baseArray[0].equals(baseUrl)) {
                return true;
            }
        } else if (url.equals(baseUrl)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
        // Clears every sticky event on the shared default bus, which affects all of its
        // subscribers, not just this activity.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While more than one page is tracked, the back key steps back one web page and is
        // consumed; only with one page or none does it reach the double-click exit handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && urlList.size() > 1) {
            webGoBack(0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here means a load that failed before pausing no longer triggers a
        // reload on the next network event.
        isOffLine = false;
        // Resumes the web view's lifecycle alongside the activity's; isResume then lets openURL
        // act again.
        mAgentWeb.getWebLifeCycle().onResume();
        if (reloadPage) {
            reloadPage = false;
        }
        isResume = true;
    }

    /**
     * Mirrors the page title into the header. On one of the fixed browser error titles it falls
     * back to the current tab's name. Otherwise it shows titles shorter than 30 characters, except
     * one fixed title, which is left out.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if ("网页无法打开".equals(title) || "網頁無法使用".equals(title)
                    || "Webpage not available".equals(title)) {
                if (WBConst.homePageUrl.equals(view.getUrl())) {

                }
                if (WBConst.marketUrl.equals(selectUrl)) {
                    tvTitle.setText(R.string.main_market);
                } else if (WBConst.tradeUrl.equals(selectUrl)) {
                    tvTitle.setText(R.string.main_trade);
                } else if (WBConst.accountPageUrl.equals(selectUrl)) {
                    tvTitle.setText(R.string.set_personal_info);
                }
            } else if (!"iTrader Wealto".equals(title) && title.length() < 30) {
                tvTitle.setText(title);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.toUpperCase().endsWith("PDF")) {
                Intent intent = new Intent(MainActivity.this, HTDetailActivity.class);
                intent.putExtra("pdfUrl", url);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A finished page resets the trail when it is the tab root, then is deduplicated and
            // appended before the native chrome is updated.
            super.onPageFinished(view, url);
            if (isBaseUrl(url, selectUrl)) {
                urlList.clear();
            }
            removeSameUrl(url);
            urlList.add(url);
            processUI(url);
            if (AgentWebManager.needChangeLan) {
                AgentWebManager.changeLanguage(AppContext.getInstance().getLangCode());
            }
            // startsWith is looser than isBaseUrl: any URL with selectUrl as a prefix hides the
            // back bar, overriding what processUI just set.
            if (url.startsWith(selectUrl)) {
                backLayout.setVisibility(View.GONE);
            } else {
                backLayout.setVisibility(View.VISIBLE);
            }
            // Runs once for the first finished page. It restores session storage and starts the
            // socket when logged in, and writes device, fingerprint and key values into web
            // storage. It then loads selectUrl again, so that page starts with the values already
            // in place.
            if (!isInit) {
                LoginACBean login = AppContext.context().getLoginAccount();
                if (login != null) {
                    AgentWebManager.recoverSessionStorage(mAgentWeb);
                    processSocket(login);
                }
                AgentWebManager.setLocalStorage("PCODE", "Wealto");
                AgentWebManager.setLocalStorage("WBAPPDEVICE", ApiInfo.DEVICEID);
                boolean fingerprint = PreferenceUtil.getBoolean("FingerprintTrading", false);
                // The flag comes from the FingerprintTrading preference, default off, and is
                // stored as "1" or "0".
                AgentWebManager.setLocalStorage("fingerprint", fingerprint ? "1" : "0");
                AgentWebManager.setSessionStorage("WBAPIKEY", "YOUR_API_KEY");
                AgentWebManager.setSessionStorage("WBAPISECRET", "YOUR_API_SECRET");
                isInit = true;
                mAgentWeb.getWebCreator().getWebView().loadUrl(selectUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            TLog.d("SysAdmin webview onReceivedError:" + error.toString());
            // Only main-frame failures set the offline flag; failing subresources do not, so the
            // network event reloads only after the page itself failed.
            if (request.isForMainFrame()) {
                isOffLine = true;
            }
        }
    };

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // The fragment registered here gets the first turn in onBackPressed.
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // A fragment that is absent or declines lets the back-stack check run: one entry is popped
        // if any exist, and only with an empty stack does the default back action run.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @OnClick({R.id.ib_letter, R.id.ib_config, R.id.back_layout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ib_letter:
                //消息
                intent.setClass(this, NewsActivity.class);
                intent.putExtra("URL", WBConst.systemMsgUrl);
                startActivity(intent);
                break;
            case R.id.ib_config:
                //设置
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.back_layout:
                webGoBack(0);
                break;
        }
    }

    public void processFingerprintAuth(RspInitLoginField rspInitLoginField) {
        // The result is kept in a field so the asynchronous callback can read it. A passed check
        // sends its own error code to the web page; a failed check sends -2 with the same access
        // key, timeout and fingerprint settings. onError calls onSuccess(false), so both failure
        // paths make the same call.
        this.curInitResult = rspInitLoginField;
        FingerprintManager.startFingerprintAuth(this, new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    AgentWebManager.initLogin(String.valueOf(curInitResult.getErrorCode()), curInitResult.getAccesskey(), curInitResult.getFingerprintTrading(), curInitResult.getAccessKeyTimeout()
                            , AuthLibManager.getFingerprintMode(), AuthLibManager.getLoginID(), AuthLibManager.getBroker());
                } else {
                    AgentWebManager.initLogin(String.valueOf(-2), curInitResult.getAccesskey(), curInitResult.getFingerprintTrading(), curInitResult.getAccessKeyTimeout()
                            , AuthLibManager.getFingerprintMode(), AuthLibManager.getLoginID(), AuthLibManager.getBroker());
                }
            }

            @Override
            public void onError(Exception e) {
                onSuccess(false);
            }
        });
    }
}
