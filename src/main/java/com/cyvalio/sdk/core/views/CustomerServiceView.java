/*
 * Customer-service page view: fills a hotline text, a QQ text and a version line. When hosted by
 * ManagementCenterActivity, it shows that activity's title bar with a service title while attached
 * and hides it again on detach.
 */
package com.cyvalio.sdk.core.views;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

public class CustomerServiceView extends BaseLayout {
    private TextView hotlineText, qqText, versionText;
    private ManagementCenterActivity activity = null;
    public Context context;
    public LinearLayout serviceLayout;

    public CustomerServiceView(Context context, PageHost install) {
        super(
                context,
                ResUtil.getLayoutId(context, "mqaw_customer_services_view"));
        this.context = context;
        // Any other PageHost leaves activity null, so the attach and detach hooks do not touch a
        // title bar.
        if (install instanceof ManagementCenterActivity) {
            this.activity = (ManagementCenterActivity) install;
        }
        initViews();
    }

    private void initViews() {
        hotlineText =
                (TextView) findViewById(ResUtil.getId(context, "mqaw_s_hotline_tv"));
        qqText =
                (TextView) findViewById(ResUtil.getId(context, "mqaw_s_qq_tv"));
        // The texts are cleared first so that each stays empty when its source value below is null
        // or empty.
        hotlineText.setText("");
        qqText.setText("");
        versionText =
                (TextView) findViewById(ResUtil.getId(context, "mqaw_s_4_1"));
        String id = SdkBaseInfo.currentId + "";
        // Ids above 1000 show only their last three characters, separated by dots: an id text of
        // 1253 becomes 2.5.3. Ids of 1000 or less are shown unchanged.
        if (SdkBaseInfo.currentId > 1000) {
            char[] chars = id.substring(id.length() - 3).toCharArray();
            id = chars[0] + "." + chars[1] + "." + chars[2];
        }
        versionText.setText("版本：" + id);
        String sdk = SdkBaseInfo.getSdkVersion(context);
        String sp = SdkBaseInfo.getPackageName(context);
        // The getPackageName value goes to hotlineText and the getSdkVersion value to qqText. Each
        // is parsed as HTML, and LinkMovementMethod makes any links in it clickable.
        if (sp != null && !"".equals(sp)) {
            Spanned spanned = Html.fromHtml(sp);
            hotlineText.setText(spanned);
            hotlineText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (sdk != null && !"".equals(sdk)) {
            Spanned spanned = Html.fromHtml(sdk);
            qqText.setText(spanned);
            qqText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        serviceLayout = (LinearLayout) findViewById(ResUtil.getId(context, "mqaw_s_4"));
        serviceLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onAttachedToWindow() {
        if (activity != null) {
            activity.showTitleBar(true);
            activity.setTitleDesc(
                    0,
                    ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_dragon_cust")));
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (activity != null) {
            activity.showTitleBar(false);
            activity.showMenuItems(View.GONE, View.VISIBLE);
        }
        super.onDetachedFromWindow();
    }
}
