/*
 * Runs the settings screen, which shows the account name, avatar, theme and language and holds the
 * app-lock and fingerprint-trading switches. Most rows push a FragmentWeb, FragmentLan or
 * FragmentAbout over the container onto the back stack. The two switches save their state through
 * PreferenceUtil, and switching either one on first needs a secure lock screen. EventBus language
 * and theme events refresh the texts and colors, and a login-member event closes the screen.
 * Logout posts a LogoutEvent and closes too.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syridor.authlib.retrofit.SimpleCallBack;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.wb.bean.LoginMemberBean;
import com.solmevik.asiaLink.business.wb.bean.ThemeBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.ChangeLanEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.bean.event.ThemeEvent;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledFragment;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledInterface;
import com.solmevik.asiaLink.business.wb.fragment.FragmentAbout;
import com.solmevik.asiaLink.business.wb.fragment.FragmentLan;
import com.solmevik.asiaLink.business.wb.fragment.FragmentWeb;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.FingerprintManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.widget.CircleImageView;
import com.solmevik.asiaLink.frame.activity.AppActivity;
import com.solmevik.asiaLink.frame.activity.AppSimpleOptionActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends AppActivity implements BackHandledInterface {
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loginName)
    TextView loginName;
    @BindView(R.id.defDisplayColor)
    TextView defDisplayColor;
    @BindView(R.id.langCode)
    TextView langCode;
    @BindView(R.id.switch_applock)
    SwitchCompat appLock;
    @BindView(R.id.logoutBn)
    Button logoutBn;
    @BindView(R.id.photoBn)
    LinearLayout photoBn;
    @BindView(R.id.photoMess)
    CircleImageView photoMess;
    @BindView(R.id.switch_fplogin)
    SwitchCompat fpLogin;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_changepwd)
    TextView tvChangepwd;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.tv_quicklogin)
    TextView tvQuicklogin;


    /**
     * Mirrors the "APPLOCK" preference, read in initView. The click handler flips its branch on
     * this flag rather than on the switch's own state.
     */
    private boolean isAppLock;
    /**
     * Mirrors the "FingerprintTrading" preference and is set to true only after a successful
     * fingerprint check.
     */
    private boolean isFingerprintTrading;
    private ViewGroup vg;
    private SettingBean settingBean;
    private RealmHelper mRealmHleper;
    /**
     * Display names for the languages, indexed by settingBean.getLangCode().
     */
    private List<String> langList;
    private List<String> langCodeList;
    private KeyguardManager mKeyguardManager;
    private BackHandledFragment mBackHandedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        ButterKnife.bind(this);
        // initView runs before initData, but ChangeLanEvent uses mRealmHleper, which is only set
        // in initData.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        mRealmHleper = new RealmHelper(this);
        settingBean = mRealmHleper.getSettingData();
        langList = Arrays.asList(getResources().getStringArray(com.solmevik.asiaLink.R.array.set_lang_arrays));
        langCodeList = Arrays.asList(getResources().getStringArray(R.array.set_lang_code_arrays));
        // getLangCode is an index into the string array, for example 0 selects the first entry, so
        // a stored value outside the array's range throws here.
        langCode.setText(langList.get(settingBean.getLangCode()));
        defDisplayColor.setText(getColorStr());
        // With no logged-in account the name keeps its layout text, and initView hides the logout
        // button.
        if (null != AppContext.context().getLoginAccount()) {
            loginName.setText(AppContext.context().getLoginAccount().getAccount());
        }
    }

    private void initListener() {
    }

    @OnClick({R.id.meInfoBn, R.id.modifyLoginPassBn, R.id.defDisplayColorBn, R.id.aboutmeBn, R.id.langCodeBn, R.id.cleanBn,
            R.id.back_layout, R.id.switch_applock, R.id.logoutBn, R.id.switch_fplogin})
    public void onViewClicked(View view) {
        Intent intent = new Intent(SettingActivity.this, AppSimpleOptionActivity.class);
        Bundle bundle = new Bundle();
        // Shared by the password and color rows; the profile row builds its own FragmentWeb.
        FragmentWeb fragmentWeb = new FragmentWeb();
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.meInfoBn:
                bundle.putString("url", WBConst.profileUrl);
                bundle.putString("currentTitle", getString(R.string.set_personal_info));
                FragmentWeb fragmentMeInfo = new FragmentWeb();
                fragmentMeInfo.setArguments(bundle);
                // Adding rather than replacing keeps the settings list underneath, and
                // addToBackStack lets system back pop the fragment to return to it.
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentMeInfo, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.modifyLoginPassBn:
                bundle.putString("currentTitle", getString(R.string.me_modify_login_password));
                bundle.putString("url", WBConst.changePWDUrl);
                fragmentWeb.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.defDisplayColorBn:
                bundle.putString("url", WBConst.changeThemeUrl);
                // The color page gets a flag but no title, unlike the other web rows.
                bundle.putBoolean("isColorPage", true);
                fragmentWeb.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.langCodeBn:
                // The cast works because the list from Arrays.asList is serializable.
                bundle.putSerializable("dataList", (Serializable) langList);
                bundle.putString("currentTitle", langCode.getText().toString());
                intent.putExtras(bundle);
                FragmentLan fragmentLan = new FragmentLan();
                fragmentLan.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentLan, FragmentLan.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.aboutmeBn:
                FragmentAbout fragmentAbout = new FragmentAbout();
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentAbout, FragmentAbout.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.cleanBn:
                AgentWebManager.cleanCache();
                ToastUtil.showToast(this, getString(R.string.me_clean_complete));
                break;
            // Reached only when an account existed at creation, since initView hides this button
            // otherwise; the account getters are dereferenced without a null check.
            case R.id.logoutBn:
                startActivity(new Intent(this, LoginActivity.class));
                LogoutEvent logoutEvent = new LogoutEvent();
                logoutEvent.setErrorMsg("");
                logoutEvent.setType(1);
                logoutEvent.setErrorCode(50);
                logoutEvent.setAction("logout");
                logoutEvent.setAutoFlag(1);
                logoutEvent.setAccount(AppContext.context().getLoginAccount().getAccount());
                logoutEvent.setBroker(AppContext.context().getLoginAccount().getBroker());
                EventBus.getDefault().post(logoutEvent);
                finish();
                break;
            // Turning the lock off deletes the key instead of storing false. Turning it on needs a
            // secure keyguard, meaning a PIN, pattern or password. Without one the switch is
            // forced back off, the key is stored as false and a toast is shown.
            case R.id.switch_applock:
                if (isAppLock) {
                    appLock.setChecked(false);
                    isAppLock = false;
                    PreferenceUtil.removeKey("APPLOCK");
                } else {
                    mKeyguardManager = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE));
                    if (mKeyguardManager == null || !mKeyguardManager.isKeyguardSecure()) {
                        appLock.setChecked(false);
                        PreferenceUtil.commitBoolean("APPLOCK", false);
                        ToastUtil.showToast(this, R.string.tip_not_support_applock);
                    } else {
                        PreferenceUtil.commitBoolean("APPLOCK", true);
                        isAppLock = true;
                        appLock.setChecked(true);
                        AppContext.setBackgroundFlag(false);
                    }
                }
                break;
            // Turning fingerprint trading off stores false and reports 0 through
            // auditFingerprintTrading right away. Turning it on only checks the keyguard here. The
            // stored flag and the report of 1 wait for processFingerprintAuth.
            case R.id.switch_fplogin:
                if (isFingerprintTrading) {
                    PreferenceUtil.commitBoolean("FingerprintTrading", false);
                    isFingerprintTrading = false;
                    AgentWebManager.auditFingerprintTrading(0);
                } else {
                    mKeyguardManager = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE));
                    if (mKeyguardManager == null || !mKeyguardManager.isKeyguardSecure()) {
                        fpLogin.setChecked(false);
                        isFingerprintTrading = false;
                        PreferenceUtil.commitBoolean("FingerprintTrading", false);
                        ToastUtil.showToast(this, R.string.no_support_fingerprint);
                    } else {
                        processFingerprintAuth();
                    }
                }
                break;
        }
    }

    private void initView() {
        // The avatar arrives as a Base64 string. An empty value or the text "null" in any case
        // leaves the default image. Bad Base64 or a non-string result lands in the catch, and
        // bytes BitmapFactory cannot decode give a null bitmap.
        AgentWebManager.getAvatar(new SimpleCallBack() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(Object data) {
                if (null != data) {
                    try {
                        String avatarStr = (String) data;
                        if (!"".equals(avatarStr) && !"null".equalsIgnoreCase(avatarStr)) {
                            byte[] avatarByte = Base64.decode(avatarStr, Base64.DEFAULT);
                            final Bitmap avatarBitmap = BitmapFactory.decodeByteArray(avatarByte, 0, avatarByte.length);
                            photoMess.setImageBitmap(avatarBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        vg = (ViewGroup) this.getWindow().getDecorView();
        changeChildWidgetColor(vg);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.me_setting);
        isAppLock = PreferenceUtil.getBoolean("APPLOCK", false);
        if (isAppLock) {
            appLock.setChecked(true);
        } else {
            appLock.setChecked(false);
        }

        isFingerprintTrading = PreferenceUtil.getBoolean("FingerprintTrading", false);
        if (isFingerprintTrading) {
            fpLogin.setChecked(true);
        } else {
            fpLogin.setChecked(false);
        }

        // Logout needs an account to fill the LogoutEvent, so the button is hidden without one.
        if (null == AppContext.context().getLoginAccount()) {
            logoutBn.setVisibility(View.GONE);
        }
        // A ColorStateList takes the first state set that matches, so the checked entry must come
        // before the empty set that matches every state. The thumb stays white either way. The
        // track is opaque orange when checked and gray with alpha 0xAA, about 67%, when unchecked.
        DrawableCompat.setTintList(appLock.getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}
                , new int[]{Color.WHITE, Color.WHITE}));
        DrawableCompat.setTintList(appLock.getTrackDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}
                , new int[]{0xFFFF7F00, 0xAACACACA}));
        DrawableCompat.setTintList(fpLogin.getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}
                , new int[]{Color.WHITE, Color.WHITE}));
        DrawableCompat.setTintList(fpLogin.getTrackDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}
                , new int[]{0xFFFF7F00, 0xAACACACA}));
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        this.mBackHandedFragment = backHandledFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeLanEvent(ChangeLanEvent changeLanEvent) {
        // Views that are already inflated keep their old text, so after the locale switch each
        // label is set again from its resource.
        switchLanguage(AppContext.getInstance().getLangCode());
        tvTitle.setText(R.string.me_setting);
        tvAccount.setText(R.string.set_personal_info);
        tvChangepwd.setText(R.string.me_modify_login_password);
        tvColor.setText(R.string.me_color_settings);
        tvLanguage.setText(R.string.me_language_settings);
        tvLock.setText(R.string.me_app_lock);
        tvAbout.setText(R.string.me_about_me);
        tvClean.setText(R.string.me_clean);
        logoutBn.setText(R.string.me_logout);
        tvQuicklogin.setText(R.string.fingerprint_trading);

        defDisplayColor.setText(getColorStr());
        settingBean = mRealmHleper.getSettingData();
        // String arrays depend on the locale, so the language names are reloaded before the
        // current one is shown.
        langList = Arrays.asList(getResources().getStringArray(com.solmevik.asiaLink.R.array.set_lang_arrays));
        langCodeList = Arrays.asList(getResources().getStringArray(R.array.set_lang_code_arrays));
        langCode.setText(langList.get(settingBean.getLangCode()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ThemeEvent(ThemeEvent themeEvent) {
        changeTheme();
        defDisplayColor.setText(getColorStr());
        container.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        // Re-applies widget colors over the whole decor view saved in initView, after changeTheme
        // has updated the theme.
        changeChildWidgetColor(vg);
        photoBn.setBackgroundColor(ColorUtil.getCommonColor());
    }

    /**
     * Starts from the English name, so any code other than "sc" or "tc" gets it. The switch on a
     * String throws NullPointerException if getLangCode returns null.
     */
    private String getColorStr() {
        ThemeBean theme = ColorUtil.getTheme();
        String colorStr = theme.getName();
        String curLangCode = AppContext.context().getLangCode();
        switch (curLangCode) {
            case "en":
                colorStr = theme.getName();
                break;
            case "sc":
                colorStr = theme.getChsName();
                break;
            case "tc":
                colorStr = theme.getChtName();
                break;
        }
        return colorStr;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginMemberEvent(LoginMemberBean loginMemberBean) {
        // Closes on any posted LoginMemberBean, whatever its contents.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Turns fingerprint trading on only after a successful fingerprint check. A false result
     * unchecks the switch, and onError counts as false.
     */
    public void processFingerprintAuth() {
        FingerprintManager.startFingerprintAuth(this, new SimpleCallBack<Boolean>() {
            @Override
            public void onError(Exception e) {
                onSuccess(false);
            }

            @Override
            public void onSuccess(Boolean success) {
                // Unboxing a null Boolean here would throw NullPointerException.
                if (success) {
                    PreferenceUtil.commitBoolean("FingerprintTrading", true);
                    isFingerprintTrading = true;
                    fpLogin.setChecked(true);
                    // Matches the report of 0 sent when the switch is turned off.
                    AgentWebManager.auditFingerprintTrading(1);
                } else {
                    fpLogin.setChecked(false);
                }
            }
        });
    }
}
