/*
 * Builder-style helper. with() creates it, the set and bind methods store the views, and build()
 * sets the window to resize for the keyboard and hides it. The panel switches in onMoreBtnClick
 * and the input's touch listener follow one order: fix the content view at its current height with
 * weight 0, swap the keyboard and the panels, then set weight back to 1 after 200 ms so the
 * content does not jump while the window resizes. emotionView, moreView and editText must be set
 * before either switch runs.
 */
package com.dorletec.intelligent.emojimodule.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches the panel under the chat input between the soft keyboard, the emoji panel and the "+"
 * panel, keeping the content above at its height while they swap.
 */
public class EmotionKeyboard {
    private final Activity activity;
    private final InputMethodManager inputManager;
    private View emotionView;
    private View moreView;
    private View contentView;
    private EditText editText;
    private View emotionButton;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public EmotionKeyboard setMoreView(View moreView) {
        this.moreView = moreView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setOnTouchListener((v, event) -> {
            // Acts on finger-up only while a panel shows; returning false lets the EditText still
            // handle the touch itself, for example to place the cursor.
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && isPanelShown()) {
                lockContentHeight();
                hidePanels();
                showSoftInput();
                unlockContentHeightDelayed();
            }
            return false;
        });
        return this;
    }

    /** The emoji button; its clicks stay with the input bar, which calls the panels itself. */
    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        return this;
    }

    public EmotionKeyboard build() {
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens, and ADJUST_RESIZE shrinks
        // the window when it does open, which is the change the height lock guards against.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /** The "+" button: shows the "+" panel, or goes back to the keyboard when it shows. */
    public void onMoreBtnClick() {
        lockContentHeight();
        // isShown also requires every ancestor to be visible, so under a hidden parent this takes
        // the else branch.
        if (moreView.isShown()) {
            hidePanels();
            showSoftInput();
        } else {
            hideSoftInput();
            emotionView.setVisibility(View.GONE);
            moreView.setVisibility(View.VISIBLE);
        }
        unlockContentHeightDelayed();
    }

    private boolean isPanelShown() {
        return emotionView.isShown() || moreView.isShown();
    }

    private void hidePanels() {
        emotionView.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
    }

    private void showSoftInput() {
        editText.requestFocus();
        // Posted so the request runs after the focus change made on the line above.
        editText.post(() -> inputManager.showSoftInput(editText, 0));
    }

    private void hideSoftInput() {
        if (editText != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void lockContentHeight() {
        if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // Freezes the measured height, so content 1200 px tall stays at 1200 px while the area
            // below changes; weight 0 keeps the LinearLayout from giving it extra space.
            params.height = contentView.getHeight();
            params.weight = 0.0F;
        }
    }

    private void unlockContentHeightDelayed() {
        if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // Only weight is restored; editText must be set here because it carries the delayed
            // post.
            editText.postDelayed(() -> ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1.0F, 200L);
        }
    }
}
