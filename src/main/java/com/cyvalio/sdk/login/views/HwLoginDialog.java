/*
 * Builds a login-choice dialog whose entry rows are looked up by resource name and handed to the
 * owner through getters; apart from the close row, no entry gets a working click action here.
 * Views exist only after onCreate has run initView, which happens when the dialog is first created
 * or shown. At that point the channel in ManifestConfig decides which extra entry row is visible.
 * If the channel matches neither known value, both extra rows are hidden and the remaining rows
 * are given a fixed height.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.util2.ScreenUtil;

public class HwLoginDialog extends Dialog {

    private Activity activity;
    private AccountDatabase accountDatabase;
    private View contentView;
    private RelativeLayout accountLayout;
    private RelativeLayout googleLayout;
    private RelativeLayout facebookLayout;
    private RelativeLayout huaweiLayout;
    private RelativeLayout qooappLayout;
    private TextView youkeTextView;
    private RelativeLayout closeLayout;

    public HwLoginDialog(Activity activity) {
        // The theme is looked up by name at runtime, so a missing style resource surfaces only
        // here when the dialog is constructed.
        super(activity, ResUtil.getStyleId(activity, "mqaw_login_dialog"));
        this.activity = activity;
        this.accountDatabase = new AccountDatabase(activity.getBaseContext());
    }

    private void initView() {
        // The layout is inflated without a parent, so setContentView gives it the dialog window as
        // its root.
        this.contentView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(this.activity, "mqaw_login_hw_view"), null);
        setContentView(this.contentView);
        // Touches outside the dialog are ignored, but the back key can still cancel it because it
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        this.accountLayout = (RelativeLayout) findViewById(ResUtil.getId(this.activity, "mqaw_login_account_layout"));
        // The listener here does nothing; setOnClickListener replaces it, so an owner that wants
        // an action sets its own through getAccountLayout.
        this.accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        // These rows get no listeners in this class, so the owner must wire them through the
        // getters after the dialog has been created.
        this.googleLayout = (RelativeLayout) findViewById(ResUtil.getId(this.activity, "mqaw_login_google_layout"));
        this.facebookLayout = (RelativeLayout) findViewById(ResUtil.getId(this.activity, "mqaw_login_facebook_layout"));
        this.huaweiLayout = (RelativeLayout) findViewById(ResUtil.getId(this.activity, "mqaw_login_huawei_layout"));
        this.qooappLayout = (RelativeLayout) findViewById(ResUtil.getId(this.activity, "mqaw_login_qooapp_layout"));
        this.youkeTextView = (TextView) findViewById(ResUtil.getId(this.activity, "mqaw_youke_tv"));
        this.closeLayout = (RelativeLayout) findViewById(ResUtil.getId(this.activity, "mqaw_close_black"));
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                HwLoginDialog.this.dismiss();
            }
        });
        // Show the channel's own login entry; otherwise hide both and shrink the remaining entries
        if (!StringUtils.isEmpty(ManifestConfig.channelPlatform) && "huawei_hw".equals(ManifestConfig.channelPlatform) && this.huaweiLayout != null) {
            this.huaweiLayout.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(ManifestConfig.channelPlatform) && "qoo_app_hw".equals(ManifestConfig.channelPlatform) && this.qooappLayout != null) {
            this.qooappLayout.setVisibility(View.VISIBLE);
        } else {
            this.qooappLayout.setVisibility(View.GONE);
            this.huaweiLayout.setVisibility(View.GONE);
            // The params are changed in place before the first layout pass, so the 40dp height,
            // converted to pixels for this activity, applies when the dialog is drawn.
            this.facebookLayout.getLayoutParams().height = ScreenUtil.dpToPx(this.activity, 40.0f);
            this.googleLayout.getLayoutParams().height = ScreenUtil.dpToPx(this.activity, 40.0f);
            this.accountLayout.getLayoutParams().height = ScreenUtil.dpToPx(this.activity, 40.0f);
        }
    }

    /**
     * All getters return null until onCreate has run initView.
     */
    public RelativeLayout getAccountLayout() {
        return this.accountLayout;
    }

    public RelativeLayout getCloseLayout() {
        return this.closeLayout;
    }

    public RelativeLayout getFacebookLayout() {
        return this.facebookLayout;
    }

    public RelativeLayout getGoogleLayout() {
        return this.googleLayout;
    }

    public RelativeLayout getHuaweiLayout() {
        return this.huaweiLayout;
    }

    public RelativeLayout getQooappLayout() {
        return this.qooappLayout;
    }

    public TextView getYoukeTextView() {
        return this.youkeTextView;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Only the field changes; the view already inside the dialog stays the same, and later calls
     * to getHuaweiLayout return the new object.
     */
    public void setHuaweiLayout(RelativeLayout huaweiLayout) {
        this.huaweiLayout = huaweiLayout;
    }
}
