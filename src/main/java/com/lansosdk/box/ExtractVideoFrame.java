/*
 * Decodes the video track of a file on a worker thread with MediaExtractor and MediaCodec, and
 * renders the chosen frames into a FrameRenderer surface. Frames are chosen in three ways: every
 * frame from an optional start time, every (frameInterval+1)-th output, or a list of target times
 * that the loop seeks to in turn. seekPause adds one seek while decoding runs. The caller's thread
 * and the worker share extracting, consumerBusy and the seek fields, which are guarded by
 * seekLock. start and stop wait on lock for up to one second for run to signal frameReady.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Message;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 抽取素材的视频帧并回调,一般用于抽取封面图片.<br>
 * 
 * 多用于显示一些素材的封面.<br>
 */
public class ExtractVideoFrame implements Runnable {
	private static final String logTag = LSLog.TAG;
	/**
	 * Guards frameReady; waitForFrame waits on it and signalFrameReady notifies it.
	 */
	private final Object lock = new Object();

	private final int frameMessage = 2;
	private final int completedMessage = 3;
	private final int errorMessage = 4;

	public ExtractHandler handler;
	
	/**
	 * Target times in microseconds that are still to come in list mode; decodeLoop takes the head
	 * after each rendered frame.
	 */
	private List seekTimes;
	/**
	 * One SampleInfo for each sample queued to the decoder; notifyFrame removes the oldest entry
	 * for each bitmap it delivers.
	 */
	private Queue pendingSamples;
	
	private MediaExtractor extractor = null;
	private MediaCodec decoder = null;
	private FrameRenderer renderer = null;
	/**
	 * Stays -1 unless the constructor reads a video size or setBitmapWH sets one; run does not
	 * start while the width is not positive.
	 */
	private int bitmapWidth = -1;
	private int bitmapHeight = -1;
	private boolean extracting = false;
    private boolean decoderStarted;
    private String filePath;
    
    /**
     * Current target in microseconds, where -1 means none; while it is zero or more, decoded
     * frames earlier than it are not rendered.
     */
    private long seekTimeUs=-1;
    /**
     * Taken by decodeLoop and seekPause so that a new target, seekPending and seekFlushed change
     * together.
     */
    private Object seekLock = new Object();
    private boolean seekPending = false;
    
    private boolean seekToTimes = false;
    
    /**
     * True once the current target has been sought and the decoder flushed; clearing it makes the
     * next loop pass seek again.
     */
    private boolean seekFlushed = false;
    /**
     * While true, decodeLoop idles in 1 ms sleeps; markConsumerBusy sets it, and seekPause and the
     * frame-count setters clear it.
     */
    private boolean consumerBusy = false;
   
    
    private int frameInterval=-1; // 如果设置此值, 将按照固定间隔抽帧,比如1,每2帧保留1帧.如此类推.
    /**
     * Counts every decoded output buffer since run began; the frameInterval test uses it.
     */
    private int frameIndex=0;

    private BoxMediaInfo mediaInfo=null;
    /**
     * Set when end of stream is queued; together with lastOutputTimeMs it lets the loop stop
     * waiting for output that will not come.
     */
    private boolean inputEnded=false;
    private long lastOutputTimeMs=0;
    private onExtractVideoFrameProgressListener progressListener = null;
	public onExtractVideoFrameCompletedListener mCompletedListener = null;
	public onExtractVideoFrameErrorListener mErrorListener = null;

