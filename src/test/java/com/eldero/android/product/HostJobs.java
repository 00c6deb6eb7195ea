package com.eldero.android.product;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;

/**
 * The host's job dispatch, which Robolectric leaves out (registered in robolectric.properties): the system
 * hands an enqueued work item to the job's service, which the manifest must declare; the push SDK's job
 * services (its JobIntentService) take it in their work handler.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(job.getService(), 0);
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            if (com.umeng.message.service.JobIntentService.class.isAssignableFrom(type)) {
                Service service = Robolectric.buildService(type).create().get();
                Method handle = com.umeng.message.service.JobIntentService.class.getDeclaredMethod("a", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, work.getIntent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("No such service " + job.getService());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return super.enqueue(job, work);
    }
}
