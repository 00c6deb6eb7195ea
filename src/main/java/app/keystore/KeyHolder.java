/*
 * Declares only a public, mutable static slot for a shared KeyHolder.
 */
package app.keystore;

public class KeyHolder {
    public static KeyHolder instance;
}
