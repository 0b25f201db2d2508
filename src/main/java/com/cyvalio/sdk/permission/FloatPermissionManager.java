/*
 * Checks whether the app may draw overlay windows and, if not, asks the user in a dialog before
 * opening a settings page to grant it. show2 calls canDraw, which on Meizu asks MeizuOverlayUtil
 * and elsewhere calls Settings.canDrawOverlays by reflection. If drawing is allowed, it prepares
 * layout parameters for a floating view; otherwise openPermission shows the dialog and, on
 * confirmation, opens the Meizu page or the system overlay settings for this package. The
 * ROM-specific check and request pairs all follow the same pattern: a dialog first, then a utility
 * call only if the user agrees. The dialog field is shared so a new dialog replaces one that is
 * still showing.
 */
package com.cyvalio.sdk.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.cyvalio.sdk.core.rom.DefaultOverlayUtil;
import com.cyvalio.sdk.core.rom.HuaweiOverlayUtil;
import com.cyvalio.sdk.core.rom.MeizuOverlayUtil;
import com.cyvalio.sdk.core.rom.MiuiOverlayUtil;
import com.cyvalio.sdk.core.rom.RomDetector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatPermissionManager {
    private static final String TAG = "FloatPermissionManager";
    /**
     * createFloatView clears it, so later calls on the same instance only log.
     */
    private boolean viewNotAdded = true;
    /**
     * Holds the dialog last created by showDialog, which dismisses it if it is still showing
     * before making a new one.
     */
    private Dialog dialog;
    /**
     * Fetched lazily from the application context on the first createFloatView call and kept for
     * reuse.
     */
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * Refusal is only logged; nothing asks again.
     */
    private void requestOverlayPermission(final Context context) {
        this.showPermissionDialog(context, new FloatPermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) {
                    DefaultOverlayUtil.request(context);
                } else {
                    Log.e("FloatPermissionManager", "ROM:360, user manually refuse OVERLAY_PERMISSION");
                }

            }
        });
    }

    /**
     * Meizu devices get their own request path; all others go to the system overlay settings
     * screen.
     */
    private void requestPermission(final Context context) {
        if (RomDetector.isMeizu()) {
            this.requestMeizuPermission(context);
        } else {
            this.showPermissionDialog(context, new FloatPermissionManager.PermissionCallback() {
                @Override
                public void onResult(boolean confirmed) {
                    if (confirmed) {
                        // Open the system overlay settings page for this package
                        try {
                            // The action name is read reflectively. Any failure, such as a missing
                            // field or no activity to handle the intent, is caught and logged, so
                            // the user sees nothing further.
                            Field actionField = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                            Intent intent = new Intent(actionField.get(null).toString());
                            // Android requires NEW_TASK when starting an activity from a context
                            // that may not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The package URI opens the settings entry for this app rather than
                            // the general list.
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("FloatPermissionManager", Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d("FloatPermissionManager", "user manually refuse OVERLAY_PERMISSION");
                    }

                }
            });
        }

    }

    /**
     * On Meizu the answer comes from MeizuOverlayUtil.
     */
    private boolean checkDefaultPermission(Context context) {
        if (RomDetector.isMeizu()) {
            return this.checkMeizuPermission(context);
        }
        // Settings.canDrawOverlays is looked up reflectively; treated as granted if unavailable
        Boolean granted = Boolean.TRUE;
        try {
            Method canDrawOverlays = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
            // If the lookup or call throws, granted stays TRUE, so show2 goes on to
            // createFloatView and shows no dialog.
            granted = (Boolean) canDrawOverlays.invoke(null, context);
        } catch (Exception e) {
            Log.e("FloatPermissionManager", Log.getStackTraceString(e));
        }

        return granted;
    }

    private boolean checkHuaweiPermission(Context context) {
        return HuaweiOverlayUtil.check(context);
    }

    private void requestHuaweiPermission(final Context context) {
        this.showPermissionDialog(context, new FloatPermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) {
                    HuaweiOverlayUtil.request(context);
                } else {
                    Log.e("FloatPermissionManager", "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }

            }
        });
    }

    private boolean checkMeizuPermission(Context context) {
        return MeizuOverlayUtil.check(context);
    }

    private void requestMeizuPermission(final Context context) {
        this.showPermissionDialog(context, new FloatPermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) {
                    MeizuOverlayUtil.request(context);
                } else {
                    Log.e("FloatPermissionManager", "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }

            }
        });
    }

    private boolean checkMiuiPermission(Context context) {
        return MiuiOverlayUtil.check(context);
    }

    private void requestMiuiPermission(final Context context) {
        this.showPermissionDialog(context, new FloatPermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) {
                    MiuiOverlayUtil.request(context);
                } else {
                    Log.e("FloatPermissionManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }

            }
        });
    }

    private boolean checkRomPermission(Context context) {
        return DefaultOverlayUtil.check(context);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel for positive values: 171 dp at
     * density 1.5 gives 256.5 + 0.5 = 257 px.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * The flag is cleared before any work, so only the first call on an instance builds
     * layoutParams; later calls only log.
     */
    private void createFloatView(Context context) {
        if (!this.viewNotAdded) {
            Log.e("FloatPermissionManager", "view is already added here");
        } else {
            this.viewNotAdded = false;
            if (this.windowManager == null) {
                this.windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
            }

            Point size = new Point();
            // The size is the default display's size in pixels, taken once per build.
            this.windowManager.getDefaultDisplay().getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.packageName = context.getPackageName();
            this.layoutParams.width = -2;
            this.layoutParams.height = -2;
            this.layoutParams.flags = 65832;
            this.layoutParams.type = 2010;
            this.layoutParams.format = 1;
            this.layoutParams.gravity = 51;
            // Place the view near the bottom-right corner of the screen
            this.layoutParams.x = screenWidth - this.dpToPx(context, 100.0F);
            // With a 1080×1920 screen and density 3, x = 1080 − 300 = 780 and y = 1920 − 513 =
            // 1407.
            this.layoutParams.y = screenHeight - this.dpToPx(context, 171.0F);
        }

    }

    /**
     * The floating view path runs only when canDraw reports permission; otherwise the user is
     * asked first.
     */
    public void show2(Context context) {
        if (this.canDraw(context)) {
            this.createFloatView(context);
        } else {
            this.openPermission(context);
        }

    }

    private void showPermissionDialog(Context context, FloatPermissionManager.PermissionCallback callback) {
        // All ROM paths share this fixed message.
        this.showDialog(context, "您的手机没有授予悬浮窗权限，请开启后再试", callback);
    }

    /**
     * Positive and negative buttons call onResult(true) or onResult(false) before dismissing.
     * Since the dialog is cancelable, closing it with back or an outside touch calls neither, so
     * the callback may never run.
     */
    private void showDialog(Context context, String message, final FloatPermissionManager.PermissionCallback callback) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        this.dialog = (new AlertDialog.Builder(context))
                .setCancelable(true).setTitle("").setMessage(message)
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.onResult(true);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.onResult(false);
                        dialogInterface.dismiss();
                    }
                })
                .create();
        this.dialog.show();
    }

    /**
     * Public entry point; the Meizu-or-system choice happens in requestPermission.
     */
    public void openPermission(Context context) {
        this.requestPermission(context);
    }

    /**
     * Delegates to checkDefaultPermission, so a failed reflective check counts as permission
     * granted.
     */
    public boolean canDraw(Context context) {
        return this.checkDefaultPermission(context);
    }

    /**
     * Receives the user's choice from showDialog: true for the positive button, false for the
     * negative one.
     */
    public interface PermissionCallback {
        void onResult(boolean confirmed);
    }
}
