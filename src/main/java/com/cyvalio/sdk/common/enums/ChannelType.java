/*
 * Lists four channel kinds whose codes match their declaration order, 0 to 3. getNames and
 * getCount read values() in that order, and fromIndex indexes it by position. So fromIndex(2)
 * gives the code-2 constant, and an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
 */
package com.cyvalio.sdk.common.enums;

public enum ChannelType {
    新闻(0),
    教育(1),
    体育(2),
    娱乐(3);

    private final int code;

    ChannelType(int code) {
        this.code = code;
    }

    /**
     * @return 频道名称列表
     */
    public static String[] getNames() {
        ChannelType[] channels = ChannelType.values();
        String[] names = new String[channels.length];
        for (int i = 0; i < channels.length; i++) {
            names[i] = channels[i].name();
        }
        return names;
    }

    /**
     * @return 频道类型的数量
     */
    public static int getCount() {
        return ChannelType.values().length;
    }

    public int getCode() {
        return code;
    }

    /**
     * 通过索引获取对应的ChannelType
     * @param index 索引
     * @return 对应的ChannelType
     */
    public static ChannelType fromIndex(int index) {
        return ChannelType.values()[index];
    }

}
