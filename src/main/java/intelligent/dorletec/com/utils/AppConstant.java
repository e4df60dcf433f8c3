/*
 * Holds app-wide constants: the sound throttle interval and its preference key, the asset paths of
 * the server configuration file for each build type, and four mutable base URLs read from those
 * files through AppStringUtils. The URLs load once when the class initializes. They reload only
 * through resetUrl, which must be called after the stored BUILD_TYPE changes so the new addresses
 * take effect.
 */
package intelligent.dorletec.com.utils;

public class AppConstant {

    //6s仅仅一次声音与震动,如果仍在已经播放了声音，聊天窗口处于最前端的情况下，仅调用Notify
    public static final long play_sound_between_time = 6000L;
    public static final String LAST_PLAY_SOUND_TIME = "last_play_sound_time";

    /**
     * Each value is empty when the chosen file is missing and null when the file lacks the key.
     */
    public static String BASE_URL = AppStringUtils.getConfigProperties("URL_API");
    public static String BASE_FILE_URL = AppStringUtils.getConfigProperties("URL_FILE_API");
    public static String BASE_WEBSOCKET_URL = AppStringUtils.getConfigProperties("URL_WEBSCOKET");
    public static String BASE_H5_URL = AppStringUtils.getConfigProperties("URL_H5");

    public static final String CONFIG_MODULE_INIT = "/assets/config_module_init.properties";
    /**
     * 各构建类型（entpRelease、entpDebug、cloudRelease、cloudDebug）对应的服务器配置文件
     */
    public static final String CONFIG_PROPERTIES_ENTP_DEBUG = "/assets/config_entp_debug.properties";
    public static final String CONFIG_PROPERTIES_ENTP_RELEASE = "/assets/config_entp_release.properties";
    public static final String CONFIG_PROPERTIES_CLOUD_DEBUG = "/assets/config_cloud_debug.properties";
    public static final String CONFIG_PROPERTIES_CLOUD_RELEASE = "/assets/config_cloud_release.properties";

    public static void resetUrl() {
        BASE_URL = AppStringUtils.getConfigProperties("URL_API");
        BASE_FILE_URL = AppStringUtils.getConfigProperties("URL_FILE_API");
        BASE_WEBSOCKET_URL = AppStringUtils.getConfigProperties("URL_WEBSCOKET");
        BASE_H5_URL = AppStringUtils.getConfigProperties("URL_H5");
    }
}
