/*
 * Shows the outcome of binding or unbinding a phone as a page inside a PageHost. The constructor
 * picks the message by comparing the title, ignoring case, with the localized bind-success and
 * unbind-success titles, inserts the account into the matching HTML template and sets the second
 * line. Attaching shows the host's title bar with the stored text, detaching hides it again, and
 * the confirm button pops this view off the host's stack.
 */
package com.cyvalio.sdk.core.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.util.ResourceUtils;

public class ResultView extends BaseLayout {

	public String account = "";
	public PageHost host;
	/**
	 * The single "?" is swapped for the account by replace, e.g. account "abc" gives
	 * "您的手机abc绑定账号成功" with "abc" in orange.
	 */
	private final String bindSuccessHtml = "<span><font color='#535353'>您的手机</font><font color='#ff7700'>?</font><font color='#535353'>绑定账号成功</font></span> ";
	private final String unbindHtml = "<span><font color='#535353'>您的账号已与手机</font><font color='#ff7700'>?</font><font color='#535353'>解除绑定</font></span> ";
	public TextView line2Text;
	public TextView resultText;
	public Button confirmButton;
	private Context context;
	public ResultView(Context context, PageHost host, String title, String msg, String account) {
		super(context, ResUtil.getLayoutId(context, "mqaw_result_view"));
		this.host = host;
		this.context = context;

		confirmButton = (Button) findViewById(ResUtil.getId(context, "mqaw_result_confirm_bt"));
		confirmButton.setOnClickListener(this);

		line2Text = (TextView) findViewById(ResUtil.getId(context, "mqaw_rst_line2_1"));

		resultText = (TextView) findViewById(ResUtil.getId(context, "mqaw_bindunbind_rst"));
		SdkBaseInfo.getSdkVersion(this.context);
		SdkBaseInfo.getPackageName(this.context);
		// The title must not be null; if it matches neither title, both text views keep their
		// layout values and account stays "".
		if(title.equalsIgnoreCase(ResourceUtils.getStringById(getContext(),ResUtil.getStringId(context, "mqaw_bind_success_title")))){
			// The title, not the account argument, is what onAttachedToWindow later shows in the
			// host's title bar.
			this.account = title;
			String cnt = bindSuccessHtml.replace("?", account);
			resultText.setText(Html.fromHtml(cnt));
			// Passes a string resource id, so the TextView loads the localized text itself.
			line2Text.setText(ResUtil.getStringId(context, "mqaw_rst_afteryes"));

		}else if(title.equalsIgnoreCase(ResourceUtils.getStringById(getContext(),ResUtil.getStringId(context, "mqaw_unbind_success_title")))){
			this.account = title;
			String cnt = unbindHtml.replace("?", account);
			resultText.setText(Html.fromHtml(cnt));
			line2Text.setText(ResUtil.getStringId(context, "mqaw_rst_afterno"));
		}
	}

	

	@Override
	public void onAttachedToWindow() {
		host.showTitleBar(true);
		host.setTitleDesc(0, account);
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		// Looks the id up by name again, the same way as in the constructor, and compares it with
		// the clicked view's id.
		if (v.getId() == ResUtil.getId(context, "mqaw_result_confirm_bt")) {
			host.popViewFromStackWithUpdatedContent();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Reverses onAttachedToWindow by hiding the title bar and clearing its text.
		host.showTitleBar(false);
		host.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}
}
