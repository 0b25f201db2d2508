/*
 * Contract for something that can be started, given a level and stopped.
 */
package com.cyvalio.sdk.core.playback;

public interface Playable {

    void start();
    void setLevel(int level);
    void stop();

}
