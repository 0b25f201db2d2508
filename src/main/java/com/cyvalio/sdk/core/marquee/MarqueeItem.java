package com.cyvalio.sdk.core.marquee;

import android.text.TextUtils;

import java.util.Date;

/**
 * Marquee entry whose displayed text comes from a template. toString replaces '$' with the minutes
 * elapsed since timeMillis.
 */
public class MarqueeItem {
    /**
     * 时间占位符
     */
    private static final String TIME_PLACEHOLDER = "$";
    /**
     * 文本模板
     */
    private final String template;
    /**
     * 文本内容
     */
    private String text;
    /**
     * 时间戳, 毫秒
     */
    private long timeMillis;

    /**
     * 类型
     */
    private int type;

    /**
     * Leaves text null and timeMillis 0, so toString returns the template unchanged until
     * setTimeMillis is called.
     */
    public MarqueeItem(String template) {
        this.template = template;
    }

    /**
     * 用距给定时间的分钟数替换模板中的占位符
     */
    private String formatTemplate() {
        // Nothing is substituted when the template is empty, timeMillis is 0, or there is no '$'.
        // The raw template, possibly null, is then returned.
        if (hasTemplate() && timeMillis != 0 && template.contains(TIME_PLACEHOLDER)) {
            int times = minutesSince(timeMillis);
            String props = String.valueOf(times);
            // Every '$' is replaced. For example, "$ min ago" with timeMillis 150000 ms in the
            // past gives "2 min ago".
            return template.replace(TIME_PLACEHOLDER, props);
        }
        return template;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     * @return 当前对象
     */
    public MarqueeItem setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public int getType() {
        return type;
    }

    /**
     * @param value      内容文本
     * @param template   文本模板
     * @param timeMillis 时间戳
     * @param type       类型
     */
    public MarqueeItem(String value, String template, long timeMillis, int type) {
        this.text = value;
        this.template = template;
        this.timeMillis = timeMillis;
        this.type = type;
    }

    /**
     * 设置内容
     *
     * @param text 内容
     * @return 当前对象
     */
    public MarqueeItem setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * 设置时间
     *
     * @param timeMillis 时间戳
     * @return 当前对象
     */
    public MarqueeItem setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        return this;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public String getText() {
        return text;
    }

    /**
     * 获取文本模板
     *
     * @return 模板
     */
    public String getTemplate() {
        return template;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public long getTimeMillis() {
        return this.timeMillis;
    }

    /**
     * 是否有模板
     *
     * @return 模板不为空时返回 true
     */
    public boolean hasTemplate() {
        return !TextUtils.isEmpty(template);
    }

    @Override
    public String toString() {
        return formatTemplate();
    }

    /**
     * 计算给定时间到当前时间差, 单位分钟
     *
     * @param timeMillis 时间戳, 单位毫秒
     * @return 分钟数
     */
    public int minutesSince(long timeMillis) {
        Date now = now();
        long diff = now.getTime() - timeMillis;
        // Division truncates toward zero, so 119999 ms gives 1. A future timestamp gives a
        // negative count.
        return (int) (diff / (60 * 1000));
    }

    /**
     * 当前时间
     *
     * @return 当前时间
     */
    public Date now() {
        return new Date(System.currentTimeMillis());
    }
}
