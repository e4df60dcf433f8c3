// Stands in for the emotion kit's sticker index (package emoji): the packs found in
// LQREmotionKit.getStickerPath(), one folder per pack holding its sticker images.
package emoji;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerManager {
    private static final List<File> packs = new ArrayList<>();

    /** Reads the sticker folder again (after packs were added or removed). */
    public static void newInstance() {
        packs.clear();
        File[] dirs = new File(LQREmotionKit.getStickerPath()).listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            packs.addAll(Arrays.asList(dirs));
        }
    }

    static List<File> getPacks() {
        return packs;
    }

    static List<File> getStickers(File pack) {
        File[] files = pack.listFiles(File::isFile);
        List<File> out = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            out.addAll(Arrays.asList(files));
        }
        return out;
    }
}
