/*
 * Contract for a control whose checked state can be set and read back.
 */
package com.cyvalio.sdk.core.widget4;

public interface Checkable {

    void setChecked(boolean checked);

    boolean isChecked();

}
