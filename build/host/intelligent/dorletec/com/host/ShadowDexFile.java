package intelligent.dorletec.com.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Host set-up, not app code: on a device ARouter finds its route tables by listing the classes of
 * the app's dex files. Robolectric runs from class folders and jars, so this shadow of DexFile lists
 * the classes of the route table package found on the class path instead.
 */
@Implements(className = "dalvik.system.DexFile", isInAndroidSdk = false)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                String[] classes = new File(file, ROUTES).list();
                if (classes != null) {
                    for (String name : classes) {
                        add(names, ROUTES + name);
                    }
                }
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (ZipFile zip = new ZipFile(file)) {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(ROUTES)) {
                            add(names, name);
                        }
                    }
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private static void add(List<String> names, String path) {
        if (path.endsWith(".class")) {
            String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
            if (!names.contains(name)) {
                names.add(name);
            }
        }
    }
}
