/*
 * Shows a newly issued username and password after a one-key login, with the app's own launcher
 * icon. On the first button click it saves a picture of the dialog to the camera folder, then
 * toasts the saved path. The enter-game button closes the dialog. The bind-phone button, shown
 * only in the INLAND region, opens PhoneBindDialog, and this dialog closes only when binding
 * reports success. The views are set up in onCreate, so the field lookups and the click handling
 * depend on that having run.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.callback2.ResultCallback;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.response.ExtraInfoResult;
import com.cyvalio.sdk.managementCenter.views.PhoneBindDialog;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OnekeyLoginDialog extends BaseDialog {

    /**
     * A single static Toast shared by every instance of this class. It is built from the
     * application context, so it can outlive the dialog, and repeated messages replace its text
     * instead of stacking.
     */
    private static Toast toast;
    private Activity activity;
    private ImageView launcherIcon;
    private Button enterGameButton;
    private Button bindPhoneButton;
    /**
     * Set on the first click and never cleared, so at most one screenshot is saved per dialog
     * instance.
     */
    private boolean screenshotSaved;
    public AsyncCallback<ExtraInfoResult> loginListener;
    private String username;
    private String password;

    public OnekeyLoginDialog(Activity activity, String username, String password) {
        super(activity);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    private void initView() {
        // BaseDialog's init sets the content from this layout id; the findViewById and getResId
        // calls below depend on it having run first.
        init(ResUtil.getLayoutId(this.activity, "mqaw_fragment_account_login_onkey"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.launcherIcon = (ImageView) findViewById(getResId("R.id.mqaw_launcher_icon"));
        this.enterGameButton = (Button) findViewById(getResId("R.id.mqaw_enter_game"));
        this.bindPhoneButton = (Button) findViewById(getResId("R.id.mqaw_bind_mobile_phone"));
        // The button is made visible first and then hidden again below when the region is not
        // INLAND.
        this.bindPhoneButton.setVisibility(View.VISIBLE);
        this.bindPhoneButton.setOnClickListener(this.onClickListener);
        this.enterGameButton.setOnClickListener(this.onClickListener);
        TextView textView = (TextView) findViewById(getResId("R.id.mqaw_show_username"));
        TextView textView2 = (TextView) findViewById(getResId("R.id.mqaw_show_password"));
        textView2.setText(this.password);
        textView.setText(this.username);
        if (!GlobalConfig.region.equals(RegionType2.INLAND)) {
            this.bindPhoneButton.setVisibility(View.GONE);
        }
    }

    private void showLauncherIcon() {
        PackageManager pm = this.activity.getPackageManager();
        try {
            // Loads this app's own icon from its package info.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(this.activity.getPackageName(), 0);
            Drawable applicationIcon = applicationInfo.loadIcon(pm);
            this.launcherIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            this.launcherIcon.setImageDrawable(applicationIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.cyvalio.sdk.v2.widget.dialog.BaseDialog
    public void onClicks(int id) {
        // The first click saves a screenshot of the shown account details
        if (!this.screenshotSaved) {
            this.screenshotSaved = true;
            saveScreenshot(this.mContentView);
        }
        if (id == this.enterGameButton.getId()) {
            dismiss();
        }
        if (id == this.bindPhoneButton.getId()) {
            // PhoneBindDialog opens on top of this dialog; only the SUCCESS code closes this
            // dialog, so any other result leaves the credentials on screen.
            ResultCallback resultCallback = new ResultCallback() {
                @Override // com.cyvalio.sdk.core.callback2.ResultCallback
                public void onResult(int code, int winState) {
                    if (code == ResultCallback.SUCCESS) {
                        OnekeyLoginDialog.this.dismiss();
                    }
                }
            };
            PhoneBindDialog phoneBindDialog = new PhoneBindDialog(this.activity, resultCallback);
            phoneBindDialog.show();
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        showLauncherIcon();
    }

    @Override // com.cyvalio.sdk.v2.widget.dialog.BaseDialog
    public void showToast(String msg) {
        // Messages that start with "R.string" are treated as resource keys and passed through
        // getString; other text is shown as given.
        if (msg.startsWith("R.string")) {
            msg = getString(msg);
        }
        Toast current = toast;
        if (current == null) {
            toast = Toast.makeText(this.activity.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            current.setText(msg);
        }
        toast.show();
    }

    public void saveScreenshot(View root) {
        Bitmap drawingCache;
        // The timestamp is precise only to the second, so two saves in the same second produce the
        // same name and the later one overwrites the earlier.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String sb = Environment.getExternalStorageDirectory() +
                File.separator +
                "DCIM/Camera";
        File file = new File(sb);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The target is the external storage root, then DCIM/Camera, then a file named after the
        // timestamp with a .jpg ending.
        final String format = sb + File.separator + simpleDateFormat.format(new Date()) + ".jpg";
        // The drawing cache renders the dialog's root view as it currently looks, including the
        // shown username and password.
        root.setDrawingCacheEnabled(true);
        root.buildDrawingCache();
        drawingCache = root.getDrawingCache();
        // If no bitmap could be built, nothing is written and no toast appears.
        if (drawingCache != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(format);
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                // The success toast ends with the full path of the saved file.
                showToast(getString("R.string.mqaw_toast_text_print_screen_success") + format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stream is closed after the try block whether or not writing failed, as long as
            // it was opened.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
