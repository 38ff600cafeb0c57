package com.solmevik.asiaLink.common.api.vo;

import java.io.Serializable;

/**
 * Base of the beans that AppHttpClient parses from a response body.
 */
public class BaseVo implements Serializable {
}
