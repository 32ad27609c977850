/*
 * Reports free and total storage in bytes, for internal storage and for external storage, and
 * formats byte counts for display. getTotalSize and getAvailableSize use external storage whenever
 * it is mounted. Each size is block count times block size from StatFs. The external getters throw
 * a RuntimeException when storage is not mounted, so the combined getters check first.
 */
package com.alridex.msj.player.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class StorageUtil {
    /**
     * 300 << 20 is 300 × 1,048,576 = 314,572,800 bytes.
     */
    private static final int MIN_FREE_SPACE = 300 << 20;

    private static final String tag = "MemoryManagerUtil";

    public static boolean hasEnoughMemory() {
        // Only the internal data directory is checked, whatever the state of external storage.
        long remainSize = getAvailableInternalSize();
        Log.i(tag, remainSize + "");
        return remainSize >= MIN_FREE_SPACE;
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableInternalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both operands are long, so the product of block count and block size does not wrap as
        // int arithmetic could on large volumes.
        return availableBlocks * blockSize;
    }

    @SuppressWarnings("deprecation")
    public static long getTotalInternalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableExternalSize() {
        if (isSdcardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            throw new RuntimeException("Don't have sdcard.");
        }
    }

    @SuppressWarnings("deprecation")
    public static long getTotalExternalSize() {
        if (isSdcardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            throw new RuntimeException("Don't have sdcard.");
        }
    }

    /**
     * 检测sdcard是否存在
     * @return boolean
     */
    public static boolean isSdcardMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and returns
        // false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static long getTotalSize(){
        if (isSdcardMounted()) {
            return getTotalExternalSize();
        } else {
            return getTotalInternalSize();
        }
    }

    public static long getAvailableSize(){
        if (isSdcardMounted()) {
            return getAvailableExternalSize();
        } else {
            return getAvailableInternalSize();
        }
    }

    public static String formatSize(long size){
        // Comparisons are strict and division truncates. Exactly 1024 gives 1024b, 1536 gives 1kb,
        // and 1,610,612,736 gives 1g.
        if(size > (1024)*(1024)*(1024)) {
            return size / ((1024) * (1024) * (1024)) + "g";
        } else if(size > (1024)*(1024)) {
            return size / ((1024) * (1024)) + "m";
        } else if(size > (1024)) {
            return size / (1024) + "kb";
        } else {
            return size + "b";
        }
    }

}
