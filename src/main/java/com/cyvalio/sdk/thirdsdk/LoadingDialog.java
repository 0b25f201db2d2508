/*
 * Builds a non-cancelable dialog from a style and layout that ResUtil looks up by name, and
 * exposes its cancel and ensure views so that callers can replace their close-only click handlers.
 */
package com.cyvalio.sdk.thirdsdk;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

/**
 * 游戏加载提示对话框，取消与确定按钮默认关闭对话框
 */
public class LoadingDialog extends Dialog{

	public TextView messageView;
	
	public TextView cancelView;
	
	public TextView ensureView;
	
	public View contentView;
	
	public LoadingDialog(Context context, String message) {
		// The style, layout and view ids are resolved by name at runtime rather than through
		// generated resource constants.
		super(context, ResUtil.getStyleId(context, "mqaw_notice_dialog"));
		// Only the two buttons can close it; back presses and outside touches are ignored.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(ResUtil.getLayoutId(context, "mqaw_dialog_game_load"), null);
		setContentView(contentView);
		cancelView=(TextView) findViewById(ResUtil.getId(context, "mqaw_dialog_game_load_cancel"));
		// These default handlers just cancel the dialog; a caller's setOnClickListener replaces
		// them.
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoadingDialog.this.cancel();
			}
		});
		ensureView=(TextView) findViewById(ResUtil.getId(context, "mqaw_dialog_game_load_ensure"));
		ensureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoadingDialog.this.cancel();
			}
		});
	}

	public TextView getCancelView() {
		return cancelView;
	}

	public TextView getEnsureView() {
		return ensureView;
	}
	
}
