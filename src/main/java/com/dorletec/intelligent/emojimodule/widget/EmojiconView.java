/*
 * Input-bar control that switches a chat screen between the soft keyboard and an emoji panel. It
 * inflates emoji_view, sizes the panel frame to the last stored keyboard height, and on
 * initView(activity, et) puts an EmojiFragment into that frame, tied to the given EditText. The
 * two toggle buttons swap their visibility and drive the state changes. These change the window's
 * soft-input mode, hide or show the keyboard and the panel, and briefly pin the height of the view
 * passed to bindToContent so the screen does not jump. It also keeps a map of inserted @-mentions,
 * and its onKey handler deletes a whole mention span on one backspace.
 */
package com.dorletec.intelligent.emojimodule.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorletec.intelligent.emojimodule.R;
import com.dorletec.intelligent.emojimodule.emojicon.EmojiFragment;
import com.dorletec.intelligent.emojimodule.emojicon.Emojicon;
import com.dorletec.intelligent.emojimodule.utils.SoftHeightUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EmojiconView extends RelativeLayout implements OnClickListener, View.OnKeyListener {
    private ViewGroup mRootView;
    private View mContentView;
    private ImageView btn_emoticons_checked;
    private ImageView cb_emoticons_keyboard;
    private FrameLayout frameLayout;
    private EditText chat_input_et;
    private long delayTime = 20;
    private Activity activity;
    private Window mWindow;
    private int currentState = STATE_SHOW_NO;
    public static final int STATE_SHOW_NO = 0;
    public static final int STATE_SHOW_EMOJI = 1;
    public static final int STATE_SHOW_KEYBOARD = 2;
    private int maxInputLength = 500;
    private InputViewListener inputViewListener;
    /**
     * A one-character marker that ends a mention span; onKey treats the text from the last "@" up
     * to the last such marker as one unit.
     */
    public String placeHolder = String.valueOf((char) 31);

    public EmojiconView(Context context) {
        this(context, null);
    }

    public EmojiconView bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * The context is cast straight to Activity and its window is used later for soft-input modes,
     * so building this view from a non-Activity context throws ClassCastException.
     */
    public EmojiconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEmojiEditText);
        a.recycle();
        activity = (Activity) context;
        mWindow = activity.getWindow();
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }


    private void initView() {
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.emoji_view, this);
        btn_emoticons_checked = mRootView.findViewById(R.id.cb_emoticons_checked);
        cb_emoticons_keyboard = mRootView.findViewById(R.id.cb_emoticons_keyboard);
        frameLayout = mRootView.findViewById(R.id.id_emoji_emojicons);
        // The panel gets its height here, before any fragment is placed in it, so it opens at the
        // stored keyboard height.
        setExpLayoutHeight();
        initClickListener();
    }

    public void show() {
        btn_emoticons_checked.setVisibility(View.VISIBLE);
        cb_emoticons_keyboard.setVisibility(View.GONE);
    }
    /**
     * Call this before either toggle is used: the keyboard helpers dereference chat_input_et,
     * which stays null until this runs.
     */
    public void initView(FragmentActivity activity, EditText et) {
        this.chat_input_et = et;
        initEmojiView(activity, et);
    }

    private void initEmojiView(FragmentActivity activity, EditText et) {
        EmojiFragment emojiFragment = new EmojiFragment() ;
        emojiFragment.setShowEmojiTab(false);
        // maxInputLength is read at this point, so setMaxInputLength only affects the fragment
        // when it is called before initView.
        emojiFragment.init(chat_input_et, maxInputLength);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.id_emoji_emojicons, emojiFragment).commit();
    }


    private void initClickListener() {
        btn_emoticons_checked.setOnClickListener(this);
        cb_emoticons_keyboard.setOnClickListener(this);
    }

    private HashMap<String, String> atMap = new HashMap<>();

    public HashMap<String, String> getAtMap() {
        return atMap;
    }

    /**
     * Removes every mention whose key ("@" plus uid) no longer occurs in curText; it uses the
     * iterator's remove so the map can change during the loop.
     */
    private void checkAtValid(String curText) {
        Iterator<Map.Entry<String, String>> it = atMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            String key = (String) entry.getKey();
            if (!curText.contains(key)) {
                it.remove();
            }
        }
    }

    public void onActivityResult(String spanAt, String uid) {
        atMap.put(atHolder + uid, spanAt);
        delayTime = 200;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The emoji button hides itself and shows the keyboard button. If the panel is hidden,
        // STATE_SHOW_EMOJI opens it; if it is already visible, the panel is shown again and the
        // state is recorded as STATE_SHOW_NO.
        if (id == R.id.cb_emoticons_checked) {
            cb_emoticons_keyboard.setVisibility(View.VISIBLE);
            btn_emoticons_checked.setVisibility(View.GONE);
            if (frameLayout.getVisibility() != View.VISIBLE) {
                setCurrentState(STATE_SHOW_EMOJI);
            } else {
                dismissSoftInputAndShowEmoji();
                setCurrentState(STATE_SHOW_NO);
            }
        } else if (id == R.id.cb_emoticons_keyboard) {
            cb_emoticons_keyboard.setVisibility(View.GONE);
            btn_emoticons_checked.setVisibility(View.VISIBLE);
            // Pins the content height before the keyboard opens and releases it 200 ms later, so
            // the content does not resize while the keyboard appears.
            lockContentHeight();
            unlockContentHeightDelayed();
            showSoftInput();
        }
    }

    /**
     * Uses the stored keyboard height when it is positive; otherwise it uses 30% of the screen
     * height, so a 1920 px screen gives (int)(1920 × 0.3) = 576 px.
     */
    public void setExpLayoutHeight() {
        int softInputHeight = SoftHeightUtils.getInstance().getSoftHeight();
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height = SoftHeightUtils.getInstance().getSoftHeight();
        frameLayout.setLayoutParams(layoutParams);
        if (softInputHeight > 0) {
            ViewGroup.LayoutParams params2 = frameLayout.getLayoutParams();
            params2.height = softInputHeight;
            frameLayout.setLayoutParams(params2);
        } else {
            ViewGroup.LayoutParams params2 = frameLayout.getLayoutParams();
            params2.height = (int) (getScreenHeight(getContext()) * 0.3);
            frameLayout.setLayoutParams(params2);
        }
    }

    /**
     * Only STATE_SHOW_EMOJI and STATE_SHOW_KEYBOARD trigger any action; any other value, including
     * STATE_SHOW_NO, is only stored.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        switch (currentState) {
            case STATE_SHOW_EMOJI:
                dismissSoftInputAndShowEmoji();
                break;
            case STATE_SHOW_KEYBOARD:
                showSoftInputAndDismissMenu();
                break;
        }
    }

    /**
     * 点击表情按钮后弹出键盘
     */
    private void showSoftInputAndDismissMenu() {
        // ADJUST_RESIZE lets the window shrink around the keyboard once the panel is gone; the 200
        // ms sleep blocks the calling thread before the height is locked.
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        lockContentHeight();
        dismissExpLayout();
        if (inputMethodManager != null) {
            showSoftInput();
            unlockContentHeightDelayed();
        }
    }

    private void showSoftInput() {
        chat_input_et.requestFocus();
        // The call that shows the keyboard is posted to the EditText's queue, so it runs after the
        // focus request has been handled.
        chat_input_et.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(chat_input_et, 0);
            }
        });
    }

    /**
     * 点击表情按钮后弹出表情面板
     */
    public void dismissSoftInputAndShowEmoji() {
        // ADJUST_PAN stops the window from resizing while the keyboard hides and the panel, sized
        // to match it, takes its place.
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        chat_input_et.clearFocus();
        if (inputMethodManager != null) {
            lockContentHeight();
            hideSoftInput();
        }
        showEmoji();
        // The unlock runs even when no input method manager was found, but it only has an effect
        // if bindToContent was called.
        unlockContentHeightDelayed();
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(chat_input_et.getWindowToken(), 0);
    }

    InputMethodManager inputMethodManager;

    public void setMaxInputLength(int maxInputLength) {
        this.maxInputLength = maxInputLength;
    }

    public void dismissExpLayout() {
        frameLayout.setVisibility(GONE);
    }

    public void showEmoji() {
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Height in pixels of the default display, used for the 30% fallback in setExpLayoutHeight.
     */
    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    /**
     * @Description: 锁定內容高度，防止跳闪
     */
    private void lockContentHeight() {
        // The content view's layout params are cast to LinearLayout.LayoutParams, so its parent
        // must be a LinearLayout. Freezing the current pixel height with weight 0 stops the
        // content from taking up freed space while the keyboard and panel swap.
        if (mContentView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView
                    .getLayoutParams();
            params.height = mContentView.getHeight();
            params.weight = 0.0F;
        }
    }

    /**
     * @Description: 释放鎖定
     */
    private void unlockContentHeightDelayed() {
        if (mContentView != null) {
            // After 200 ms, weight 1 lets the content fill the free space again.
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
                }
            }, 200L);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Example: with the text "hi @Ann" followed by placeHolder (length 8) and the cursor at 8,
        // the last "@" before the cursor is at 3 and the marker is at 7. Since 7 + 1 == 8,
        // delete(3, 8) removes the whole mention and the key is consumed. In every other case
        // false is returned and the normal backspace runs.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            String curText = chat_input_et.getText().toString();
            Editable et = chat_input_et.getEditableText();
            int curCursor = chat_input_et.getSelectionStart();
            // isNotShowAt is true only when the character two places before the cursor is the "@"
            // prefix.
            if (curCursor < 2) {
                isNotShowAt = false;
            } else {
                isNotShowAt = atHolder.equals(String.valueOf(curText.charAt(curCursor - 2)));
            }
            // A cursor at 0 maps to -1, which can never equal lastSpanCursor + 1 (at least 0), so
            // nothing is deleted at the start of the text.
            int nextDeleteIndex = curCursor == 0 ? -1 : curCursor;
            // The span starts at the last "@" before the cursor; without one it starts at 0, so
            // everything up to the placeHolder is deleted.
            int nextSpanCursor = curText.lastIndexOf(atHolder, curCursor - 1) == -1 ? 0 : curText.lastIndexOf(atHolder, curCursor - 1);
            // Only the last marker in the whole text is checked, so a backspace right after an
            // earlier mention falls through to a normal one-character delete.
            int lastSpanCursor = curText.lastIndexOf(placeHolder);
            if (lastSpanCursor + 1 == nextDeleteIndex) {
                et.delete(nextSpanCursor, lastSpanCursor + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Prefix shared by mention keys in atMap and by the span search in onKey.
     */
    public String atHolder = "@";
    public boolean isNotShowAt = false;

    public interface InputViewListener {
        /**
         * 点击了大表情
         */
        void onBigExpressionClicked(Emojicon emojicon);



        /**
         * 显示@页面
         */
        void showAt();


    }
}
