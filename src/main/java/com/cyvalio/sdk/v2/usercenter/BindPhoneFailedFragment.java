/*
 * Screen with a fixed title that, once its layout is inflated, hides the title bar's back icon,
 * looks up two buttons and a tips text view by resource name, and wires only the
 * switch-other-phone button, which returns to the previous screen through goBack.
 */
package com.cyvalio.sdk.v2.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.v2.fragment.BaseFragment;

public class BindPhoneFailedFragment extends BaseFragment {

    public Button switchOtherPhoneButton;
    public Button switchToUserBindButton;
    public TextView tipsText;

    @Override
    public String getTitle() {
        // A literal title, while getLayoutId and findView take resource-name strings.
        return "提示";
    }

    @Override
    public String getLayoutId() {
        return "R.layout.mqaw_fragment_bindphonefailed_layout";
    }

    @Override
    public void onRootViewInflated(View view) {
        titleBar.hideBackIcon();
        switchOtherPhoneButton = (Button) findView("R.id.mqaw_btn_switchotherphone");
        switchToUserBindButton = (Button) findView("R.id.mqaw_btn_switchtouserbind");
        tipsText = (TextView) findView("R.id.mqaw_txt_bf_tips");
        switchOtherPhoneButton.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
    }
}
