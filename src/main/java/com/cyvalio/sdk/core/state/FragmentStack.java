/*
 * Keeps a back stack of fragments per activity and drives FragmentManager transactions so that
 * only the top one is visible. getInstance must be called with the activity before any other
 * method, because every operation works on the static currentActivity and looks up that activity's
 * list and manager. release drops those entries. pushFragment hides all stacked fragments and adds
 * the new one to the container. popFragment removes the top and shows the one beneath, or finishes
 * the activity when one or no fragments remain.
 */
package com.cyvalio.sdk.core.state;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.v2.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentStack {
    private static FragmentStack instance;

    private static Activity currentActivity;
    private static HashMap<Activity, FragmentManager> managersByActivity;
    private static HashMap<Activity, ArrayList<Fragment>> fragmentsByActivity;

    public final String containerId = "R.id.mqaw_fragment_container";


    /**
     * 设置当前activity,并为其准备fragment栈和FragmentManager
     */
    public static FragmentStack getInstance(FragmentActivity activity) {
        // Every call switches the current activity, even on an existing instance, so calls meant
        // for one activity must not interleave with calls for another.
        currentActivity = activity;
        if (instance == null) {
            instance = new FragmentStack();
        }
        // Entries are created once per activity object and kept until release.
        if (!fragmentsByActivity.containsKey(activity)) {
            fragmentsByActivity.put(activity, new ArrayList<Fragment>());
        }
        if (!managersByActivity.containsKey(activity)) {
            FragmentManager fm = activity.getSupportFragmentManager();
            managersByActivity.put(activity, fm);
        }
        return instance;
    }

    /**
     * The maps are static but created only here, so getInstance must construct the instance before
     * it touches them.
     */
    private FragmentStack() {
        if (managersByActivity == null) {
            managersByActivity = new HashMap<Activity, FragmentManager>();
        }
        if (fragmentsByActivity == null) {
            fragmentsByActivity = new HashMap<Activity, ArrayList<Fragment>>();
        }
    }

    /**
     * 隐藏fragment
     */
    public void hideFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the transaction run after state is saved, but the change
        // can be lost on restore.
        managersByActivity.get(currentActivity).beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 释放
     */
    public void release() {
        // Afterwards currentActivity is null, so every later call except getInstance fails with a
        // NullPointerException when it looks up the maps.
        fragmentsByActivity.remove(currentActivity);
        managersByActivity.remove(currentActivity);
        currentActivity = null;
    }

    /**
     * 显示fragment
     *
     * @param fragment 要显示的fragment
     */
    public void showFragment(Fragment fragment) {
        managersByActivity.get(currentActivity).beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * @return 当前栈顶的fragment,栈为空时返回null
     */
    private Fragment peekTop() {
        // size holds the last index: a stack of 3 gives 2, and -1 means the stack is empty.
        int size = fragmentsByActivity.get(currentActivity).size() - 1;
        if (size >= 0) {
            return fragmentsByActivity.get(currentActivity).get(size);
        }
        return null;
    }

    /**
     * 从栈中移除fragment
     */
    public void removeFragment(Fragment fragment) {
        ArrayList<Fragment> fs = fragmentsByActivity.get(currentActivity);
        // Removes the fragment from the tracked stack only. It stays attached to the
        // FragmentManager.
        fs.remove(fragment);
    }

    /**
     * 隐藏栈中所有fragment,并添加新的fragment到容器中
     */
    public void pushFragment(Fragment fragment) {
        // Each stacked fragment gets its own hide transaction before the add.
        for (Fragment f : fragmentsByActivity.get(currentActivity)) {
            hideFragment(f);
        }
        fragmentsByActivity.get(currentActivity).add(fragment);
        // The container id is resolved by name at runtime. The name is the same text as
        // containerId.
        managersByActivity.get(currentActivity).beginTransaction().add(ResourceUtils.getResId(currentActivity, "R.id.mqaw_fragment_container"), fragment).commitAllowingStateLoss();
    }

    public void popFragment() {
        popFragment(null);
    }

    /**
     * 弹出栈顶fragment,栈中只剩一个时结束activity;
     * 传入clazz时继续弹出,直到弹出的fragment属于该类
     */
    public void popFragment(Class<?> clazz) {
        // The top must be a BaseFragment, otherwise the cast throws ClassCastException.
        BaseFragment popF = (BaseFragment) peekTop();
        if (popF != null) {
            // beforePop runs on every attempt, even when canPop then refuses and the stack is left
            // unchanged.
            popF.beforePop();
            if (!popF.canPop()) {
                return;
            }
        }
        // With two or more entries, the top is removed and the one beneath is shown and told
        // onShowAgain. For example, [A, B, C] becomes [A, B] with B visible.
        if (fragmentsByActivity.get(currentActivity).size() >= 2) {
            fragmentsByActivity.get(currentActivity).remove(popF);
            managersByActivity.get(currentActivity).beginTransaction().remove(popF).commitAllowingStateLoss();
            Fragment nextF = peekTop();
            showFragment(nextF);
            ((BaseFragment) nextF).onShowAgain();
        } else {
            // With one or no entries, the activity is finished and the stack is left as it is.
            currentActivity.finish();
            return;
        }
        // When a class is given, popping repeats until the fragment just popped has that class
        // name, the activity finishes, or canPop refuses. With [A, B, C] and B's class, C and then
        // B are popped, leaving [A]. With A's class, C and B are popped and the activity then
        // finishes.
        if (clazz != null) {
            if (!clazz.getName().equals(popF.getClass().getName())) {
            } else {
                return;
            }
            popFragment(clazz);
        }
    }
}
