/*
 * A Dialog built around a single content view, inflated from a layout id or passed in, that routes
 * clicks, view lookups and toasts through that view. The shared onClickListener sends each clicked
 * view's id to onClicks for subclasses to handle. Show and dismiss listeners are called around the
 * framework's own show and dismiss, and strings written as "R.string.name" are resolved to
 * resources by name.
 */
package com.cyvalio.sdk.v2.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.window.DialogWindowCallbacks;
import com.cyvalio.sdk.core.window.OnWindowDismissListener;
import com.cyvalio.sdk.core.window.OnWindowShowListener;

public class BaseDialog extends Dialog implements DialogWindowCallbacks {

    private OnWindowDismissListener onWindowDismissListener;
    private OnWindowShowListener onWindowShowListener;

    public View mContentView;
    /**
     * Attach this to views in the content view; it forwards only the view id, so onClicks must
     * tell views apart by id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            onClicks(id);
        }
    };

    /**
     * Static, so one Toast is shared by every BaseDialog instance and a new message replaces the
     * previous text; it keeps the context of the dialog that first created it.
     */
    private static Toast toast;

    /**
     * Unlike the other constructors this one sets no content, so mContentView stays null until
     * init(layoutId) is called, and findViewById and showToast depend on it.
     */
    public BaseDialog(Context context) {
        super(context, ResUtil.getStyleId(context, "MUIDialog.Custom"));

    }

    public BaseDialog(Context context, int styleId, int layoutId) {
        super(context, styleId);
        init(layoutId);
    }

    public BaseDialog(Context context, int layoutId) {
        this(context, ResUtil.getStyleId(context, "MUIDialog.Custom"), layoutId);
    }

    public BaseDialog(Context context, View contentView) {
        this(context, ResUtil.getStyleId(context, "MUIDialog.Custom"), contentView);
    }

    public BaseDialog(Context context, int styleId, View contentView) {
        super(context, styleId);
        init(contentView);
    }

    public void init(int layoutId) {
        init(getLayoutInflater().inflate(layoutId, null));
    }

    private void init(View contentView) {
        setContentView(contentView);
        mContentView = contentView;
        setCanceledOnTouchOutside(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches only the content view, not the whole window.
        return (T) mContentView.findViewById(id);
    }

    public void onClicks(int id) {
    }

    public void showToast(String text) {
        if (text.startsWith("R.string")){
           text = getString(text);
        }
        if (toast==null){
            toast = Toast
                    .makeText(mContentView.getContext(), text, Toast.LENGTH_LONG);
        }else {
            toast.setText(text);
        }
        toast.show();
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener onWindowShowListener) {
        this.onWindowShowListener = onWindowShowListener;
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener onWindowDismissListener) {
        this.onWindowDismissListener = onWindowDismissListener;
    }


    /**
     * {@link Dialog#show()}
     */
    @Override
    public void show() {
        // The show listener runs before the window is shown; the dismiss listener below runs after
        // the window is gone.
        if (onWindowShowListener!=null){
            onWindowShowListener.onShow();
        }
        super.show();
    }

    /**
     * {@link Dialog#dismiss()}
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (onWindowDismissListener!=null){
            onWindowDismissListener.onDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public BaseDialog setDialogSize(int wid, int hei) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = wid;
        attributes.height = hei;
        getWindow().setAttributes(attributes);
        return this;
    }


    public String getString(String resId) {
        if (resId!=null &&resId.startsWith("R.string")){
            resId = getString(getResId(resId));
        }
        return resId;
    }


    /**
     * For "R.string.title" the split gives ["R", "string", "title"], so type "string" and name
     * "title" are looked up. getIdentifier returns 0 when no such resource exists, and input with
     * fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public int getResId(String s){
        if (s==null)return 0;
        String[] split = s.split("\\.");
        String resType = split[1];
        String resName = split[2];
        return getContext().getResources().getIdentifier(resName,resType,getContext().getPackageName());
    }

    public String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

}
