package com.zenvatra.corelib.bean;

/**
 * 获取验证码返回，data 为服务端的提示文本
 */
public class VerifyCodeBean extends BaseModule<String> {
}
