package com.eldero.android.weex.extend;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * weex 图片加载适配器，由 WeexConfig 交给引擎
 */
public class ImageLoaderAdapter implements IWXImgLoaderAdapter {
}
