/*
 * Keeps the search history in the search_history table of an xUtils database named search.db in
 * the app's database folder. The static save is shared with SearchCondition.saveKeyword.
 * loadHistory reports through the handler. saveHistory logs database errors, while clearHistory
 * passes DbException on to its caller.
 */
package com.eldero.android.product.base.search.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.base.search.entity.SearchCondition;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：存在本机数据库的 search_history 表里；loadHistory 以消息 333 发出 List<SearchCondition>（新的在前）
 */
public class SearchModel {

    public static final int HISTORY = 333;

    private final Handler handler;

    public SearchModel(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds the DbManager from the same configuration on every call, so every method works on the
     * same database file.
     */
    static DbManager db() throws DbException {
        return x.getDb(new DbManager.DaoConfig().setDbName("search.db")
                .setDbDir(x.app().getDatabasePath("search.db").getParentFile()));
    }

    public static void save(SearchCondition condition) throws DbException {
        // Deleting rows with the same title before saving keeps one row per keyword. The new row
        // gets a higher id, so a repeated search moves to the front.
        db().delete(SearchCondition.class, WhereBuilder.b("title", "=", condition.getTitle()));
        db().save(condition);
    }

    public void loadHistory() {
        List<SearchCondition> history = new ArrayList<>();
        try {
            // true orders by id descending. The null check turns a null result into an empty list.
            List<SearchCondition> all = db().selector(SearchCondition.class).orderBy("id", true).findAll();
            if (all != null) {
                history.addAll(all);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A database error still sends a message, carrying an empty list.
        handler.sendMessage(handler.obtainMessage(HISTORY, history));
    }

    public void saveHistory(SearchCondition condition) {
        try {
            save(condition);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void clearHistory() throws DbException {
        db().delete(SearchCondition.class);
    }
}
