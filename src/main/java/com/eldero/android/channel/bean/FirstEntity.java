/*
 * Wraps the first-level channel list; the getter returns the stored list itself.
 */
package com.eldero.android.channel.bean;

import java.util.List;

/**
 * 一级栏目列表
 */
public class FirstEntity {

    private List<ChannelBean> channels;

    public List<ChannelBean> getChannels() {
        return channels;
    }
}
