/*
 * Holds the app's single greenDAO database connection as a lazily created singleton. init opens
 * the database through MyDevOpenHelper, under DB_NAME or a given name, and builds the DaoMaster
 * and DaoSession that the getters and user() hand out. Until init runs, getDaoSession returns
 * null. close clears the session and closes the helper but leaves mDaoMaster set. user() caches a
 * DBManager that resolves its DAO through getDaoSession() when asked rather than capturing it, so
 * it follows a later re-init.
 */
package com.eldero.android.user;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldero.android.bean.DaoMaster;
import com.eldero.android.bean.DaoSession;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.database.DBManager;

import org.greenrobot.greendao.AbstractDao;

public class UserDbUtils {
    
    private static final String DB_NAME = "jmportal.db";
    private static volatile UserDbUtils singleton = null;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private MyDevOpenHelper mHelper;
    private UserDbUtils(){}
    
    /**
     * 获取单例引用
     */
    public static UserDbUtils getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check skip the lock
        // once the instance exists. The second check inside the lock stops two racing threads from
        // both creating an instance.
        if (singleton == null) {
            synchronized (UserDbUtils.class) {
                if (singleton == null) {
                    singleton = new UserDbUtils();
                }
            }
        }
        return singleton;
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
    
    /**
     * 初始化数据库
     */
    public void init(Context context) {
        mHelper = new MyDevOpenHelper(context, DB_NAME, null);

        // getWritableDatabase opens or creates the file and runs onCreate or
        // MyDevOpenHelper.onUpgrade as needed, so the dataVersion flag is set during this call.
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }
    
    /**
     * Same steps as init(Context), but with a file name chosen by the caller.
     */
    public void init(Context context, String name) {
        mHelper = new MyDevOpenHelper(context, name, null);

        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public void close(){
        // Clears the session's entity cache first, then closes the helper and its database.
        closeDaoSession();
        closeHelper();
    }

    public void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    public void closeDaoSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }
    
    /**
     * The field is static, so the cached DBManager outlives close() and then uses the session of
     * whichever init ran last.
     */
    private static DBManager<UserInfoBean, String> user;
    
    public DBManager<UserInfoBean, String> user(){
        if (user == null) {
            user = new DBManager<UserInfoBean, String>() {

                @Override
                public AbstractDao<UserInfoBean, String> getAbstractDao() {
                    return getDaoSession().getUserInfoBeanDao();
                }
            };
        }
        return user;
    }
}
