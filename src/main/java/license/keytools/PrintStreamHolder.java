/*
 * Abstract base type that holds one public PrintStream field for subclasses.
 */
package license.keytools;

import java.io.PrintStream;

public abstract class PrintStreamHolder {
    public PrintStream out;
}
