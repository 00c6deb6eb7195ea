/*
 * Re-encodes the video track of a file on a worker thread, at a chosen bit rate or one derived
 * from the frame size, and then adds the source's audio back. The constructor probes the file with
 * BoxMediaInfo and binds a CompressHandler to a looper. start runs run on a new thread, which
 * moves frames from VideoDecoder to VideoEncoder and posts progress and completion messages to
 * that handler. The static notify methods pass those events on to the listeners. running, finished
 * and lock let stop end the loop and block until run has cleaned up.
 */
package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

/**
 * 音视频压缩处理类.
 * <p>
 * 提供接口设置:<br>
 * 1,素材视频路径<br>
 * 2,压缩后的码率<br>
 * 3,进度回调<br>
 * 4,压缩完成后的回调<br>
 * <p>
 * 注意:如果源素材的帧率超过35,会每两帧丢弃一帧<br>
 */

public class CompressVideo implements Runnable{
    private static final String logTag=LSLog.TAG;
    /**
     * Monitor that signalFinished notifies and stop waits on; finished is written under it, so
     * stop's wait loop sees the worker's end signal.
     */
    private final Object lock = new Object();

    private CompressHandler handler;
    /**
     * Message codes posted by run: progressMessage for each encoded output that has a timestamp,
     * and completedMessage once after the output file is ready.
     */
    private final int progressMessage =202;
    private final int completedMessage =302;

    public  OnCompressProgressListener mProgressListener=null;
    public  OnCompressCompletedListener mCompletedListener=null;

    private String tempVideoPath;
    private String outputPath;
    private String inputPath;
    private BoxMediaInfo mediaInfo=null;
    private int bitRate=0;

    private boolean running = false;
    private volatile boolean finished=false;
    private VideoEncoder encoder;
    private long durationUs=0;

    private boolean halveFrames=false;
    private int frameCount =0;

    /**
     * Decoded frame the encoder has not yet accepted; it is kept and offered again on later loop
     * passes until encodeInput returns true.
     */
    private MediaSample pendingFrame=null;

