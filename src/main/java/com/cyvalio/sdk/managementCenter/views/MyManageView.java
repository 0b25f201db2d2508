/*
 * Builds the management center home page, a list of entries that push another page onto the
 * PageHost stack, open a dialog or notice, or switch account. initViews binds each entry, routes
 * its clicks to onClick and hides entries based on GlobalConfig. The mbag entry appears only when
 * statusCode is 1, and third-party binding is hidden for the INLAND region. onClick compares the
 * clicked id with resource ids looked up by name and performs the matching action. Attaching and
 * detaching show and hide the activity's title bar and menu items.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyvalio.sdk.MqawSdkManager;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.core.callback2.ResultCallback;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.managementCenter.NoticeManager;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

/**
 * Represents the main management center interface where users can navigate
 * to various management functions like account settings, coupons, and other services.
 */
public class MyManageView extends BaseLayout {

    public Activity activity;
    /**
     * The same object as host, cast once in the constructor so the page can call the activity's
     * title bar and menu methods.
     */
    public ManagementCenterActivity managementActivity = null;
    public PageHost host;
    public Button unbindButton;
    public RelativeLayout container;

    public SuperTextView accountLayout, mbagLayout, customerServiceLayout, settingLayout, switchLayout, thirdBindLayout;

    private ModifyPasswordDialog modifyPasswordDialog = null; // Dialog for modifying password.
    private PhoneBindDialog bindDialog = null; // Dialog for binding a phone.
    /**
     * Built on the first unbind tap and reused afterwards, so the callback captured at that first
     * tap stays in use for every later showing.
     */
    private PhoneUnbindDialog unbindDialog = null; // Dialog for unbinding a phone.
    private CustomerServiceDialog customerServiceDialog = null; // Dialog for customer service.

    /**
     * Constructor for MyManageView.
     *
     * @param activity           The activity context.
     * @param host               The page host, which manages navigation and UI elements.
     */
    public MyManageView(Activity activity, PageHost host) {
        super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_my_manage_view"));
        this.activity = activity;
        this.host = host;
        // host must be a ManagementCenterActivity; any other PageHost makes this cast throw
        // ClassCastException while the view is being built.
        this.managementActivity = (ManagementCenterActivity) host;
        initViews();
    }

    private void initViews() {

        accountLayout = findViewById(ResUtil.getId(activity, "mqaw_mc_user_account_layout")); // Account layout
        mbagLayout = findViewById(ResUtil.getId(activity, "mqaw_mc_mbag_layout")); // Mbag layout
        customerServiceLayout = findViewById(ResUtil.getId(activity, "mqaw_mc_customer_service_layout")); // Customer service layout
        settingLayout = findViewById(ResUtil.getId(activity, "mqaw_mc_setting_layout")); // Settings layout
        switchLayout = findViewById(ResUtil.getId(activity, "mqaw_mc_switch_layout")); // Switch layout
        thirdBindLayout = findViewById(ResUtil.getId(activity, "mqaw_mc_third_bind_layout")); // Third-party binding settings

        accountLayout.setOnClickListener(this); // Set click listener for accountLayout
        customerServiceLayout.setOnClickListener(this); // Set click listener for customerServiceLayout
        settingLayout.setOnClickListener(this); // Set click listener for settingLayout
        mbagLayout.setOnClickListener(this); // Set click listener for mbagLayout
        thirdBindLayout.setOnClickListener(this); // Set click listener for thirdBindLayout

        if (GlobalConfig.statusCode == 1) {
            // If statusCode is 1, the mbag entry is shown
            mbagLayout.setVisibility(View.VISIBLE);
        } else {
            // Otherwise, the mbag entry is hidden.
            mbagLayout.setVisibility(View.GONE);
        }

        switchLayout.setOnClickListener(this);

        // Control third-party binding functionality based on region configuration
        if (GlobalConfig.region.equals(RegionType2.INLAND)) {
            // Hide the third-party binding option if the region is domestic
            thirdBindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the view is attached to the window, showing the title bar and menu items.
     */
    @Override
    public void onAttachedToWindow() {
        // Pairs with onDetachedFromWindow, which hides the title bar and passes View.GONE to
        // showMenuItems.
        managementActivity.showTitleBar(true);
        managementActivity.showMenuItems(0, 1);
        super.onAttachedToWindow();
    }

    /**
     * Handles click events for different UI elements in the management center.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are looked up by resource name on every click. Several branches accept either of two
        // ids for the same action.
        if (id == ResUtil.getId(activity, "mqaw_mc_user_account_layout")) {
            host.pushViewToStack(new AccountManageView(activity, host)); // Navigate to account management
        } else if (id == ResUtil.getId(activity, "mqaw_mc_unbind_layout") || id == ResUtil.getId(activity, "mqaw_mc_unbind_go")) {
            // Rerunning onAttachedToWindow reapplies the title bar and menu state after a
            // successful unbind; any other result code changes nothing.
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(int code, int winState) {
                    if (code == ResultCallback.SUCCESS) {
                        // If unbinding is successful, update the content
                        MyManageView.this.onAttachedToWindow();
                    }
                }
            };
            // Show unbind dialog
            if (unbindDialog == null) {
                unbindDialog = new PhoneUnbindDialog(activity, callback);
            }
            unbindDialog.show();
        } else if (id == ResUtil.getId(activity, "mqaw_mc_mbag_layout") || id == ResUtil.getId(activity, "mqaw_mc_mbag_go")) {
            host.pushViewToStack(new CouponView(activity, host)); // Navigate to coupon view
        } else if (id == ResUtil.getId(activity, "mqaw_mc_customer_service_layout") || id == ResUtil.getId(activity, "mqaw_float_services_nonlogo")) {
            NoticeManager.getInstance().showNotice(activity, 2); // Show notice for customer service
        } else if (id == ResUtil.getId(activity, "mqaw_mc_third_bind_layout")) {
            host.pushViewToStack(new ThirdPartyBindView(activity, host)); // Navigate to third-party binding view(非国内才显示)
        } else if (id == ResUtil.getId(activity, "mqaw_mc_setting_layout")) {
            // Settings open as a separate dialog, not as a page on the host stack.
            new SettingManageView(activity).show(); // Show settings management dialog
        } else if (id == ResUtil.getId(activity, "mqaw_mc_switch_layout")) {
            // Pushes an UnbindPhoneView and pops it again at once. It then logs out through the
            // SDK with the current activity when there is one, and finally finishes the activity
            // passed to the constructor.
            host.pushViewToStack(new UnbindPhoneView(getContext(), host, true));
            host.popViewFromStackWithUpdatedContent();
            // Handle logout for active users
            if (MqawSdkManager.getInstance().getCurrentActivity() != null) {
                MqawSdkManager.getInstance().logout(MqawSdkManager.getInstance().getCurrentActivity());
            }

            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Called when the view is detached from the window, hiding the title bar and menu items.
     */
    @Override
    public void onDetachedFromWindow() {
        managementActivity.showTitleBar(false);
        managementActivity.showMenuItems(View.GONE, 0);
        super.onDetachedFromWindow();
    }
}
