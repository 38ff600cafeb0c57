/*
 * Checks how AppApiClientHelper turns server error codes into text. getErrorMess returns the text,
 * and doErrorMess shows it in a toast, which ShadowToast reads back. The language is switched on
 * the shared AppContext between checks. The last test stores a row in the default Realm and shows
 * two things: the stored text wins over the built-in one, and the lookup leaves no Realm instance
 * open.
 */
package com.solmevik.asiaLink.common.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.db.bean.ErrorMsgBean;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Error codes map to text in the current language, from the Realm store, else error_info.xml. */
@RunWith(RobolectricTestRunner.class)
public class AppApiClientHelperTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void codeGivesTextInCurrentLanguage() {
        AppContext app = AppContext.getInstance();
        // Each row holds a language code, the expected text for 404, and the expected text for
        // E001.
        String[][] texts = {{"en", "Page not found", "Your session is invalid. Please log in again."},
                {"sc", "页面不存在", "会话已失效，请重新登录"}, {"tc", "頁面不存在", "連線階段已失效，請重新登入"}};
        for (String[] text : texts) {
            app.setLangCode(text[0]);
            assertEquals(text[1], AppApiClientHelper.getErrorMess(app, "404", "fallback"));
            // The 0 and false arguments are the same in every doErrorMess call here; only the
            // toast text is checked.
            AppApiClientHelper.doErrorMess(app, 0, "E001", "m", false);
            assertEquals(text[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unknownCodesFallBack() {
        AppContext app = AppContext.getInstance();
        app.setLangCode("en");
        String locked = "Your account is locked. Please contact customer service.";
        // A comma-separated code list is tried in order. X9 is unknown, so E002's text is used.
        // With no known code, the fallback is returned, and with a null fallback, the code itself.
        assertEquals(locked, AppApiClientHelper.getErrorMess(app, "X9,E002", "fallback"));
        assertEquals("fallback", AppApiClientHelper.getErrorMess(app, "X9,X8", "fallback"));
        assertEquals("X9", AppApiClientHelper.getErrorMess(app, "X9", null));

        // Each pair is a code and the toast expected for it. A known code shows only its text.
        // Unknown codes show the codes, a colon and the message. An empty code shows just the
        // message.
        String[][] shown = {{"X9,E002", locked}, {"X9", "X9:boom"}, {"X9,X8", "X9,X8:boom"}, {"", "boom"}};
        for (String[] case_ : shown) {
            AppApiClientHelper.doErrorMess(app, 0, case_[0], "boom", false);
            assertEquals(case_[1], ShadowToast.getTextOfLatestToast());
        }

        Realm realm = Realm.getDefaultInstance();
        // A 404 row with English text "Gone" is stored, and the later lookup must prefer it over
        // the built-in "Page not found".
        realm.executeTransaction(r -> r.copyToRealm(
                new Gson().fromJson("{\"code\":\"404\",\"eng\":\"Gone\"}", ErrorMsgBean.class)));
        // The Realm is closed before counting, so the count holds only instances opened elsewhere.
        // It must be unchanged after getErrorMess, meaning the lookup closes whatever it opens.
        realm.close();
        int open = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
        assertEquals("Gone", AppApiClientHelper.getErrorMess(app, "404", "fallback"));
        assertEquals(open, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
    }
}
