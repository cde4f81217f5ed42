/*
 * Picks where cached and downloaded files go. It prefers a folder on external storage if that
 * folder exists or can be created, and otherwise returns a fixed internal path. The choice is
 * recomputed on every call, so it can change between calls.
 */
package com.talrevio.guilin.utility;

import android.os.Environment;

import java.io.File;

public class StorageDirs
{
    private static final String sdcardDir = "/zhangwo";
    private static final String internalDir = "/data/data/com.talrevio.nanning/files";

    private StorageDirs()
    {
    }

    public static String getCacheDir()
    {
        String path = Environment.getExternalStorageDirectory().getPath() + sdcardDir;
        File dir = new File(path);
        if (dir.exists())
            return path;
        try {
            // mkdir creates only the last folder and returns false when it cannot. A false result,
            // like an exception, falls through to the internal path.
            if (dir.mkdir())
                return path;
        } catch (Exception e) {
            InfoLogger.info("crate data dir on sdcard failed.");
        }
        path = internalDir;
        return path;
    }
}
