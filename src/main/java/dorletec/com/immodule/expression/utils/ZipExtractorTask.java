/*
 * Extracts every entry of the zip at zipPath into outDir, synchronously on the calling thread. It
 * then reports once to the listener: true with the folder's absolute path when all entries were
 * written, or false with the same path on any IOException. Files written before a failure stay on
 * disk.
 */
package dorletec.com.immodule.expression.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder; the listener hears whether it worked and the folder.
 */
public class ZipExtractorTask {

    public interface ZipListener {
        void zipResult(boolean isSuccess, String fileName);
    }

    private final String zipPath;
    private final String outDir;

    public ZipExtractorTask(String zipPath, String outDir) {
        this.zipPath = zipPath;
        this.outDir = outDir;
    }

    public void unzip(ZipListener listener) {
        File out = new File(outDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(out, entry.getName());
                // The entry's canonical path must lie inside the canonical folder. An entry such
                // as "../x" resolves outside it, throws, and makes the whole unzip report false.
                // The trailing separator also rejects a sibling folder such as outDir + "2".
                if (!target.getCanonicalPath().startsWith(out.getCanonicalPath() + File.separator)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come before its folder entry, so the parent folders are created
                // for each file.
                target.getParentFile().mkdirs();
                try (OutputStream file = new FileOutputStream(target)) {
                    int read;
                    // read returns -1 at the end of the current entry, which ends the copy for
                    // that entry only.
                    while ((read = zip.read(buffer)) > 0) {
                        file.write(buffer, 0, read);
                    }
                }
            }
            listener.zipResult(true, out.getAbsolutePath());
        } catch (IOException e) {
            listener.zipResult(false, out.getAbsolutePath());
        }
    }
}
