package com.solmevik.asiaLink.business.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * 数据库升级. Settings are kept through every version; the stored error texts are a cache of the
 * server's list, so a file from an older version drops them and they are read again (until then
 * assets/error_info.xml answers).
 */
public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        if (oldVersion < newVersion) {
            realm.delete("ErrorMsgBean");
        }
    }
}
