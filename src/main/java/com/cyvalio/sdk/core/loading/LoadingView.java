/*
 * Inflates a layout with an arc progress view and a message text into this vertical LinearLayout,
 * and uses it as an inline loading indicator that stays hidden until show() is called. Each
 * constructor inflates the children first and then applies the XML attributes, because the message
 * and icon setters write into those children. show() makes the view visible and then starts the
 * arc animation. dismiss() stops the animation and then hides the view. isShowing() looks only at
 * the view's visibility.
 */
package com.cyvalio.sdk.core.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.v2.widget.progress.loading.ARCLoadingView;

import java.util.Arrays;

public class LoadingView extends LinearLayout implements LoadingDialog {

    private ARCLoadingView arcView;
    private TextView messageView;

    public LoadingView(Context context) {
        super(context);
        initView(context);
        applyAttributes(context, null);

    }


    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        applyAttributes(context, attrs);
    }

    /**
     * The view starts GONE, so nothing appears until show(). Padding and minimum width and height
     * come from theme attributes looked up by name, and fall back to 0 when the theme does not set
     * them.
     */
    private void applyDefaultStyle(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);

        int paddingSize = com.cyvalio.sdk.v2.utils.ThemeUtils.getDimensionPixelSizeAttr(context, ResourceUtils.getResId(context, "R.attr.mqaw_dialog_loading_padding_size"), 0);
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        int minSize = com.cyvalio.sdk.v2.utils.ThemeUtils.getDimensionPixelSizeAttr(context, ResourceUtils.getResId(context, "R.attr.mqaw_dialog_loading_min_size"), 0);
        setMinimumHeight(minSize);
        setMinimumWidth(minSize);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout. The
     * arc and message views are then cached, using ids resolved from resource names.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceUtils.getResId(context, "R.layout.mqaw_layout_loading_view"), this, true);
        arcView = (ARCLoadingView) findViewById(ResourceUtils.getResId(context, "R.id.mqaw_arc_loading_view"));
        messageView = (TextView) findViewById(ResourceUtils.getResId(context, "R.id.mqaw_tv_tip_message"));
        applyDefaultStyle(context);

    }

    public String getString2(int id) {
        return getContext().getResources().getString(id);
    }

    public Drawable loadDrawable(int id) {
        return ResourceUtils.getDrawable(getContext(), id);
    }


    /**
     * Reads lvl_message and lvl_icon from the XML attributes. Nothing happens for the code-only
     * constructor, which passes null.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrIds = new int[]{
                    context.getResources().getIdentifier("lvl_message", "attr", context.getPackageName()),
                    context.getResources().getIdentifier("lvl_icon", "attr", context.getPackageName())

            };

            // obtainStyledAttributes expects the id array in ascending order. The ids are
            // therefore sorted, and each attribute's index is found again with binarySearch
            // instead of being assumed to be 0 or 1.
            Arrays.sort(attrIds);
            int indexOfMessage = Arrays.binarySearch(attrIds, context.getResources().getIdentifier("lvl_message", "attr", context.getPackageName()));
            int indexOfIcon = Arrays.binarySearch(attrIds, context.getResources().getIdentifier("lvl_icon", "attr", context.getPackageName()));

            TypedArray attributes = context.obtainStyledAttributes(attrs, attrIds);
            String message = attributes.getString(indexOfMessage);
            // An empty or missing message leaves the inflated text as it is. The icon goes to
            // setIcon with whatever value the lookup returns.
            if (!TextUtils.isEmpty(message)) {
                setMessage(message);
            }
            setIcon(ResourceUtils.getDrawableFromAttrs(getContext(), attributes, indexOfIcon));
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this line.
            attributes.recycle();

        }
    }


    /**
     * The setters return this so calls can be chained, for example
     * setIconRes(id).setIconSize(24f). Each setter does nothing if the arc view was not found in
     * the layout.
     */
    public LoadingView setIcon(Drawable iconDrawable) {
        if (arcView != null) {
            arcView.setIcon(iconDrawable);
        }
        return this;
    }


    public LoadingView setIconRes(int resId) {
        return setIcon(loadDrawable(resId));
    }

    public LoadingView setIconSize(float dp) {
        if (arcView != null) {
            arcView.setIconSize(dp);
        }
        return this;
    }


    @Override
    public void dismiss() {
        if (arcView != null) {
            arcView.stopLoading();
        }
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        if (arcView != null) {
            arcView.startLoading();
        }
    }


    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setMessage(String message) {
        if (messageView != null)
            messageView.setText(message);
    }

    @Override
    public void setMessage(int resId) {
        // Resolves the string resource through getString2 and passes the text to the String
        // overload.
        setMessage(getString2(resId));
    }

    @Override
    public void setCancelable(boolean cancelable) {

    }

    @Override
    public void setLoadingCancelListener(OnLoadingCancelListener loadingCancelListener) {

    }

    /**
     * Stops only the arc animation and leaves the view visible, unlike dismiss().
     */
    @Override
    public void stopAnimation(){
        if (arcView != null) {
            arcView.stopAnimation();
        }
    }

}
