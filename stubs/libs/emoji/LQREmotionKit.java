// Stands in for the emotion kit's entry point (package emoji): keeps the image loader and the
// folder the sticker packs are unpacked into (one sub-folder per pack).
package emoji;

import android.content.Context;

import java.io.File;

public class LQREmotionKit {
    private static Context context;
    private static IImageLoader imageLoader;

    public static void init(Context ctx, IImageLoader loader) {
        context = ctx.getApplicationContext();
        imageLoader = loader;
        StickerManager.newInstance();
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }

    public static String getStickerPath() {
        File dir = new File(context.getFilesDir(), "sticker");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
