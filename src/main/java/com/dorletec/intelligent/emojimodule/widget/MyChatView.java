/*
 * A chat input bar that inflates its own layout and switches between text entry, hold-to-talk
 * voice, an emoji panel and a grid of extra actions. Clicks, focus changes, backspace and text
 * edits lead to setCurrentState or checkStateChange. These update currentState, report opening or
 * closing to OnViewStateChangeListener, and set the soft-input mode, keyboard and panel
 * visibility. Events going out (send, big emoji, photo, location, tools, @-mention requests) go to
 * one InputViewListenerWrapper. The host must build it with an Activity context, call setGroup to
 * fill the more grid, call initEmojiView for the emoji content, and call bindView before the more
 * button responds.
 */
package com.dorletec.intelligent.emojimodule.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.coreuimodule.base.widget.ViewPagerIndicator;
import com.dorletec.intelligent.emojimodule.R;
import com.dorletec.intelligent.emojimodule.bean.MoreItem;
import com.dorletec.intelligent.emojimodule.emojicon.EmojiFragment;
import com.dorletec.intelligent.emojimodule.emojicon.Emojicon;
import com.dorletec.intelligent.emojimodule.utils.CharUtil;
import com.dorletec.intelligent.emojimodule.utils.SoftHeightUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the mode buttons, the key listener that deletes a whole mention
 * on backspace, and the big-emoji listener for EmojiFragment.
 */
