/*
 * Executor whose execute drops each submitted Runnable, so no task given to it ever runs.
 */
package app.misc.listener;

import java.util.concurrent.Executor;

/**
 * 空执行器，不运行提交的任务
 */
public final class EmptyExecutor implements Executor {
    /**
     * 实例对象
     */
    public static final EmptyExecutor INSTANCE = new EmptyExecutor();

    @Override
    public void execute(Runnable command) {
    }
}
