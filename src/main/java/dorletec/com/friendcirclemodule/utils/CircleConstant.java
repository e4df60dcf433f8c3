/*
 * Holds five fixed seven-character platform codes as interface constants, each named for a kind of
 * platform.
 */
package dorletec.com.friendcirclemodule.utils;

public interface CircleConstant {
    String CIRCLE_PLATFORM = "0000099";
    String COMPANY_PLATFORM = "0000097";
    String COMPANY_PLATFORM_1 = "0000098";
    String PERSONAL_PLATFORM = "0000100";
    String CITY_PLATFORM = "0000095";

}
