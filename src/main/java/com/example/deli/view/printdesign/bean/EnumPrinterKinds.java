/*
 * Describes each supported printer model with a tag, a string resource id for its name and fixed
 * numeric limits. All values are set once by the constructor, and getters expose everything except
 * the name id.
 */
package com.example.deli.view.printdesign.bean;

import com.example.deli.R;

/**
 * 打印机种类枚举
 */
public enum EnumPrinterKinds {

    /**
     * Arguments in order are tag, name resource, dpm, maxWidth, maxHeight, defaultWidth and
     * defaultHeight, so C899 has dpm 12 and maxWidth 108.
     */
    C898("c898", R.string.c898, 8, 104, 300, 60, 40),
    C899("c899", R.string.c899, 12, 108, 300, 60, 40);

    EnumPrinterKinds(String tag, int nameid, int dpm, int maxWidth, int maxHeight, int defaultWidth, int defaultHeight) {
        this.tag = tag;
        this.nameid = nameid;
        this.dpm = dpm;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
    }

    private String tag;
    private String sensor;
    private int printMode;
    private int nameid;
    private int dpm;
    private int maxWidth;
    private int maxHeight;
    private int defaultWidth;
    private int defaultHeight;

    public String getTag() {
        return this.tag;
    }

    /**
     * Returns the dpm constructor value, for example 8 for C898.
     */
    public int getDpi() {
        return this.dpm;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public int getDefaultWidth() {
        return this.defaultWidth;
    }

    public int getDefaultHeight() {
        return this.defaultHeight;
    }
}
