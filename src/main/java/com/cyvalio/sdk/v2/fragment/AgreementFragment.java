/*
 * Shows a WebView page with a title bar and accept, refuse and cancel controls, and chooses the
 * title, button labels and content from agreementType. setAgreementType must be called before
 * onViewCreated, because both initViews and onViewCreated switch on that field. Clicks arrive in
 * onButtonClick, which matches the view id and then reads the intent extra "from". Depending on
 * that extra, it stores "agreementCheck", sets the activity result and finishes either the
 * activity or only the page. A loading dialog is shown during setup and is dismissed once the page
 * finishes loading, or at once when no content is loaded.
 */
package com.cyvalio.sdk.v2.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.config3.SdkConfig;
import com.cyvalio.sdk.v2.view.WebViewLoadingDialog;

public class AgreementFragment extends BaseFragment {

	/**
	 * Type codes passed to setAgreementType. Values 0 and 1 share the user-agreement title and
	 * content, and any value outside the switch cases falls through to the default notice.
	 */
	public static final int TYPE_USER_AGREEMENT = 0;
	public static final int TYPE_USER_AGREEMENT_ALT = 1;
	public static final int TYPE_PRIVACY_POLICY = 2;
	/**
	 * This has the same value as TYPE_PRIVACY_POLICY, so either constant takes the privacy-policy
	 * branches.
	 */
	public static final int TYPE_PRIVACY_POLICY_ALT = 2;
	public static final int TYPE_LIMIT_WEB = 3;

	public Button acceptButton;
	public Button refuseButton;

	private ImageView cancelButton;
	private LinearLayout container;
	private TextView titleView;
	private RelativeLayout titleLayout;
	private WebView webView;
	private WebViewLoadingDialog loadingDialog;
	/**
	 * The field starts at 0, so if the setter is never called the fragment behaves as a user
	 * agreement.
	 */
	private int agreementType;

	@Override
	public void onButtonClick(int viewId) {
		// Refusing from "REGIST" or "REGIST_P" stores "0" under "agreementCheck" before closing.
		// Refusing from any other source only closes the page.
		if (this.refuseButton.getId() == viewId) {
			if (getActivity().getIntent().getStringExtra("from").equals("REGIST")
					|| getActivity().getIntent().getStringExtra("from").equals("REGIST_P")) {
				ResourceUtils.saveString(this.activity, "agreementCheck", "0");
			}
			finishPage();
		} else if (this.acceptButton.getId() == viewId) {
			// "LOGIN" and "REGIST" store "1" and finish the whole activity with result codes 1 and
			// 2. "REGIST_P" stores "1" but only closes the page, and any other source just closes
			// it.
			if (getActivity().getIntent().getStringExtra("from").equals("LOGIN")) {
				getActivity().setResult(1);
				ResourceUtils.saveString(this.activity, "agreementCheck", "1");
				this.activity.finish();
			} else if(getActivity().getIntent().getStringExtra("from").equals("REGIST")){
				ResourceUtils.saveString(this.activity, "agreementCheck", "1");
				getActivity().setResult(2);
				this.activity.finish();
			} else if (getActivity().getIntent().getStringExtra("from").equals("REGIST_P")) {
				ResourceUtils.saveString(this.activity, "agreementCheck", "1");
				finishPage();
			} else {
				finishPage();
			}
		} else if (this.cancelButton.getId() == viewId) {
			finishPage();
		}
	}

	@Override
	public String getFragmentTag() {
		return "";
	}

	@Override
	public String getLayoutName() {
		return "R.layout.mqaw_fragment_webview";
	}

