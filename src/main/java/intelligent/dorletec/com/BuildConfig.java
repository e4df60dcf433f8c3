package intelligent.dorletec.com;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dorletec.intelligent.preview";
  public static final String BUILD_TYPE = "entpRelease";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1051;
  public static final String VERSION_NAME = "3.1.9";
  // Fields from build type: entpRelease
  // Fields from default config.
  public static final String custom_app_name = "智人";
  public static final boolean DEV_MODE = false;
}
