/*
 * Fixed string codes, the digits "1" to "8", one under each named constant.
 */
package dorletec.com.workmodule;

/**
 * 说明:相关属性
 */
public interface WorkContent {
    String USB = "3";
    String PHONE = "5";
    String APP = "4";
    String WIFI = "2";
    String BLUETOOTH = "1";
    String FOOT = "6";
    String WEARABLE = "7";
    String OTHER = "8";


}
