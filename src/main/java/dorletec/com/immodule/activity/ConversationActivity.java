/*
 * Hosts a ChatFragment for one conversation, described entirely by intent extras.
 * startConversation packs the type, id, name, icon and work-platform flag. initView requires the
 * type and id, parses the type as an int and swaps a new fragment into the frame. Activity results
 * and every touch event are passed to the fragment. onNewIntent stores the new intent and re-runs
 * initView, so a running instance switches conversation instead of a second one starting.
 */
package dorletec.com.immodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import dorletec.com.immodule.R;
import dorletec.com.immodule.fragment.ChatFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.UiUtil;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;
import com.dorletec.intelligent.emojimodule.widget.MyChatView;

@Route(path = "/IMModule/ConversationActivity")
public class ConversationActivity extends HideSoftBaseActivity {

    public static final String CONVERSATION_TYPE = "conversationType";//会话类型
    public static final String CONVERSATION_ID = "conversationId";//会话id
    public static final String CONVERSATION_NAME = "conversationName";//会话名称
    public static final String CONVERSATION_ICON = "conversationIcon";//会话图标
    public static final String KEY_SHOW_WORK_PLATFORM = "key_show_work_platform";

    /**
     * 启动会话activity
     * @param conversationType 会话类型
     * @param conversationId 会话id
     * @param conversationName 会话名称
     * @param conversationIcon 会话图标
     */
    public static void startConversation(Activity context,String conversationType,String conversationId,String conversationName,String conversationIcon){
        // Defaults the work-platform flag to false.
        startConversation(context, conversationType, conversationId, conversationName, conversationIcon, false);
    }

    public static void startConversation(Activity context, String conversationType, String conversationId, String conversationName, String conversationIcon, boolean fromWork) {
        Intent intent = new Intent(context,ConversationActivity.class);
        intent.putExtra(CONVERSATION_TYPE,conversationType);
        intent.putExtra(CONVERSATION_ID,conversationId);
        intent.putExtra(CONVERSATION_NAME,conversationName);
        intent.putExtra(CONVERSATION_ICON,conversationIcon);
        intent.putExtra(KEY_SHOW_WORK_PLATFORM,fromWork);
        context.startActivity(intent);
    }

    private ChatFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initView() {
        // Only the type and id are required; a missing name or icon arrives as null. The type must
        // be a numeric string, or Integer.parseInt below throws NumberFormatException.
        if(!getIntent().hasExtra(CONVERSATION_TYPE) || !getIntent().hasExtra(CONVERSATION_ID)){
            UiUtil.showToast("参数错误");
            finish();
            return;
        }
        String conversationType = getIntent().getStringExtra(CONVERSATION_TYPE);
        String conversationId = getIntent().getStringExtra(CONVERSATION_ID);
        String conversationName = getIntent().getStringExtra(CONVERSATION_NAME);
        String conversationIcon = getIntent().getStringExtra(CONVERSATION_ICON);
        boolean fromWork = getIntent().getBooleanExtra(KEY_SHOW_WORK_PLATFORM,false);
        chatFragment = ChatFragment.newInstance(conversationName,conversationId,Integer.parseInt(conversationType),conversationIcon,fromWork);
        // replace, not add, so re-running initView from onNewIntent swaps out the old fragment
        // instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,chatFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (chatFragment!=null) {
            // The fragment only receives the result through this explicit call.
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A chat-view state other than STATE_SHOW_NO is reset to it on back instead of leaving the screen.
        if(myChatView!=null&&myChatView.getCurrentState() != MyChatView.STATE_SHOW_NO){
            myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initView reads getIntent(), so without setIntent the old conversation's extras would be
        // reused.
        setIntent(intent);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(chatFragment != null){
            // The fragment sees every touch before normal dispatch, and its return value is
            // ignored.
            chatFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
