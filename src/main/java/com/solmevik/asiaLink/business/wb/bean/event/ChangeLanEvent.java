/*
 * Empty marker that FragmentLan posts on the event bus after the language changes.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * Description 切换语言
 */
public class ChangeLanEvent {
    public ChangeLanEvent() {}
}
