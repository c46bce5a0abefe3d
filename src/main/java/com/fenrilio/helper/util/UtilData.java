/*
 * getTotalCacheSize and clearAllCache both walk the directories from cacheDirs. The first sums
 * file lengths recursively and formats the total. The second deletes everything inside each
 * directory but keeps the directories themselves.
 */
package com.fenrilio.helper.util;

import android.os.Environment;

import com.fenrilio.helper.app.AppApplication;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Size and clearing of the app's cache directories (internal and, when mounted, external).
 */
public class UtilData {

    public static String getTotalCacheSize() throws Exception {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    public static void clearAllCache() {
        for (File dir : cacheDirs()) {
            // listFiles gives null when the directory cannot be listed, and that directory is then
            // skipped.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static List<File> cacheDirs() {
        List<File> dirs = new ArrayList<>();
        dirs.add(AppApplication.INSTANCE.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = AppApplication.INSTANCE.getExternalCacheDir();
            if (external != null) {
                dirs.add(external);
            }
        }
        return dirs;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // A null listing marks a plain file or an unreadable entry, whose length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; a failed delete is
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * "0K" below one kilobyte, otherwise one decimal and KB/MB/GB/TB.
     */
    private static String formatSize(long size) {
        // Example: 1536 bytes give 1.5 and 1.5KB; 5242880 bytes divide once more and give 5.0MB;
        // division stops at TB.
        double value = size / 1024d;
        if (value < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