public class MyChatView extends RelativeLayout implements View.OnClickListener,
        View.OnKeyListener,
        EmojiFragment.IBigEmojiClickListener {

    /**
     * Values for currentState. setCurrentState sends each of these five to its own show/hide
     * routine; any other value only updates currentState and the open/close callback.
     */
    public static final int STATE_SHOW_NO = 0;
    public static final int STATE_SHOW_EMOJI = 1;
    public static final int STATE_SHOW_KEYBOARD = 2;
    public static final int STATE_SHOW_MORE = 3;
    public static final int STATE_SHOW = 4;

    /**
     * Separator written after each inserted mention name. onKey uses its last occurrence as the
     * end of the mention to delete, and the text watcher accepts it as the character before a
     * typed @.
     */
    public String placeHolder = " ";
    /**
     * Mention prefix; every atMap key is this prefix followed by a name.
     */
    public String atHolder = "@";
    /**
     * Set by onKey when backspace is about to leave an @ just before the cursor, so the text
     * watcher does not call showAt again for that @.
     */
    public boolean isNotShowAt = false;

    private InputViewListenerWrapper inputViewListener;
    Handler handler = new Handler();
    /**
     * Milliseconds the focus listener waits before switching to the keyboard state. Inserting a
     * mention raises it to 200, and each delayed run sets it back to 20.
     */
    private long delayTime = 20;

    private ImageView iv_emoji;
    private ImageView iv_more;

    private Button btn_set_mode_keyboard;
    private Button btn_set_mode_voice;
    private Button btn_emoticons_checked;
    private Button tv_recording;

    private LinearLayout ll_press_to_input, ll_press_to_speak;
    private LinearLayout ll_indicator;

    private MyEditText chat_input_et;
    private TextView tv_send;

    private ViewGroup mRootView;
    private FrameLayout frameLayout;
    private LinearLayout layout_more;

    //更多布局以及内部点击事件
    private ChatMoreViewPager chatMoreViewPager;
    /**
     * Filled only by setGroup, which appends without clearing.
     */
    private List<MoreItem> moreItemList;

    private Activity activity;
    private Window mWindow;
    InputMethodManager inputMethodManager;

    /**
     * Starts at STATE_SHOW_NO. The more button sets it directly, without going through
     * setCurrentState's routines.
     */
    private int currentState = STATE_SHOW_NO;
    /**
     * The send button rejects trimmed text longer than this. The value is also passed to
     * EmojiFragment.init.
     */
    private int maxInputLength = 1000;
    /**
     * Read only inside initEmojiView, so setShowEmojiTab has to be called before it to have any
     * effect.
     */
    private boolean showEmojiTab = false;//是否显示自定义表情页
    /**
     * Turns on @ detection in the text watcher and adds the six extra group items in setGroup.
     */
    private boolean isGroup = false;
    private boolean canSendImage = false;
    private HashMap<String, String> atMap = new HashMap<>();
    private OnViewStateChangeListener onViewStateChangeListener;
    /**
     * Stays null until bindView runs; while it is null, clicks on the more button are ignored.
     */
    private EmotionKeyboard emotionKeyboard;
    /**
     * Content view whose height lockContentHeight pins; set by bindView.
     */
    private View mContentView;

    public MyChatView(Context context) {
        this(context, null);
    }

    /**
     * The TypedArray is obtained and recycled without reading any attribute. The context is cast
     * to Activity, so inflating this view with any other kind of context throws
     * ClassCastException.
     */
    public MyChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEmojiEditText);
        a.recycle();
        this.activity = (Activity) context;
        mWindow = activity.getWindow();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view, so mRootView is the view itself.
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_view_chat, this);
        ll_press_to_input = mRootView.findViewById(R.id.ll_press_to_input);
        ll_press_to_speak = mRootView.findViewById(R.id.ll_press_to_speak);
        btn_set_mode_voice = mRootView.findViewById(R.id.btn_set_mode_voice);
        btn_set_mode_keyboard = mRootView.findViewById(R.id.btn_set_mode_keyboard);
        tv_recording = mRootView.findViewById(R.id.tv_recording);
        btn_emoticons_checked = mRootView.findViewById(R.id.btn_emoticons_checked);
        iv_more = mRootView.findViewById(R.id.iv_more);
        iv_emoji = mRootView.findViewById(R.id.iv_emoji);
        chat_input_et = mRootView.findViewById(R.id.chat_input_et);
        tv_send = mRootView.findViewById(R.id.tv_send);
        frameLayout = mRootView.findViewById(R.id.id_emoji_emojicons);
        layout_more = mRootView.findViewById(R.id.layout_more);
        //更多布局对应的内容
        chatMoreViewPager = mRootView.findViewById(R.id.chatMoreViewPager);
        ll_indicator = mRootView.findViewById(R.id.ll_indicator);
        chatMoreViewPager.setOnMoreItemClickListener(new ChatMoreViewPager.OnMoreItemClickListener() {
            @Override
            public void onItemClicked(View item, int position) {
                // Maps the pager position to a callback. Positions 0–4 call single-purpose
                // callbacks; 5–8 call onSmallToolsClicked with a title and a ToolsType code. Any
                // other position does nothing, and nothing is called while no listener is set.
                switch (position) {
                    case 0://照片
                        if (inputViewListener != null) {
                            inputViewListener.onPhotoItemClicked();
                        }
                        break;
                    case 1://相册
                        if (inputViewListener != null) {
                            inputViewListener.onAlbumItemClicked();
                        }
                        break;
                    case 2://位置
                        if (inputViewListener != null) {
                            inputViewListener.onLocationItemClicked();
                        }
                        break;
                    case 3://汇报
                        if (inputViewListener != null) {
                            inputViewListener.onReportClicked();
                        }
                        break;
                    case 4://签到
                        if (inputViewListener != null) {
                            inputViewListener.onSignClicked();
                        }
                        break;
                    case 5://日程：写死了名称，如果名称变更，需要同时修改id
                        if (inputViewListener != null) {
                            inputViewListener.onSmallToolsClicked("日程", ToolsType.type_schedule);
                        }
                        break;
                    case 6://会议：写死了名称，如果名称变更，需要同时修改id
                        if (inputViewListener != null) {
                            inputViewListener.onSmallToolsClicked("会议", ToolsType.type_meeting);
                        }
                        break;
                    case 7://计时：写死了名称，如果名称变更，需要同时修改id
                        if (inputViewListener != null) {
                            inputViewListener.onSmallToolsClicked("计时", ToolsType.type_time);
                        }
                        break;
                    case 8://笔记：写死了名称，如果名称变更，需要同时修改id
                        if (inputViewListener != null) {
                            inputViewListener.onSmallToolsClicked("笔记", ToolsType.type_note);
                        }
                        break;
                }
            }
        });
        moreItemList = new ArrayList<>();
        chat_input_et.setOnKeyListener(this);
        // Starts in text-only mode: send is visible, voice and more are hidden.
        setCanSendImage(false);
        // Both panels are sized before first display so they can take the space the keyboard would
        // use.
        setExpLayoutHeight();
        setMoreLayoutHeight();
        setSendClick();
        chat_input_et.requestFocus();
        //聊天框获取焦点时
        chat_input_et.setOnFocusChangeListener(focusChangeListener);
        initClickListener();
    }

    /**
     * true shows the voice and more buttons and hides send; false does the reverse. Later text
     * edits override the send/more pair again through afterTextChanged.
     */
    public void setCanSendImage(boolean canSendImage) {
        this.canSendImage = canSendImage;
        if (this.canSendImage) {
            btn_set_mode_voice.setVisibility(VISIBLE);
            iv_more.setVisibility(VISIBLE);
            tv_send.setVisibility(GONE);
        } else {
            btn_set_mode_voice.setVisibility(GONE);
            iv_more.setVisibility(GONE);
            tv_send.setVisibility(VISIBLE);
        }
    }

    /**
     * 整体表情布局
     */
    public void setExpLayoutHeight() {
        // Uses the stored soft keyboard height when it is above 0. Otherwise it falls back to 30%
        // of the screen height; for example a 1920 px screen gives (int)(1920 × 0.3) = 576. In
        // that fallback the same LayoutParams object is also assigned to layout_more.
        int softHeight = SoftHeightUtils.getInstance().getSoftHeight();
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height = SoftHeightUtils.getInstance().getSoftHeight();
        frameLayout.setLayoutParams(layoutParams);
        if (softHeight > 0) {
            ViewGroup.LayoutParams layoutParams1 = frameLayout.getLayoutParams();
            layoutParams1.height = softHeight;
            frameLayout.setLayoutParams(layoutParams1);
        } else {
            ViewGroup.LayoutParams layoutParams1 = frameLayout.getLayoutParams();
            layoutParams1.height = (int) (getScreenHeight(getContext()) * 0.3);
            frameLayout.setLayoutParams(layoutParams1);
            layout_more.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Same sizing rule for the more panel: keyboard height when known, otherwise 30% of screen
     * height.
     */
    public void setMoreLayoutHeight() {
        int softHeight = SoftHeightUtils.getInstance().getSoftHeight();
        ViewGroup.LayoutParams layoutParams = layout_more.getLayoutParams();
        layoutParams.height = SoftHeightUtils.getInstance().getSoftHeight();
        layout_more.setLayoutParams(layoutParams);
        if (softHeight > 0) {
            ViewGroup.LayoutParams layoutParams1 = layout_more.getLayoutParams();
            layoutParams1.height = softHeight;
            layout_more.setLayoutParams(layoutParams1);
        } else {
            ViewGroup.LayoutParams layoutParams1 = layout_more.getLayoutParams();
            layoutParams1.height = (int) (getScreenHeight(getContext()) * 0.3);
            layout_more.setLayoutParams(layoutParams1);
        }
    }

    private void setSendClick() {
        tv_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputViewListener != null) {
                    // Nothing happens without a listener or with empty or whitespace-only text.
                    // Length is counted on the trimmed string in UTF-16 units. Text over
                    // maxInputLength shows a toast and stays in the field.
                    String content = chat_input_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (content.length() <= maxInputLength) {
                            // The field is cleared before the callback, so the listener gets the
                            // text only through its argument. Clearing also fires
                            // afterTextChanged, which brings back the more button when images are
                            // allowed.
                            chat_input_et.setText("");
                            inputViewListener.onSendButtonClicked(content);
                        } else {
                            Toast.makeText(getContext(), "聊天字数过多，请分条发送", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    private void initClickListener() {
        iv_emoji.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        btn_set_mode_voice.setOnClickListener(this);
        btn_set_mode_keyboard.setOnClickListener(this);
        btn_emoticons_checked.setOnClickListener(this);
        chat_input_et.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // In group chats, a typed @ asks the host for a mention picker. This needs
                        // the character before the cursor to be @, isNotShowAt to be false, and
                        // the @ to be at the start of the text or to follow @, a space, or a
                        // character CharUtil reports as Chinese. Example: "hi @" with the cursor
                        // at 4 finds '@' at index 3 and ' ' at index 2, so showAt is called.
                        if (isGroup) {
                            String content = s.toString();
                            if (!TextUtils.isEmpty(content)) {
                                // After the change, the selection start sits just past the
                                // inserted text, so index startPosition - 1 holds the character
                                // just typed.
                                int startPosition = chat_input_et.getSelectionStart();
                                if (startPosition > 0) {
                                    String startPositionStr = String.valueOf(content.charAt(startPosition - 1));
                                    if (atHolder.equals(startPositionStr) && !isNotShowAt) {//前一个被删除的时候用户输入@符号
                                        if (startPosition == 1) {
                                            if (inputViewListener != null) {
                                                inputViewListener.showAt();
                                            }
                                        } else {
                                            String endPositionStr = String.valueOf(content.charAt(startPosition - 2));
                                            boolean isChinese = CharUtil.isChinese(endPositionStr);
                                            if (atHolder.equals(endPositionStr) || placeHolder.equals(endPositionStr) || isChinese) {//后一个删除的时候是空格符或者汉字
                                                if (inputViewListener != null) {
                                                    inputViewListener.showAt();
                                                }
                                            }
                                        }
                                    }
                                }
                                //如果atMap中的item,在文字中不包含，则移除item
                                checkAtValid(content);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Whitespace-only text counts as empty. With empty text, the more button
                        // returns only when images are allowed; any other text always switches to
                        // the send button.
                        String content = chat_input_et.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            if (canSendImage) {
                                iv_more.setVisibility(VISIBLE);
                                tv_send.setVisibility(GONE);
                            }
                        } else {
                            tv_send.setVisibility(VISIBLE);
                            iv_more.setVisibility(GONE);
                        }
                    }
                });
        // Passes every touch on the record button to the listener. Returning false lets the
        // button's own touch handling run too, and the listener's return value is not used.
        tv_recording.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (inputViewListener != null) {
                    inputViewListener.onPressToSpeakBtnTouch(tv_recording, event);
                }
                return false;
            }
        });
    }

    /**
     * Pixel height of the default display; used for the 30% fallback panel height.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private void checkAtValid(String content) {
        Iterator<Map.Entry<String, String>> it = atMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            if (!content.contains(key)) {
                it.remove();
            }
        }
    }

    /**
     * Returns the live field, not a copy.
     */
    public EditText getChat_input_et() {
        return chat_input_et;
    }

    /**
     * Builds 3 items for a one-to-one chat and 9 for a group, then gives them to the pager. Each
     * call appends to moreItemList again.
     */
    public void setGroup(boolean group) {
        isGroup = group;
        //更多布局里面的内容：单聊固定，群聊颗动
        moreItemList.add(new MoreItem(0, "拍摄", R.drawable.icon_chat_interface_icon_camera));
        moreItemList.add(new MoreItem(1, "从相册选择", R.drawable.icon_chat_interface_icon_images));
        moreItemList.add(new MoreItem(2, "位置", R.drawable.icon_chat_interface_icon_location));
        if (isGroup) {
            moreItemList.add(new MoreItem(3, "汇报", R.drawable.icon_chat_interface_icon_report));
            moreItemList.add(new MoreItem(4, "签到", R.drawable.icon_chat_interface_icon_sign));
            moreItemList.add(new MoreItem(6, "会议", R.drawable.icon_chat_interface_icon_meeting));
            moreItemList.add(new MoreItem(5, "日程", R.drawable.icon_chat_interface_icon_schedule));
            moreItemList.add(new MoreItem(8, "笔记", R.drawable.icon_chat_interface_icon_note));
            moreItemList.add(new MoreItem(7, "计时", R.drawable.icon_chat_interface_icon_time));
        }
        //初始化适配器和数据
        chatMoreViewPager.init(moreItemList);
        //设置小圆点
        int page = moreItemList.size() % 8 == 0 ? moreItemList.size() / 8 : moreItemList.size() / 8 + 1;
        ViewPagerIndicator viewPagerIndicator = new ViewPagerIndicator(getContext(), chatMoreViewPager, ll_indicator, page);
        chatMoreViewPager.setOnPageChangeListener(viewPagerIndicator);
    }

    /**
     * Only delegates to initEmojiView.
     */
    public void initView(FragmentActivity activity) {
        initEmojiView(activity);
    }

    /**
     * Creates an emoji fragment bound to the input field and places it into the emoji frame.
     * commit only schedules the transaction, so the listener and tab flag set afterwards are
     * already in place before the fragment is attached.
     */
    public void initEmojiView(FragmentActivity activity) {
        EmojiFragment fragment = new EmojiFragment();
        fragment.init(chat_input_et, maxInputLength);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.id_emoji_emojicons, fragment).commit();
        fragment.setiBigEmojiClickListener(this);
        fragment.setShowEmojiTab(showEmojiTab);
    }

    /**
     * Same as the activity version, but uses the host fragment's child manager.
     * commitAllowingStateLoss does not throw if it is called after the host's state has been
     * saved.
     */
    public void initEmojiView(Fragment fragment) {
        EmojiFragment emojiFragment = new EmojiFragment();
        emojiFragment.init(chat_input_et, maxInputLength);
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.id_emoji_emojicons, emojiFragment).commitAllowingStateLoss();
        emojiFragment.setiBigEmojiClickListener(this);
        emojiFragment.setShowEmojiTab(showEmojiTab);
    }

    @Override
    public void onBigEmojiClick(String packageCode, String emojCode, String bigIconPath, String desc, String emojIconType) {
        Emojicon emojicon = new Emojicon();
        emojicon.setBigIconPath(bigIconPath);
        emojicon.setName(emojCode);
        emojicon.setId(emojIconType);
        emojicon.setTextDesc(desc);
        if (inputViewListener != null) {
            inputViewListener.onBigExpressionClicked(emojicon);
        }
    }

    /**
     * Completes a mention started by a typed @. It inserts only the name and a space at the
     * cursor, or appends when the cursor is at the end or missing (-1). It records "@" + name,
     * since the @ is expected to be in the text already.
     */
    public void onActivityResult(String userId, String name) {
        //当前所在位置
        int curSite = chat_input_et.getSelectionStart();
        //缓冲区域大小
        Editable edit = chat_input_et.getEditableText();
        if (curSite >= 0 && curSite < edit.length()) {
            edit.insert(curSite, name + placeHolder);
        } else {
            edit.append(name + placeHolder);
        }
        atMap.put(atHolder + name, userId);
        // Makes the next focus-driven keyboard switch wait 200 ms instead of 20.
        delayTime = 200;
    }

    //点击聊天框，@指定人
    public void onLeftPortraitClick(String userId, String name) {
        // A name already in atMap is not inserted a second time. Otherwise the full "@name " is
        // inserted and focus is requested, which can start the delayed keyboard switch.
        if (atMap == null || !atMap.containsKey(atHolder + name)) {
            int curSite = chat_input_et.getSelectionStart();
            Editable edit = chat_input_et.getEditableText();
            if (curSite >= 0 && curSite < edit.length()) {
                edit.insert(curSite, atHolder + name + placeHolder);
            } else {
                edit.append(atHolder + name + placeHolder);
            }
            atMap.put(atHolder + name, userId);
            delayTime = 200;
            chat_input_et.requestFocus();
        }
    }

    //所有控件都不显示
    private void showNo() {
        // Returns the bar to its resting look: no focus, keyboard hidden, both panels gone, plain
        // emoji icon shown. It does not change currentState.
        chat_input_et.clearFocus();
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(chat_input_et.getWindowToken(), 0);// 隐藏
        }
        dismissExpLayout();
        iv_emoji.setVisibility(VISIBLE);
        btn_emoticons_checked.setVisibility(GONE);
    }

    private void showVoiceRecordingView() {
        ll_press_to_input.setVisibility(GONE);
        ll_press_to_speak.setVisibility(VISIBLE);
    }

    public void showInputView() {
        ll_press_to_speak.setVisibility(GONE);
        ll_press_to_input.setVisibility(VISIBLE);
    }

    //显示输入框，显示软键盘，隐藏其他菜单控件
    private void showSoftInputAndDismissMenu() {
        //底层布局变化
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        dismissExpLayout();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(chat_input_et, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Same steps as showSoftInputAndDismissMenu, but in pan mode, so the window is shifted instead
     * of resized.
     */
    private void showSoftInputMenu() {
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        dismissExpLayout();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(chat_input_et, InputMethodManager.SHOW_FORCED);
        }
    }

    //隐藏输入法，显示"+"内容
    public void dismissSoftInputAndShowMenu() {
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        chat_input_et.clearFocus();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(chat_input_et.getWindowToken(), 0);// 隐藏
        }
        showMoreMenu();

    }

    //显示emoji，隐藏输入法和“+”号
    public void dismissSoftInputAndShowEmoji() {
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        chat_input_et.clearFocus();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(chat_input_et.getWindowToken(), 0);// 隐藏
        }
        showEmoji();
    }

    /**
     * Hides both panels together; the keyboard is left as it is.
     */
    public void dismissExpLayout() {
        frameLayout.setVisibility(GONE);
        layout_more.setVisibility(GONE);
        invalidate();
    }

    public void showMoreMenu() {
        layout_more.setVisibility(VISIBLE);
        frameLayout.setVisibility(GONE);
    }

    public void showEmoji() {
        layout_more.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void setInputViewListener(InputViewListenerWrapper inputViewListener) {
        this.inputViewListener = inputViewListener;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * checkStateChange must run before the assignment because it compares the old currentState
     * with the new one. Assigning first would make every change look like no change.
     */
    public void setCurrentState(int currentState) {
        checkStateChange(currentState);
        this.currentState = currentState;
        switch (currentState) {
            case STATE_SHOW_NO:
                showNo();
                break;
            case STATE_SHOW_EMOJI:
                dismissSoftInputAndShowEmoji();
                break;
            case STATE_SHOW_KEYBOARD:
                showSoftInputAndDismissMenu();
                break;
            case STATE_SHOW_MORE:
                dismissSoftInputAndShowMenu();
                break;
            case STATE_SHOW:
                showSoftInputMenu();
                break;
        }
    }

    /**
     * Reports true only when leaving STATE_SHOW_NO and false only when returning to it. Moves
     * between open states, such as emoji to keyboard, report nothing.
     */
    private void checkStateChange(int state) {
        LogUtils.i("MyChatView:", "当前状态：" + currentState + "  要设置的状态：" + state);
        //关闭了键盘、没有其他操作
        if (currentState == STATE_SHOW_NO && state != STATE_SHOW_NO) {
            if (onViewStateChangeListener != null) {
                onViewStateChangeListener.onStateChange(true);
            }
        } else if (currentState != STATE_SHOW_NO && state == STATE_SHOW_NO) {
            if (onViewStateChangeListener != null) {
                onViewStateChangeListener.onStateChange(false);
            }
        }
    }

    /**
     * Only affects emoji fragments created by a later initEmojiView call.
     */
    public void setShowEmojiTab(boolean showEmojiTab) {
        this.showEmojiTab = showEmojiTab;
    }

    /**
     * @人，键盘删除的时候，把@一并删除
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down backspace deletes a whole mention when the cursor is right after the last space
        // and the text starting at the last @ begins with @. Example: "hi @Tom " with the cursor
        // at 8 gives start 3 and end 7. It removes "@Tom" from atMap, deletes indices 3–7 to leave
        // "hi ", and returns true so the default single-character delete is skipped.
        boolean isDeal = false;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = chat_input_et.getText().toString();
                Editable edit = chat_input_et.getEditableText();
                //光标所在位置
                int curSite = chat_input_et.getSelectionStart();
                // With the cursor at 0 or 1 there is no character two places back to check.
                if (curSite < 2) {
                    isNotShowAt = false;
                } else {
                    String startPositionStr = String.valueOf(content.charAt(curSite - 2));
                    isNotShowAt = atHolder.equals(startPositionStr);//前一个被删除的时候用户删除@符号
                }
                // With the cursor at 0 and no space in the text, end + 1 would equal 0; -1 keeps
                // that case from matching.
                if (curSite == 0) {
                    curSite = -1;
                }
                int start = content.lastIndexOf(atHolder);
                // With no @ in the text, start is 0, and the startsWith check then fails unless
                // the text begins with @.
                if (start == -1) {
                    start = 0;
                }
                int end = content.lastIndexOf(placeHolder);
                boolean isTail = end + 1 == curSite && start < end && content.startsWith(atHolder, start);//当前光标是否在空格符后面
                if (isTail) {
                    String atStr = edit.subSequence(start, end).toString();
                    if (!TextUtils.isEmpty(atStr)) {
                        // Same map as atMap, reached through its getter.
                        getAtMap().remove(atStr);
                    }
                    edit.delete(start, end + 1);
                    isDeal = true;
                }
            }
        }
        return isDeal;
    }

    /**
     * Codes passed to onSmallToolsClicked for pager positions 5 to 8.
     */
    public interface ToolsType {
        public int type_schedule = 1;
        public int type_meeting = 2;
        public int type_time = 3;
        public int type_note = 4;
    }

    /**
     * Returns the live map; any change a caller makes affects mention tracking and onKey.
     */
    public HashMap<String, String> getAtMap() {
        return atMap;
    }


    /**
     * Connects the emoji and more panels, the content view, the input field and the emoji toggle
     * button through EmotionKeyboard. It also keeps the content view for lockContentHeight.
     */
    public void bindView(View view) {
        this.mContentView = view;
        emotionKeyboard = EmotionKeyboard.with(activity)
                .setEmotionView(frameLayout)
                .setMoreView(layout_more)
                .bindToContent(mContentView)
                .bindToEditText(chat_input_et)
                .bindToEmotionButton(btn_emoticons_checked)
                .build();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        //显示“+”布局
        if (viewId == R.id.iv_more) {
            // Sets the state through checkStateChange and a direct assignment instead of
            // setCurrentState, so none of the show/hide routines run. EmotionKeyboard handles the
            // panel instead.
            if (emotionKeyboard != null) {
                checkStateChange(STATE_SHOW_MORE);
                currentState = STATE_SHOW_MORE;
                showInputView();
                emotionKeyboard.onMoreBtnClick();
            }
            return;
        }
        //显示emoji
        if (viewId == R.id.iv_emoji) {
            // Switches to the checked emoji icon and leaves voice mode before setCurrentState
            // hides the keyboard and shows the emoji panel.
            iv_emoji.setVisibility(GONE);
            btn_emoticons_checked.setVisibility(VISIBLE);
            showInputView();
            setCurrentState(STATE_SHOW_EMOJI);
            return;
        }
        //隐藏emoji
        if (viewId == R.id.btn_emoticons_checked) {
            iv_emoji.setVisibility(VISIBLE);
            btn_emoticons_checked.setVisibility(GONE);
            showInputView();
            if (inputViewListener != null) {
                inputViewListener.onEditTextUp();
            }
            // Pins the content height before the keyboard opens and frees it 300 ms later, so the
            // content does not resize while the emoji panel gives way to the keyboard.
            lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
            showSoftInputAndDismissMenu();
            unlockContentHeightDelayed();//软件盘显示后，释放内容高度
            return;
        }
        //语音
        if (viewId == R.id.btn_set_mode_voice) {
            // Switches to hold-to-talk and hides keyboard and panels through showNo. Because
            // showNo is called directly, currentState keeps its previous value.
            showVoiceRecordingView();
            if (inputViewListener != null) {
                inputViewListener.onEditTextUp();
            }
            showNo();
            btn_emoticons_checked.setVisibility(GONE);
            tv_send.setVisibility(GONE);
            iv_more.setVisibility(VISIBLE);
            iv_emoji.setVisibility(VISIBLE);
            return;
        }
        //打字
        if (viewId == R.id.btn_set_mode_keyboard) {
            // Requesting focus lets the focus listener open the keyboard after delayTime. The send
            // button is shown only when the field already holds text.
            showInputView();
            chat_input_et.requestFocus();
            if (inputViewListener != null) {
                inputViewListener.onEditTextUp();
            }
            if (!TextUtils.isEmpty(chat_input_et.getText().toString())) {
                iv_more.setVisibility(GONE);
                tv_send.setVisibility(VISIBLE);
            }
            return;
        }
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private void lockContentHeight() {
        // Casts to LinearLayout.LayoutParams, so the bound content view must sit in a
        // LinearLayout. A fixed height with weight 0 keeps it at its current measured size.
        if (mContentView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            params.height = mContentView.getHeight();
            params.weight = 0.0F;
        }
    }

    /**
     * 释放被锁定的内容高度
     */
    private void unlockContentHeightDelayed() {
        // Restores weight 1 after 300 ms, posted on the input field's message queue. Does nothing
        // when bindView has not run.
        if (mContentView != null) {
            chat_input_et.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
                        }
                    }, 300L);
        }
    }


    public void setOnViewStateChangeListener(OnViewStateChangeListener onViewStateChangeListener) {
        this.onViewStateChangeListener = onViewStateChangeListener;
    }

    /**
     * 隐藏更多布局，可选显示软键盘
     */
    private void hideMoreLayout(boolean isShowSoftInput) {
        // isShown is false if the panel or any ancestor is not visible; in that case nothing
        // changes, even when isShowSoftInput is true.
        if (layout_more.isShown()) {
            layout_more.setVisibility(GONE);
            if (isShowSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 编辑框获取焦点，并显示软件盘
     */
    private void showSoftInput() {
        chat_input_et.requestFocus();
        // Posting makes the keyboard request run after the focus request has been handled.
        chat_input_et.post(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.showKeyBoard(chat_input_et);
            }
        });
    }

    View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only on gaining focus. delayTime is read when the runnable is posted, so a
            // preceding mention insertion makes this one run wait 200 ms. The run itself resets
            // the delay to 20 for later focus gains.
            if (hasFocus) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayTime = 20;
                        iv_emoji.setVisibility(VISIBLE);
                        btn_emoticons_checked.setVisibility(GONE);
                        setCurrentState(STATE_SHOW_KEYBOARD);
                    }
                }, delayTime);
            }
        }
    };

    /**
     * open is true when leaving STATE_SHOW_NO and false when returning to it.
     */
    public interface OnViewStateChangeListener {
        void onStateChange(boolean open);
    }

    /**
     * Every callback has an empty default, so a host overrides only the ones it needs. The boolean
     * from onPressToSpeakBtnTouch is not used by this view.
     */
    public static abstract class InputViewListenerWrapper {
        public void onBigExpressionClicked(Emojicon emojicon) {
        }

        public void onSendButtonClicked(String content) {
        }

        public void onCardClick() {
        }

        public void onEditTextUp() {
        }

        public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
            return false;
        }

        public void onAlbumItemClicked() {
        }

        public void onPhotoItemClicked() {
        }

        public void onLocationItemClicked() {
        }

        public void onAnswerClicked() {
        }

        public void onVoteItemClicked() {
        }

        public void onFileItemClicked() {
        }

        public void showAt() {
        }

        public void onReportClicked() {
        }

        public void onSignClicked() {
        }

        public void onSmallToolsClicked(String title, int toolsType) {
        }
    }

}
