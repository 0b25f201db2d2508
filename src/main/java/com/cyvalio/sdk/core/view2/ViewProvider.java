/*
 * Contract for supplying a View and later updating it through refresh().
 */
package com.cyvalio.sdk.core.view2;

import android.view.View;

public abstract class ViewProvider{
    public abstract View createView();
    public abstract void refresh();
}
