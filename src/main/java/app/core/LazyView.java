/*
 * Finds a view inside a weakly held Activity or View only when first needed, by numeric id or by
 * resource name, and caches the outcome. Each wrapper method goes through getView and calls
 * straight into the found view, so it throws when the view is null. isAvailable reports whether a
 * view was found.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public class LazyView<T extends View> {
    /**
     * Weak, so the holder doesn't keep the Activity or root View alive; once the holder is
     * collected, the lookup yields null.
     */
    private WeakReference<Object> ref = null;
    private boolean inited = false;
    private T view;
    private String viewName;
    /**
     * -1 means look up by viewName; after a name lookup, this holds the resolved id.
     */
    private int viewId;

    public LazyView(Object ref, int viewId) {
        this.ref = new WeakReference<Object>(ref);
        this.viewId = viewId;
    }

    public LazyView(Object ref, String viewName) {
        this(ref, -1);
        this.viewName = viewName;
    }

    @SuppressWarnings("unchecked")
    public T getView() {
        if (!inited) {
            // Set before the lookup, so a failed or empty result is cached too. It is never
            // retried, even if the view appears later.
            inited = true;
            try {
                view = (T)findView();
            } catch (Exception e) {
                Logger4.debug(this, e);
            }
        }

        return view;
    }

    public boolean isAvailable() {
        return getView() != null;
    }

    public int getId2() {
        return getView().getId();
    }

    public void setOnClickListener2(final View.OnClickListener l) {
        getView().setOnClickListener(l);
    }

    /**
     * A click on the view reports the view's id to the toggle listener.
     */
    public void setOnClickListener2(final OnToggleListener l) {
        // Wraps the toggle listener; the click handler does not use the listener's boolean result.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onToggle(v.getId());
            }
        });
    }

    public void setVisibility2(final int v) {
        getView().setVisibility(v);
    }

    public int getVisibility2() {
        return getView().getVisibility();
    }

    public void setPadding2(final int left, final int top, final int right, final int bottom) {
        getView().setPadding(left, top, right, bottom);
    }

    public void setSelected2(final boolean b) {
        getView().setSelected(b);
    }

    public boolean isSelected2() {
        return getView().isSelected();
    }

    public void setBackgroundColor2(final int color) {
        getView().setBackgroundColor(color);
    }

    public void setLongClickable2(boolean longClickable) {
        getView().setLongClickable(longClickable);
    }

    public void setOnTouchListener2(final View.OnTouchListener l) {
        getView().setOnTouchListener(l);
    }

    public void setEnabled2(boolean enabled) {
    	getView().setEnabled(enabled);
    }

    public boolean isEnabled2() {
    	return getView().isEnabled();
    }

    public void setClickable2(boolean clickable) {
    	getView().setClickable(clickable);
    }

    public void setOnFocusChangeListener2(View.OnFocusChangeListener l) {
    	getView().setOnFocusChangeListener(l);
    }

    public void requestFocus2() {
    	getView().requestFocus();
    }

    /**
     * Told the id of the view clicked; the result says whether the toggle was handled.
     */
    public interface OnToggleListener {
        boolean onToggle(int viewId);
    }

    private View findView() {
        final Object obj = ref.get();
        if (null == obj) {
            return null;
        }

        if (obj instanceof View) {
            final View v = (View)obj;
            // A name lookup needs a Context, which both a View and an Activity provide.
            if (viewId == -1) {
                viewId = ResourceUtil.getIdByName(v.getContext(), viewName);
            }

            return v.findViewById(viewId);
        } else if (obj instanceof Activity) {
            if (viewId == -1) {
                viewId = ResourceUtil.getIdByName((Activity) obj, viewName);
            }
            return ((Activity)obj).findViewById(viewId);
        }

        // Any other kind of holder finds nothing.
        return null;
    }
}
