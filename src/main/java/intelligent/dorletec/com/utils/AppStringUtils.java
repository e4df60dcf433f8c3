/*
 * Reads one key from a properties file on the classpath, choosing the file by the BUILD_TYPE value
 * stored in preferences. Every call reopens and parses the file again, so AppConstant keeps the
 * results in static fields instead of calling this each time.
 */
package intelligent.dorletec.com.utils;

import android.text.TextUtils;

import com.zenvatra.corelib.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置属性的工具类
 */
public class AppStringUtils {


    /**
     * 根据本地保存的buildType读取对应的属性文件，用以获取服务器地址
     *
     * @param key 属性的key
     * @return 根据key获取相应的服务器地址值
     */
    public static String getConfigProperties(String key) {
        //从本地获取服务器地址的buildType
        String build_type = SharedPreferencesUtil.getInstance().get("BUILD_TYPE","");
        //增加默认设置
        if(TextUtils.isEmpty(build_type)) {
            // An unset or empty BUILD_TYPE falls back to the entpRelease file.
            build_type = "entpRelease";
        }
        InputStream resourceAsStream;

        switch (build_type) {
            case "entpRelease":
                resourceAsStream = AppStringUtils.class.getResourceAsStream(AppConstant.CONFIG_PROPERTIES_ENTP_RELEASE);
                break;
            case "entpDebug":
                resourceAsStream = AppStringUtils.class.getResourceAsStream(AppConstant.CONFIG_PROPERTIES_ENTP_DEBUG);
                break;
            case "cloudRelease":
                resourceAsStream = AppStringUtils.class.getResourceAsStream(AppConstant.CONFIG_PROPERTIES_CLOUD_RELEASE);
                break;
            // Any value not matched above, including a misspelled type, loads the cloud debug file
            // rather than failing.
            default:
                resourceAsStream = AppStringUtils.class.getResourceAsStream(AppConstant.CONFIG_PROPERTIES_CLOUD_DEBUG);
                break;

        }

        Properties properties = new Properties();

        String result = null;
        try {
            // A missing resource returns an empty string, while a file that lacks the key returns
            // null, so callers see these two cases differently.
            if (resourceAsStream == null)
                return "";
            properties.load(resourceAsStream);
            result = properties.getProperty(key);
            resourceAsStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Trimming removes stray whitespace from the file, so " api " becomes "api".
        if (result != null) {
            result = result.trim();
        }
        return result;
    }
}
