/*
 * Holder of one theme entry. key and value identify it; bgcolor, fontcolor and barColor give its
 * colours; isDark gives its brightness; name, chsName and chtName give its names. Nothing is
 * parsed or checked here, so a colour string passes through exactly as the page or the stored
 * properties give it, and an unset field is null.
 */
package com.solmevik.asiaLink.business.wb.bean;

/**
 * 主题信息; every value is text, as PropertiesUtil stores it. isDark "1" means a dark theme.
 */
public class ThemeBean {
    private String key;
    private String value;
    private String bgcolor;
    private String fontcolor;
    private String barColor;
    private String isDark;
    private String name;
    /**
     * chsName and chtName are the simplified and traditional Chinese forms beside name. Which one
     * is shown is decided by the code that reads them.
     */
    private String chsName;
    private String chtName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }

    public String getBarColor() {
        return barColor;
    }

    public void setBarColor(String barColor) {
        this.barColor = barColor;
    }

    public String getIsDark() {
        return isDark;
    }

    public void setIsDark(String isDark) {
        this.isDark = isDark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChsName() {
        return chsName;
    }

    public void setChsName(String chsName) {
        this.chsName = chsName;
    }

    public String getChtName() {
        return chtName;
    }

    public void setChtName(String chtName) {
        this.chtName = chtName;
    }
}