	private void initViews() {
		// Views are looked up by resource-name strings through the base class's findView.
		this.webView = (WebView) findView("R.id.mqaw_webview");
		this.acceptButton = (Button) findView("R.id.mqaw_accept_agreement");
		this.refuseButton = (Button) findView("R.id.mqaw_refuse_agreement");
		this.titleView = (TextView) findView("R.id.mqaw_webview_title");
		this.cancelButton = (ImageView) findView("R.id.mqaw_agreement_cancle_button");
		this.container = (LinearLayout) findView("R.id.mqaw_agreement_container");

		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		switch (this.agreementType) {
			case TYPE_USER_AGREEMENT:
			case TYPE_USER_AGREEMENT_ALT:
				this.titleView.setText(getStringByName("R.string.mqaw_useragreement_user_agreement"));
				break;
			case TYPE_PRIVACY_POLICY:
				this.titleView.setText(getStringByName("R.string.mqaw_priavateagreement_priavate_agreement"));
				break;
			// The limit-web type relabels both buttons with its own literal labels.
			// showNoticeButtons later hides the refuse button and relabels accept again.
			case TYPE_LIMIT_WEB:
				this.titleView.setText(getStringByName("R.string.mqaw_limit_web_title"));
				this.refuseButton.setText("返回");
				this.acceptButton.setText("确定");
				break;
			default:
				this.titleView.setText(getStringByName("R.string.mqaw_notice"));
				break;
		}
		this.refuseButton.setOnClickListener(clickListener);
		this.acceptButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);
		// The dialog is shown before the client is attached and before onViewCreated loads any
		// content. When content is loaded, the page-finished callback is what dismisses it.
		this.loadingDialog = new WebViewLoadingDialog(this.activity);
		this.loadingDialog.show();
		this.webView.setWebViewClient(new AgreementFragment.PageFinishedClient());
	}

	public void setAgreementType(int type) {
		this.agreementType = type;
	}

	@Override
	public void onViewCreated(View view) {
		// initViews must run first, because the branches below use webView, loadingDialog and the
		// buttons it assigns.
		initViews();
		switch (this.agreementType) {
			case TYPE_USER_AGREEMENT:
			case TYPE_USER_AGREEMENT_ALT:
				this.loadWarningContent(false);
				break;
			case TYPE_PRIVACY_POLICY:
				this.loadWarningContent(true);
				break;
			// This branch loads no content, so onPageFinished never fires. showNoticeButtons
			// dismisses the dialog itself instead.
			case TYPE_LIMIT_WEB:
				this.showNoticeButtons();
				break;
			default:
				this.showNoticeContent();
				break;
		}
	}

	private void showNoticeContent() {
		// The notice keeps only the accept button and renders SdkConfig.NOTICE_CONTENT as HTML
		// with an empty base URL.
		this.refuseButton.setVisibility(View.GONE);
		this.acceptButton.setText("我知道了");
		this.webView.loadDataWithBaseURL("", SdkConfig.NOTICE_CONTENT, "text/html", "utf-8", "");
	}

	private void showNoticeButtons(){
		this.loadingDialog.dismiss();
		this.refuseButton.setVisibility(View.GONE);
		this.acceptButton.setText("我知道了");
	}

	private void loadWarningContent(boolean isPrivacyPolicy) {
		// Builds a red-font HTML snippet whose leading text is picked by the flag. true is passed
		// for the privacy-policy type and false for the user-agreement types.
		this.webView.loadDataWithBaseURL("", "<font color='red'>" + (isPrivacyPolicy ? "\u9690\u79c1\u653f\u7b56" : "\u7528\u6237\u534f\u8bae") + "\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001</font>", "text/html", "utf-8", "");
	}

	// Gives the page-finished client access to the loading dialog.
	public static WebViewLoadingDialog getLoadingDialog(AgreementFragment fragment) {
		return fragment.loadingDialog;
	}

	/**
	 * Dismisses the dialog through runOnUiThread on the host activity, so the dismissal is posted
	 * to the UI thread.
	 */
	public class PageFinishedClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			AgreementFragment.this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getLoadingDialog(AgreementFragment.this).dismiss();
				}
			});
		}
	}
}
