/*
 * Reads the chat setting for playing voice messages through the earpiece, which defaults to false
 * when never saved.
 */
package dorletec.com.immodule.utils;

import com.zenvatra.corelib.utils.SharedPreferencesUtil;

/**
 * IM模块的一些SharedPreference
 */

public class IMSpUtils {
    //聊天设置页面是否使用听筒播放语音消息
    public static boolean isUseTelPlayVoice(){
        return SharedPreferencesUtil.getInstance().get(IMConstant.SETTING_CHAT_USER_TELEPHONE,false);
    }
}
