package app.core;

import android.app.Fragment;
import android.os.Bundle;

import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.homepage.tab.GameMoreFragment;
import com.duowan.kiwipad.homepage.tab.SortListFragment;

import java.util.ArrayList;

/**
 * Shows the homepage's content: the fragment of the selected tab, or the last page opened over
 * it. Opened pages stack up; goBack drops the last one, and selecting a tab drops them all.
 */
public class ItemRouter {

    private static final String KEY_CURRENT = "item_router_current";
    private static final String KEY_PAGES = "item_router_pages";
    private static final String KEY_PAGE_CLASS = "item_router_class";

    private static ItemRouter sInstance;

    private Homepage homepage;
    private Fragment[] fragments;
    private int containerId;
    private int current = 0;
    private ArrayList<Bundle> pages = new ArrayList<Bundle>();

    public static synchronized ItemRouter getInstance() {
        if (sInstance == null) {
            sInstance = new ItemRouter();
        }
        return sInstance;
    }

    /**
     * Opens the live list of one game or category: the id becomes the list type, e.g. 7 is "7".
     */
    public static void open(String title, int id, String weight) {
        Bundle args = new Bundle();
        args.putString(SortListFragment.TITLE, title);
        args.putString(SortListFragment.TYPE, String.valueOf(id));
        args.putString(SortListFragment.WEIGHT, weight);
        getInstance().push(SortListFragment.class, args);
    }

    /**
     * Opens the "more" page of a category or subject of the games tab.
     */
    public static void open(String title, String type, int id) {
        Bundle args = new Bundle();
        args.putString(GameMoreFragment.TITLE, title);
        args.putString(GameMoreFragment.TYPE, type);
        args.putInt(GameMoreFragment.ID, id);
        getInstance().push(GameMoreFragment.class, args);
    }

    public static void route(String title, int id, String weight) {
        open(title, id, weight);
    }

    public void bindFragments(Homepage homepage, Fragment[] fragments, int containerId) {
        this.homepage = homepage;
        this.fragments = fragments;
        this.containerId = containerId;
        show();
    }

    /**
     * The index of the selected tab.
     */
    public int getItems() {
        return current;
    }

    public void selectItem(int index) {
        current = index;
        pages.clear();
        show();
    }

    public boolean isRootPage() {
        return pages.isEmpty();
    }

    public void goBack() {
        if (!pages.isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        show();
    }

    public void saveState(Bundle state) {
        state.putInt(KEY_CURRENT, current);
        state.putParcelableArrayList(KEY_PAGES, pages);
    }

    public void restoreState(Bundle state) {
        current = state.getInt(KEY_CURRENT, 0);
        ArrayList<Bundle> saved = state.getParcelableArrayList(KEY_PAGES);
        pages = saved != null ? saved : new ArrayList<Bundle>();
    }

    private void push(Class<? extends Fragment> type, Bundle args) {
        Bundle page = new Bundle();
        page.putString(KEY_PAGE_CLASS, type.getName());
        page.putBundle(KEY_PAGES, args);
        pages.add(page);
        show();
    }

    private void show() {
        if (homepage == null || fragments == null) {
            return;
        }
        Fragment fragment;
        if (pages.isEmpty()) {
            fragment = current < fragments.length ? fragments[current] : null;
        } else {
            Bundle page = pages.get(pages.size() - 1);
            fragment = Fragment.instantiate(homepage, page.getString(KEY_PAGE_CLASS), page.getBundle(KEY_PAGES));
        }
        if (fragment != null) {
            homepage.getFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        }
    }
}
