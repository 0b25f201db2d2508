/*
 * Builds the content view for a dialog from one layout and fills in its standard parts. The layout
 * is inflated lazily on the first view lookup and kept for the builder's lifetime. getCachedView
 * finds children in it and remembers them by id in viewCache, so later lookups from bindViews or
 * from the nested ViewBinder reach the same view objects. bindViews applies the title, message,
 * button texts, click listeners and visibility flags held in fields of the superclass, then
 * returns the inflated root for DialogManager to place in a Dialog. ViewBinder wraps common widget
 * setters behind an id-based lookup.
 */
package com.cyvalio.sdk.dialog;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

import java.util.regex.Pattern;

@SuppressWarnings("ALL")
public class DialogBuilder extends com.cyvalio.sdk.core.dialog.DialogBuilder {

    /**
     * Maps view ids to views already found in contentView. Entries are never removed, so they stay
     * tied to the one inflated layout.
     */
    private SparseArray<View> viewCache;
    private Activity activity;
    private ViewBinder viewBinder;
    /**
     * Inflated root, created once by getContentView and returned by bindViews.
     */
    private View contentView;

    public DialogBuilder(Activity activity) {
        // The layout is resolved by resource name through ResUtil before the two-argument
        // constructor runs.
        this(activity,ResUtil.getLayoutId(activity,"mqaw_dialog"));
        this.activity = activity;
    }

    public DialogBuilder(Activity activity, int layoutId) {
        super(activity, layoutId);
        this.activity = activity;
        // Created eagerly because getCachedView reads it without a null check.
        viewCache = new SparseArray<View>();
    }

    /**
     * The first call triggers inflation. The result is null when the id is not in the layout.
     */
    private <T extends View> T findViewInContent(int viewId) {
        View contentView = getContentView();
        return contentView.findViewById(viewId);
    }

    /**
     * Inflating with a null parent means the root's own layout_ attributes are not applied, and
     * the view stays unattached until a Dialog takes it.
     */
    private View getContentView() {
        if (null == contentView) {
            contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        }
        return contentView;
    }

    /**
     * There is one ViewBinder per builder, made on first request. Being an inner class, it reads
     * this builder's cache.
     */
    public final ViewBinder getViewBinder() {
        if (null == viewBinder) {
            viewBinder = new ViewBinder();
        }
        return viewBinder;
    }

