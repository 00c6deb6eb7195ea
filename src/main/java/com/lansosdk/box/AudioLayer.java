/*
 * Base for an audio source that keeps a clock counted in 1024-sample frames, hands every produced
 * buffer to its registered sinks, and passes repeat, stretch, seek and loop requests to an
 * optional decoder. Subclasses supply init and prepare. AudioPad calls init with a sample rate
 * when the layer is added, and calls prepare before mixing starts. Volume and decoder edits are
 * guarded by lock, while sink registration and delivery share sinkLock.
 */
package com.lansosdk.box;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class AudioLayer{

    public int sampleRate = 44100;
    public long timeBase = 0;
    /**
     * Grows by one frame's duration each time tryFreeze matches a freeze range; resetClock leaves
     * it untouched.
     */
    public long timeOffset = 0;

    public byte[] buffer = new byte[1024*4];
    public float volume   = 1.0f;
    public boolean muted   = false;

    
    public Object lock = new Object();

    public AudioDecoder decoder = null;

    /**
     * Counts frames, not single samples: nextTimeUs shifts it left by 10, which multiplies it by
     * 1024.
     */
    public int sampleCount = 0;

    private Object                  sinkLock   = new Object();
    private ArrayList<TimeFreezeRange> freezeRanges      = new ArrayList<TimeFreezeRange>();
    private List<AudioSink> sinks      = new ArrayList<AudioSink>();

    public AudioLayer() {
        sampleCount = 0;
        
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    public abstract boolean init(int sampleRate);
    public abstract void prepare();
    
    /**
     * Holds both the object monitor and sinkLock, so a sink cannot be added while pushSamples is
     * iterating.
     */
    public final synchronized void addSink(AudioSink sink) {
        synchronized (sinkLock) {
            sinks.add(sink);
        }
    }

    /**
     * Every sink gets the same array and timestamp, in the order the sinks were added.
     */
    public synchronized final void pushSamples(byte[] buf, long time) {
        synchronized (sinkLock) {
            for (AudioSink sink : sinks) {
                sink.push(buf, time);
            }
        }
    }

    /**
     * The range bounds are inclusive, and the first active range containing count wins. At 44100
     * Hz one frame is 1000000*1024/44100, about 23219 us after truncation, and that amount is
     * added to timeOffset. Ranges already passed are marked inactive only if the loop reaches them
     * before returning.
     */
    public final boolean tryFreeze(long count) {
    	//条件不满足,不进行.
    	if (freezeRanges.size() == 0)  return false;
    	
        for (TimeFreezeRange r : freezeRanges) {
            if (r.active && (count >= r.start && count <= r.end)) {
                // 冻结区间内, 时间偏移增加一帧(1024个采样)的时长
                long us = (long) (1000000.0 * 1024 / (double) (sampleRate));
                this.timeOffset = this.timeOffset + us;
                return true;
            }

            if (count > r.end) {
                r.active = false;
            }
        }
        return false;
    }

    public void addTimeFreeze(long start, long end) {
        freezeRanges.add(new TimeFreezeRange(start, end));
    }

    public void addTimeRepeat(long start, long end, int repeat) {
        synchronized (lock) {
        	if(decoder!=null){
        		decoder.addSegment(start, end, repeat);
        	}
		}
    }
    
    /**
     * Stretch values outside 0.5 to 2.0, including NaN, are dropped without any log.
     */
    public void addTimeStretch(long start, long end, float stretch) {
    	 if(!(stretch >= 0.5f && stretch <= 2.0f)){
    		 return;
    	 }
    	 synchronized (lock) {
         	if(decoder!=null){
         		
         		decoder.addSpeedSegment(stretch, start, end,false);
         	}else{
         		Log.i("lansongsdk"," ADS ERROR CODE 12548");
         	}
 		}
    }

    /**
     * Returns the time of the current frame and then advances the counter. At 44100 Hz, count 2
     * gives 2048*1000000/44100, about 46439 us.
     */
    public final long nextTimeUs() {
        return (long) (((sampleCount++) << 10) * 1000000.0 / sampleRate);
    }

    public void resetClock() {
        sampleCount = 0;
    }
    
    /**
     * Returns false when there is no decoder.
     */
    public boolean seek(long timeMS) {
        if (decoder != null) {
            return decoder.seek(timeMS);
        }
        return false;
    }
    
    /**
     * Sets the same flag as setMute.
     */
    public void setDisabled(boolean disabled) {
        this.muted = disabled;
    }

    public void setLooping(boolean looping) {	
    	if(decoder!=null){
    		decoder.setLoop(looping);
    	}else{
    		Log.e("aSource","decoder maybe null;");
    	}
    }
    
    public void setMute(boolean mute) {	
    	this.muted = mute;
    }

    public void setVolume(float volume) {
        synchronized (lock) {
            this.volume = volume;
        }
    }
    
}
