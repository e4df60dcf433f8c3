package com.zenvatra.corelib.utils;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.zenvatra.corelib.CoreLib;

import java.io.File;
import java.util.Locale;

/**
 * Files of the app: where downloads go and what type a file is.
 */
public class FileUtils {

    /**
     * The folder for downloaded files: on the phone's shared storage (the app's own download
     * folder) when external, else in the app's cache; made when create.
     */
    public static String getCacheFile(boolean external, boolean create) {
        File dir = external ? CoreLib.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
        if (dir == null) {
            dir = new File(CoreLib.getContext().getCacheDir(), "download");
        }
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The MIME type by the file's extension; any type when unknown. */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
