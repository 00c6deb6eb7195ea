/*
 * Sets up the greenDAO schema for the app database, which here is the single USER_INFO_BEAN table.
 * It registers UserInfoBeanDao so that its config lands in daoConfigMap, and every DaoSession it
 * opens clones that config. The open helpers create the table in a new database, and DevOpenHelper
 * drops and recreates it on an upgrade.
 */
package com.eldero.android.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the app database (schema version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number sends an existing database through onUpgrade, which under DevOpenHelper
     * discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserInfoBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserInfoBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Without this registration, DaoSession would find no config for UserInfoBeanDao and would
        // fail when it tries to clone it.
        registerDaoClass(UserInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables when the schema version changes. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            this(context, name, null);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The drop runs with IF EXISTS, so a missing table does not stop the upgrade; stored
            // users are lost, not migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
