/*
 * Mirrors a view's focus onto an icon, marking the icon selected while the watched view has focus.
 */
package com.cyvalio.sdk.core.view;

import android.view.View;
import android.widget.ImageView;

public class FocusSelectListener implements View.OnFocusChangeListener
{
	public ImageView icon;
	public FocusSelectListener(ImageView img)
	{
		icon = img;
	}
	
	@Override
	public void onFocusChange(View v, boolean fs) {
		if(fs)
		{
			icon.setSelected(true);
		}
		else
		{
			icon.setSelected(false);
		}
		
	}
	
}
