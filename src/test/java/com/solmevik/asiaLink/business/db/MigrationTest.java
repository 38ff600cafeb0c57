/*
 * Writes a wb.realm file into the app's files directory that declares schemaVersion 8 and holds
 * one SettingBean row and one ErrorMsgBean row for code "50". It sets the init_lan property and
 * runs AppContext.onCreate again. It then checks three results: langCode 1 from the stored
 * settings gives "tc", the setting survives in RealmHelper, and the error text is gone.
 */
package com.solmevik.asiaLink.business.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.common.util.PropertiesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * A restart of the app with a wb.realm file of an older schema version: Migration keeps the
 * settings and drops the cached error texts, and the stored language is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @After
    public void tearDown() throws Exception {
        // onCreate may register subscribers on the default EventBus, so it is dropped after each
        // test.
        TestUtil.resetEventBus();
    }

    @Test
    public void olderFileKeepsSettingsAndDropsErrorTexts() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        String stored = "{\"schemaVersion\":8,\"classes\":{\"SettingBean\":[{\"timeFormat\":0,\"color\":0,\"langCode\":1}],"
                + "\"ErrorMsgBean\":[{\"code\":\"50\",\"eng\":\"Old text\"}]}}";
        Files.write(new File(app.getFilesDir(), "wb.realm").toPath(), stored.getBytes(StandardCharsets.UTF_8));
        PropertiesUtil.set(new Properties() {{
            setProperty("init_lan", "language");
        }});
        // The application already exists under Robolectric; calling onCreate again makes it read
        // the file and properties written just above.
        app.onCreate();
        assertEquals("tc", app.getLangCode());
        RealmHelper helper = new RealmHelper(app);
        assertEquals(1, helper.getSettingData().getLangCode());
        // Null rather than "Old text" shows the cached row was removed, not just hidden.
        assertNull(helper.queryErrorMsgData("50"));
    }
}
