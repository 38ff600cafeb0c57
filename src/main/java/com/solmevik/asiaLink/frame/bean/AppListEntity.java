package com.solmevik.asiaLink.frame.bean;

import java.util.List;

/**
 * A parsed page of a list reply; getList gives the page's items.
 */
public interface AppListEntity<T> {
    List<T> getList();
}
