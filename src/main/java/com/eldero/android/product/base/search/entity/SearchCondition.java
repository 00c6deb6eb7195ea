package com.eldero.android.product.base.search.entity;

import com.eldero.android.product.base.search.model.SearchModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

/**
 * 一条搜索词：搜索历史表里的一行，热门搜索词也用它装
 */
@Table(name = "search_history")
public class SearchCondition {

    /**
     * The auto id grows with each insert. SearchModel sorts on it to put the newest entries first.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "title")
    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * The keyword is stored in title; there is no separate keyword column.
     */
    public void setKeyword(String keyword) {
        this.title = keyword;
    }

    /**
     * 把搜索词记进搜索历史（同一个词只留最新的一条）
     */
    public void saveKeyword(String keyword) {
        setKeyword(keyword);
        try {
            SearchModel.save(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