	/**
	 * Pumps samples from the extractor into the decoder until the decoder flags end of stream,
	 * output stays idle after input has ended, or extracting is cleared. Each pass may seek,
	 * queues at most one input sample and takes at most one output buffer.
	 */
	private void decodeLoop(MediaExtractor extractor, int trackIndex, MediaCodec decoder,
			FrameRenderer frameRenderer) {
	 
		this.pendingSamples = new LinkedList();
		ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
		MediaCodec.BufferInfo decoderOutputBufferInfo = new MediaCodec.BufferInfo();
		boolean outputDone = false;
		boolean inputDone = false;
		
		while (!outputDone && extracting) 
		{
			// Holds off decoding while the frame consumer is busy, but stops waiting as soon as
			// extracting is cleared.
			while(consumerBusy && extracting && !outputDone){
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
            synchronized (seekLock){
           	 // SEEK_TO_PREVIOUS_SYNC lands on the key frame at or before the target, because
           	 // decoding must start from one. The flush drops input queued from the old position,
           	 // and frames before the target are filtered out at render time.
           	 if (seekPending && !seekFlushed) {
           		 
						extractor.seekTo(seekTimeUs,MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
						// Must flush the decoder whenever we seek!
						decoder.flush();
						seekFlushed = true;
				 }
           	 
           	 
           	 // List mode seeks the same way; seekFlushed stops both branches from seeking again
           	 // until a new target clears it.
           	 if (seekToTimes && !seekFlushed) {
                        extractor.seekTo(seekTimeUs,MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        // Must flush the decoder whenever we seek!
                        decoder.flush();
                        seekFlushed = true;
                 }
            } 
            
			if (!inputDone) 
			{
				if(extracting){
					
				// Waits up to 10,000 us for an input buffer; when none is free, the pass only logs
				// and goes on to the output side.
				int  inputBufIndex = decoder.dequeueInputBuffer(10000);
				if (inputBufIndex >= 0) 
				{
					ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
					int sampleSize = extractor.readSampleData(inputBuf, 0);
					// A negative size means the extractor has no more samples, so one empty buffer
					// flagged end of stream is queued and input stops.
					if (sampleSize < 0) 
					{
						decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						inputDone = true;
						inputEnded=true;
					} 
					else 
					{
						if (extractor.getSampleTrackIndex() != trackIndex) {
							Log.w(logTag, "WEIRD: got sample from track " + extractor.getSampleTrackIndex()
									+ ", expected " + trackIndex);
						}
						// The sample time becomes the buffer's presentation time, which is what
						// the output side compares with seekTimeUs.
						long presentationTimeUs = extractor.getSampleTime();
						
						boolean isKeyFrame=(extractor.getSampleFlags() ==MediaExtractor.SAMPLE_FLAG_SYNC?true:false);
						SampleInfo sampleinfo=new SampleInfo(presentationTimeUs, isKeyFrame, sampleSize);
						pendingSamples.add(sampleinfo);
						
						decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
						// The extractor advances only after its sample is queued, so a pass that
						// finds no free input buffer reads the same sample again later.
						extractor.advance();
					}
				} else {
					Log.e(logTag, "input buffer not available");
				}
			}
			}
			
			if (!outputDone && extracting) {
				
				int decoderStatus = decoder.dequeueOutputBuffer(decoderOutputBufferInfo, 10000);
				if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
					 
					// 输入结束后,超过20ms没有输出则认为解码结束.
					if(inputEnded){
						// After input has ended, the first idle poll stores the clock, and an idle
						// poll more than 20 ms after that ends decoding: idle at 1000 ms stores
						// 1000, and idle at 1025 ms ends the loop.
						long startTime=lastOutputTimeMs;
						long endTime=System.currentTimeMillis();
						if(startTime==0){
							lastOutputTimeMs=endTime;
						}else if((endTime-startTime)>20){
							outputDone=true;
						}
					}
				} else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					Log.w(logTag, "decoder output buffers changed");
				} else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					MediaFormat newFormat = decoder.getOutputFormat();
				} else if (decoderStatus < 0) {
					Log.e(logTag, "decoder.dequeueOutputBuffer: " + decoderStatus);
				} else {
					// The end-of-stream buffer still goes through the render decision and release
					// below before the loop exits.
					if ((decoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) 
					{
						outputDone = true;
					}
					// An empty buffer, a buffer before seekTimeUs or a cleared extracting flag
					// each block rendering; when frameInterval is set, its test replaces those
					// results, but the extracting check at render time still applies.
					boolean doRender = (decoderOutputBufferInfo.size != 0);
					if (seekTimeUs >= 0 && decoderOutputBufferInfo.presentationTimeUs < seekTimeUs) {
						doRender = false;
					}
					
					if(!extracting){
					   doRender=false;	
					}
					
					if(frameInterval!=-1){
						// With frameInterval 4, outputs 0, 5 and 10 are rendered, one in every
						// five.
						if(frameIndex%(frameInterval+1)==0){
							doRender=true;//每(frameInterval+1)帧抽一帧
						}else{
							doRender=false;
						}
					}
					 
					frameIndex++;
		               int  pos=decoderStatus;
					// Releasing with true draws the frame to the renderer's surface and false
					// discards it; each output buffer is released either way so the decoder can
					// reuse it.
					decoder.releaseOutputBuffer(pos, doRender);
					if(doRender && extracting){
						
						 // The renderer gets the ready flag and this frame's timestamp only while
						 // it is active.
						 if (FrameRenderer.isActive(frameRenderer)) {
							    frameRenderer.setReady(true);
	                    	  	frameRenderer.setTimestamp(decoderOutputBufferInfo.presentationTimeUs);
	                        }
						
						 // In list mode, each rendered frame moves the head of seekTimes into
						 // seekTimeUs and clears seekFlushed, so the next pass seeks; a null or
						 // negative entry is removed without a seek. An empty list clears
						 // extracting and ends the loop.
						 if(seekToTimes){
							 if( this.seekTimes!=null){
								 if(seekTimes.size()>0){
									 Long timeuS=(Long)seekTimes.get(0);
									 if(timeuS!=null && timeuS>=0){
											this.seekTimeUs=timeuS; 
											seekToTimes=true;
											seekFlushed=false;
									 }
										seekTimes.remove(0);
								 }else{
									 extracting=false;
									 if(finalSeekPending){
					                    	  	frameRenderer.setTimestamp(decoderOutputBufferInfo.presentationTimeUs);
										}
									 Log.i(logTag, "some seek mode is end.");
								 }
						      } 
						 }
					}
				}
			}
		}
		extracting=false;
	}
	
	/**
	 * Set by markFinalSeekPending; when the target list runs out, the last frame's timestamp is
	 * passed to the renderer once more.
	 */
	private boolean finalSeekPending=false;
    public static void notifyCompleted(ExtractVideoFrame processer) {
        if(processer.mCompletedListener!=null){
        	processer.mCompletedListener.onCompleted(processer);
        }
    }
  public static void notifyError(ExtractVideoFrame processer){
		   if(processer.mErrorListener!=null){
				processer.mErrorListener.onError(processer);
	       }  
   }
	
	/**
	 * Gives the bitmap to the progress listener if one is set and always polls pendingSamples, so
	 * it relies on decodeLoop having created that queue.
	 */
	public static void  notifyFrame(ExtractVideoFrame processer,Bitmap bitmap,long presentationTimeUs){
	      if(processer.progressListener!=null){
	    	  processer.progressListener.onExtractBitmap(bitmap, presentationTimeUs);
	      }
	      processer.pendingSamples.poll();
	}

	/**
	 * Pauses decodeLoop before its next pass until seekPause or a frame-count setter clears
	 * consumerBusy; returns true.
	 */
	public static boolean markConsumerBusy(ExtractVideoFrame processer, boolean busy) {
		processer.consumerBusy = true;
		return true;
	}

	/**
	 * Clears seekPending, so clearing seekFlushed later does not cause a seek through that flag;
	 * returns false.
	 */
	public static boolean clearSeekPending(ExtractVideoFrame processer, boolean pending) {
		processer.seekPending = false;
		return false;
	}

	public static boolean isExtracting(ExtractVideoFrame processer) {
		return processer.extracting;
	}

	public static boolean markFinalSeekPending(ExtractVideoFrame processer, boolean pending) {
		processer.finalSeekPending = true;
		return true;
	}

	public static boolean isSeekPending(ExtractVideoFrame processer) {
		return processer.seekPending;
	}
	
	/**
	 * Returns the index of the first track whose MIME type starts with video/, or -1 when there is
	 * none.
	 */
	private static int findVideoTrack(MediaExtractor extractor) {
		int ntracks = extractor.getTrackCount();
		for (int i = 0; i < ntracks; ++i) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 释放资源
	 */
	public void release() {
		stop();
	}

	/**
	 * 当前类使用的日志tag
	 * @return  字符串TAG
	 */
	public static String getTag() {
		return logTag;
	}

    @Override
	public void run() {
	 try{
		// Returns at once while a decode is marked as running.
		if (extracting)
			return;
		
		        frameIndex=0;
				File inputFile = new File(filePath);
				// These early returns never call signalFrameReady, so a start call waiting on it
				// returns only when its 1000 ms limit runs out.
				if (!inputFile.canRead()) {
					Log.e(logTag, "Unable to read " + inputFile);
					return;
				}
				if(!(bitmapWidth>0 && bitmapHeight>=0)){
					
					Log.e(logTag, "bitmap width or height is error, return ; "+inputFile);
					return;
				}
				
				// The bitmap size is passed through AudioFile.align before it sizes the renderer.
				bitmapWidth=AudioFile.align(bitmapWidth);
				bitmapHeight=AudioFile.align(bitmapHeight);

				extractor = new MediaExtractor();
				extractor.setDataSource(inputFile.toString());
				   
				int trackIndex = findVideoTrack(extractor);
				if (trackIndex < 0) {
					Log.e(logTag,"file is not video file!"+inputFile);
					extractor.release();
					extractor = null;
					return;
				}

				extractor.selectTrack(trackIndex);
				MediaFormat format = extractor.getTrackFormat(trackIndex);
				
				int videoWidth=format.getInteger(MediaFormat.KEY_WIDTH);
				int videoHeight=format.getInteger(MediaFormat.KEY_HEIGHT);
				
				if(bitmapHeight>0 && bitmapHeight>0 ){
					this.renderer = new FrameRenderer(this,bitmapWidth, bitmapHeight,(int)mediaInfo.vRotateAngle);
				}else{
					this.renderer = new FrameRenderer(this,videoWidth, videoHeight,(int)mediaInfo.vRotateAngle);	
				}
			
				this.decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
				// Configuring the decoder with the renderer's surface sends rendered output there;
				// releaseOutputBuffer decides which frames reach it.
				decoder.configure(format, FrameRenderer.getSurface(renderer), null, 0);
				decoder.start();
				decoderStarted = true;
				this.frameIndex=0;
				// A start time set through start(long) is sought before decoding, and decodeLoop's
				// filter then skips the frames before it.
				if(seekTimeUs>0){
					extractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
				}
				  
				this.extracting=true;
				// Wakes the start call blocked in waitForFrame once the decoder runs, before any
				// frame is decoded.
				this.signalFrameReady();
				decodeLoop(extractor, trackIndex, decoder,renderer);

				// Teardown frees the renderer, the decoder and then the extractor, and drops any
				// leftover target list so that the next run starts without one.
				extracting=false;
				if(renderer!=null){
					FrameRenderer.release(renderer);
					renderer=null;
				}
				if (decoder != null) {
					if (decoderStarted) {
						decoder.stop();
						decoderStarted = false;
					}
					decoder.release();
					decoder = null;
				}
				if (extractor != null) {
					extractor.release();
					extractor = null;
				}
				if(seekTimes!=null){
					seekTimes.clear();
					seekTimes=null;
				}
				seekToTimes=false;
				   // Posts completion and then signals frameReady, which lets a stop call that is
				   // waiting return.
				   if(handler!=null){
					   Message m = handler.obtainMessage(completedMessage);
					   handler.sendMessage(m);	
				   } 
					signalFrameReady();
				}catch (Exception e) {
					// The failure path frees the same resources and posts completedMessage as the
					// success path does, but does not signal frameReady, so a waiting start or
					// stop returns after its timeout.
					e.printStackTrace();
					extracting=false;
					if(renderer!=null){
						FrameRenderer.release(renderer);
						renderer=null;
					}
					if (decoder != null) {
						try {
							if (decoderStarted) {
								decoder.stop();
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						decoderStarted = false;
						decoder.release();
						decoder = null;
					}
					if (extractor != null) {
						extractor.release();
						extractor = null;
					}
					if(handler!=null){
						Message m = handler.obtainMessage(completedMessage);
						handler.sendMessage(m);	
					}
				}
	}
    
    
    /**
     * 提取帧，并且暂停在当前帧，思路是不提供批量进行，如果要批量进行，则调用方可以多次调用这个接口
     */
    public void  seekPause(long filme) {
        // Starts decoding first when needed, and start blocks for up to one second.
        if (!this.extracting) {
            start();
        }
        // Targets below 0, or at or past the duration in microseconds, are ignored once decoding
        // has started.
        if (filme < 0 || filme >= this.mediaInfo.vDuration * 1000.0f * 1000) {
            return;
        }
        // Setting seekPending and clearing seekFlushed makes decodeLoop seek to the target on its
        // next pass; clearing consumerBusy lets that pass run.
        synchronized (this.seekLock) {
            this.seekTimeUs = filme;
            this.seekPending = true;
            this.consumerBusy = false;
            this.seekFlushed = false;
        }
    }
    
	/**
	 * 返回bitmap的高度
	 * @return
	 */
	public int getBitmapHeight() {
		return bitmapHeight;
	}


    /**
     * 返回bitmap的宽度
     */
	public int getBitmapWidth() {
		return this.bitmapWidth;
	}

	/**
	 * 初始化构造函数
	 * @param context 上下文
	 * @param videofilePath  视频路径
	 */
	public ExtractVideoFrame(Context context,String videofilePath) {
		this.bitmapWidth=-1;
	    this.bitmapHeight=-1;
	    this.filePath=videofilePath;
	    
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			handler = new ExtractHandler(this,this,looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			handler = new ExtractHandler(this,this,looper);
		} else {
			handler = null;
		}
		// If probing fails or finds no video, the bitmap size stays -1 and run refuses to start.
		mediaInfo=new BoxMediaInfo(videofilePath);
		boolean ret = mediaInfo.prepare();
		
		if(ret && mediaInfo.isHaveVideo()){
			// A 90 or 270 degree rotation swaps the dimensions, so a 1920x1080 track gives a
			// 1080x1920 bitmap.
			if(mediaInfo.vRotateAngle==90 || mediaInfo.vRotateAngle==270){
				bitmapWidth=mediaInfo.vHeight;
				bitmapHeight=mediaInfo.vWidth;
			}else{
				bitmapWidth=mediaInfo.vWidth;
				bitmapHeight=mediaInfo.vHeight;	
			}
		}
	}

	/**
	 * 手动设置bitmap宽和高. 
	 * 
	 * @param w
	 * @param h
	 */
	public void setBitmapWH(int w, int h) {
		this.bitmapWidth = w;
		this.bitmapHeight = h;
	}
    
	private boolean planSampleTimes(int count){
		boolean ret=false;
    	// Used only for sources longer than 60 s and a positive count. The first target is time 0
    	// through seekTimeUs, and the list holds count-1 more targets: 100 s with count 25 gives 0
    	// and then 4, 8 up to 96 s. Otherwise it returns false and the caller uses a frame
    	// interval.
    	if(mediaInfo.vDuration > 60 && count>0){
			 this.seekTimes=new ArrayList();
			
			float duration=mediaInfo.vDuration/count;  //每个间隔多少秒.
			for(int i=1;i<count;i++){
				Long timeUS=new Long((long)(duration*1000*1000f*i));;
				seekTimes.add(timeUS);
			}
			 seekToTimes=true;
		     this.seekTimeUs=0;
			 seekFlushed=false;
			 ret=true;
    	}
		return ret;
    }
    
    /**
     * 在整个视频素材里面,平均抽取25帧原始帧.
     *   和{@link #setExtractSomeFrame(int)}通用和相同.
     *  
     * 注意:在调用此接口之前,最好判断下素材的时长.
     */
    public void  setExtract25Frame() {
    	if(!planSampleTimes(25)){
    	  // The interval comes from the total frame count: 750 frames give 30, so frameInterval is
    	  // 29 and outputs 0, 30 up to 720 are rendered. With fewer than 25 frames, frameInterval
    	  // becomes -1, which turns the filter off.
    	  int interval=mediaInfo.vTotalFrames/25;
    	  this.seekPending=false;
    	  this.consumerBusy=false;
    	  this.frameInterval=interval-1;
    	}
    }
    
    /**
     * 在整个视频素材里面,平均抽取60帧原始帧.
     * 
     * 和{@link #setExtractSomeFrame(int)}通用和相同.
     * 注意:在调用此接口之前,最好判断下素材的时长.
     */
    public void  setExtract60Frame() {
    	if(!planSampleTimes(60)){
        	 int interval=mediaInfo.vTotalFrames/60;
        	 this.seekPending=false;
        	 this.consumerBusy=false;
        	 this.frameInterval=interval-1;
    	}
    }
    
    /**
     * 抽取指定数量的帧.
     * 和{@link #setExtract60Frame()}通用和相同.
     * @param count  要抽帧的数量
     */
    public void  setExtractSomeFrame(int count) {
    	if(!planSampleTimes(count)){
	    	// A count of zero or less, or not below the total frame count, leaves the settings
	    	// unchanged.
	    	if(count<=0 || count>=mediaInfo.vTotalFrames){
	    		return;
	    	}
	    	int interval=mediaInfo.vTotalFrames/count;
	    	this.seekPending=false;
	    	this.consumerBusy=false;
	    	this.frameInterval=interval-1;
    	}
    }
    
 public void setExtractInterval(int interval){
    	
    	// On a source longer than 60 s, a positive value is used as a frame count for
    	// planSampleTimes; otherwise it becomes frameInterval directly, so 1 renders every second
    	// output.
    	if(!planSampleTimes(interval)){
	    		this.seekPending=false;
	        	this.consumerBusy=false;
	        	this.frameInterval=interval; 
    	}
    }
    
    /**
     * 设置抽取指定时间的帧.uS格式.
     * 注意:最好保证timearrays的时间递增的,也就是比如 0s,5s,10s,15s,18s这种形式.
     * 
     * @param timearrays  要抽取的时间.
	*/
    public void  setExtractFrame(List timearrays) {
    	  // The caller's list is kept and consumed in place: its first entry becomes seekTimeUs
    	  // and is removed now, and the rest are removed as frames are rendered.
    	  if(timearrays!=null && timearrays.size()>0){
    		    this.seekTimes=timearrays;
    			seekToTimes=true;
    			this.seekTimeUs=(Long)timearrays.get(0);
    			seekTimes.remove(0);
    			seekFlushed=false;
    	  }else{
    		  Log.e(logTag,"set time array error.");
    	  }
    }
    
    /**
     * 按固定的时间间隔抽取帧,单位uS;
     *
     * @param timeUS
     *            uS单位的间隔时间.
     *   	   比如每5秒抽取一帧,则传入参数 5*1000*1000;
     */
    public void  setExtractIntervalWithTimeUs(long timeUS) {
    	// A step of zero or less changes nothing.
    	if(timeUS>0){
    		long frameTimeUS=0;
    		this.seekTimes=new ArrayList();
    		int index=1;
    		while(true){
    			// After the first target 0, the list holds timeUS, 2*timeUS and so on while below
    			// the duration; a 5 s step on a 12 s source gives 0, 5 and 10 s.
    			frameTimeUS=index*timeUS;
    			if(frameTimeUS<(long)(mediaInfo.vDuration*1000*1000)){
    				Long timeUs=new Long(frameTimeUS);
    				seekTimes.add(timeUs);
    	    		index++;
    			}else{
    				break;
    			}
    		}
    		// List mode starts at time 0, and the loop works through the generated targets after
    		// it.
    		seekToTimes=true;
		     this.seekTimeUs=0;	
    	}
    }

	private void waitForFrame() {
        // Returns once frameReady is set or after 1000 ms, whichever comes first.
        synchronized (lock) {
            long deadline = System.currentTimeMillis() + 1000;
            long remaining = 1000;
            while (!frameReady && remaining > 0) {
                try {
                    lock.wait(remaining);
                } catch (InterruptedException ignored) {
                    break;
                }
                remaining = deadline - System.currentTimeMillis();
            }
        }
    }

    private volatile boolean frameReady = false;
    /**
     * Called once the decoder is running and again at the end of a successful run; it wakes one
     * thread in waitForFrame.
     */
    private void signalFrameReady() {
        synchronized (lock) {
            frameReady = true;
            lock.notify();
        }
    }

	/**
	 * 从头开始解码和画面预览.
	 */
	public void start() {
		// Blocks the caller for up to one second, until run signals that the decoder has started.
		if (!this.extracting) {
			frameReady = false;
			Thread thread = new Thread(this);
			thread.start();
			waitForFrame();
		}
	}
	
	public void start(long filme) {
		if (!this.extracting) {
			// Only a time strictly between 0 and the duration in microseconds is used as the start
			// target; other values start from the beginning.
			if (filme > 0 && filme < mediaInfo.vDuration*1000*1000) {
				this.consumerBusy=false;
				seekTimeUs = filme;
			}
			frameReady = false;
			Thread thread = new Thread(this);
			thread.start();
			waitForFrame();
		}
	}
	
	/**
	 * 停止抽帧,播放完毕后自动调用.
	 */
	public void stop() {
		// Clearing extracting makes decodeLoop exit, and the caller then waits up to one second
		// for run to signal after teardown.
		if(extracting){
			frameReady = false;
			extracting = false;
			waitForFrame();
		}
		extracting = false;
	}
 
	/**
	 * 设置帧进度回调,比如在界面上显示每帧图片.
	 * @param listener
	 */
	public void setOnExtractProgressListener(onExtractVideoFrameProgressListener listener) {
        this.progressListener=listener;
	}
	/**
	 * 设置完成监听器.
	 * @param listener
	 */
    public void setOnExtractCompletedListener(onExtractVideoFrameCompletedListener listener) {
        this.mCompletedListener=listener;
	}
    /**
	 * 发生错误时的回调.
	 * @param listener
	 */
    public void setOnExtractVideoFrameErrorListener(onExtractVideoFrameErrorListener listener) {
        this.mErrorListener=listener;
	}
}
