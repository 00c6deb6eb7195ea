/* Stand-in for the ESSC SDK's permission library (AndPermission) callback: see AndPermission. */
package zalvalin.esscpermission;

public interface Action<T> {

    void onAction(T data);
}
