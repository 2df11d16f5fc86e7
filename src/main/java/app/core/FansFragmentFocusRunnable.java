/*
 * Runnable that tells a list fragment's list view that a focusable view, the list itself, is
 * available.
 */
package app.core;

import android.support.v4.app.ListFragment;

public class FansFragmentFocusRunnable implements Runnable {
    final ListFragment fragment;

    public FansFragmentFocusRunnable(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // getListView() throws if the fragment's content view is not created yet, so this must run
        // only afterwards.
        fragment.getListView().focusableViewAvailable(fragment.getListView());
    }
}
