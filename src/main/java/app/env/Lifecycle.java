package app.env;

import android.content.Context;

// A module that AppContext initialises with the application context and
// releases again when the SDK is released.
public interface Lifecycle {

    // Called once with the application context.
    void init(Context context);

    // Called when AppContext releases its resources.
    void release();
}
