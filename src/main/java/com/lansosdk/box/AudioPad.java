/*
 * Mixes one main audio layer with any number of sub audio layers and sends the mix to one output.
 * The output is an AudioFile built from the path, a GlShaderFilter stream, or an AudioSink, and
 * prepareLayers picks it in that order of priority. The layers form a chain: each new sub layer
 * becomes a sink of the layer added before it, so samples flow from main through each sub layer in
 * turn. The output then attaches to the last layer in the chain. start launches a worker thread
 * running SampleRunnable. Progress and completion are posted to a Handler bound to the creating
 * thread's looper, or to the main looper, so listeners run on that thread. A main audio must exist
 * before sub audio is added and before start.
 */
package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * 多个音频的混音类.可以组成一个音频文件.
 */
public class AudioPad { 
	private static final String logTag=LSLog.TAG;
	/**
	 * Tail of the layer chain: the next sub layer, or the output, is attached here.
	 */
	private AudioLayer currentLayer=null;
	
	private AudioFile audioFile=null;
	private MainAudioLayer mainAudio;
	private GlShaderFilter stream=null;
	
	private String path=null;
	
	private Thread worker=null;
	private boolean running=false;
	
	private onAudioPadProgressListener progressListener=null;
	private onAudioPadThreadProgressListener threadProgressListener=null;
	private onAudioPadCompletedListener completedListener = null;
	
	/**
	 * Holds each layer whose init succeeded, and prepareLayers prepares them in this insertion
	 * order.
	 */
	private ArrayList<AudioLayer> layers = new ArrayList<AudioLayer>();
	private AudioSink sink;
	private AudioPadHandler handler;

	public AudioPad(Context context) {
		Looper curLooper;
		// The handler is bound to the caller's looper when the calling thread has one, otherwise
		// to the main looper.
		if ((curLooper = Looper.myLooper())!= null) {
			handler =new AudioPadHandler(this, this, curLooper);
		} else if ((curLooper = Looper.getMainLooper()) != null) {
			handler =new AudioPadHandler(this, this, curLooper);
        } else {
        	handler =null;
        }
	}
	
	/**
	 * 以AudioSink作为混音输出;
	 * @param ctx
	 * @param sink
	 */
	public AudioPad(Context ctx,AudioSink sink)
	{
		// Used as the output only when there is neither a path-built file nor a stream.
		this.sink=sink;
		
		Looper curLooper;
		if ((curLooper = Looper.myLooper())!= null) {
			handler =new AudioPadHandler(this, this, curLooper);
		} else if ((curLooper = Looper.getMainLooper()) != null) {
			handler =new AudioPadHandler(this, this, curLooper);
        } else {
        	handler =null;
        }
    }

	public AudioPad(Context context,String path) {
		// start turns this path into an AudioFile the first time it runs.
		this.path=path;
		
		Looper curLooper;
		 if ((curLooper = Looper.myLooper())!= null) {
			 handler =new AudioPadHandler(this, this, curLooper);
	        } else if ((curLooper = Looper.getMainLooper()) != null) {
	        	handler =new AudioPadHandler(this, this, curLooper);
	        } else {
	        	handler =null;
	        }
	}
	/**
	 * 添加主音频, 指定时长和采样率;
	 * 注意: 时长小于1秒钟时, 仍然可以添加;
	 * 
	 * @param durationSeconds  秒, float
	 * @param sampleRate  采样率;
	 * @return 添加失败返回null
	 */
	public AudioLayer addMainAudio(float durationSeconds,int sampleRate)
	{
		// The previous main layer's clock is reset and the reference is dropped.
		if(mainAudio!=null)
		{
			mainAudio.resetClock();
			mainAudio=null;
		}
		// A zero duration is refused, while durations under one second only log a warning.
		if(durationSeconds==0){
			LSLog.e("main audio duration is zero!! ERROR");
			return null;
		}
		if(durationSeconds < 1){
			LSLog.w("AudioPad main audio duration less 1.0 seconds");
		}
		
		MainAudioLayer layer = new MainAudioLayer(durationSeconds, sampleRate);
        if(layer.init(sampleRate)){
        	mainAudio = layer;
        	currentLayer = layer;
            layers.add(layer);
            return layer;
        }else{
        	mainAudio = null;
        	return null;
        }
	}
	/**
	 * 添加主音频;
	 * @param src 主音频的路径
	 */
	public AudioLayer addMainAudio(String src)
	{
		 if (mainAudio != null) {
			 mainAudio.resetClock();
	         mainAudio=null;
	     }
		 MainAudioLayer layer = new MainAudioLayer(src);
	        // Here init receives 0 rather than a caller-given rate.
	        if(layer.init(0)){
	        	mainAudio = layer;
	        	currentLayer = layer;
	            layers.add(layer);
	            return layer;
	        }else{
	        	mainAudio = null;
	        	return null;
	        }
	}

