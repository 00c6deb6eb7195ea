package app.misc.listener;

import java.util.concurrent.Executor;

/**
 * 空执行器，不运行提交的任务
 */
public final class DirectExecutor implements Executor {
    /**
     * 实例对象
     */
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    /**
     * Every submitted command is discarded, so none is ever run.
     */
    @Override
    public void execute(Runnable command) {
    }
}
