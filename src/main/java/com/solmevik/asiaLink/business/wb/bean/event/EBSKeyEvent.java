/*
 * Has no fields and only a no-argument constructor, so it carries nothing but its type.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

public class EBSKeyEvent {
    public EBSKeyEvent(){}
}
