/*
 * Empty abstract base type with no fields or methods.
 */
package license.keytools;

public abstract class SmContextBase {
}
