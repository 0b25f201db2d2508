/*
 * Records which resource each skinnable view's background or text colour comes from and re-applies
 * them on demand. addSkinView and addSkinViews register attributes and apply them at once,
 * applySkin re-applies everything in registration order, and clean forgets all views.
 */
package com.cyvalio.sdk.core.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.core.attr.SkinAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the skinnable views of an activity and re-applies their resources on applySkin. Views
 * are inflated by the inflater itself (onCreateView returns null).
 */
public class SkinViewFactory implements LayoutInflater.Factory {

    /**
     * Views are held strongly until clean is called; LinkedHashMap keeps the order in which they
     * were first added.
     */
    private final Map<View, List<SkinAttribute>> skinViews = new LinkedHashMap<>();

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Returning null lets the LayoutInflater create every view itself.
        return null;
    }

    public void addSkinView(Context context, View view, String attrName, int resId) {
        List<SkinAttribute> attrs = new ArrayList<>();
        attrs.add(new SkinAttribute(attrName, resId));
        addSkinViews(context, view, attrs);
    }

    public void addSkinViews(Context context, View view, List<SkinAttribute> attrs) {
        List<SkinAttribute> list = skinViews.get(view);
        if (list == null) {
            list = new ArrayList<>();
            skinViews.put(view, list);
        }
        // A view added again keeps its earlier attributes and gains the new ones, but only the new
        // ones are applied now; duplicates stay, and on applySkin the later one wins.
        list.addAll(attrs);
        apply(view, attrs);
    }

    public void applySkin() {
        for (Map.Entry<View, List<SkinAttribute>> entry : skinViews.entrySet()) {
            apply(entry.getKey(), entry.getValue());
        }
    }

    public void clean() {
        skinViews.clear();
    }

    private static void apply(View view, List<SkinAttribute> attrs) {
        for (SkinAttribute attr : attrs) {
            // Other names are skipped, and textColor is skipped for a view that is not a TextView.
            if ("background".equals(attr.name)) {
                view.setBackgroundResource(attr.resId);
            } else if ("textColor".equals(attr.name) && view instanceof TextView) {
                ((TextView) view).setTextColor(view.getContext().getColorStateList(attr.resId));
            }
        }
    }
}
