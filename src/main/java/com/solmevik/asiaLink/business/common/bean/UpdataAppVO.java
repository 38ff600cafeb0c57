package com.solmevik.asiaLink.business.common.bean;

import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * APP升级信息, the body type of AppHttpRequest.getAppUpdateInfo.
 */
public class UpdataAppVO extends BaseVo {
}