	/**
	 * 设置主音频, src指定主音频的路径, start,end指定主音频在原文件的开始和结束位置.
	 * @param src 主音频的路径
	 * @param start  主音频开始时间
	 * @param end   主音频结束时间
	 */
	public AudioLayer addMainAudio(String src, long start,long end) {
       
        if (mainAudio != null) {
        	mainAudio.resetClock();
            mainAudio=null;
        }
        MainAudioLayer layer = new MainAudioLayer(src, start, end);
        if(layer.init(0)){
        	mainAudio = layer;
        	currentLayer = layer;
            layers.add(layer);
            return layer;
        }else{
        	mainAudio = null;
        	return null;
        }
    }
	
	/**
	 * 添加子音频.
	 * @param src 子音频的路径
	 * @return  添加无效返回null
	 */
	public SubAudioLayer addSubAudio(String src) {
        if (mainAudio != null && src!=null) {
        	SubAudioLayer layer;
        		layer = new SubAudioLayer(src);
            // Initialising with the main layer's rate keeps every layer in the chain at one sample
            // rate.
            if (layer.init(mainAudio.sampleRate)) {
                if (currentLayer != null) {
                    currentLayer.addSink(layer);
                }
                // Advancing the tail here lets the next sub layer, or the output, chain onto this
                // layer.
                currentLayer = layer;//这里需要.
                layers.add(layer);
            }else{
            	return null;
            }
            return layer;
        } else {
        	Log.e(logTag,("add sub audio error.")+(mainAudio==null?"main sample is null":""+(src==null?" src Path is null":"")));
            return null;
        }
    }
	
	/**
	 * 添加子音频, 指定在主音频里开始的位置.
	 * @param src
	 * @param start 开始位置
	 */
	public SubAudioLayer addSubAudio(String src, long start) {
        return addSubAudio(src, start, 0, -1);
    }


	/**
	 * 添加子音频到输出. 指定在主音频里开始的位置
	 * @param src
	 * @param start  在主音频里开始的位置
	 * @param sourceStart 源音频的开始位置
	 * @param sourceEnd  源音频的结束位置
	 */
    public SubAudioLayer addSubAudio(String src, long start, long sourceStart, long sourceEnd) {
       
        if (mainAudio != null && src!=null) {
        	SubAudioLayer layer;
        		layer = new SubAudioLayer(src, start, sourceStart, sourceEnd);
            if (layer.init(mainAudio.sampleRate)) {
                if (currentLayer != null) {
                    currentLayer.addSink(layer);
                }
                currentLayer = layer; 
                layers.add(layer);
                return layer;
            }else{
            	Log.e(logTag,"addSubAudio error"+src);
            	return null;
            }
        } else {
        	Log.e(logTag,("add sub audio error.")+(mainAudio==null?"main sample is null":""+(src==null?" src Path is null":"")));
            return null;
        }
    }
	
	// 以下静态方法供混音线程和消息处理类访问.
	public static GlShaderFilter clearStream(AudioPad pad, GlShaderFilter stream)
	{
		// Always returns null, so the caller can also clear its own reference in one assignment.
		pad.stream=null;
		return null;
	}

	public static MainAudioLayer clearMainAudio(AudioPad pad, MainAudioLayer layer)
	{
		pad.mainAudio=null;
		return null;
	}

	public static AudioFile clearAudioFile(AudioPad pad, AudioFile file)
	{
		pad.audioFile=null;
		return null;
	}

	public static Thread clearWorker(AudioPad pad, Thread thread)
	{
		pad.worker=null;
		return null;
	}
	
	/**
	 * Must run after every layer is added, because the output attaches to currentLayer. Also needs
	 * mainAudio to be non-null for its sample rate.
	 */
	public static void prepareLayers(AudioPad pad)
	{
		if(pad.audioFile!=null)//混合输出文件.
		{
			pad.audioFile.setSampleRate(pad.mainAudio.sampleRate);
			pad.currentLayer.addSink(pad.audioFile);
		}else{
			if(pad.stream!=null){//混合给stream.
				pad.stream.onTexture(pad.mainAudio.sampleRate);//把采样率设置给stream.
				pad.currentLayer.addSink(pad.stream);
			}else{
				if(pad.sink!=null)//混合音频回调.
					pad.currentLayer.addSink(pad.sink);
			}
		}
	
		for(AudioLayer layer:pad.layers)
		{
			layer.prepare();
		}
	}

