/*
 * Empty deprecated marker interface that declares no methods.
 */
package app.tbs.bridge;

@Deprecated
public interface LegacyMarker
{
}
