/*
 * Handles callbacks from the OnePush library. It posts notifications itself for some platform
 * codes, saves the registration token, and turns a notification tap into a deep-link launch intent
 * for the app. Sound and vibration are throttled through the LAST_PLAY_SOUND_TIME preference.
 * CmeIM.chatTargetId affects two paths: sound plays only while it is empty, and a chat tap from a
 * sender equal to it is dropped. The tap path picks a splash or main link, depending on whether
 * activities and a session exist, then attaches the parsed payload as extras.
 */
package intelligent.dorletec.com.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import dorletec.com.immodule.CmeIM;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.norveto.one.push.OnePush;
import com.norveto.one.push.entity.OnePushCommand;
import com.norveto.one.push.entity.OnePushMsg;
import com.norveto.one.push.receiver.BaseOnePushReceiver;

import intelligent.dorletec.com.R;
import intelligent.dorletec.com.utils.AppConstant;
import intelligent.dorletec.com.utils.NotificationUtils;
import intelligent.dorletec.com.utils.bean.ChatPushMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OnePushReceiver extends BaseOnePushReceiver {

    public static final String TAG = "OneLog";

    /**
     * Bundle keys under which dealHuaWeiPush stores the parsed ChatPushMessageBean, a flag that is
     * true for msgType 4 or 6 and false for 30, and a timestamp string.
     */
    public static final String PUSH_CHAT_MESSAGE = "push_chat_message";

    public static final String PUSH_CHAT_TYPE = "push_chat_type";

    public static final String PUSH_NOTIFICATION_ID = "push_notification_id";

    @Override
    public void onReceiveNotification(Context context, OnePushMsg onePushMsg) {
        Log.i(TAG, "onReceiveNotification收到了推送消息：" + onePushMsg);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //具体平台，具体处理
        switch (OnePush.getPushPlatFormCode()) {
            // Only platform codes 104 and 107 build and post a notification here; for any other
            // code this receiver shows nothing.
            case 104:
            case 107:
                Notification notification = NotificationUtils.getNotification(context, onePushMsg);
                if (notification != null) {
                    SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                    // The default of 0 makes the first check pass. Example: a last sound at 10000
                    // ms and now 15000 ms gives 5000, which is not above 6000, so only the silent
                    // notify happens; at 16001 ms the sound plays and the new time is stored.
                    long last_play_sound_time = sharedPreferencesUtil.get(AppConstant.LAST_PLAY_SOUND_TIME, 0L);
                    //如果当前和上次播放声音的时间间隔超过6s，允许播放声音和震动
                    if ((System.currentTimeMillis() - last_play_sound_time > AppConstant.play_sound_between_time) && TextUtils.isEmpty(CmeIM.chatTargetId)) {
                        //播放声音
                        NotificationUtils notificationUtils = new NotificationUtils();
                        notificationUtils.playSoundAndVibrator(context);
                        // The time is stored only when sound plays, so a burst of pushes within 6
                        // s gives one sound here.
                        sharedPreferencesUtil.put(AppConstant.LAST_PLAY_SOUND_TIME, System.currentTimeMillis());
                    }
                    //发出通知
                    if (notificationManager != null) {
                        // Android replaces an existing notification that has the same id, so a
                        // push that reuses a notify id updates its entry instead of adding a new
                        // one.
                        notificationManager.notify(onePushMsg.getNotifyId(), notification);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param context   上下文
     * @param onePushMsg 通知透传消息体
     */
    @Override
    public void onReceiveMessage(Context context, OnePushMsg onePushMsg) {
        Log.i(TAG, "onReceiveMessage收到了推送消息：" + onePushMsg);
    }

    /**
     * @param context 上下文 具体参数
     */
    @Override
    public void onCommandResult(Context context, OnePushCommand onePushCommand) {
        String token = onePushCommand.getToken();
        switch (onePushCommand.getType()) {
            //token注册结果
            case 2021:
                Log.i(TAG, "推送注册 token是： " + token);
                // For command type 2021 the token is saved before the result code is checked. A
                // result code of 400 also starts another OnePush.register() call.
                SharedPreferencesUtil.getInstance().put("umeng_device_token", token);
                if (onePushCommand.getResultCode() == 400)
                    OnePush.register();
                break;
            default:
                break;
        }
        Log.i(TAG, "onCommandResult: " + onePushCommand.toString());
    }

    /**
     * @param context
     * @param onePushMsg 通知透传消息体
     */
    @Override
    public void onReceiveNotificationClick(Context context, OnePushMsg onePushMsg) {
      Log.i(TAG, "onReceiveNotificationClick点击了推送消息：" + onePushMsg);
        LogUtils.i(TAG, "额外消息内容是：+" + onePushMsg.getExtraMsg());
        //具体平台，具体处理
        switch (OnePush.getPushPlatFormCode()) {
            // Codes 101 and 107 both send taps to dealHuaWeiPush; for other codes a tap does
            // nothing here.
            case 101:
                dealHuaWeiPush(context, onePushMsg);
                break;
            case 107:
                dealHuaWeiPush(context, onePushMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and starts a launch intent for a tapped notification from its JSON extra payload. An
     * empty payload, a payload without msgType, or malformed JSON starts nothing. A msgType 4 or 6
     * message whose sender equals CmeIM.chatTargetId is also dropped.
     */
    private void dealHuaWeiPush(Context context, OnePushMsg onePushMsg) {
        String extraMsg = onePushMsg.getExtraMsg();
        if (TextUtils.isEmpty(extraMsg)) {
            return;
        }
        Intent launchIntent = new Intent();
        // With no live activity or no session, the launch targets the splash link and starts a
        // fresh task. Otherwise it targets the main link with only the new-task flag.
        if (CoreLib.activityList == null || CoreLib.activityList.size() == 0 || TextUtils.isEmpty(CoreLib.getSession())) {
            //在User没有打开的情况下被杀的，点击通知之后再进行下一步处理
            //设置主页的启动方式
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String link;
            if (ProductUtil.isIntelligentMan()) {
                //云助手，启动页链接
                link = context.getString(R.string.app_link_schema_cloud_splash);
                launchIntent.setAction(context.getString(R.string.app_link_cloud_action));
            } else {
                //企业宝，启动页链接
                link = context.getString(R.string.app_link_schema_entp_splash);
                launchIntent.setAction(context.getString(R.string.app_link_entp_action));
            }
            // The string resource supplies only the URI scheme; both branches append the same
            // fixed host.
            link += "://abc";
            launchIntent.setData(Uri.parse(link));
        } else {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String link;
            if (ProductUtil.isIntelligentMan()) {
                //云助手，主页链接
                link = context.getString(R.string.app_link_schema_cloud_main);
                launchIntent.setAction(context.getString(R.string.app_link_cloud_action));
            } else {
                //企业宝，主页链接
                link = context.getString(R.string.app_link_schema_entp_main);
                launchIntent.setAction(context.getString(R.string.app_link_entp_action));
            }
            link += "://abc";
            launchIntent.setData(Uri.parse(link));
        }

        //为跳转到主页准备数据
        Bundle bundle = new Bundle();

        try {
            JSONObject jsonObject = new JSONObject(extraMsg);
            //先判断是否有msgType，没有的话（可能是补充的数据类型），会崩溃，所以这里要做一次判断
            if (jsonObject.has("msgType")) {
                int msgType = jsonObject.getInt("msgType");
                LogUtils.i("msgType: " + msgType);
                switch (msgType) {
                    case 4:
                    case 6:
                        // The whole payload is parsed again with Gson. If that yields null, no
                        // chat extras are added, but the intent still starts.
                        ChatPushMessageBean chatPushMessageBean = GsonUtils.parseJsonWithGson(extraMsg, ChatPushMessageBean.class);
                        if (chatPushMessageBean != null) {
                            //结果不等于当前聊天人的ID,打开消息界面
                            if (!TextUtils.equals(chatPushMessageBean.getSendId(), CmeIM.chatTargetId)) {
                                bundle.putSerializable(PUSH_CHAT_MESSAGE, chatPushMessageBean);
                                bundle.putBoolean(PUSH_CHAT_TYPE, true);
                            } else {
                                //当前聊天中的人和收到消息的人是同一个人的时候，就不做任何处理
                                return;
                            }
                        }
                        break;
                    // msgType 30 attaches the message with the flag set to false and skips the
                    // sender comparison.
                    case 30:
                        ChatPushMessageBean chatPushMessageBean1 = GsonUtils.parseJsonWithGson(extraMsg, ChatPushMessageBean.class);
                        if (chatPushMessageBean1 != null) {
                            bundle.putSerializable(PUSH_CHAT_MESSAGE, chatPushMessageBean1);
                            bundle.putBoolean(PUSH_CHAT_TYPE, false);
                        }
                        break;
                }
                // Any other msgType also reaches this point, so the app opens with only this id in
                // the bundle. The current time in milliseconds gives each launch a new value.
                bundle.putString(PUSH_NOTIFICATION_ID, String.valueOf(System.currentTimeMillis()));
                launchIntent.putExtras(bundle);
                context.startActivity(launchIntent);
            }
        } catch (JSONException e) {
            // The exception is only printed, and no activity is started.
            e.printStackTrace();
        }
    }
}
