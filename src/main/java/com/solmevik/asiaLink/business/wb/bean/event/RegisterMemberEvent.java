/*
 * Carries one boolean saying whether the user is a member, false until setMember is called.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * Description 会员注册事件
 */
public class RegisterMemberEvent {
    private boolean isMember;

    public boolean isMember() {
        return isMember;
    }

    public void setMember(final boolean member) {
        isMember = member;
    }
}
