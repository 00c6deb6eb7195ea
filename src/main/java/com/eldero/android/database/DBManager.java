/*
 * Subclasses supply the Dao; each method asks getAbstractDao again and forwards to it, so queries,
 * insert-or-replace and update act on that one table.
 */
package com.eldero.android.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 一张表的 greenDAO 操作，子类给出该表的 Dao
 */
public abstract class DBManager<M, K> {

    public abstract AbstractDao<M, K> getAbstractDao();

    public QueryBuilder<M> queryBuilder() {
        return getAbstractDao().queryBuilder();
    }

    public long insertOrReplace(M entity) {
        return getAbstractDao().insertOrReplace(entity);
    }

    public void update(M entity) {
        getAbstractDao().update(entity);
    }
}
