// Stand-in for the Polyv SDK's download file helper (the SDK is not served): lists and deletes the files
// PolyvDownloader writes in PolyvSDKClient's download folder.
package com.easefun.polyvsdk.download.util;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PolyvDownloaderUtils {
    private static final Pattern NAME = Pattern.compile("(.+)_(\\d+)\\.mp4");

    public static class DownloadVideo {
        private final String videoId;
        private final int bitrate;

        DownloadVideo(String videoId, int bitrate) {
            this.videoId = videoId;
            this.bitrate = bitrate;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getBitrate() {
            return bitrate;
        }
    }

    public static List<DownloadVideo> getDownloadVideoList() {
        List<DownloadVideo> list = new ArrayList<>();
        File[] files = PolyvSDKClient.getInstance().getDownloadDir() == null ? null : PolyvSDKClient.getInstance().getDownloadDir().listFiles();
        if (files != null) {
            for (File file : files) {
                Matcher m = NAME.matcher(file.getName());
                if (file.isFile() && m.matches()) {
                    list.add(new DownloadVideo(m.group(1), Integer.parseInt(m.group(2))));
                }
            }
        }
        return list;
    }

    /** 0 when the video's file is gone, 5 when it is still there and could not be removed. */
    public static int deleteVideo(String vid, int bitrate) {
        File file = new File(PolyvSDKClient.getInstance().getDownloadDir(), vid + "_" + bitrate + ".mp4");
        return file.exists() && !file.delete() ? 5 : 0;
    }
}
