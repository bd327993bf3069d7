package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.util.Log;

/**
 * Reads the microphone in a loop and posts each loudness value as message 10002 to the activity's
 * handler; stopRecording ends the loop and releases the recorder.
 */
class VoiceRecordThread extends Thread {
    final BlowFireMainActivity activity;
    private final String tag = "RecordThread";

    private int sampleRate = 44100;
    private int bufferSize;

    /**
     * Volatile because stopRecording writes it on the main thread while the loop reads it.
     */
    private volatile boolean recording = false;

    private AudioRecord audioRecord;

    final BlowFireMainActivity mainActivity;

    public VoiceRecordThread(BlowFireMainActivity activity, BlowFireMainActivity mainActivity) {
        super();
        this.activity = activity;
        this.mainActivity = mainActivity;
        initRecorder();
    }

    private void initRecorder() {
        // Buffer is the platform minimum for 44.1 kHz mono 16-bit PCM.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }


    public void stopRecording() {
        this.recording = false;
        Log.d(tag, "pause: isRun = " + recording);
        // Waits for the loop to finish its read, so the recorder isn't released under it.
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Only an initialized recorder is stopped and released.
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();

            audioRecord.release();
        }
    }

    @Override
    public void run() {
        super.run();
        try {

            Log.d(tag, "run: isRun = " + recording);

            // A recorder that failed to initialize is built once more before recording.
            if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.release();
                initRecorder();
            }

            audioRecord.startRecording();

            byte[] buffer = new byte[bufferSize];

            while (recording) {
                int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                // Sum of squared samples, averaged over the bytes read
                int v = 0;
                for (int i = 0; i < bufferReadResult; i++) {
                    int byte2int = buffer[i];
                    v += byte2int * byte2int;
                }

                Message msg = new Message();
                // Example: 1000 bytes each ±60 give 3,600,000 / 1000 = 3600.
                msg.obj = (float) v / bufferReadResult;
                msg.what = 10002;
                // A read of nothing, or an error code, gives no loudness.
                if (bufferReadResult > 0) mainActivity.handler.sendMessage(msg);

                try {
                    // Limits posts to at most about 20 per second.
                    Thread.sleep(50);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void start() {
        // Skips a second start; recording is set here, before run begins, so a quick repeat call
        // is skipped and a stopRecording that comes before run holds.
        if (recording == false) {
            Log.d(tag, "start: isRun = " + recording);
            recording = true;
            super.start();
        }
    }
}
