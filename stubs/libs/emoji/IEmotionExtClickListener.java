// Stands in for the emotion kit's listener of the panel's "+" and settings buttons (package emoji).
package emoji;

import android.view.View;

public interface IEmotionExtClickListener {
    void onEmotionAddClick(View view);

    void onEmotionSettingClick(View view);
}
