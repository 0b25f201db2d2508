/*
 * Detects whether the soft keyboard is visible and shows, hides or toggles it. Visibility is
 * judged from layout: the root view's height, minus the bottom of its visible display frame, minus
 * the navigation bar height. attach and attachToGroup register a helper as a global-layout
 * listener on a root view. Each helper is kept in a static map keyed by the caller's listener, so
 * one listener has at most one helper, and onGlobalLayout reports only changes in visibility.
 * Static touch helpers hide the keyboard and clear focus when a press lands outside every
 * EditText.
 */
package com.cyvalio.sdk.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyvalio.sdk.core.util2.ScreenUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Keyed by listener, so a second attach replaces the first. Each entry holds its root view
     * until unregister or unregisterAll removes it.
     */
    private static HashMap<KeyboardListener, KeyboardHelper> instances = new HashMap();
    /**
     * Null until the first layout pass, so the first onGlobalLayout always reports, whatever state
     * it finds.
     */
    private Boolean keyboardVisible = null;
    private KeyboardListener listener;
    private ViewGroup rootView;

    public interface KeyboardListener {
        void onToggleSoftKeyboard(boolean visible);
    }

    private KeyboardHelper(Activity activity, KeyboardListener keyboardListener) {
        this.listener = keyboardListener;
        // The whole decor view is used so that the visible-frame check covers the entire window.
        this.rootView = (ViewGroup) activity.getWindow().getDecorView();
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private KeyboardHelper(ViewGroup viewGroup, KeyboardListener keyboardListener) {
        this.listener = keyboardListener;
        this.rootView = viewGroup;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void attach(Activity activity, KeyboardListener keyboardListener) {
        // Detaching any earlier helper first keeps one listener from being called by two
        // observers.
        unregister(keyboardListener);
        instances.put(keyboardListener, new KeyboardHelper(activity, keyboardListener));
    }

    /**
     * All three mode setters also set the hidden-state flag, so the keyboard is not opened
     * automatically when the window appears. They differ only in whether content pans, stays put
     * or resizes.
     */
    public static void setPanMode(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void setMixedMode(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void setResizeMode(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Toggles with SHOW_FORCED, so a keyboard opened here stays up until it is hidden explicitly.
     */
    public static void toggleKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void forceToggleKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Measured on every layout pass, but the listener hears only changes. For example,
        // readings of false, false, true report false and then true.
        boolean isGroupKeyboardShown = isGroupKeyboardShown(this.rootView);
        // detach nulls the listener, so a layout pass that arrives after detaching reports
        // nothing.
        if (this.listener != null) {
            Boolean bool = this.keyboardVisible;
            if (bool == null || isGroupKeyboardShown != bool.booleanValue()) {
                this.keyboardVisible = Boolean.valueOf(isGroupKeyboardShown);
                this.listener.onToggleSoftKeyboard(isGroupKeyboardShown);
            }
        }
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Same as hideKeyboard but without its null checks, so the caller must pass a non-null view.
     */
    public static void hideSoftInput(View view) {
        ((InputMethodManager) view.getContext().getSystemService("input_method"))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboardIfHidden(Activity activity) {
        // Toggles only when the layout check sees the keyboard as hidden, so a keyboard it sees as
        // open is left alone.
        if (!isKeyboardShown(activity)) {
            forceToggleKeyboard(activity);
        }
    }

    public static void hideKeyboardAndClearFocus(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Focus is cleared only from an EditText, and only when the input method manager
                // was found.
                if (view instanceof EditText) {
                    view.clearFocus();
                }
            }
        }
    }

    public static boolean isNonNavigationKey(int keyCode) {
        // False for HOME and BACK, true for every other key code.
        return (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) ? false : true;
    }

    public static boolean isKeyboardShown(Activity activity) {
        if (activity != null) {
            return isWindowKeyboardShown(activity.getWindow());
        }
        return false;
    }

    public static boolean isWindowKeyboardShown(Window window) {
        if (window == null || !(window.getDecorView() instanceof ViewGroup)) {
            return false;
        }
        return isGroupKeyboardShown((ViewGroup) window.getDecorView());
    }

    public static boolean isGroupKeyboardShown(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }
        int height = viewGroup.getHeight();
        Rect rect = new Rect();
        viewGroup.getWindowVisibleDisplayFrame(rect);
        // Example: a root height of 2400, a visible frame bottom of 2280 and a 120 navigation bar
        // give 0, so the keyboard counts as hidden. If the keyboard cuts the frame bottom to 1500,
        // the result is 780 and it counts as shown.
        return height - rect.bottom - ScreenUtil.getNavigationBarHeight(viewGroup.getContext()) > 0;
    }

    public static void attachToGroup(ViewGroup viewGroup, KeyboardListener keyboardListener) {
        unregister(keyboardListener);
        instances.put(keyboardListener, new KeyboardHelper(viewGroup, keyboardListener));
    }

    /**
     * The listener is cleared and the observer removed so that this helper stops reacting to
     * layout before its map entry is dropped.
     */
    private void detach() {
        this.listener = null;
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public static void unregister(KeyboardListener keyboardListener) {
        // Unknown listeners are ignored; a known entry is removed even if its helper was null.
        if (instances.containsKey(keyboardListener)) {
            KeyboardHelper keyboardHelper = instances.get(keyboardListener);
            if (keyboardHelper != null) {
                keyboardHelper.detach();
            }
            instances.remove(keyboardListener);
        }
    }

    public static void unregisterAll() {
        // Each helper is detached before the map is cleared; otherwise it would stay registered as
        // a layout listener after its entry is gone.
        for (KeyboardListener keyboardListener : instances.keySet()) {
            KeyboardHelper keyboardHelper = instances.get(keyboardListener);
            if (keyboardHelper != null) {
                keyboardHelper.detach();
            }
        }
        instances.clear();
    }

    public static void hideKeyboardOnTouch(MotionEvent motionEvent, Activity activity) {
        hideKeyboardOnTouchWindow(motionEvent, activity.getWindow());
    }

    public static void hideKeyboardOnTouchDialog(MotionEvent motionEvent, Dialog dialog) {
        hideKeyboardOnTouchWindow(motionEvent, dialog.getWindow());
    }

    public static void hideKeyboardOnTouchWindow(MotionEvent motionEvent, Window window) {
        // Acts only on ACTION_DOWN, so one press hides the keyboard once rather than on every move
        // or up event of the gesture.
        if (motionEvent != null && window != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN && isEditTextTouchedOutside(window, motionEvent)) {
            hideKeyboardAndClearFocus(window.getCurrentFocus());
        }
    }

    public static boolean isOutsideEditText(View view, MotionEvent motionEvent) {
        // Views that are not EditText, and null events, give false, so only an EditText can be
        // reported as touched outside.
        if (!(view instanceof EditText) || motionEvent == null) {
            return false;
        }
        return !isTouchInside(view, motionEvent);
    }

    /**
     * Compares the event coordinates with the view's on-screen rectangle, edges included, with
     * right and bottom taken from the measured size. For example, a view at (100, 400) measuring
     * 300 by 80 spans x from 100 to 400 and y from 400 to 480.
     */
    private static boolean isTouchInside(View view, MotionEvent motionEvent) {
        if (view == null || motionEvent == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        return motionEvent.getY() >= top && motionEvent.getY() <= bottom && motionEvent.getX() >= left && motionEvent.getX() <= right;
    }

    /**
     * True only when the keyboard is judged shown, focus is in an EditText, and the touch hits no
     * visible EditText. Every earlier failed check gives false.
     */
    public static boolean isEditTextTouchedOutside(Window window, MotionEvent motionEvent) {
        if (window == null || motionEvent == null) {
            return false;
        }
        if (!isWindowKeyboardShown(window)) {
            return false;
        }
        if (!(window.getCurrentFocus() instanceof EditText)) {
            return false;
        }
        View decorView = window.getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return false;
        }
        return findTouchedEditText((ViewGroup) decorView, motionEvent) == null;
    }

    /**
     * Searches depth first through visible children whose bounds contain the touch. The first such
     * child that is a ViewGroup decides the result, and later siblings are not checked even when
     * that child returns null.
     */
    private static View findTouchedEditText(ViewGroup viewGroup, MotionEvent motionEvent) {
        if (viewGroup == null) {
            return null;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null && childAt.isShown() && isTouchInside(childAt, motionEvent)) {
                if (childAt instanceof EditText) {
                    return childAt;
                }
                if (childAt instanceof ViewGroup) {
                    return findTouchedEditText((ViewGroup) childAt, motionEvent);
                }
            }
        }
        return null;
    }

    public static void hideKeyboardOnDismiss(DialogInterface dialogInterface) {
        // Only Dialog instances have a window to hide from; other DialogInterface types are
        // ignored.
        if (dialogInterface instanceof Dialog) {
            hideDialogKeyboard((Dialog) dialogInterface);
        }
    }

    public static void hideDialogKeyboard(Dialog dialog) {
        View currentFocus = dialog.getCurrentFocus();
        // Falls back to the decor view because hiding needs a window token, and the decor view has
        // one even when nothing is focused.
        if (currentFocus == null && dialog.getWindow() != null) {
            currentFocus = dialog.getWindow().getDecorView();
        }
        hideKeyboard(currentFocus);
    }

    public static void showKeyboardFor(EditText editText) {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    // Clears InputMethodManager's references to views of this context so the context can be released
    public static void fixInputMethodLeak(Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null) {
                // Each name is looked up on its own. A field missing from this platform's manager
                // throws, the error is printed, and the loop goes on to the next name.
                String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
                for (int i = 0; i < 3; i++) {
                    String fieldName = fieldNames[i];
                    try {
                        Field declaredField = inputMethodManager.getClass().getDeclaredField(fieldName);
                        if (!declaredField.isAccessible()) {
                            declaredField.setAccessible(true);
                        }
                        Object obj = declaredField.get(inputMethodManager);
                        if (obj instanceof View) {
                            // A view that belongs to another context ends the whole method,
                            // leaving any remaining fields untouched.
                            if (((View) obj).getContext() != context) {
                                return;
                            }
                            declaredField.set(inputMethodManager, null);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }
}
