/*
 * A greenDAO data-access object that maps AuthLibData to the AUTH_LIB_DATA table, keyed by a
 * string. The Properties ordinals, the column order in createTable, the 1-based bind indexes in
 * both bindValues methods and the cursor offsets in readKey and readEntity all describe the same
 * five columns and must be changed together. The AbstractDao superclass drives these callbacks:
 * bindValues when writing, readEntity and readKey when loading, and getKey and hasKey for
 * identity.
 */
package com.syridor.authlib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AuthLibDataDao extends AbstractDao<AuthLibData, String> {

    public static final String TABLENAME = "AUTH_LIB_DATA";

    /**
     * Properties of entity AuthLibData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the key column; each ordinal equals the cursor offset
         * and is one less than the bind index.
         */
        public final static Property PrimaryKey = new Property(0, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property SecureAccount = new Property(1, String.class, "secureAccount", false, "SECURE_ACCOUNT");
        public final static Property Fingerprint = new Property(2, String.class, "fingerprint", false, "FINGERPRINT");
        public final static Property DeviceToken = new Property(3, String.class, "deviceToken", false, "DEVICE_TOKEN");
        /**
         * The Java-side name keeps the entity's capital-S field name, while the column is
         * SECRET_KEY.
         */
        public final static Property SecretKey = new Property(4, String.class, "SecretKey", false, "SECRET_KEY");
    }

    public AuthLibDataDao(DaoConfig config) {
        super(config);
    }
    
    public AuthLibDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUTH_LIB_DATA\" (" + //
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primaryKey
                "\"SECURE_ACCOUNT\" TEXT NOT NULL ," + // 1: secureAccount
                "\"FINGERPRINT\" TEXT NOT NULL ," + // 2: fingerprint
                "\"DEVICE_TOKEN\" TEXT NOT NULL ," + // 3: deviceToken
                "\"SECRET_KEY\" TEXT NOT NULL );"); // 4: SecretKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a table that is not there is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTH_LIB_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthLibData entity) {
        // Clears earlier bindings so a reused statement does not carry the previous entity's
        // values.
        stmt.clearBindings();
 
        String primaryKey = entity.getPrimaryKey();
        // A null key is left unbound, so SQLite sees NULL, which the NOT NULL primary key column
        // rejects; the key must be set before inserting.
        if (primaryKey != null) {
            stmt.bindString(1, primaryKey);
        }
        // The other four values are bound without null checks and their columns are NOT NULL, so
        // each of these getters must return non-null.
        stmt.bindString(2, entity.getSecureAccount());
        stmt.bindString(3, entity.getFingerprint());
        stmt.bindString(4, entity.getDeviceToken());
        stmt.bindString(5, entity.getSecretKey());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthLibData entity) {
        // Mirrors the DatabaseStatement version for a raw Android SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();
 
        String primaryKey = entity.getPrimaryKey();
        if (primaryKey != null) {
            stmt.bindString(1, primaryKey);
        }
        stmt.bindString(2, entity.getSecureAccount());
        stmt.bindString(3, entity.getFingerprint());
        stmt.bindString(4, entity.getDeviceToken());
        stmt.bindString(5, entity.getSecretKey());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key, and a SQL NULL there becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuthLibData readEntity(Cursor cursor, int offset) {
        // Only the key is null-checked; the other columns are read directly, since the schema
        // forbids NULL in them.
        AuthLibData entity = new AuthLibData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primaryKey
            cursor.getString(offset + 1), // secureAccount
            cursor.getString(offset + 2), // fingerprint
            cursor.getString(offset + 3), // deviceToken
            cursor.getString(offset + 4) // SecretKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuthLibData entity, int offset) {
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSecureAccount(cursor.getString(offset + 1));
        entity.setFingerprint(cursor.getString(offset + 2));
        entity.setDeviceToken(cursor.getString(offset + 3));
        entity.setSecretKey(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AuthLibData entity, long rowId) {
        // The key is the entity's own string, not the SQLite row id, so rowId is ignored.
        return entity.getPrimaryKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AuthLibData entity) {
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AuthLibData entity) {
        // Unlike getKey, this dereferences the entity without a null check, so the entity must be
        // non-null.
        return entity.getPrimaryKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