	public static void notifyProgress(AudioPad pad, long time)
	{
		onAudioPadProgressListener listener=pad.progressListener;
		if(listener!=null){
			listener.onProgress(pad,time);
		}
	}

	/**
	 * Returns the value it was given.
	 */
	public static boolean setRunning(AudioPad pad, boolean running)
	{
		pad.running=running;
		return running;
	}

	public static boolean isRunning(AudioPad pad)
	{
		return pad.running;
	}

	public static MainAudioLayer getMainAudio(AudioPad pad)
	{
		return pad.mainAudio;
	}

	public static AudioFile getAudioFile(AudioPad pad)
	{
		return pad.audioFile;
	}

	public static onAudioPadThreadProgressListener getThreadProgressListener(AudioPad pad)
	{
		return pad.threadProgressListener;
	}

	public static GlShaderFilter getStream(AudioPad pad)
	{
		return pad.stream;
	}

	public static ArrayList<AudioLayer> getLayers(AudioPad pad)
	{
		return pad.layers;
	}

	public static void notifyCompleted(AudioPad pad)
	{
		onAudioPadCompletedListener listener=pad.completedListener;
		if(listener!=null){
			listener.onCompleted(pad);
		}
	}

	/**
	 * 释放AudioPad, 相当于stop
	 */
	public void release()
	{
		stop();
	}
	/**
	 * 开始执行混音
	 */
    public boolean start() {
        // If already running, it only returns true. The running flag is not set here; it changes
        // only through setRunning.
        if (!running) {
        	if(audioFile==null && path!=null){
        		audioFile=new AudioFile(path);
        	}
        	
        	// Fails when there is no main audio or no output of any kind.
        	if(mainAudio==null || ( audioFile==null && stream==null && sink==null)){
        		return false;
        	}
            // A worker that has not been cleared stops a second thread from starting, yet start
            // still returns true.
            if (worker == null) {
                worker = new Thread(new SampleRunnable(this));
                worker.start();
            }
            return true;
        }else{
        	return true;
        }
    }

    public void stop() {
        if (running) {
        	// Clears the flag first and then waits for the worker thread to end.
        	running = false;
            joinSampleEnd();
        }
    }
	
    /**
     * 等待线程执行完毕退出;
     */
    public void joinSampleEnd() {
        // Copying worker into a local keeps the join on the same thread, even if clearWorker nulls
        // the field meanwhile.
        Thread thread = worker;
        if (thread != null || running ) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
	public final void sendCompletedMessage()
	{
		if(this.completedListener!=null){
			// The message is sent only when a completion listener is registered, and code 603 is
			// interpreted by AudioPadHandler.
			if (handler != null) {  
				Message m = handler.obtainMessage(603);                
                handler.sendMessage(m); 
			}
		}
	}
	public final void sendProgress(long timenow)
	{
		if(this.progressListener!=null)
		{
			if (handler != null) {  
	            // Message arguments are ints, so the long is split into its high and low 32-bit
	            // halves. For example, 5000000000 gives t1 = 1 and t2 = 705032704, and the
	            // receiver must recombine them.
	            int t1 = (int) (timenow >> 32);
	            int t2 = (int) timenow;
				Message m = handler.obtainMessage(601,t1,t2);  
                handler.sendMessage(m); 
			}
		}
	}
	/**
	 * 设置AUDIO_PAD完成时的监听
	 * @param listener
	 */
	public void setAudioPadCompletedListener(onAudioPadCompletedListener listener)
	{
		completedListener=listener;
	}
	/**
	 * 设置AUDIO_PAD混音过程中的录音时间回调， 
	 * @param listener
	 */
	public void setAudioPadProgressListener(onAudioPadProgressListener listener)
	{
		progressListener=listener;
	}
	/**
	 * 设置混音线程中的进度回调;
	 * 
	 * @param listener
	 */
	public void setAudioPadThreadProgressListener(onAudioPadThreadProgressListener listener)
	{
		// Unlike the progress listener, this one is not posted through the handler; it is read
		// through getThreadProgressListener.
		threadProgressListener=listener;
	}
}
