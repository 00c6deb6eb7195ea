/*
 * Maps UserInfoBean to the USER_INFO_BEAN table for greenDAO. createTable and dropTable build DDL
 * from the Properties list, bindValues writes an entity's values as statement parameters, and
 * readEntity fills an entity from a cursor row. These paths share one column order, the Properties
 * ordinals 0 to 21, which the values() array and the readEntity offsets follow. The key is the
 * text loginname, so rows are found by it and not by SQLite's rowid.
 */
package com.eldero.android.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the USER_INFO_BEAN table (what greenDAO's generator makes for UserInfoBean),
 * keyed by loginname.
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /** Columns in table order; greenDAO reads them by reflection. */
    public static class Properties {
        /**
         * The ordinal is the column index used throughout this class; Loginname must stay at 0,
         * because createTable leaves out the leading comma only for ordinal 0 and readKey reads
         * the key at the row offset.
         */
        public final static Property Loginname = new Property(0, String.class, "loginname", true, "LOGINNAME");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Uuid = new Property(4, String.class, "uuid", false, "UUID");
        /**
         * The single int column; createTable gives it INTEGER NOT NULL, and readEntity reads it
         * with getInt.
         */
        public final static Property Usertype = new Property(5, int.class, "usertype", false, "USERTYPE");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        public final static Property Isauthuser = new Property(7, String.class, "isauthuser", false, "ISAUTHUSER");
        public final static Property Authlevel = new Property(8, String.class, "authlevel", false, "AUTHLEVEL");
        public final static Property Papersnumber = new Property(9, String.class, "papersnumber", false, "PAPERSNUMBER");
        public final static Property Paperstype = new Property(10, String.class, "paperstype", false, "PAPERSTYPE");
        public final static Property Post = new Property(11, String.class, "post", false, "POST");
        public final static Property Areacode = new Property(12, String.class, "areacode", false, "AREACODE");
        public final static Property Cardsafecode = new Property(13, String.class, "cardsafecode", false, "CARDSAFECODE");
        public final static Property Cardid = new Property(14, String.class, "cardid", false, "CARDID");
        public final static Property Cortype = new Property(15, String.class, "cortype", false, "CORTYPE");
        public final static Property Corrole = new Property(16, String.class, "corrole", false, "CORROLE");
        public final static Property Cornumber = new Property(17, String.class, "cornumber", false, "CORNUMBER");
        public final static Property Corname = new Property(18, String.class, "corname", false, "CORNAME");
        public final static Property Corusercardid = new Property(19, String.class, "corusercardid", false, "CORUSERCARDID");
        public final static Property Corusername = new Property(20, String.class, "corusername", false, "CORUSERNAME");
        public final static Property Corusermobile = new Property(21, String.class, "corusermobile", false, "CORUSERMOBILE");
    }

    /**
     * Same order as the ordinals; createTable iterates this array, so its order becomes the column
     * order of a new table.
     */
    private static final Property[] PROPERTIES = {
            Properties.Loginname, Properties.Name, Properties.Mobile, Properties.Email, Properties.Uuid, Properties.Usertype, Properties.Token, Properties.Isauthuser, Properties.Authlevel, Properties.Papersnumber, Properties.Paperstype, Properties.Post, Properties.Areacode, Properties.Cardsafecode, Properties.Cardid, Properties.Cortype, Properties.Corrole, Properties.Cornumber, Properties.Corname, Properties.Corusercardid, Properties.Corusername, Properties.Corusermobile};

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "USER_INFO_BEAN"
        // (, so an existing table is left alone instead of raising an error.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(TABLENAME).append("\" (");
        for (Property p : PROPERTIES) {
            // Each column gets a comma unless it is first, then its quoted name and type:
            // Loginname yields "LOGINNAME" TEXT PRIMARY KEY NOT NULL, Name yields ,"NAME" TEXT and
            // Usertype yields ,"USERTYPE" INTEGER NOT NULL.
            sql.append(p.ordinal == 0 ? "" : ",").append('"').append(p.columnName).append('"')
                    .append(p.type == int.class ? " INTEGER NOT NULL" : " TEXT").append(p.primaryKey ? " PRIMARY KEY NOT NULL" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    private static Object[] values(UserInfoBean e) {
        // Values are in column order; usertype is boxed to Integer, which is how bindValues tells
        // it apart from the strings.
        return new Object[]{e.getLoginname(),
                e.getName(),
                e.getMobile(),
                e.getEmail(),
                e.getUuid(),
                e.getUsertype(),
                e.getToken(),
                e.getIsauthuser(),
                e.getAuthlevel(),
                e.getPapersnumber(),
                e.getPaperstype(),
                e.getPost(),
                e.getAreacode(),
                e.getCardsafecode(),
                e.getCardid(),
                e.getCortype(),
                e.getCorrole(),
                e.getCornumber(),
                e.getCorname(),
                e.getCorusercardid(),
                e.getCorusername(),
                e.getCorusermobile()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clearing first matters because null fields are skipped below; otherwise a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                // Parameters are numbered from 1, so value i binds to i + 1; usertype at index 5
                // binds to parameter 6.
                stmt.bindLong(i + 1, (Integer) values[i]);
            } else if (values[i] != null) {
                // Non-null strings bind as text; a null string leaves its slot cleared, so the
                // column gets NULL.
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Same binding as the DatabaseStatement overload, for greenDAO's raw SQLiteStatement path;
        // the two must be kept in step.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                stmt.bindLong(i + 1, (Integer) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at the row's offset.
        return string(cursor, offset);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        UserInfoBean entity = new UserInfoBean();
        // Builds an empty bean and reuses the three-argument overload, so both paths fill the
        // fields the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean e, int offset) {
        e.setLoginname(string(cursor, offset + 0));
        e.setName(string(cursor, offset + 1));
        e.setMobile(string(cursor, offset + 2));
        e.setEmail(string(cursor, offset + 3));
        e.setUuid(string(cursor, offset + 4));
        // getInt returns the stored number; the column is NOT NULL, so no null check is done here.
        e.setUsertype(cursor.getInt(offset + 5));
        e.setToken(string(cursor, offset + 6));
        e.setIsauthuser(string(cursor, offset + 7));
        e.setAuthlevel(string(cursor, offset + 8));
        e.setPapersnumber(string(cursor, offset + 9));
        e.setPaperstype(string(cursor, offset + 10));
        e.setPost(string(cursor, offset + 11));
        e.setAreacode(string(cursor, offset + 12));
        e.setCardsafecode(string(cursor, offset + 13));
        e.setCardid(string(cursor, offset + 14));
        e.setCortype(string(cursor, offset + 15));
        e.setCorrole(string(cursor, offset + 16));
        e.setCornumber(string(cursor, offset + 17));
        e.setCorname(string(cursor, offset + 18));
        e.setCorusercardid(string(cursor, offset + 19));
        e.setCorusername(string(cursor, offset + 20));
        e.setCorusermobile(string(cursor, offset + 21));
    }

    private static String string(Cursor cursor, int index) {
        // Checks isNull first, so a NULL column becomes null in the bean without relying on what
        // getString gives for NULL.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The key is the loginname itself, not the rowid SQLite assigned, so the insert's rowId is
        // ignored.
        return entity.getLoginname();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        // A null entity gives a null key instead of failing.
        return entity != null ? entity.getLoginname() : null;
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // An entity with a null loginname counts as having no key.
        return entity.getLoginname() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update calls rewrite an existing row found by its loginname.
        return true;
    }
}
