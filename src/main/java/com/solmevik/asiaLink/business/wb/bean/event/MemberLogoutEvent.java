/*
 * Has no fields; an instance carries only its type and needs no arguments to build.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * Description 会员退出
 */
public class MemberLogoutEvent {
    public MemberLogoutEvent() {

    }
}
