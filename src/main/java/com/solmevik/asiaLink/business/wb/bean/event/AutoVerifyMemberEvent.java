package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * Description 自动验证用户注册结果
 */

public class AutoVerifyMemberEvent {
}
