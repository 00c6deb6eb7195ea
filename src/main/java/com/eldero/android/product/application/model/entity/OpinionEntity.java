/*
 * Mutable holder for one opinion, with every field null until set. OpinionAdapter shows its
 * content, time and reply. The id is what OpinionPresenter describes as the cursor for the next
 * page.
 */
package com.eldero.android.product.application.model.entity;

/**
 * 一条意见反馈及其回复
 */
public class OpinionEntity {

    private String id;
    private String content;
    private String time;
    private String reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
