/*
 * List adapter that can inflate a different layout for each view type and can filter rows by text.
 * getView picks the layout from resIds by getItemViewType, inflates only when no recycled view is
 * passed, and hands the view to the subclass's bindView. Mutators lock a private object and, once
 * a filter has run, change the unfiltered snapshot filteredItems instead of the shown list, then
 * notify unless notifications were switched off. The filter copies items into filteredItems on its
 * first run and afterwards sets items to the matching subset.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class MultiTypeListAdapter<T> extends BaseAdapter implements Filterable {
    private final Object lock = new Object();
    /**
     * The list currently shown; publishResults replaces it with each filter result.
     */
    List<T> items;
    /**
     * Null until the first filter run, then the full list that both filtering and the mutators
     * work on.
     */
    private ArrayList<T> filteredItems;

    /**
     * Layout per view type, indexed by getItemViewType; its length is the view type count.
     */
    private int[] resIds;
    private int[] dropDownResIds;
    private LayoutInflater inflater;
    private Filter filter;

    /**
     * When false, mutators skip notifying; notifyDataSetChanged sets it back to true.
     */
    private boolean notifyOnChange = true;

    /**
     * The given list is kept, not copied, so outside changes to it show through; both layout
     * arrays start as the same array.
     */
    public MultiTypeListAdapter(Context context, List<T> items, int ... resourceIds) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dropDownResIds = resourceIds;
        resIds = resourceIds;
        this.items = items;
    }

    public MultiTypeListAdapter(Context context, int resource, List<T> items) {
        this(context, items, resource);
    }

    public MultiTypeListAdapter(Context context, int ... resourceIds) {
        this(context, new ArrayList<T>(), resourceIds);
    }

    public void setItems(List<T> items) {
        // Replaces the shown list without touching filteredItems or notifying, so
        // notifyDataSetChanged is still needed to refresh.
        this.items = items;
    }

    public void add(T item) {
        synchronized (lock) {
            // After filtering, new items go into the snapshot, so they appear only when the filter
            // runs again.
            if (filteredItems != null) {
                filteredItems.add(item);
            } else {
                items.add(item);
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.addAll(collection);
            } else {
                items.addAll(collection);
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addAll(T ... items) {
        synchronized (lock) {
            if (filteredItems != null) {
                Collections.addAll(filteredItems, items);
            } else {
                Collections.addAll(this.items, items);
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside 0 to the size of the list being
     * changed.
     */
    public void insert(T item, int position) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.add(position, item);
            } else {
                items.add(position, item);
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        synchronized (lock) {
            if (filteredItems != null) {
                // Removes only the first equal element; nothing happens if none is found.
                filteredItems.remove(item);
            } else {
                items.remove(item);
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clear2() {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.clear();
            } else {
                items.clear();
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (filteredItems != null) {
                Collections.sort(filteredItems, comparator);
            } else {
                Collections.sort(items, comparator);
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Resetting the flag means setNotifyOnChange(false) lasts only until the next
        // notification, so a batch of changes must end with one explicit notify.
        notifyOnChange = true;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public int getCount() {
        // Counts the shown list, so after filtering this is the number of matches.
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }


    public int getPosition(T item) {
        return items.indexOf(item);
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with items when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's default getItemViewType is 0, so without an override every row uses the
        // first layout; any override must return less than resIds.length.
        return createViewFromResource(position, convertView, parent, resIds[getItemViewType(position)]);
    }


    protected abstract void bindView(View view, T item);

    protected boolean matches(T item, CharSequence pattern) {
        // Lower-cases both sides with the Chinese locale and accepts any substring, so "Apple"
        // matches "pp".
        final String itemString = item.toString().toLowerCase(Locale.CHINA);
        final String patternString = pattern.toString().toLowerCase(Locale.CHINA);
        return itemString.contains(patternString);
    }


    private View createViewFromResource(int position, View convertView, ViewGroup parent,
                                   int resource) {
        View view = convertView;
        // A recycled view is reused as is; ListView recycles by view type, so it already has this
        // type's layout.
        if (view == null) {
            view = inflater.inflate(resource, parent, false);
        }

        final T item = getItem(position);
        bindView(view, item);
        return view;
    }

    public void setDropDownViewResource(int ... resourceIds) {
        this.dropDownResIds = resourceIds;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResIds[getItemViewType(position)]);
    }

    public Filter getFilter() {
        // Created lazily; setFilter can install a different filter, which then stays in place.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    class ItemFilter extends Filter {
        private ItemFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs on a background thread, which is why each read of the shared
            // lists makes a copy under the lock.
            FilterResults result = new FilterResults();
            // The first run snapshots the shown list; later runs always filter this snapshot, not
            // the previous result.
            if (filteredItems == null) {
                synchronized (lock) {
                    filteredItems = new ArrayList<T>(items);
                }
            }
            // A null or empty constraint returns a copy of the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<T> list;
                synchronized (lock) {
                    list = new ArrayList<T>(filteredItems);
                }
                result.values = list;
                result.count = list.size();
            } else {
                ArrayList<T> allValues;
                synchronized (lock) {
                    allValues = new ArrayList<T>(filteredItems);
                }

                final int count = allValues.size();
                ArrayList<T> newValues = new ArrayList<T>();

                for (int i = 0; i < count; i++) {
                    final T value = allValues.get(i);
                    if (matches(value, constraint)) {
                        newValues.add(value);
                    }
                }

                result.values = newValues;
                result.count = newValues.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; after this the shown list is the result copy, so later
            // mutations go to filteredItems, not to this list.
            items = (List<T>) results.values;
            // Zero matches invalidate the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public int getViewTypeCount() {
        // One view type per layout id passed in.
        return resIds.length;
    }
}
