package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Keeps the fragments of a popup activity in one container: show puts in the first page, later
 * pages go on the back stack under their names, and removeFragment takes a page off again. Back
 * pops the stack until only the first page is left (isLastEntry).
 */
public class PopupFragment {
    private Activity activity;
    private final int containerId;

    private PopupFragment(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /**
     * Replaces what the container holds, without a back stack entry.
     */
    public void show(Fragment fragment, String tag) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Replaces what the container holds; back brings the previous page again.
     */
    public void showFragment(Fragment fragment, String tag, String name) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().replace(containerId, fragment, tag).addToBackStack(name)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Adds the fragment over what the container holds; back takes it off.
     */
    public void add(Fragment fragment, String tag, String name) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().add(containerId, fragment, tag).addToBackStack(name)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Takes off the fragment with this tag: its back stack entry (named like the tag) is popped,
     * or, if it has none, the fragment is removed. False when no such fragment is shown.
     */
    public boolean removeFragment(String tag) {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return false;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            return false;
        }
        for (int i = manager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (tag.equals(manager.getBackStackEntryAt(i).getName())) {
                manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment).commitAllowingStateLoss();
        return true;
    }

    /**
     * True when only the first page is shown, so back has nothing left to pop.
     */
    public boolean isLastEntry() {
        FragmentManager manager = getFragmentManager();
        return manager == null || manager.getBackStackEntryCount() == 0;
    }

    /**
     * Drops the activity; the other calls do nothing afterwards.
     */
    public void release() {
        activity = null;
    }

    private FragmentManager getFragmentManager() {
        return activity == null ? null : activity.getFragmentManager();
    }

    public static class Builder {
        private final Activity activity;
        private final int containerId;

        public Builder(Activity activity, int containerId) {
            this.activity = activity;
            this.containerId = containerId;
        }

        public PopupFragment build() {
            return new PopupFragment(activity, containerId);
        }
    }
}
