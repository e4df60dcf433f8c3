/*
 * Turns push messages into system notifications, posts a local notification with sound, vibration
 * and lights, plays a throttled alert, clears notifications and checks whether the app may post
 * notifications. getNotification asks getClickPendingIntent for a click target and drops the
 * notification when none comes back. That click target reads the push's "parameter" JSON into
 * Bundle extras and may bump a stored unread count and the launcher badge. Instances share one
 * NotificationCompat.Builder, so sample must run before its built result is passed to send;
 * playSoundAndVibrator keeps its ringtone and last-alert time between calls.
 */
package intelligent.dorletec.com.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.norveto.one.push.OnePush;
import com.norveto.one.push.entity.OnePushMsg;
import com.xiaomi.mipush.sdk.MiPushClient;

import intelligent.dorletec.com.CustomApplication;
import intelligent.dorletec.com.MainActivity;
import intelligent.dorletec.com.R;
import intelligent.dorletec.com.utils.bean.ChatPushMessageBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {
    /**
     * Names looked up by reflection on AppOpsManager in isNotificationEnabled.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Bundle keys put on the click intent; whatever handles the opened link must read the same
     * keys.
     */
    public static final String PUSH_CHAT_MESSAGE = "push_chat_message";
    public static final String PUSH_CHAT_TYPE = "push_chat_type";
    public static final String PUSH_NOTIFICATION_ID = "push_notification_id";
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    private AudioManager audioManager;
    // 振动对象
    private Vibrator vibrator;


    /**
     * Nothing in this class changes this id, so every send posts under -1 and replaces this
     * manager's previous notification.
     */
    private int notificationId = -1;
    /**
     * Starts at 0, so the first playSoundAndVibrator call always passes the one-second check.
     */
    private long lastNotifiyTime;
    private Ringtone ringtone = null;


    public NotificationUtils() {
        notificationManager = (NotificationManager) CustomApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(CustomApplication.getApplication());
    }


    /**
     * 得到系统推送的自定义通知
     *
     * @param onePushMsg 参数
     */
    public static Notification getNotification(Context context, OnePushMsg onePushMsg) {
        // Returns null when getClickPendingIntent gives none, so callers must check before
        // posting.
        Notification.Builder mBuilder = new Notification.Builder(context);
        // The HTML is stripped, then the literal fragments are replaced longest first, so each
        // shorter pattern only catches what the longer ones left.
        mBuilder.setContentTitle(onePushMsg.getTitle())
                .setContentText(StringUtils.htmlRemoveTag(onePushMsg.getContent()).replace("&nbs...", " ").replace("&nb...", " ").replace("&n...", " ").replace("&...", " "))
                .setTicker(StringUtils.htmlRemoveTag(onePushMsg.getContent()).replace("&nbs...", " ").replace("&nb...", " ").replace("&n...", " ").replace("&...", " "))
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        LogUtils.i("Notification", "推送通知：" + onePushMsg.toString());
        Notification notification = mBuilder.getNotification();
        PendingIntent pendingIntent = getClickPendingIntent(context, onePushMsg);
        if (pendingIntent == null) {
            notification = null;
        } else {
            //第一个在通知被移除时触发，第二个是点击可以启动应用
            notification.deleteIntent = getDismissPendingIntent(context, onePushMsg);
            notification.contentIntent = pendingIntent;
        }
        return notification;
    }

    /**
     * 用户点击通知后，通过pendingIntent来跳转
     *
     */
    @SuppressLint("WrongConstant")
    private static PendingIntent getClickPendingIntent(Context context, OnePushMsg onePushMsg) {
        // While CoreLib.isResume is set, no click target is made, and getNotification then drops
        // the notification.
        if (CoreLib.isResume) {
            return null;
        } else {
            Intent intent = new Intent();
            //保证是唯一的不会无法覆盖掉的action
            intent.setAction(System.currentTimeMillis() + "");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Map<String, String> map = onePushMsg.getKeyValue();
            // With no key-value map, the click target is the dismiss broadcast, so tapping only
            // removes the notification.
            if (map == null) {
                return getDismissPendingIntent(context, onePushMsg);
            } else {
                String value = map.get("parameter");
                // A non-empty activity list plus a non-empty session opens the main link in a new
                // task; otherwise the splash link opens with CLEAR_TASK, which starts the task
                // over.
                if (CoreLib.activityList != null && CoreLib.activityList.size() != 0 && !TextUtils.isEmpty(CoreLib.getSession())) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String uri;
                    if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
                        uri = context.getString(R.string.app_link_schema_cloud_main);
                        intent.setAction(context.getString(R.string.app_link_cloud_action));
                    } else {
                        uri = context.getString(R.string.app_link_schema_entp_main);
                        intent.setAction(context.getString(R.string.app_link_entp_action));
                    }
                    intent.setData(Uri.parse(uri + "://abc"));

                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    String uri;
                    if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
                        uri = context.getString(R.string.app_link_schema_cloud_splash);
                        intent.setAction(context.getString(R.string.app_link_cloud_action));
                    } else {
                        uri = context.getString(R.string.app_link_schema_entp_splash);
                        intent.setAction(context.getString(R.string.app_link_entp_action));
                    }
                    intent.setData(Uri.parse(uri + "://abc"));
                }
                //value为JSON串，包含msgType等字段
                if (!TextUtils.isEmpty(value) && !TextUtils.equals("{}", value)) {
                    Bundle bundle = new Bundle();
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        if (jsonObject.has("msgType")) {
                            switch (jsonObject.getInt("msgType")) {
                                case 4://即时聊天
                                case 6://群聊
                                    ChatPushMessageBean bean = GsonUtils.parseJsonWithGson(value, ChatPushMessageBean.class);
                                    if (bean != null) {
                                        // A chat push from the sender held in CmeIM.chatTargetId
                                        // yields no click target, so no notification shows for it.
                                        if (TextUtils.equals(bean.getSendId(), CmeIM.chatTargetId)) {
                                            return null;
                                        }
                                        bundle.putSerializable(PUSH_CHAT_MESSAGE, bean);
                                        bundle.putBoolean(PUSH_CHAT_TYPE, true);
                                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                        // A stored count of 0 is seeded from the IM module before
                                        // adding one; for example, stored 0 and 3 unread in the IM
                                        // gives 4, which is saved and set on the badge.
                                        int message_un_read_count = defaultSharedPreferences.getInt("message_un_read_count", 0);
                                        if (message_un_read_count == 0) {
                                            message_un_read_count = CmeIM.getUnReadMessageCount(0);
                                        }
                                        message_un_read_count++;
                                        defaultSharedPreferences.edit().putInt("message_un_read_count", message_un_read_count).apply();
                                        LogUtils.i("unReadMessageCount==" + message_un_read_count);
                                        ShortcutBadger.applyCount(CoreLib.getContext(), message_un_read_count);
                                    }
                                    break;
                                case 30:
                                    bean = GsonUtils.parseJsonWithGson(value, ChatPushMessageBean.class);
                                    if (bean != null) {
                                        bundle.putSerializable(PUSH_CHAT_MESSAGE, bean);
                                        bundle.putBoolean(PUSH_CHAT_TYPE, false);
                                    }
                                    break;

                            }

                            //传递通知id
                            if (!TextUtils.isEmpty(onePushMsg.getNotifyId() + "")) {
                                bundle.putString(PUSH_NOTIFICATION_ID, "" + onePushMsg.getNotifyId());
                            } else {
                                bundle.putString(PUSH_NOTIFICATION_ID, String.valueOf(System.currentTimeMillis()));
                            }

                            intent.putExtras(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.i("tuisong==" + intent.toString());
                // The notify id is the request code, and FLAG_UPDATE_CURRENT makes a later push
                // with the same id replace the extras of the earlier PendingIntent.
                return PendingIntent.getActivity(context, onePushMsg.getNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
    }

    /**
     * 用户删除通知后，通过pendingIntent来跳转
     *
     */
    private static PendingIntent getDismissPendingIntent(Context context, OnePushMsg onePushMsg) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // The time-based request code is cast to int, and FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent under the same code.
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 清除所有的系统通知
     */

    public static void dismissAllNotification(Context context) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll only removes this app's notifications, so for platform code 101 MiPushClient
        // is also asked to clear the ones it posted.
        nm.cancelAll();
        switch (OnePush.getPushPlatFormCode()) {
            case 101:
                MiPushClient.clearNotification(CustomApplication.getApplication());
                break;
        }
    }


    /**
     * 通知栏是否开启
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        // AppOpsManager is queried by reflection; any reflective failure is printed and ends in
        // false.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument to get is ignored; its value is the op code
            // passed to checkOpNoThrow.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returns false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Sets up the shared builder and returns it for the caller to build and pass to send. Settings
     * that a call leaves alone carry over to later calls on the same instance.
     */
    public NotificationCompat.Builder sample(String tickerText,
                                             String title,
                                             String text,
                                             int icon,
                                             PendingIntent pendingIntent,
                                             boolean hasSound,
                                             boolean hasVibrate,
                                             boolean hasLight) {

        notificationBuilder.setTicker(tickerText);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setColor(Color.RED);

        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(CustomApplication.getApplication().getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        // The three flags are ORed into one mask; sound and lights without vibration gives
        // DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaultSetting = hasSound ? Notification.DEFAULT_SOUND : 0;
        defaultSetting = hasVibrate ? defaultSetting | Notification.DEFAULT_VIBRATE : defaultSetting;
        defaultSetting = hasLight ? defaultSetting | Notification.DEFAULT_LIGHTS : defaultSetting;
        notificationBuilder.setDefaults(defaultSetting);
        // Ongoing together with auto-cancel keeps the notification from being swiped away, though
        // a tap still removes it.
        notificationBuilder.setOngoing(true);

        return notificationBuilder;
    }

    public void send(Notification notification) {
        notificationManager.notify(notificationId, notification);

    }

    /**
     * 发送消息播放声音和振动
     */
    public void playSoundAndVibrator(Context context) {
        // Calls less than 1000 ms after the last accepted one do nothing, so bursts of messages
        // alert once.
        long difftime = System.currentTimeMillis() - lastNotifiyTime;
        if (difftime >= 1000) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            try {
                // The time is taken before the ringer check, so a call in silent mode still starts
                // the one-second window.
                lastNotifiyTime = System.currentTimeMillis();
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {


                    if (vibrator == null) {
                        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    // The ringtone is cached on the instance. If the default notification sound
                    // can't be loaded, the method returns before vibrating.
                    if (ringtone == null) {
                        ringtone = RingtoneManager.getRingtone(context,
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        if (ringtone == null) {
                            return;
                        }
                    }
                    // Waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms; -1 plays the
                    // pattern once without repeating.
                    long[] pattern = new long[]{0, 180, 80, 120};
                    vibrator.vibrate(pattern, -1);

                    // An alert already playing is left alone rather than restarted.
                    if (!ringtone.isPlaying()) {
                        String currentRomName = Build.MANUFACTURER;
                        ringtone.play();
                        // For devices whose Build.MANUFACTURER contains the checked name, a
                        // background thread stops the ringtone after 3 seconds if it is still
                        // playing.
                        if (currentRomName != null && currentRomName.toLowerCase().contains("samsung")) {

                            new Thread() {
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                        if (ringtone.isPlaying()) {
                                            ringtone.stop();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
