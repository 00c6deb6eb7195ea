/*
 * Empty interface implemented by AppManager; it declares no methods.
 */
package app.core;

public interface AppService {
}
