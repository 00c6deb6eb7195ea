/* Stand-in for the Weex engine's com.taobao.weex.annotation.JSMethod (Weex is not served by the registry).
 * Marks the module methods a page may call; WXSDKInstance.callModuleMethod calls only these. */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    boolean uiThread() default true;
}
