/*
 * A single shared Runnable instance whose run only reads the static field n_2.b.
 */
package u.a;

public final class a implements Runnable {
    public static final a a;

    @Override
    public final void run() {
        // do nothing
        n_2 value = n_2.b;
    }

    static {
        a instance = new a();
        a = instance;
    }
}
