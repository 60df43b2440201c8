package com.pk.gov.pitb.hunarmand.utility;

import com.pk.gov.pitb.hunarmand.base.HUNARMAND;

import java.io.File;

/**
 * Folders of the app's image cache and files, inside the app's own storage.
 */
public class ImagePaths {

    public static File getImageDirectory() {
        File directory = new File(HUNARMAND.getInstance().getCacheDir(), "images");
        directory.mkdirs();
        return directory;
    }

    public static String getAppFilesPath() {
        File directory = new File(HUNARMAND.getInstance().getFilesDir(), "files");
        directory.mkdirs();
        return directory.getAbsolutePath();
    }
}
