/*
 * Integer codes, one per push-service provider, kept as static constants for comparing push types.
 */
package com.norveto.one.push.utils;

public class PushConstant {
    
    public static final int PUSH_TYPE_XIAOMI = 101;
    public static final int PUSH_TYPE_MEIZU = 103;
    public static final int PUSH_TYPE_UMENG = 104;
    public static final int PUSH_TYPE_HUAWEI = 107;

}
