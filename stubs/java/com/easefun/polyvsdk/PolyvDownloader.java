// Stand-in for the Polyv SDK's video downloader (the SDK and its video cloud are not served). It writes the video's
// file, <vid>_<bitrate>.mp4 in PolyvSDKClient's download folder, in chunks on the main looper, resuming from what is
// already written, and reports progress, speed, stop, waiting, success and failure to its listeners;
// PolyvDownloaderManager decides how many download at once. With no cloud here the bytes are the vid repeated and
// the length is set by the bitrate.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PolyvDownloader {
    static final int CHUNK = 64 * 1024;
    static final long INTERVAL = 250L;

    private final String vid;
    private final int bitrate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::writeChunk;
    private IPolyvDownloaderProgressListener2 progressListener;
    private IPolyvDownloaderSpeedListener speedListener;
    private IPolyvDownloaderStopListener stopListener;
    private IPolyvDownloaderWaitingListener waitingListener;
    private volatile boolean downloading;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    static File file(String vid, int bitrate) {
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), vid + "_" + bitrate + ".mp4");
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        progressListener = listener;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener listener) {
        speedListener = listener;
    }

    public void setPolyvDownloadStopListener(IPolyvDownloaderStopListener listener) {
        stopListener = listener;
    }

    public void setPolyvDownloadWaitingListener(IPolyvDownloaderWaitingListener listener) {
        waitingListener = listener;
    }

    /** Started and neither stopped nor finished (also while waiting for a place in the queue). */
    public boolean isDownloading() {
        return downloading;
    }

    public void start(Context context) {
        downloading = true;
        onMain(() -> {
            if (!PolyvDownloaderManager.enter(this)) {
                if (waitingListener != null) waitingListener.onEnterWaiting();
            }
        });
    }

    /** Called by the manager when this downloader gets a place in the queue. */
    void begin() {
        handler.postDelayed(step, INTERVAL);
    }

    public void stop() {
        onMain(() -> {
            if (halt() && stopListener != null) stopListener.onStop();
        });
    }

    public void delete() {
        onMain(() -> {
            halt();
            file(vid, bitrate).delete();
        });
    }

    /** Stops without telling the listeners; true if it was downloading or waiting. */
    boolean halt() {
        boolean was = downloading;
        downloading = false;
        handler.removeCallbacks(step);
        PolyvDownloaderManager.leave(this);
        return was;
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    private void writeChunk() {
        File file = file(vid, bitrate);
        long total = Math.max(bitrate, 1) * 4L * CHUNK;
        long current = file.length();
        int length = (int) Math.min(CHUNK, total - current);
        if (length > 0) {
            File dir = file.getParentFile();
            dir.mkdirs();
            if (dir.getUsableSpace() < total - current) {
                fail(PolyvDownloaderErrorReason.ErrorType.DIR_SPACE_LACK, dir.getPath());
                return;
            }
            byte[] bytes = new byte[length];
            byte[] pattern = vid.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < length; i++) {
                bytes[i] = pattern[i % pattern.length];
            }
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(bytes);
            } catch (IOException e) {
                fail(PolyvDownloaderErrorReason.ErrorType.WRITE_FILE_ERROR, e.getMessage());
                return;
            }
            current += length;
        }
        if (progressListener != null) progressListener.onDownload(current, total);
        if (speedListener != null) speedListener.onSpeed((int) (length * 1000L / INTERVAL));
        if (current < total) {
            handler.postDelayed(step, INTERVAL);
        } else {
            halt();
            if (progressListener != null) progressListener.onDownloadSuccess(bitrate);
        }
    }

    private void fail(PolyvDownloaderErrorReason.ErrorType type, String message) {
        halt();
        if (progressListener != null) progressListener.onDownloadFail(new PolyvDownloaderErrorReason(type, message));
    }
}
