package com.zenvatra.corelib.bean;

/**
 * 信息卡片详情返回。data 为卡片内容（转成 JSON 交给卡片页面）。
 */
public class CardDetailModel extends BaseModule<Object> {
}
