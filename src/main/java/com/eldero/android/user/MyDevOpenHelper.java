/*
 * Extends greenDAO's DevOpenHelper so that, after the standard upgrade has run, a dataVersion flag
 * in SPUtils records whether the schema version changed. super runs first, so the flag is written
 * only after the generated upgrade logic, which drops and recreates the tables, has finished.
 */
package com.eldero.android.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.bean.DaoMaster;
import com.eldero.android.complat.SPUtils;

import org.greenrobot.greendao.database.Database;

public class MyDevOpenHelper extends DaoMaster.DevOpenHelper {

    public MyDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // For example, opening with old version 3 and new version 4 stores true, while equal
        // versions store false.
        if(oldVersion!=newVersion){
            SPUtils.init().put("dataVersion",Boolean.TRUE);
        }else {
            SPUtils.init().put("dataVersion",Boolean.FALSE);
        }
    }
}
