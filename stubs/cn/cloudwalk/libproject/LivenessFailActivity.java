/* Stand-in for the CloudWalk SDK's failure screen (see Builder): a message; a tap closes it. */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class LivenessFailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("活体检测失败");
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
