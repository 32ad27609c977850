/*
 * Lists the app's external files directory on each storage volume, dropping the null entries the
 * platform returns for volumes that are not currently available; the array may be empty.
 */
package com.alridex.msj.util;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * 应用在各存储设备上的私有目录，不可用的设备除外
     */
    public static File[] getExternalFilesDirs(Activity activity) {
        List<File> dirs = new ArrayList<>();
        for (File dir : activity.getExternalFilesDirs(null)) {
            if (dir != null) {
                dirs.add(dir);
            }
        }
        return dirs.toArray(new File[0]);
    }
}
