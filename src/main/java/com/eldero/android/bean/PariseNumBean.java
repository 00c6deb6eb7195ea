package com.eldero.android.bean;

/**
 * Like and comment counts of an article.
 */
public class PariseNumBean {

    private String commentnum;

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
