package app.meeting.config;

import com.common.util.DensityUtils2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class MeetingCoroutineScope implements CoroutineScope {
    public static final MeetingCoroutineScope instance = new MeetingCoroutineScope();
    @Override
    public CoroutineContext getCoroutineContext() {
        // Main immediate dispatcher: work started on the main thread runs at once, without being
        // re-posted.
        return CoroutineContext.Element.DefaultImpls.plus(DensityUtils2.createJob(null,1), Dispatchers.getMain().getImmediate());
    }
}
