/* Stand-in for com.tbruyelle.rxpermissions2.Permission (RxPermissions), which the Maven registry does not serve. */
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
