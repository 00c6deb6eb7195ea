/*
 * Animates a progress bar and a percent label from min toward max with a Runnable that reposts
 * itself on the main thread. Reaching 100 fires the listener set by setCallback. start cancels any
 * earlier run and begins again, while hide and onDestroyView cancel pending ticks. start and hide
 * both call getView(), so they need the view to be created.
 */
package cn.zaltalor.sdk.wiiauth.authterm.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zaltalor.sdk.wiiauth.R;

/**
 * 第五步：等待认证结果。进度从 min 走到 max，用时 defaultValue 毫秒，每 duration 毫秒前进一次；
 * 走到 100 时交给回调
 */
public class CountdownFragment extends Fragment {

    /**
     * Bound to the main looper, so each tick touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView progressText;
    private View.OnClickListener callback;
    private Runnable stepTask;

    public static CountdownFragment getInstance() {
        return new CountdownFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_fragment_authterm_countdown, container, false);
        progressBar = view.findViewById(R.id.pb_authterm);
        progressText = view.findViewById(R.id.tv_authterm_progress);
        return view;
    }

    public void setCallback(View.OnClickListener callback) {
        this.callback = callback;
    }

    public void start(int min, int max, long defaultValue, int duration) {
        // Drops a pending tick from an earlier start so that two animations never run at once.
        handler.removeCallbacks(stepTask);
        getView().setVisibility(View.VISIBLE);
        // Counts the ticks, with at least 1 so the division below is never by zero; for example,
        // defaultValue 10000 and duration 500 give 20 steps. duration must not be 0, or this long
        // division throws.
        int steps = (int) Math.max(1, defaultValue / duration);
        stepTask = new Runnable() {
            int step = 0;

            @Override
            public void run() {
                // Linear integer interpolation that truncates; with min 0, max 100, steps 20 and
                // step 5, this gives 0 + 100*5/20 = 25.
                int progress = min + (max - min) * step / steps;
                progressBar.setProgress(progress);
                progressText.setText(progress + "%");
                // Only a value of 100 or more fires the callback. If max is below 100, the task
                // shows max once step reaches steps and then stops without calling back.
                if (progress >= 100) {
                    if (callback != null) callback.onClick(getView());
                } else if (step++ < steps) {
                    handler.postDelayed(this, duration);
                }
            }
        };
        // The first tick runs at once, so the bar shows min straight away.
        stepTask.run();
    }

    public void hide() {
        handler.removeCallbacks(stepTask);
        getView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(stepTask);
        super.onDestroyView();
    }
}
