package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * 主题已变更: the saved theme (ColorUtil) is to be applied by the screens.
 */
public class ThemeEvent {
}
