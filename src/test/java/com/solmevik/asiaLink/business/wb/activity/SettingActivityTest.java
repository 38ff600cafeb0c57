/*
 * Exercises SettingActivity as reached from a logged-in MainActivity, and checks that its actions
 * reach the main screen, the stored settings and app-wide state in AppContext, WBConst, ColorUtil
 * and PreferenceUtil. Each test starts the main screen with a fixed account and clicks its config
 * button. It then builds the settings screen from the intent that click recorded, so both
 * activities stay alive together. Sub-pages open as fragments, and top() reads the newest one. The
 * fingerprint test also talks to a local StubServer, whose control state lists the audit requests
 * the app sent.
 */
package com.solmevik.asiaLink.business.wb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.StubServer;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * The settings screen opened by the main screen's config button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * A changecolor action for a night theme with background #1A1A1A and a display name for each
     * language in name, chsName and chtName. The colour row on the settings screen shows these
     * names.
     */
    private static final String THEME = "{\"action\":\"changecolor\",\"data\":{\"key\":\"night\",\"value\":\"2\","
            + "\"bgcolor\":\"#1A1A1A\",\"fontcolor\":\"#EEEEEE\",\"barcolor\":\"#FF7F00\",\"isDark\":\"1\","
            + "\"name\":\"Night\",\"chsName\":\"夜间\",\"chtName\":\"夜間\"}}";
    /**
     * The controllers are kept so the app-lock test can pause and stop both screens. main stays
     * null until startMain runs, and openSettings uses that to start the main screen only once.
     */
    private ActivityController<MainActivity> mainCtl;
    private ActivityController<SettingActivity> settingsCtl;
    private MainActivity main;
    private SettingActivity settings;

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    /** The main screen of a logged-in account. */
    private void startMain() {
        // The counter is static, so it is set to zero before this screen starts; the app-lock test
        // expects it back at 0 once both screens stop.
        AppContext.startedActivityCount = 0;
        LoginACBean login = new LoginACBean();
        login.setAccount("A1001");
        login.setBroker("B1");
        // The login account must be set before MainActivity is built; the settings screen later
        // shows its account, A1001, as the login name.
        AppContext.context().setLoginAccount(login);
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
    }

    /** The settings screen that the main screen's config button opens. */
    private void openSettings() {
        if (main == null) {
            startMain();
        }
        click(main.findViewById(R.id.ib_config));
        // Robolectric only records the intent the click started, so the test checks its target and
        // builds SettingActivity from that same intent, extras included.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        settingsCtl = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        settings = settingsCtl.get();
    }

    private Fragment top() {
        List<Fragment> fragments = settings.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one on top. With no fragments,
        // size - 1 is -1 and get throws.
        return fragments.get(fragments.size() - 1);
    }

    /** Clicks and runs the main looper, which ButterKnife needs before it takes the next click. */
    private static void click(View view) {
        view.performClick();
        TestUtil.idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int bg(View view) {
        // The cast fails if the background is not a plain colour drawable, so a recolour that set
        // any other drawable would fail the test here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void languagePickRetitlesScreensTellsPageAndPersists() {
        AppContext app = AppContext.getInstance();
        startMain();
        // The night theme is applied on the main screen before settings opens, so the settings
        // screen shows Night from the start and later shows its Chinese name.
        TestUtil.takeAction(main, THEME);
        openSettings();
        assertEquals("A1001", text(settings.loginName));
        assertEquals("English", text(settings.langCode));
        assertEquals("Night", text(settings.defDisplayColor));

        click(settings.findViewById(R.id.langCodeBn));
        ListView list = top().getView().findViewById(R.id.listview);
        // Item 0 of the language list is simplified Chinese: it stores langCode 0 in Realm and
        // sets the app code to sc.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestUtil.idle();
        assertEquals(0, new RealmHelper(settings).getSettingData().getLangCode());
        assertEquals("sc", app.getLangCode());
        // The agreement page URL is rebuilt for zh-cn on the local server.
        assertEquals("http://127.0.0.1:18080/html/agreement_zh-cn.html", WBConst.userAgreePageUrl);
        // The main screen's page hears of the change through changeLanguage, and the bottom tabs
        // and the settings labels of the already running screens are retitled.
        assertTrue(shadowOf(TestUtil.webView(main)).getLastEvaluatedJavascript().contains("changeLanguage(\"sc\")"));
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        assertEquals("行情", nav.getMenu().getItem(0).getTitle().toString());
        assertEquals("交易", nav.getMenu().getItem(1).getTitle().toString());
        assertEquals("我的账户", nav.getMenu().getItem(2).getTitle().toString());
        assertEquals("设置", text(settings.tvTitle));
        assertEquals("语言设置", text(settings.tvLanguage));
        assertEquals("退出登录", text(settings.logoutBn));
        assertEquals("简体中文", text(settings.langCode));
        assertEquals("夜间", text(settings.defDisplayColor));

        // A restart reads the stored choice, as init_lan is now set.
        app.setLangCode("en");
        // Setting en in memory and then rereading the settings acts like a restart: the stored sc
        // choice wins, and needChangeLan is left false.
        app.initSettingMess();
        assertEquals("sc", app.getLangCode());
        assertFalse(AgentWebManager.needChangeLan);
    }

    @Test
    public void colourPageRecoloursMainAndSettingsScreens() {
        openSettings();
        // Before any change the theme is the white one.
        assertEquals(R.style.wb_theme_white, ColorUtil.getThemeID());
        click(settings.findViewById(R.id.defDisplayColorBn));
        View page = top().getView();
        // The colour row opens a fragment whose WebView loads the theme-change page; the test then
        // sends the changecolor action to the settings activity as that page would.
        assertEquals(WBConst.changeThemeUrl, shadowOf(TestUtil.webView(page)).getLastLoadedUrl());
        TestUtil.takeAction(settings, THEME);
        click(page.findViewById(R.id.back_layout));
        // After leaving the colour page, the main screen's navigation and action bars and the
        // settings container all have the night background, and ColorUtil reports the black theme.
        int night = Color.parseColor("#1A1A1A");
        assertEquals(night, bg(main.findViewById(R.id.navigation)));
        assertEquals(night, bg(main.findViewById(R.id.actionbar)));
        assertEquals(night, bg(settings.container));
        assertEquals("Night", text(settings.defDisplayColor));
        assertEquals(R.style.wb_theme_black, ColorUtil.getThemeID());
    }

    @Test
    public void avatarAboutCleanCacheAndLogout() throws Exception {
        openSettings();
        // A 4 by 3 PNG, Base64-encoded without line breaks and quoted as a JSON string, is the
        // avatar reply.
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The reply goes to the callback of the main WebView's last evaluated script; a width of 4
        // on the avatar bitmap shows that the quoted value was decoded into the photo.
        shadowOf(TestUtil.webView(main)).getLastEvaluatedJavascriptCallback()
                .onReceiveValue(JSONObject.quote(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        assertEquals(4, ((BitmapDrawable) settings.photoMess.getDrawable()).getBitmap().getWidth());

        click(settings.findViewById(R.id.aboutmeBn));
        View about = top().getView();
        assertEquals("Version 1.0.0", text(about.findViewById(R.id.versionInfo)));
        assertTrue(text(about.findViewById(R.id.copyrightInfo)).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // These static URLs are set first, so they are the values the rows below must open;
        // contactUsPageUrl is used as it stands.
        WBConst.privacyUrl = "http://127.0.0.1:18080/html/privacy_en-us.html";
        WBConst.ristDisclaimerPageUrl = "http://127.0.0.1:18080/html/disclaimer_en-us.html";
        WBConst.ristDisclosurePageUrl = "http://127.0.0.1:18080/html/disclosure_en-us.html";
        int[] rows = {R.id.privacyBn, R.id.disclaimerBn, R.id.contactBn, R.id.versionBn};
        String[] urls = {WBConst.privacyUrl, WBConst.ristDisclaimerPageUrl, WBConst.contactUsPageUrl, WBConst.ristDisclosurePageUrl};
        // Each row opens a page fragment whose WebView loads the matching URL, and its back button
        // pops it so top() is the about page again for the next row. The version row opens the
        // disclosure URL.
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            assertEquals(urls[i], shadowOf(TestUtil.webView(top().getView())).getLastLoadedUrl());
            click(top().getView().findViewById(R.id.back_layout));
        }

        // Cleaning the cache reports completion in a toast.
        click(settings.findViewById(R.id.cleanBn));
        assertEquals(settings.getString(R.string.me_clean_complete), ShadowToast.getTextOfLatestToast());

        // Logging out starts LoginActivity, finishes both screens and clears the login account.
        click(settings.logoutBn);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(AppContext.context().getLoginAccount());
    }

    @Test
    public void appLockNeedsSecureKeyguardAndLocksOnReturn() {
        openSettings();
        ShadowKeyguardManager keyguard = shadowOf(settings.getSystemService(KeyguardManager.class));
        // Without a secure keyguard the lock cannot be turned on: a toast explains why, the switch
        // stays off, and APPLOCK is stored as false. Reading it with default true shows that false
        // was written.
        keyguard.setIsKeyguardSecure(false);
        click(settings.appLock);
        assertEquals(settings.getString(R.string.tip_not_support_applock), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.appLock.isChecked());
        assertFalse(PreferenceUtil.getBoolean("APPLOCK", true));

        // Both the keyguard and the device are marked secure before the switch turns on and
        // APPLOCK is stored as true.
        keyguard.setIsKeyguardSecure(true);
        keyguard.setIsDeviceSecure(true);
        click(settings.appLock);
        assertTrue(settings.appLock.isChecked());
        assertTrue(PreferenceUtil.getBoolean("APPLOCK", false));

        // The app goes to the background and comes back.
        mainCtl.pause().stop();
        settingsCtl.pause().stop();
        assertEquals(0, AppContext.startedActivityCount);
        settingsCtl.start();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), lock.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, lock).setup().get();
        // AuthActivity asks for the device credential through startActivityForResult and finishes
        // only once an OK result comes back.
        Intent confirm = shadowOf(auth).peekNextStartedActivityForResult().intent;
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        assertFalse(auth.isFinishing());
        shadowOf(auth).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void fingerprintTradingSwitchReportsToOms() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (StubServer server = new StubServer()) {
            openSettings();
            // The web API is pointed at the server's oms path, so the audit report lands on this
            // server.
            AppContext.context().setWebAPI(server.base + "/oms");
            ShadowKeyguardManager keyguard = shadowOf(settings.getSystemService(KeyguardManager.class));
            // Without a secure keyguard, fingerprint trading is refused with a toast and the
            // switch stays off.
            keyguard.setIsKeyguardSecure(false);
            click(settings.fpLogin);
            assertEquals(settings.getString(R.string.no_support_fingerprint), ShadowToast.getTextOfLatestToast());
            assertFalse(settings.fpLogin.isChecked());

            // With a secure keyguard and hardware present but no enrolled fingerprint, the
            // no-record toast appears.
            keyguard.setIsKeyguardSecure(true);
            ShadowFingerprintManager finger = Shadow.extract(settings.getSystemService(FingerprintManager.class));
            finger.setIsHardwareDetected(true);
            click(settings.fpLogin);
            assertEquals(settings.getString(R.string.No_fingerprint_record), ShadowToast.getTextOfLatestToast());
            assertFalse(settings.fpLogin.isChecked());

            // With one enrolled fingerprint the click starts a check. When that check succeeds and
            // the looper idles, the switch turns on and FingerprintTrading is stored as true.
            finger.setDefaultFingerprints(1);
            click(settings.fpLogin);
            finger.authenticationSucceeds();
            TestUtil.idle();
            assertTrue(settings.fpLogin.isChecked());
            assertTrue(PreferenceUtil.getBoolean("FingerprintTrading", false));
            // The audit list is polled rather than read once, because the report reaches the
            // server after the click has returned.
            TestUtil.waitFor(() -> audits(server).contains("\"AuditFlags\":1"));

            // Turning the switch off needs no fingerprint check, and the app reports AuditFlags 0.
            click(settings.fpLogin);
            assertFalse(PreferenceUtil.getBoolean("FingerprintTrading", true));
            TestUtil.waitFor(() -> audits(server).contains("\"AuditFlags\":0"));
        }
    }

    /**
     * Returns the audits array from the server's control state as JSON text; any failure is
     * rethrown as AssertionError, so callers need not handle checked exceptions.
     */
    private static String audits(StubServer server) {
        try {
            return new JSONObject(server.request("GET", "/control/state", null)).getJSONArray("audits").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
