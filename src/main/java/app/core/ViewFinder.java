package app.core;

import android.view.View;

/**
 * This interface is used to locate a view.
 */
public interface ViewFinder {

    /**
     * Lookup a view by its id.
     *
     * @param id the view's id
     */
    View findView(int id);
}
