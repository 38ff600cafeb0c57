package com.solmevik.asiaLink.business.common;

/**
 * 版本更新处理. MainActivity creates one; no update check is started from it.
 */
public class UpdataHandle {
}
