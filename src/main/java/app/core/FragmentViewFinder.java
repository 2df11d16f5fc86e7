/*
 * Looks up views by id inside a support Fragment's root view, and fails fast when the fragment has
 * no view.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentViewFinder implements ViewFinder {
    final Fragment fragment;

    public FragmentViewFinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View findView(int id) {
        // getView is null before the view is created and after it is destroyed, so lookups outside
        // that window throw instead of returning null.
        if (fragment.getView() == null) {
            throw new IllegalStateException("Fragment does not have a view");
        }
        return fragment.getView().findViewById(id);
    }
}
