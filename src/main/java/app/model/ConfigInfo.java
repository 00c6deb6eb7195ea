/*
 * Plain mutable holder of configuration values, with no behavior.
 */
package app.model;

public class ConfigInfo {
    public String name;
    public String title;
    public int size;
    public int count;
    public int offset;
    public boolean enabled;
}
