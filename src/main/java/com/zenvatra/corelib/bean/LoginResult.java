package com.zenvatra.corelib.bean;

/**
 * 账号登录返回
 */
public class LoginResult extends BaseModule<AccountLoginResultBean> {
}
