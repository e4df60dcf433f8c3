/*
 * Fragment that hosts an EmotionLayout panel. It wires the panel's add and settings buttons to the
 * expression store and expression manager screens through the IM router, and passes sticker picks
 * on to a caller-supplied IBigEmojiClickListener. Callers set the target EditText with init and
 * the tab flag with setShowEmojiTab before the activity-created callback, because that is when
 * both are applied to the layout.
 */
package com.dorletec.intelligent.emojimodule.emojicon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.dorletec.intelligent.emojimodule.R;

import emoji.EmotionLayout;
import emoji.IEmotionExtClickListener;
import emoji.IEmotionSelectedListener;

/**
 * 表情View
 */

public class EmojiFragment extends Fragment {
    private EditText editText;

    private EmotionLayout elEmotion;
    private IBigEmojiClickListener iBigEmojiClickListener;

    private boolean showEmojiTab = false;

    /**
     * The length limit is stored as the EditText's view tag, not in a field of this class. Call
     * this before onActivityCreated, or the layout is never attached to the EditText.
     */
    public void init(EditText editText, int maxTextNumber) {
        this.editText = editText;
        this.editText.setTag(maxTextNumber);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View emojiView = inflater.inflate(R.layout.fragment_emoji, container, false);

        elEmotion = emojiView.findViewById(R.id.elEmotion);

        initListener();

        return emojiView;

    }

    private void initListener() {
        // Both extension buttons are turned on before their click listener is registered just
        // below.
        elEmotion.setEmotionAddVisiable(true);
        elEmotion.setEmotionSettingVisiable(true);

        elEmotion.setEmotionExtClickListener(new IEmotionExtClickListener() {

            @Override
            public void onEmotionAddClick(View view) {
                ARouterUtils.getIMARouter().goExpressionStoreActivity();
            }

            @Override
            public void onEmotionSettingClick(View view) {
                ARouterUtils.getIMARouter().goExpressionManagerActivity();

            }
        });

        elEmotion.setEmotionSelectedListener(new IEmotionSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
            }

            @Override
            public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath, String packageID, String bean) {
                // The listener is read on each pick, so it may be set or replaced at any time;
                // picks made while it is null are dropped.
                if (iBigEmojiClickListener != null) {
                    iBigEmojiClickListener.onBigEmojiClick(categoryName, stickerName, stickerBitmapPath, packageID, bean);
                }
            }
        });
    }

    /**
     * This runs after onCreateView, so elEmotion is already bound. If init was never called, the
     * layout gets no EditText and only the tab flag is applied.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (editText != null){
            elEmotion.attachEditText(editText);
        }
        elEmotion.setShowEmojiTab(showEmojiTab);
    }

    /**
     * Returns null until onCreateView has run.
     */
    public EmotionLayout getElEmotion() {
        return elEmotion;
    }

    public interface IBigEmojiClickListener {
        void onBigEmojiClick(String categoryName, String stickerName, String stickerBitmapPath, String packageID, String bean);
    }

    public void setiBigEmojiClickListener(IBigEmojiClickListener iBigEmojiClickListener) {
        this.iBigEmojiClickListener = iBigEmojiClickListener;
    }

    public void setShowEmojiTab(boolean showEmojiTab) {
        this.showEmojiTab = showEmojiTab;
    }
}
