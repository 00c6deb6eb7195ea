/*
 * Callback interface that reports progress as an int index through onProcess.
 */
package app.pipe;

/**
 * 任务处理状况接口
 */

public interface ProcessListener {

    void onProcess(int index);

}
