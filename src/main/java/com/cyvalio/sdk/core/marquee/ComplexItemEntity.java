/*
 * Immutable holder of one marquee entry's three strings: they are set once in the constructor and
 * read back through getters, with nulls kept as given.
 */
package com.cyvalio.sdk.core.marquee;

/**
 * One marquee entry: title, subtitle and time.
 */
public class ComplexItemEntity {

    private final String title;
    private final String subTitle;
    private final String time;

    public ComplexItemEntity(String title, String subTitle, String time) {
        this.title = title;
        this.subTitle = subTitle;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTime() {
        return time;
    }
}