    @Deprecated
    public View getContent(Activity activity) {
        return getContentView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getCachedView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewInContent(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Each part is optional: a part whose id is not in the layout is skipped, and a null text
     * keeps the layout's own text. Calling this again reuses the cached views and applies the same
     * values again.
     */
    public View bindViews() {
        //set title
        TextView titleView = getCachedView(titleViewId);
        if (titleView != null) {
            setTextIfPresent(titleView, title);
            // The title is hidden when outsideCancelable is true and shown otherwise.
            titleView.setVisibility(outsideCancelable?View.GONE:View.VISIBLE);
        }
        //set content
        TextView contentView = getCachedView(contentViewId);
        if (contentView != null) {
            setTextIfPresent(contentView, content);
        }
        //set cancel btn
        Button cancelButton = getCachedView(cancelButtonId);
        if (cancelButton != null) {
            setTextIfPresent(cancelButton, cancelText);
            // Without cancelListener, the button just closes the manager's current dialog.
            cancelButton.setOnClickListener(cancelListener==null?DialogManager.INSTANCE.cancelListener:cancelListener);
            // The button is hidden when cancelable is true, so only a non-cancelable builder shows
            // a cancel button. The divider below follows the same flag.
            cancelButton.setVisibility(cancelable?View.GONE:View.VISIBLE);
        }
        //set line
        View line = getCachedView(lineId);
        if (line != null) {
            line.setVisibility(cancelable?View.GONE:View.VISIBLE);
        }
        //set sure btn
        Button sureButton = getCachedView(confirmButtonId);
        if (sureButton != null) {
            setTextIfPresent(sureButton, confirmText);
            // Same fallback as the cancel button: with no confirmListener, confirming dismisses
            // the manager's current dialog.
            sureButton.setOnClickListener(confirmListener==null?DialogManager.INSTANCE.cancelListener:confirmListener);
        }

        // Already set, since the first getCachedView call above inflated the layout.
        return this.contentView;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Null keeps the text from the layout, but an empty string still replaces it.
     */
    private void setTextIfPresent(TextView view, CharSequence text) {
        if (text != null) {
            view.setText(text);
        }
    }

    /**
     * Every method looks its target up through getCachedView and casts it to the widget type it
     * needs. An id missing from the layout therefore causes a NullPointerException, and an id of
     * the wrong widget type causes a ClassCastException. Setters return the view they changed so
     * the caller can keep working on it.
     */
    public final class ViewBinder {

        /**
         * Private, so instances come only from getViewBinder.
         */
        private ViewBinder() {
        }

        public ProgressBar setMax(int targetViewId, int max) {
            ProgressBar progressBar = getCachedView(targetViewId);
            progressBar.setMax(max);
            return progressBar;
        }

        public ProgressBar setProgress(int targetViewId, int progress) {
            ProgressBar progressBar = getCachedView(targetViewId);
            progressBar.setProgress(progress);
            return progressBar;
        }

        public View setSelected(int targetViewId, boolean selected) {
            View view = getCachedView(targetViewId);
            view.setSelected(selected);
            return view;
        }

        public View setEnabled(int targetViewId, boolean enabled) {
            View view = getCachedView(targetViewId);
            view.setEnabled(enabled);
            return view;
        }

        public View setAlpha(int targetViewId, float alpha) {
            View view = getCachedView(targetViewId);
            view.setAlpha(alpha);
            return view;
        }

        public CompoundButton toggle(int targetViewId) {
            CompoundButton view = getCachedView(targetViewId);
            view.toggle();
            return view;
        }

        /**
         * Only reads the checked state; nothing is changed.
         */
        public boolean isChecked2(int targetViewId) {
            CompoundButton view = getCachedView(targetViewId);
            return view.isChecked();
        }

        public CompoundButton setChecked(int targetViewId, boolean checked) {
            CompoundButton view = getCachedView(targetViewId);
            view.setChecked(checked);
            return view;
        }

        public boolean isEnabled2(int targetViewId) {
            View view = getCachedView(targetViewId);
            return view.isEnabled();
        }

        public boolean isSelected2(int targetViewId) {
            View view = getCachedView(targetViewId);
            return view.isSelected();
        }

        public View setTag(int targetViewId, Object tag) {
            View view = getCachedView(targetViewId);
            view.setTag(tag);
            return view;
        }

        public View setTagByKey(int targetViewId, int key, Object tag) {
            View view = getCachedView(targetViewId);
            view.setTag(key, tag);
            return view;
        }

        public View setVisibility(int targetViewId, int visibility) {
            View view = getCachedView(targetViewId);
            view.setVisibility(visibility);
            return view;
        }

        /**
         * false means GONE, so the view also gives up its space in the layout, unlike INVISIBLE.
         */
        public View setVisible(int targetViewId, boolean visible) {
            View view = getCachedView(targetViewId);
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            return view;
        }

        public TextView setText(int targetViewId, CharSequence value) {
            TextView tv = getCachedView(targetViewId);
            tv.setText(value);
            return tv;
        }

        /**
         * value is a string resource id, resolved by TextView.setText(int).
         */
        public TextView setTextResource(int targetViewId, int value) {
            TextView tv = getCachedView(targetViewId);
            tv.setText(value);
            return tv;
        }

        public TextView setTextSize(int targetViewId, int unit, float value) {
            TextView tv = getCachedView(targetViewId);
            tv.setTextSize(unit, value);
            return tv;
        }

        /**
         * SP sizes scale with the user's font size setting, so 14 renders larger when the system
         * font scale is above 1.
         */
        public TextView setTextSizeSp(int targetViewId, float value) {
            return setTextSize(targetViewId, TypedValue.COMPLEX_UNIT_SP, value);
        }

        public TextView linkify(int targetViewId, int matchMask) {
            TextView tv = getCachedView(targetViewId);
            Linkify.addLinks(tv, matchMask);
            return tv;
        }

        /**
         * Linkify.ALL turns on all of Linkify's built-in match types at once.
         */
        public TextView linkifyAll(int targetViewId) {
            return linkify(targetViewId, Linkify.ALL);
        }

        /**
         * Text matching pattern becomes a link whose URL is scheme followed by the matched text.
         */
        public TextView linkifyPattern(int targetViewId, Pattern pattern, String scheme) {
            TextView tv = getCachedView(targetViewId);
            Linkify.addLinks(tv, pattern, scheme);
            return tv;
        }

        public TextView setTextColorResource(int targetViewId, int value) {
            TextView tv = getCachedView(targetViewId);
            tv.setTextColor(value);
            return tv;
        }

        public TextView setTextColorList(int targetViewId, ColorStateList value) {
            TextView tv = getCachedView(targetViewId);
            tv.setTextColor(value);
            return tv;
        }

        public TextView setTypeface(int targetViewId, Typeface tf) {
            TextView tv = getCachedView(targetViewId);
            tv.setTypeface(tf);
            return tv;
        }

        public TextView setTypefaceStyle(int targetViewId, Typeface tf, int style) {
            TextView tv = getCachedView(targetViewId);
            tv.setTypeface(tf, style);
            return tv;
        }

        public TextView setCompoundDrawablePadding(int targetViewId, int pad) {
            TextView tv = getCachedView(targetViewId);
            tv.setCompoundDrawablePadding(pad);
            return tv;
        }

        /**
         * setCompoundDrawables uses each drawable's current bounds, so a drawable whose bounds
         * were never set with setBounds draws at zero size.
         */
        public TextView setDrawables(int targetViewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
            TextView tv = getCachedView(targetViewId);
            tv.setCompoundDrawables(left, top, right, bottom);
            return tv;
        }

        /**
         * Bounds come from each drawable's intrinsic width and height, so no setBounds call is
         * needed.
         */
        public TextView setIntrinsicDrawables(int targetViewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
            TextView tv = getCachedView(targetViewId);
            tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            return tv;
        }

        /**
         * Passing null for the other three sides removes any drawables already there. The same
         * holds for the top, right and left helpers below.
         */
        public TextView setBottomDrawable(int targetViewId, Drawable bottomDrawable) {
            return setDrawables(targetViewId, null, null, null, bottomDrawable);
        }

        public TextView setTopDrawable(int targetViewId, Drawable topDrawable) {
            return setDrawables(targetViewId, null, topDrawable, null, null);
        }

        public TextView setRightDrawable(int targetViewId, Drawable rightDrawable) {
            return setDrawables(targetViewId, null, null, rightDrawable, null);
        }

        public TextView setLeftDrawable(int targetViewId, Drawable leftDrawable) {
            return setDrawables(targetViewId, leftDrawable, null, null, null);
        }

        public RatingBar setRating(int targetViewId, float rating) {
            RatingBar v = getCachedView(targetViewId);
            v.setRating(rating);
            return v;
        }

        public RatingBar setRatingStars(int targetViewId, int stars) {
            RatingBar v = getCachedView(targetViewId);
            v.setNumStars(stars);
            return v;
        }

        /**
         * Sets the rating first and the max second, with max taking the star count.
         */
        public RatingBar setRatingMax(int targetViewId, float rating, int numStars) {
            RatingBar v = getCachedView(targetViewId);
            v.setRating(rating);
            v.setMax(numStars);
            return v;
        }

        public ImageView setImageBitmap(int targetViewId, Bitmap bitmap) {
            ImageView v = getCachedView(targetViewId);
            v.setImageBitmap(bitmap);
            return v;
        }

        public ImageView setImageResource(int targetViewId, int resid) {
            ImageView v = getCachedView(targetViewId);
            v.setImageResource(resid);
            return v;
        }

        public ImageView setImageDrawable(int targetViewId, Drawable drawable) {
            ImageView v = getCachedView(targetViewId);
            v.setImageDrawable(drawable);
            return v;
        }

        public View setBackground(int targetViewId, Drawable bg) {
            View v = getCachedView(targetViewId);
            v.setBackground(bg);
            return v;
        }

        public View setBackgroundColor(int targetViewId, int colorId) {
            View v = getCachedView(targetViewId);
            v.setBackgroundColor(colorId);
            return v;
        }

        public View setBackgroundResource(int targetViewId, int resid) {
            View v = getCachedView(targetViewId);
            v.setBackgroundResource(resid);
            return v;
        }

        /**
         * Returns nothing, unlike the setters above, so the caller gets no view to keep working
         * on.
         */
        public void setOnClickListener2(int targetViewId, View.OnClickListener listener) {
            View v = getCachedView(targetViewId);
            v.setOnClickListener(listener);
        }

        public void setOnTouchListener2(int targetViewId, View.OnTouchListener listener) {
            View v = getCachedView(targetViewId);
            v.setOnTouchListener(listener);
        }

        public void setOnLongClickListener2(int targetViewId, View.OnLongClickListener listener) {
            View v = getCachedView(targetViewId);
            v.setOnLongClickListener(listener);
        }

        public void setOnKeyListener2(int targetViewId, View.OnKeyListener listener) {
            View v = getCachedView(targetViewId);
            v.setOnKeyListener(listener);
        }
    }
}
