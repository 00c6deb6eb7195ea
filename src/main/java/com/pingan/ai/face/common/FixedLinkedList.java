/*
 * LinkedList subclass that stores a capacity while add, equals and hashCode are native, so their
 * behaviour is defined outside Java; @Keep preserves these names for native binding.
 */
package com.pingan.ai.face.common;

import androidx.annotation.Keep;

import java.util.LinkedList;

/**
 * 固定大小的链表集合
 */
@Keep
public class FixedLinkedList<T> extends LinkedList<T> {

    @Keep
    public static final long serialVersionUID = 3292612616231532364L;

    /**
     * 指定链表的大小capacity
     */
    @Keep
    public int capacity;

    /**
     * 初始化超限大小
     */
    public FixedLinkedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    @Keep
    public native boolean add(T e);


    @Override
    @Keep
    public native boolean equals(Object o);

    @Override
    @Keep
    public native int hashCode();
}
