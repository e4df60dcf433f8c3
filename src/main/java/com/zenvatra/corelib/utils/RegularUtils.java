/*
 * Checks user input against fixed patterns; every check gives false for null input.
 */
package com.zenvatra.corelib.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验。
 */
public class RegularUtils {
    /** 11 位手机号，1 开头 */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    /** 4~6 位数字验证码 */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    /** 6~20 位密码：字母、数字、英文符号，不含空格和中文 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Needs at least one dot after the @, so a domain with no dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static boolean matches(Pattern pattern, CharSequence input) {
        // matches() requires the whole input to fit, so extra characters before or after fail the
        // check.
        return input != null && pattern.matcher(input).matches();
    }

    public static boolean isMobileSimple(CharSequence input) {
        return matches(MOBILE_SIMPLE, input);
    }

    public static boolean isVerifyCode(CharSequence input) {
        return matches(VERIFY_CODE, input);
    }

    public static boolean isPasswordMatch(CharSequence input) {
        return matches(PASSWORD, input);
    }

    /**
     * 是否含有中文
     */
    public static boolean isChz(CharSequence input) {
        // Uses find() instead of matches(), so one character in the range anywhere in the input is
        // enough.
        return input != null && CHINESE.matcher(input).find();
    }

    public static boolean isEmail(CharSequence input) {
        return matches(EMAIL, input);
    }
}
