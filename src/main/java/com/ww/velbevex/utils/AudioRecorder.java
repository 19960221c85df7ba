/*
 * Records audio to an MP3 file under the app cache's record folder, stopping on request or after
 * 30 seconds. startRecord names the file after the current millisecond time, starts the recorder
 * and schedules autoStopRunnable. stopRecord stops and clears the recorder, cancels that timer and
 * calls the listener 500 ms later with the file path. cancelRecord stops, then clears every
 * pending handler task, including that listener call, and deletes the file.
 */
package com.ww.velbevex.utils;

import android.content.Context;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int MAX_DURATION_MS = 30000;
    /**
     * Static, so all instances share one recorder, and a second instance cannot start while
     * another is recording.
     */
    private static MP3Recorder recorder;

    private String recordDir;
    private String fileName;
    private long startTime;
    private final android.os.Handler handler = new android.os.Handler();
    /**
     * Guards stopRecord so that the auto-stop and a manual stop notify the listener only once per
     * recording.
     */
    private boolean stopped = false;
    private AudioRecorder.OnStopListener listener;
    /**
     * Interface definition for a callback to be invoked when record is stopped.
     * 30seconds interface will be auto stop
     */
    public interface OnStopListener {
        void onStop(String filePath);
    }

    public AudioRecorder(Context context, AudioRecorder.OnStopListener listener) {
        this.recordDir = context.getCacheDir() + "/record/";
        this.listener = listener;
        File file = new File(recordDir);
        if(!file.exists()) file.mkdirs();
    }


    public void startRecord() {
        if (recorder != null && recorder.isRecording()) return;
        this.startTime = System.currentTimeMillis();
        this.fileName = startTime + ".mp3";
        if (recorder == null) {
            recorder = new MP3Recorder(new File(recordDir, fileName));
        }

        if (recorder != null && !recorder.isRecording()){
            try {
                recorder.start();
                stopped = false;
                handler.postDelayed(autoStopRunnable, MAX_DURATION_MS);
            } catch (IOException e) {
                e.printStackTrace();
                recorder = null;
            }

        }
    }

    public long stopRecord() {
        long duration = 0;
        if(!stopped && recorder != null) {
            this.stopped = true;
            recorder.stop();
            recorder= null;
            handler.removeCallbacks(autoStopRunnable);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onStop(recordDir +"/"+ fileName);
                }
            }, 500);
            // Measured from startTime; the method returns 0 when nothing was stopped.
            duration = System.currentTimeMillis() - startTime;
        }
        return duration;
    }

    public void cancelRecord() {
        stopRecord();
        handler.removeCallbacksAndMessages(null);
        File file = new File(recordDir, fileName);
        if (file.exists()) file.delete();
        fileName = "";
    }

    Runnable autoStopRunnable = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };
}
