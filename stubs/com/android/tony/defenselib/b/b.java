/* Stand-in for the crash-defense library's callback interface com.android.tony.defenselib.b.b (an obfuscated
 * name; the library is not served). The Application implements it to hear of caught crashes. */
package com.android.tony.defenselib.b;

public interface b {

    void a(Throwable throwable);

    void a();

    void a(Thread thread, Throwable throwable, boolean b);
}
