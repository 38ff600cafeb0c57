/*
 * Drives the bindDevice and initLogin page actions on a LoginActivity or MainActivity against the
 * OMS endpoints of a local StubServer. It reads the page's answer out of the initLogin(...) script
 * the activity evaluates. Only one screen is alive at a time: login() and openMain() destroy the
 * previous controller before building the next. Fingerprint checks run through Robolectric's
 * ShadowFingerprintManager, with fingers enrolled per activity. The stored FingerprintTrading and
 * NoReminder flags decide whether MainActivity shows the trading offer. send() blanks the last
 * script before each action, so received() waits for a fresh answer.
 */
package com.solmevik.asiaLink.business.wb.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.StubServer;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.activity.MainActivity;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.syridor.authlib.greendao.AuthLibData;
import com.syridor.authlib.greendao.AuthLibDataDao;
import com.syridor.authlib.greendao.GreenDaoMgr;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.net.ServerSocket;

/**
 * Device binding and login through the page's bindDevice / initLogin actions against
 * the OMS stand-in, the fingerprint modes, the fingerprint prompt and the fingerprint trading offer.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthLibManagerTest {
    /**
     * These are extra fields appended inside the action's data: the one-time password the server
     * accepts, and the two fingerprint modes.
     */
    private static final String OTP = ",\"otp\":\"123456\"";
    private static final String MODE0 = ",\"fingerprintMode\":\"0\"";
    private static final String MODE1 = ",\"fingerprintMode\":\"1\"";

    private StubServer server;
    private String oms;
    /**
     * Holds the one screen currently alive, of either activity type.
     */
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The OMS base is a field, so a test can point later actions at a port where nothing
        // answers.
        oms = server.base + "/oms";
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        TestUtil.resetEventBus();
    }

    @Test
    public void bindThenLoginGivesAccessKey() throws Exception {
        LoginActivity login = login();
        // Binding with the right OTP answers errorCode 0 with a 32-hex-digit access key and
        // accessKeyTimeout 1800. It echoes the login ID and broker and reports fingerprint mode 0.
        JSONObject bound = act(login, "bindDevice", "A1", OTP);
        assertEquals("0", bound.getString("errorCode"));
        assertTrue(bound.getString("accessKey").matches("[0-9a-f]{32}"));
        assertEquals(1800, bound.getInt("accessKeyTimeout"));
        assertEquals("A1", bound.getString("loginID"));
        assertEquals("B1", bound.getString("broker"));
        assertEquals("0", bound.getString("fingerprintMode"));

        JSONObject again = act(login, "initLogin", "A1", MODE0);
        assertEquals("0", again.getString("errorCode"));
        // A later initLogin on the bound device gets a new key, not the one from binding.
        assertNotEquals(bound.getString("accessKey"), again.getString("accessKey"));
    }

    @Test
    public void refusedLogins() throws Exception {
        LoginActivity login = login();
        // Before binding, initLogin answers -3. A wrong OTP answers 1001, and the right one binds.
        assertEquals("-3", act(login, "initLogin", "A1", MODE0).getString("errorCode"));
        assertEquals("1001", act(login, "bindDevice", "A1", ",\"otp\":\"654321\"").getString("errorCode"));
        assertEquals("0", act(login, "bindDevice", "A1", OTP).getString("errorCode"));

        // Overwriting the secret key in the device's greenDAO row makes the next login refused
        // with 1003 and an empty access key.
        AuthLibDataDao dao = GreenDaoMgr.getInstance().getDaoSession().getAuthLibDataDao();
        AuthLibData row = dao.loadAll().get(0);
        row.setSecretKey("JBFHX9CSUMMI2IFV");
        dao.update(row);
        JSONObject refused = act(login, "initLogin", "A1", MODE0);
        assertEquals("1003", refused.getString("errorCode"));
        assertEquals("", refused.optString("accessKey"));

        // Port 0 asks for a free port; the socket closes right after, and later OMS calls go to
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            oms = "http://127.0.0.1:" + free.getLocalPort() + "/oms";
        }
        // A connection failure answers -2 for both actions, and the failed mode-1 login leaves the
        // stored fingerprint mode at 0.
        assertEquals("-2", act(login, "initLogin", "A1", MODE1).getString("errorCode"));
        assertEquals("0", AuthLibManager.getFingerprintMode());
        assertEquals("-2", act(login, "bindDevice", "A1", OTP).getString("errorCode"));
    }

    /** The offer queued by a mode-0 login, accepted with a good finger, then a mode-1 login. */
    @Test
    public void fingerprintTradingOfferThenFingerprintLogin() throws Exception {
        LoginActivity login = login();
        assertEquals("0", act(login, "bindDevice", "A1", OTP).getString("errorCode"));
        assertEquals("0", act(login, "initLogin", "A1", MODE0).getString("errorCode"));

        // The mode-0 login queued the trading offer, which the next MainActivity shows.
        AlertDialog offer = openMain();
        assertEquals(AppContext.context().getString(R.string.use_fingerprint_trading),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Fingers are enrolled on the main screen's service before the positive button starts the
        // check. The success reports AuditFlags 1 for A1 to the server and stores
        // FingerprintTrading.
        ShadowFingerprintManager finger = fingers(screen.get());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        finger.authenticationSucceeds();
        TestUtil.waitFor(() -> state().contains("\"AuditFlags\":1"));
        assertTrue(state().contains("\"UserID\":\"A1\""));
        assertTrue(PreferenceUtil.getBoolean("FingerprintTrading", false));
        // Once trading is on, a new main screen shows no offer.
        assertNull(openMain());

        login = login();
        finger = fingers(login);
        // With mode 1 the login screen shows the verify prompt and holds back the page's answer
        // until the finger succeeds. Then the prompt closes and the answer carries a key,
        // fingerprintTrading 1 and mode 1.
        AlertDialog prompt = sendAndPrompt(login, MODE1);
        finger.authenticationSucceeds();
        JSONObject result = received(login);
        assertFalse(prompt.isShowing());
        assertEquals("0", result.getString("errorCode"));
        assertTrue(result.getString("accessKey").matches("[0-9a-f]{32}"));
        assertEquals(1, result.getInt("fingerprintTrading"));
        assertEquals("1", result.getString("fingerprintMode"));
    }

    @Test
    public void fingerprintModeOneBranches() throws Exception {
        LoginActivity login = login();
        // Mode 1 before binding still answers -3 and reports mode 1 back.
        JSONObject unbound = act(login, "initLogin", "A1", MODE1);
        assertEquals("-3", unbound.getString("errorCode"));
        assertEquals("1", unbound.getString("fingerprintMode"));
        act(login, "bindDevice", "A1", OTP);
        // Bound, but with trading off on the server, the answer is -2, though an access key is
        // still issued.
        JSONObject serverOff = act(login, "initLogin", "A1", MODE1);
        assertEquals("-2", serverOff.getString("errorCode"));
        assertTrue(serverOff.getString("accessKey").matches("[0-9a-f]{32}"));

        // The test turns trading on for A1 directly on the server. With the local flag never set
        // in this test, the answer is -2 with fingerprintTrading 1.
        server.request("POST", "/oms/audit", "{\"UserID\":\"A1\",\"TargetID\":\"\",\"AuditFlags\":1}");
        JSONObject localOff = act(login, "initLogin", "A1", MODE1);
        assertEquals("-2", localOff.getString("errorCode"));
        assertEquals(1, localOff.getInt("fingerprintTrading"));
        // That login queued the offer; declining it stops later offers.
        openMain().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        assertTrue(PreferenceUtil.getBoolean("NoReminder", false));
        // A later mode-0 login, the kind that queued the offer before, now leaves the next main
        // screen without one.
        assertEquals("0", act(login(), "initLogin", "A1", MODE0).getString("errorCode"));
        assertNull(openMain());

        // The main screen's pages log in too, and get the fingerprint prompt there.
        PreferenceUtil.commitBoolean("FingerprintTrading", true);
        Activity main = screen.get();
        ShadowFingerprintManager finger = fingers(main);
        AlertDialog prompt = sendAndPrompt(main, MODE1);
        // A failed finger sends no answer yet; only cancelling the prompt answers -2 with
        // fingerprintTrading 1.
        finger.authenticationFails();
        TestUtil.idle();
        assertFalse(js(main).contains("initLogin("));
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JSONObject refused = received(main);
        assertEquals("-2", refused.getString("errorCode"));
        assertEquals(1, refused.getInt("fingerprintTrading"));
    }

    /** A device that refuses the app its fingerprint service: the check throws as it starts. */
    @Implements(FingerprintManager.class)
    public static class RefusedFingerprint extends ShadowFingerprintManager {
        @Implementation
        protected boolean isHardwareDetected() {
            throw new SecurityException("fingerprint service refused");
        }
    }

    /**
     * A fingerprint check that fails with an error still gives the page "-2", on the login and the
     * main screen; the main screen gets its own prompt, not the one left on the closed login screen.
     */
    @Test
    @Config(shadows = RefusedFingerprint.class)
    public void fingerprintErrorStillAnswersThePage() throws Exception {
        // Binding, trading on the server and the local flag are all on, yet the throwing hardware
        // check still answers -2 with fingerprintTrading 1. The dialog left on the login screen is
        // kept for the comparison below.
        LoginActivity login = login();
        act(login, "bindDevice", "A1", OTP);
        server.request("POST", "/oms/audit", "{\"UserID\":\"A1\",\"TargetID\":\"\",\"AuditFlags\":1}");
        PreferenceUtil.commitBoolean("FingerprintTrading", true);
        JSONObject refused = act(login, "initLogin", "A1", MODE1);
        assertEquals("-2", refused.getString("errorCode"));
        assertEquals(1, refused.getInt("fingerprintTrading"));
        Dialog left = ShadowDialog.getLatestDialog();

        // The main screen's login then shows a new dialog owned by that screen.
        openMain();
        assertEquals("-2", act(screen.get(), "initLogin", "A1", MODE1).getString("errorCode"));
        assertNotSame(left, ShadowDialog.getLatestDialog());
        assertSame(screen.get(), ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    /** Shows the login screen as the app does, closing the screen shown before. */
    private LoginActivity login() {
        // The old screen is destroyed first, so only one activity is alive when dialogs and
        // scripts are checked.
        close();
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        return (LoginActivity) screen.get();
    }

    /** Shows the main screen of a logged-in user; returns the offer it shows, or null. */
    private AlertDialog openMain() {
        close();
        // A blank account bean is enough for MainActivity to start as logged in.
        AppContext.context().setLoginAccount(new LoginACBean());
        // Comparing the count of shown dialogs before and after setup tells whether the new screen
        // showed one; the latest dialog is taken as the offer.
        int shown = ShadowDialog.getShownDialogs().size();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowDialog.getShownDialogs().size() > shown ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private static ShadowFingerprintManager fingers(Activity activity) {
        // Marks hardware as present and enrolls one finger on the fingerprint service that this
        // activity's context returns.
        ShadowFingerprintManager finger = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        return finger;
    }

    private AlertDialog sendAndPrompt(Activity page, String mode) throws Exception {
        send(page, "initLogin", "A1", mode);
        // The test polls until a dialog is showing. That dialog must carry the verify tip, and no
        // answer may have reached the page yet.
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.fingerprint_verify_tip),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertFalse(js(page).contains("initLogin("));
        return prompt;
    }

    /** Acts as the login page of broker B1 and returns what the page's initLogin receives. */
    private JSONObject act(Activity page, String action, String loginID, String more) throws Exception {
        send(page, action, loginID, more);
        return received(page);
    }

    private void send(Activity page, String action, String loginID, String more) {
        // The empty script replaces the last evaluated script, so received() cannot match an
        // answer left from an earlier action.
        TestUtil.webView(page).evaluateJavascript("", null);
        // The JSON uses appID APP and broker B1. more is appended raw inside data, so it must
        // begin with a comma.
        TestUtil.takeAction(page, "{\"action\":\"" + action + "\",\"data\":{\"loginID\":\"" + loginID
                + "\",\"omsapi\":\"" + oms + "\",\"appID\":\"APP\",\"broker\":\"B1\"" + more + "}}");
    }

    private static JSONObject received(Activity page) throws Exception {
        TestUtil.waitFor(() -> js(page).contains("initLogin("));
        String js = js(page);
        // The answer is the text between initLogin( and the last ");". The 10 skips the ten
        // characters of initLogin(, so initLogin({"errorCode":"0"}); yields {"errorCode":"0"}.
        return new JSONObject(js.substring(js.indexOf("initLogin(") + 10, js.lastIndexOf(");")));
    }

    private static String js(Activity page) {
        WebView web = TestUtil.webView(page);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // A screen that has evaluated nothing gives null, which becomes empty so the contains
        // checks still work.
        return js == null ? "" : js;
    }

    private String state() {
        try {
            // Returns the raw control state JSON, which the tests search for audit fields.
            return server.request("GET", "/control/state", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
