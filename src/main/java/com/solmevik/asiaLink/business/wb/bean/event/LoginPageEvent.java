/*
 * Has no fields; an instance carries only its type and needs no arguments to build.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * Description 用于初始化登陆页
 */

public class LoginPageEvent {
    public LoginPageEvent() {

    }
}
