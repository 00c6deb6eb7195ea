/*
 * Shared one-argument callback that accepts a string, ignores it and returns Unit; INSTANCE lets
 * callers reuse one object instead of allocating a new consumer.
 */
package app.meeting.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpStringConsumer extends Lambda<Unit> implements Function1<String, Unit> {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

    public NoOpStringConsumer() {
        super(1);
    }

    public final Unit invoke(String p1) {
        return Unit.INSTANCE;
    }
}
