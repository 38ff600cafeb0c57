package com.solmevik.asiaLink.business.wb.bean;

import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * 会员登录信息 (member id, session and token) as the login service returns it.
 */
public class LoginMemberBean extends BaseVo {
    private String member;
    private String session;
    private String token;

    public String getMember() {
        return member;
    }

    public String getSession() {
        return session;
    }

    public String getToken() {
        return token;
    }
}
