/*
 * Abstract base extending a_2 whose subclasses must supply a set of classes through c().
 */
package com.bumptech.glide;

import g.f.a.n.a_2;

import java.util.Set;

public abstract class GeneratedAppGlideModule extends a_2 {

  public abstract Set<Class<?>> c();
}
