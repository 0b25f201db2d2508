/*
 * Once its layout is inflated, reads "message" and "from" from the host activity's intent extras
 * and shows a non-cancelable AlertDialog with the close button hidden. The right button's label
 * depends on "from", and clicking it dismisses the dialog and finishes the host activity.
 */
package com.cyvalio.sdk.v2.usercenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvalio.sdk.v2.fragment.BaseFragment;
import com.cyvalio.sdk.v2.view.AlertDialog;

public class LimitFragment extends BaseFragment {

    /**
     * Delegates to getParentActivity, so both accessors return the shared BaseFragment.activity.
     */
    public static FragmentActivity getHostActivity() {
        return getParentActivity();
    }

    public static FragmentActivity getParentActivity() {
        return BaseFragment.activity;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getLayoutId() {
        return "R.layout.qg_fragment_limit";
    }

    @Override
    public void onRootViewInflated(View view) {
        Log.d("quickgame", "onRootViewInflated");
        // Requires the intent to carry extras; the message string goes straight into the dialog
        // body.
        Bundle data = activity.getIntent().getExtras();
        String message = data.getString("message");
        showLimitDialog(message);
    }

    public void showLimitDialog(String message) {
        String from = activity.getIntent().getExtras().getString("from");
        String tile = getStringByName("R.string.qg_limited_title");
        String leftStr = "";
        String rightStr = getStringByName("R.string.qg_usercenter_limit_logout");
        // Only "slider_limit" keeps the logout resource label; any other value gets a fixed
        // literal label. from must be non-null here.
        if (!from.equals("slider_limit")) {
            rightStr = "我知道了";
        }
        AlertDialog alertDialog = new AlertDialog(activity, null, tile, message, leftStr, rightStr) {
            @Override
            public void onDismiss() {

            }
        };
        alertDialog.setClickListener(new AlertDialog.onClick() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Both branches dismiss and then finish the same activity, since getHostActivity
                // returns getParentActivity's result.
                if (from.equals("slider_limit")) {
                    alertDialog.dismiss();
                    getHostActivity().finish();
                } else {
                    alertDialog.dismiss();
                    getParentActivity().finish();
                }
            }
        });
        // With cancel disabled and close hidden, the right button is the way out; the overridden
        // onDismiss does nothing.
        alertDialog.setCancelable(false);
        alertDialog.hideClose();
        alertDialog.show();
    }
}
