/*
 * Stand-in for Tencent's GCloud voice engine (com.tencent.gcloud.voice.GCloudVoiceEngine), a native
 * SDK that is not served here, in messages mode: a device and a voice service in one.
 * The device records 16-bit mono PCM at 16 kHz from the microphone (android.media.AudioRecord) into
 * the given file, reports the peak level of the latest samples (GetMicLevel) and plays a file
 * through android.media.AudioTrack; Pause and Resume hold and go on with both. The voice service
 * keeps uploaded files in memory under ids it makes from their bytes (SHA-1) and downloads them back
 * into a given file. The message key, uploads and downloads are answered as the engine does: the
 * notification is queued and handed to the IGCloudVoiceNotify of SetNotify on the thread that calls
 * Poll. The return values are the engine's: 0 for success, else an error number.
 */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GCloudVoiceEngine {
    public static final int GCLOUD_VOICE_SUCC = 0;
    public static final int GCLOUD_VOICE_PARAM_NULL = 0x1001;
    public static final int GCLOUD_VOICE_RECORDING_ERR = 0x1004;
    public static final int GCLOUD_VOICE_MODE_STATE_ERR = 0x1006;
    public static final int GCLOUD_VOICE_OPENFILE_ERR = 0x1008;
    public static final int GCLOUD_VOICE_NEED_INIT = 0x1009;
    public static final int GCLOUD_VOICE_NEED_AUTHKEY = 0x3005;
    /** notification codes */
    public static final int GV_ON_MESSAGE_KEY_APPLIED_SUCC = 7;
    public static final int GV_ON_UPLOAD_RECORD_DONE = 11;
    public static final int GV_ON_UPLOAD_RECORD_ERROR = 12;
    public static final int GV_ON_DOWNLOAD_RECORD_DONE = 13;
    public static final int GV_ON_DOWNLOAD_RECORD_ERROR = 14;
    static final int SAMPLE_RATE = 16000;
    private static final String TAG = "GCloudVoice";
    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    private final Map<String, byte[]> serviceFiles = new ConcurrentHashMap<>();
    private final ExecutorService service = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "gcloud-voice-service");
        thread.setDaemon(true);
        return thread;
    });
    private final Queue<Runnable> notifications = new ConcurrentLinkedQueue<>();
    private volatile IGCloudVoiceNotify notify;
    private volatile boolean inited;
    private volatile boolean keyApplied;
    private volatile int mode = -1;
    private volatile boolean paused;
    private volatile int micLevel;
    private volatile Thread recorder;
    private volatile Thread player;

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        return context == null ? GCLOUD_VOICE_PARAM_NULL : GCLOUD_VOICE_SUCC;
    }

    public int SetAppInfo(String appId, String appKey, String openId) {
        // Only appId and openId are logged, and success is always returned, so appKey is never
        // used. The real engine uses these values to authorise the app with its voice service.
        Log.i(TAG, "SetAppInfo: appId->" + appId + ", openId->" + openId);
        return GCLOUD_VOICE_SUCC;
    }

    public int Init() {
        inited = true;
        return GCLOUD_VOICE_SUCC;
    }

    public int SetNotify(IGCloudVoiceNotify notify) {
        this.notify = notify;
        return GCLOUD_VOICE_SUCC;
    }

    public int SetMode(int mode) {
        if (!inited) {
            return GCLOUD_VOICE_NEED_INIT;
        }
        this.mode = mode;
        return GCLOUD_VOICE_SUCC;
    }

    /**
     * timeoutMillis is ignored and the key is always applied, so only the success notification is
     * ever queued. The real engine asks its server for the key and can instead report a timeout or
     * a failure.
     */
    public int ApplyMessageKey(int timeoutMillis) {
        if (!inited) {
            return GCLOUD_VOICE_NEED_INIT;
        }
        service.execute(() -> {
            keyApplied = true;
            notifications.add(() -> notify.OnApplyMessageKey(GV_ON_MESSAGE_KEY_APPLIED_SUCC));
        });
        return GCLOUD_VOICE_SUCC;
    }

    /** Hands the queued notifications to the notify object, on the calling thread. */
    public int Poll() {
        for (Runnable notification; notify != null && (notification = notifications.poll()) != null; ) {
            notification.run();
        }
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int StartRecording(String filePath) {
        if (!inited) {
            return GCLOUD_VOICE_NEED_INIT;
        }
        if (mode != 1) {
            return GCLOUD_VOICE_MODE_STATE_ERR;
        }
        if (filePath == null) {
            return GCLOUD_VOICE_PARAM_NULL;
        }
        if (recorder != null) {
            return GCLOUD_VOICE_RECORDING_ERR;
        }
        OutputStream out;
        try {
            out = new FileOutputStream(filePath);
        } catch (IOException e) {
            return GCLOUD_VOICE_OPENFILE_ERR;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        AudioRecord microphone = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        microphone.startRecording();
        recorder = new Thread(() -> record(microphone, out), "gcloud-voice-record");
        recorder.start();
        return GCLOUD_VOICE_SUCC;
    }

    /** Reads 20 ms of samples at a time into the file until StopRecording. */
    private void record(AudioRecord microphone, OutputStream out) {
        short[] samples = new short[SAMPLE_RATE / 50];
        byte[] bytes = new byte[samples.length * 2];
        try {
            while (recorder == Thread.currentThread()) {
                int count = microphone.read(samples, 0, samples.length);
                int peak = 0;
                for (int i = 0; i < count; i++) {
                    peak = Math.max(peak, Math.abs((int) samples[i]));
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                if (!paused && count > 0) {
                    micLevel = peak;
                    out.write(bytes, 0, count * 2);
                }
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "record: " + e);
        } finally {
            microphone.stop();
            microphone.release();
            micLevel = 0;
            try {
                out.close();
            } catch (IOException e) {
                Log.w(TAG, "record: " + e);
            }
        }
    }

    public synchronized int StopRecording() {
        Thread thread = recorder;
        if (thread == null) {
            return GCLOUD_VOICE_RECORDING_ERR;
        }
        recorder = null;
        try {
            thread.join();
        } catch (InterruptedException e) {
            return GCLOUD_VOICE_RECORDING_ERR;
        }
        return GCLOUD_VOICE_SUCC;
    }

    /** The service keeps the file under the SHA-1 of its bytes and answers with that id. */
    public int UploadRecordedFile(String filePath, int timeoutMillis) {
        if (!keyApplied) {
            return GCLOUD_VOICE_NEED_AUTHKEY;
        }
        if (filePath == null) {
            return GCLOUD_VOICE_PARAM_NULL;
        }
        // timeoutMillis is ignored here and in DownloadRecordedFile. Because the file never leaves
        // the process, an upload fails only when the file cannot be read, while the real engine
        // sends it to its server within that timeout.
        service.execute(() -> {
            try {
                byte[] bytes = Files.readAllBytes(new File(filePath).toPath());
                String fileId = new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)).toString(16);
                serviceFiles.put(fileId, bytes);
                notifications.add(() -> notify.OnUploadFile(GV_ON_UPLOAD_RECORD_DONE, filePath, fileId));
            } catch (Exception e) {
                notifications.add(() -> notify.OnUploadFile(GV_ON_UPLOAD_RECORD_ERROR, filePath, ""));
            }
        });
        return GCLOUD_VOICE_SUCC;
    }

    public int DownloadRecordedFile(String fileId, String filePath, int timeoutMillis) {
        if (!keyApplied) {
            return GCLOUD_VOICE_NEED_AUTHKEY;
        }
        if (fileId == null || filePath == null) {
            return GCLOUD_VOICE_PARAM_NULL;
        }
        service.execute(() -> {
            byte[] bytes = serviceFiles.get(fileId);
            try {
                if (bytes == null) {
                    throw new IOException("no file " + fileId);
                }
                Files.write(new File(filePath).toPath(), bytes);
                notifications.add(() -> notify.OnDownloadFile(GV_ON_DOWNLOAD_RECORD_DONE, filePath, fileId));
            } catch (IOException e) {
                notifications.add(() -> notify.OnDownloadFile(GV_ON_DOWNLOAD_RECORD_ERROR, filePath, fileId));
            }
        });
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int PlayRecordedFile(String filePath) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(filePath).toPath());
        } catch (Exception e) {
            return GCLOUD_VOICE_OPENFILE_ERR;
        }
        StopPlayFile();
        AudioTrack speaker = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
        speaker.play();
        player = new Thread(() -> play(speaker, bytes), "gcloud-voice-play");
        player.start();
        return GCLOUD_VOICE_SUCC;
    }

    /** Writes 20 ms of samples at a time to the speaker until the end or StopPlayFile. */
    private void play(AudioTrack speaker, byte[] bytes) {
        int chunk = SAMPLE_RATE / 50 * 2;
        try {
            for (int offset = 0; offset < bytes.length && player == Thread.currentThread(); ) {
                int written = paused ? 0 : speaker.write(bytes, offset, Math.min(chunk, bytes.length - offset));
                if (written < 0) {
                    break;
                }
                offset += written;
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "play: " + e);
        } finally {
            speaker.stop();
            speaker.release();
        }
    }

    public synchronized int StopPlayFile() {
        player = null;
        return GCLOUD_VOICE_SUCC;
    }

    public int GetMicLevel() {
        return micLevel;
    }

    public int Pause() {
        paused = true;
        return GCLOUD_VOICE_SUCC;
    }

    public int Resume() {
        paused = false;
        return GCLOUD_VOICE_SUCC;
    }
}
