// Stands in for the emotion kit's selection listener (package emoji).
package emoji;

public interface IEmotionSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath, String packageID, String bean);
}
