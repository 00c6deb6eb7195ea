/* Stand-in for com.mob.MobApplication of MobSDK (ShareSDK), which the Maven registry does not serve.
 * The share service is not rebuilt: this is the plain Application that the app extends. */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
