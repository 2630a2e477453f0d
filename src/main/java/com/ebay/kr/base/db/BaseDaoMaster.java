/*
 * Owns one SQLite connection for a database whose name, schema version and table models come from
 * a subclass. A private SQLiteOpenHelper creates each model's table and optional index on first
 * creation, and on a version change it forwards to the onUpgradeDB hook. The connection opens
 * lazily, through open or on the first getDao call, and stays open until close. getDao wraps the
 * current connection in a CommonDao for one model class and returns null when the database cannot
 * be opened.
 */
package com.ebay.kr.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ebay.kr.util.ReflectUtil;

import java.util.ArrayList;

public abstract class BaseDaoMaster {

    private Context context;

    /**
     * Built once in the constructor and reused after every close. A null db means the connection
     * is currently closed.
     */
    private OpenHelper openHelper = null;
    private SQLiteDatabase db = null;

    // -------------------------------------------------------------------------------------------------------------- //
    // Base Life Cycle
    // -------------------------------------------------------------------------------------------------------------- //
    public BaseDaoMaster(Context context) {
        super();
        this.context = context;
        // The OpenHelper constructor calls getDBName() and getSchemaVersion() while this
        // constructor is still running, before any subclass fields are set. Subclass
        // implementations must therefore not read their own instance fields.
        openHelper = new OpenHelper(context, getDBName(), null);
    }

    public Context getContext() {
        return context;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Interface DB
    // -------------------------------------------------------------------------------------------------------------- //
    public void open(boolean isWritable) {
        try {
            // Only opens when no connection is held. Once db is set, isWritable on later calls is
            // ignored until close() clears it.
            if (db == null) {
                db = isWritable ? openHelper.getWritableDatabase() : openHelper.getReadableDatabase();
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, leaving db null. Callers detect this through
            // getDao returning null.
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (db != null) {
                db.close();
                // Clearing the reference lets the next open() or getDao() reopen through the
                // helper. CommonDao objects created earlier still keep the closed handle.
                db = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Interface Version By Subclass
    // -------------------------------------------------------------------------------------------------------------- //
    public abstract String getDBName();
    /**
     * Passed to SQLiteOpenHelper as the database version. Raising it makes the next open run
     * onUpgrade; lowering it below the stored version makes SQLiteOpenHelper fail with a downgrade
     * error.
     */
    public abstract int getSchemaVersion();
    /**
     * Read only by onCreate. Every class must extend BaseDaoModel, because each one is
     * instantiated by reflection and cast.
     */
    public abstract ArrayList<Class> getDaoModelList();

    // -------------------------------------------------------------------------------------------------------------- //
    // Interface Dao
    // -------------------------------------------------------------------------------------------------------------- //
    public <E extends BaseDaoModel> CommonDao<E> getDao(Class<E> daoModelClass) {
        CommonDao<E> commonDao = null;
        if (db == null) {
            // Opens with the readable request when no connection is held, so the result of a
            // previous open(true) is kept.
            open(false);
        }
        if (db != null) {
            try {
                // CommonDao instantiates the model class to read its table name. Any failure there
                // is logged, and null is returned.
                commonDao = new CommonDao<>(db, daoModelClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonDao;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Interface Listener
    // -------------------------------------------------------------------------------------------------------------- //
    public void onUpgradeDB(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {

    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Inner Class - Open Helper
    // -------------------------------------------------------------------------------------------------------------- //
    private class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            // The version is fixed when the helper is built, so a different schema version only
            // takes effect for a new BaseDaoMaster.
            super(context, name, cursorFactory, getSchemaVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase sqliteDatabase) {
            Log.i("BaseDaoMaster", "Creating tables for schema version " + getSchemaVersion());
            ArrayList<Class> daoModelList = getDaoModelList();
            // A null or empty list creates a database with no tables, and onCreate will not run
            // again for that file.
            if (daoModelList == null || daoModelList.size() == 0) return;
            for (Class className : daoModelList) {
                // A fresh model instance is created only to produce its DDL.
                BaseDaoModel daoModel = (BaseDaoModel) ReflectUtil.newInstance(className);
                StringBuilder sb = new StringBuilder();
                // The CREATE statement gets a trailing semicolon appended before being run.
                sb.append(daoModel.getCreateTableQeury()).append(";");
                sqliteDatabase.execSQL(sb.toString());
                String indexQuery = daoModel.getCreateIndexQuery();
                // Models that do not override getCreateIndexQuery return null and get no index.
                if(!TextUtils.isEmpty(indexQuery)) {
                    sqliteDatabase.execSQL(indexQuery);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
            Log.i("BaseDaoMaster", "Upgrade tables for schema version " + getSchemaVersion());
            // The default onUpgradeDB does nothing, so existing tables are left unchanged after a
            // version bump unless a subclass overrides it.
            onUpgradeDB(sqliteDatabase, oldVersion, newVersion);
        }

    }

}
