// Stand-in for the Polyv SDK's download manager (the SDK is not served): one PolyvDownloader per vid and bitrate;
// at most the set queue count download at once, the others wait in order (main looper only, see PolyvDownloader).
package com.easefun.polyvsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();
    private static final List<PolyvDownloader> running = new ArrayList<>();
    private static final List<PolyvDownloader> waiting = new ArrayList<>();
    private static int queueCount = 1;

    public static void setDownloadQueueCount(int count) {
        queueCount = Math.max(count, 1);
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        PolyvDownloader downloader = downloaders.get(vid + "_" + bitrate);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            downloaders.put(vid + "_" + bitrate, downloader);
        }
        return downloader;
    }

    /** Stops the downloader without telling its listeners and forgets it; returns it (a new one if none was kept). */
    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader = downloaders.remove(vid + "_" + bitrate);
        if (downloader == null) {
            return new PolyvDownloader(vid, bitrate);
        }
        downloader.halt();
        return downloader;
    }

    /** Begins the downloader if the queue has room, else puts it in line; false when it has to wait. */
    static synchronized boolean enter(PolyvDownloader downloader) {
        if (running.contains(downloader) || waiting.contains(downloader)) {
            return true;
        }
        if (running.size() >= queueCount) {
            waiting.add(downloader);
            return false;
        }
        running.add(downloader);
        downloader.begin();
        return true;
    }

    static synchronized void leave(PolyvDownloader downloader) {
        waiting.remove(downloader);
        if (running.remove(downloader) && !waiting.isEmpty()) {
            PolyvDownloader next = waiting.remove(0);
            running.add(next);
            next.begin();
        }
    }
}
