/*
 * Read-only channel record with getters and no setters. HomeMoreDialog shows its name and passes
 * the whole bean to the factory service to obtain the page URL.
 */
package com.eldero.android.channel.bean;

/**
 * 栏目：名称、底部图标（选中和未选中）和对应的 weex 页面
 */
public class ChannelBean {

    private String id;
    private String name;
    private String firstpic;
    private String compoundPic;
    private String weexOffline;
    private String weexurl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstpic() {
        return firstpic;
    }

    public String getCompoundPic() {
        return compoundPic;
    }

    public String getWeexOffline() {
        return weexOffline;
    }

    public String getWeexurl() {
        return weexurl;
    }
}
