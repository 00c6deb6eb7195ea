/*
 * Mutable holder for one ProxyDelegate reference, which is null until set.
 */
package app.tbs.bridge;

public class ProxyHolder
{
    public ProxyDelegate delegate;
}
