package com.example.bobocorn_sj.utils;

import java.io.File;

public class FileSizeUtil {
    /** The size of the file, or of every file under the folder, in the unit (1 B, 2 KB, 3 MB, 4 GB). */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        double size = sizeOf(new File(filePath));
        // Each step past 1 divides by 1024, so 3 gives bytes / 1024²; 1 or less gives bytes.
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // A plain file, a missing path (length 0) or an unreadable folder ends here.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
