/*
 * Contract for something that can be enabled or disabled and report that state.
 */
package com.cyvalio.sdk.core.widget4;

public interface Switchable {

    void setEnabled(boolean enabled);

    boolean isEnabled();

}
