package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the content groups (article, channel, comment, photobrowse, praise), in the form ARouter's compiler writes it;
 * their module's root table is not in the tree. */
public class ARouter$$Root$$news implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("article", ARouter$$Group$$article.class);
    routes.put("channel", ARouter$$Group$$channel.class);
    routes.put("comment", ARouter$$Group$$comment.class);
    routes.put("photobrowse", ARouter$$Group$$photobrowse.class);
    routes.put("praise", ARouter$$Group$$praise.class);
  }
}
