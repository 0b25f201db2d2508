/*
 * Holds numeric channel and status codes and builds the list of payment channels to offer.
 * listEnabledChannels reads switch flags from DevBaseInfo.Flags, and each nonzero flag adds its
 * channel in a fixed order. It then appends 42 and 101 unconditionally.
 */
package com.cyvalio.sdk.core.payment;

import com.cyvalio.sdk.core.device.DevBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelCodes {

    public static final int CHANNEL_46 = 46;

    public static final int CHANNEL_11 = 11;

    public static final int CHANNEL_13 = 13;

    public static final int CHANNEL_14 = 14;

    public static final int CHANNEL_20 = 20;

    public static final int CHANNEL_21 = 21;

    public static final int CHANNEL_22 = 22;
    public static final int CHANNEL_23 = 23;


    public static final int CHANNEL_42 = 42;

    public static final int CHANNEL_10 = 10;

    public static final int CHANNEL_17 = 17;

    public static final int CODE_1000 = 1000;

    public static final int CODE_1001 = 1001;

    public static final int CODE_1002 = 1002;

    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;




    // Codes switched on by the flags, followed by the ones that are always offered
    public static List<Integer> listEnabledChannels() {
        // A new list is built on each call, so flag changes show on the next call and callers may
        // modify the returned list.
        List<Integer> channels = new ArrayList<Integer>();

        // The order of these checks sets the list order. With only channel14Switch and
        // channel10Switch nonzero the result is [14, 10, 42, 101]; with every flag zero it is [42,
        // 101].
        if (DevBaseInfo.Flags.channel13Switch != 0) {
            channels.add(ChannelCodes.CHANNEL_13);
        }
        if (DevBaseInfo.Flags.channel14Switch != 0) {
            channels.add(ChannelCodes.CHANNEL_14);
        }
        if (DevBaseInfo.Flags.channel11Switch != 0) {
            channels.add(ChannelCodes.CHANNEL_11);
        }
        if (DevBaseInfo.Flags.channel21Switch != 0) {
            channels.add(ChannelCodes.CHANNEL_21);
        }
        if (DevBaseInfo.Flags.channel20Switch != 0) {
            channels.add(CHANNEL_20);
        }
        // One flag controls two codes and adds 22 then 23 together.
        if (DevBaseInfo.Flags.channel22And23Switch != 0) {
            channels.add(ChannelCodes.CHANNEL_22);
            channels.add(ChannelCodes.CHANNEL_23);
        }
        if (DevBaseInfo.Flags.channel10Switch != 0) {
            channels.add(ChannelCodes.CHANNEL_10);
        }
        channels.add(ChannelCodes.CHANNEL_42);
        // The last entry is CODE_101 (101), taken from the code constants rather than the CHANNEL_
        // ones.
        channels.add(ChannelCodes.CODE_101);
        return channels;
    }

}
