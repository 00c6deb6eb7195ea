package com.eldero.android.product.base.reader.control.core.manager;

/**
 * 阅读器管理：应用保存当前的阅读器实例
 */
public class ReaderControl {
}
