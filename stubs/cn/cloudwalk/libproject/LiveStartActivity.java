/* Stand-in for the CloudWalk SDK's liveness screen (see Builder): it refuses the session and closes. */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        Builder builder = Builder.current;
        if (builder != null && builder.frontDetectCallback != null) {
            builder.frontDetectCallback.onLivenessFail(Builder.LICENCE_REFUSED);
        }
    }
}
