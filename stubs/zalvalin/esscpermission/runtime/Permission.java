/* Stand-in for the ESSC SDK's permission library (AndPermission) permission groups: see AndPermission. */
package zalvalin.esscpermission.runtime;

public final class Permission {

    public static final class Group {
        public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }
}
