/*
 * Tracks activities in one shared list so they can be checked and closed together. Activities join
 * on create, rejoin on resume if absent, and leave on destroy.
 */
package com.alipay.face.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ZimActivityLifeCircle {

    private List<Activity> actList = new ArrayList<>();
    /**
     * Created eagerly when the class loads, so getInstance needs no null check.
     */
    private static ZimActivityLifeCircle mInstance = new ZimActivityLifeCircle();

    private ZimActivityLifeCircle(){

    }

    public static ZimActivityLifeCircle getInstance(){
        return mInstance;
    }

    public void onActivityCreated(Activity activity) {
        actList.add(activity);
    }

    public void onActivityResumed(Activity activity) {
        // Resuming after create finds the activity already listed, so it is not added twice.
        if (!actList.contains(activity)) {
            actList.add(activity);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if(actList.contains(activity)){
            actList.remove(activity);
        }
    }

    public boolean hasVerifyActivity(){
        return actList.size() > 0;
    }

    public void finishActivity(){
        if(actList.size() > 0){
            // Finishing does not remove entries here; each stays listed until onActivityDestroyed
            // runs for it.
            for(Activity act : actList){
                act.finish();
            }
        }
    }

}
