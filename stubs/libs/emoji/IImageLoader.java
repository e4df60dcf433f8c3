// Stands in for the emotion kit's image loader hook (package emoji, not served by any registry).
package emoji;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
