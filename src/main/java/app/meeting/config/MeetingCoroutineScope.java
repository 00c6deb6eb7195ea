/*
 * Shared singleton coroutine scope whose context pairs a Job with the main dispatcher's immediate
 * variant, so launched work runs on the Android main thread without re-dispatching when already
 * there.
 */
package app.meeting.config;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class MeetingCoroutineScope implements CoroutineScope {
    public static final MeetingCoroutineScope instance = new MeetingCoroutineScope();
    @Override
    public CoroutineContext getCoroutineContext() {
        return CoroutineContext.Element.DefaultImpls.plus(JobKt.Job(null), Dispatchers.getMain().getImmediate());
    }
}