    /**
     * 构造函数,指定素材的路径.
     *
     * @param context 上下文对象
     * @param path 素材路径
     * @throws  IOException  抛出异常.在路径存在错误的情况下
     */
    public CompressVideo(Context context,String path) throws IOException {
        this.inputPath = path;
        // prepare must succeed and find a video track, otherwise construction fails with an
        // IOException carrying the probe result.
        this.mediaInfo =new BoxMediaInfo(path);
        boolean ret=mediaInfo.prepare();
        if(!ret || !mediaInfo.isHaveVideo()){
            throw new IOException("LanSongSDK:CompressVideo error. path mediaInfo error:"+mediaInfo.toString());
        }
        // vDuration is multiplied by 1,000,000 so that timestamps from drainOutput can be divided
        // by it in notifyProgress; 12.5 becomes 12,500,000.
        this.durationUs =(long)(mediaInfo.vDuration*1000*1000f);
        // 如果源素材帧率大于35,则跳帧.
        if(mediaInfo.vFrameRate>35){
        	this.halveFrames=true;
        	this.frameCount=0;
        }
        // Callbacks run on the constructing thread's looper when it has one, otherwise on the main
        // looper; with neither, handler is null.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            handler = new CompressHandler(this,this,looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            handler = new CompressHandler(this,this,looper);
        } else {
            handler = null;
        }
    }

    public static String getTag() {
        return logTag;
    }
    /**
     * Reports outputPath, which run sets before it posts completedMessage.
     */
    public static void notifyCompleted(CompressVideo processer){
        
        if(processer.mCompletedListener!=null){
            processer.mCompletedListener.onCompleted(processer.outputPath);
        }
    }
    public static void notifyProgress(CompressVideo processer, long pts) {
    	  if(processer.mProgressListener!=null){
              // Progress is pts as a truncated percentage of durationUs: pts 2,500,000 of
              // 10,000,000 gives 25.
              int  progress=(int)(100*((float)pts/processer.durationUs)); 
              processer.mProgressListener.onProgress(pts,progress);
          }
	}    
  
    //把待编码的帧喂给编码器,编码器接收后清空该帧.
    private void feedPendingFrame() {
        // When the encoder refuses the frame, pendingFrame stays set and the run loop offers it
        // again before it decodes another frame.
        if (encoder.encodeInput(pendingFrame.data.array(), pendingFrame.timestampUs)) {
            pendingFrame = null;
        }
    }

  
	/**
	 * Called on both exits of run, so a stop call blocked in lock.wait wakes up; running is also
	 * cleared so that isRunning reports false.
	 */
	private void signalFinished() {
        synchronized (lock) {
            finished = true;
            running = false;
            lock.notify();
        }
    }

	/**
	 * 当前线程是否还在运行,压缩过程中是否还存活
	 * @return 正在压缩返回true
	 */
	public boolean isRunning(){
		return  running;
	}
	
	/**
	 * 退出.
	 * 释放当前类所占用的资源;
	 */
	public void release(){
		stop();
	}
	
	@Override
    public void run() {
		VideoDecoder decoder=null;
		tempVideoPath=null;
		encoder=null;
		try {
		decoder =new VideoDecoder(inputPath,mediaInfo.vWidth,mediaInfo.vHeight);
	     tempVideoPath=TempFileHelper.create();
	     
	     encoder=new VideoEncoder();
	     // A bitRate of 0 means none was set, so the pixel count is passed to
	     // AudioFile.computeBitRate to derive one; 1280x720 passes 921,600.
	     if(bitRate==0){
	    	 int inputBitRate=mediaInfo.vWidth*mediaInfo.vHeight;
	    	 bitRate=AudioFile.computeBitRate(inputBitRate, bitRate);
	     }
	     encoder.configure(mediaInfo.vWidth, mediaInfo.vHeight, bitRate,tempVideoPath);
	     
	     encoder.start((int)mediaInfo.vRotateAngle);
	    
	     // The loop ends when the decoder reports its last frame or when stop clears running; the
	     // drain, the audio merge and the completion message below still run after a stop.
	     while (!decoder.frameEnded && running) 
	     {
	    
   		  if (pendingFrame == null) {
                  if (decoder.hasFrames()) {
                      pendingFrame =decoder.nextFrame();

                      // With halveFrames set, each even-numbered read is replaced by the frame
                      // that follows it, so reads 1, 2, 3, 4 and 5 keep frames 1, 3 and 5.
                      frameCount++;
                      if(halveFrames){
                    	  if(frameCount%2==0){
                    		  pendingFrame =null;
                    		  pendingFrame =decoder.nextFrame();
                    		  frameCount++;
                    	  }
                      }
                      
                      if (pendingFrame != null && pendingFrame.data != null) {
                    	  feedPendingFrame();
                      }
                  } 
              } else { // pendingFrame != null
            	  
            	  feedPendingFrame();
              }
	     
   		  // A non-negative result from drainOutput is reported as progress; the 64-bit value is
   		  // split into high and low 32-bit halves because Message.arg1 and arg2 are ints.
   		  long pts = encoder.drainOutput();
          if (pts >= 0) {
              Message m = handler.obtainMessage(progressMessage);
              m.arg1 = (int) (pts >> 32);
              m.arg2 = (int) pts;
              handler.sendMessage(m);
          }
	     }
	     // Both references are nulled after release, so the catch block does not release them a
	     // second time if the audio merge throws.
	     encoder.drainEncoder();
	     encoder.release();
	     encoder=null;
	     decoder.stop();
	     decoder=null;
	     
	     // With audio, the encoded video and the source's audio are merged into a new temporary
	     // file and the video-only file is deleted; without audio, the encoded file is the output.
	     if(mediaInfo.isHaveAudio()){
	    	 outputPath=TempFileHelper.create();
	    	 // 把音频加入即可.
	    	 BoxVideoEditor.mergeAudioVideo(tempVideoPath, inputPath , 0, outputPath);
	    	 TempFileHelper.delete(tempVideoPath);
	     }else{
	    	 outputPath=tempVideoPath;
	     }
	     // Only the success path posts completedMessage, so after an exception the completed
	     // listener is not called.
	     if(handler!=null){
	         Message m = handler.obtainMessage(completedMessage);
	         handler.sendMessage(m);
	     }
	     signalFinished();
		}catch (Exception e) {
			e.printStackTrace();
			if(encoder!=null){
				encoder.release();
			}
			if(decoder!=null){
				decoder.stop();
			}
			// The temporary video is deleted unless it has already become outputPath, as it does
			// for a source without audio.
			if(tempVideoPath!=null && !tempVideoPath.equals(outputPath)){
				TempFileHelper.delete(tempVideoPath);
			}
			signalFinished();
		}
	}
	 
	/**
	 * 设置编码码率.
	 * @param rate 码率
	 */
	public void setEncoderBitRate(int rate){
		this.bitRate=rate;
	}
	 /**
	  * 设置完成后的监听
	  * @param listener 完成监听器
	 */
	public void setOnCompressCompletedListener(OnCompressCompletedListener listener){
		this.mCompletedListener=listener;
	}
	
	/**
	 * 设置进度回调
	 * @param listener 进度监听器
	 */
	public void setOnCompressProgressListener(OnCompressProgressListener listener){
		this.mProgressListener=listener;
	}

	/**
	 * 开始运行
	 * @return 始终返回true
	 */
	public boolean start(){
		 // A call while running is true starts no second thread; the return value is always true.
		 if(!running){
			 new Thread(this).start();
			 running=true;
		 }
		 return true;
	}
	
	/**
	 * 停止, 和{@link #start()}配合使用, 可重新开始.<br>
	 * 如果不使用时,需使用{@link #release()}来释放
	 */
	public void stop(){
	  // Clearing running ends the worker loop. lock.wait then releases the monitor until
	  // signalFinished sets finished, so stop returns only after run has finished; interrupts are
	  // ignored and the wait resumes.
	  synchronized (lock) {
	    if(running)
        {
              running = false;
              finished=false;
           
    		synchronized (lock) {
                while (!finished) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                  }
            }
        }
	  }
	    running=false;
	}
	 
}
