/*
 * Base for pages shown on a FragmentStack. onCreateView inflates the layout named by getLayoutName
 * through ResUtil and wires an optional QGTitleBar (id mqaw_title_bar): back pops the stack and
 * close finishes the activity. It then hands the root view to onViewCreated. Every page writes the
 * static activity when it is created, and findView, getStringByName, showToast, finishPage and
 * goBack all go through that field, so they assume onCreateView has already run in the current
 * host.
 */
package com.cyvalio.sdk.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.state.FragmentStack;
import com.cyvalio.sdk.v2.view.QGTitleBar;

/**
 * Page of a FragmentStack: its layout is named as "R.layout.x", views are found by "R.id.x" and
 * clicks routed by view id. Subclasses name each hook one of two ways (getLayoutName/getLayoutId,
 * getTitleName/getTitle, onViewCreated/onRootViewInflated, onButtonClick/onViewClick); the first
 * form calls the second unless overridden.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity that hosts the current pages.
     */
    public static FragmentActivity activity;

    /**
     * Set in onCreateView; findView needs it, so findView must only be called after that.
     */
    protected View rootView;
    public QGTitleBar titleBar;

    /**
     * Shared listener that subclasses can set on their views; it forwards the clicked view's id to
     * onButtonClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButtonClick(v.getId());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshes the static host each time a page is created, so the most recently created page
        // decides which activity the helpers use.
        activity = getActivity();
        rootView = inflater.inflate(ResUtil.getResId(activity, getLayoutName()), container, false);
        int titleBarId = ResUtil.getId(activity, "mqaw_title_bar");
        // The id must resolve to non-zero and the view found must really be a QGTitleBar;
        // otherwise titleBar stays null and no listeners are set.
        if (titleBarId != 0 && rootView.findViewById(titleBarId) instanceof QGTitleBar) {
            titleBar = rootView.findViewById(titleBarId);
            titleBar.addBackListener(this::goBack);
            titleBar.addCloseListener(this::finishPage);
        }
        // This is the one-argument hook, not Fragment's onViewCreated(View, Bundle). It runs after
        // the title bar is wired, so subclasses can already change its icons here.
        onViewCreated(rootView);
        return rootView;
    }

    public String getLayoutName() {
        return getLayoutId();
    }

    public String getLayoutId() {
        return null;
    }

    public String getTitleName() {
        return getTitle();
    }

    public String getTitle() {
        return null;
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    public void onViewCreated(View view) {
        onRootViewInflated(view);
    }

    public void onRootViewInflated(View view) {
    }

    public void onButtonClick(int viewId) {
        onViewClick(viewId);
    }

    public void onViewClick(int viewId) {
    }

    public View findView(String name) {
        return rootView.findViewById(ResUtil.getResId(activity, name));
    }

    public String getStringByName(String name) {
        return activity.getString(ResUtil.getResId(activity, name));
    }

    /**
     * Text of the form "R.string.name" is looked up by name.
     */
    public void showToast(String text) {
        // For example, "R.string.ok" is resolved as a resource name through ResUtil; any other
        // text is shown as given.
        if (text != null && text.startsWith("R.string")) {
            text = getStringByName(text);
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isNumeric(String text) {
        // Empty or null is not numeric. "123" is numeric, but "-1" and "1.5" are not, because only
        // digit characters count.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public void finishPage() {
        activity.finish();
    }

    public void goBack() {
        // Pops the top page from the stack kept for the static host activity.
        FragmentStack.getInstance(activity).popFragment();
    }

    public void beforePop() {
    }

    public boolean canPop() {
        return true;
    }

    public void onShowAgain() {
    }
}
