package com.solmevik.asiaLink.business.common.bean;

import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * APP版本信息, the body type of AppHttpRequest.getAppVersionInfo.
 */
public class VersionVO extends BaseVo {
}
