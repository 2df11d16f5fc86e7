/*
 * Click handler on a photo tile of the post editor that removes that photo from the adapter and
 * shows the add-photo slot again when at most one item remains.
 */
package app.core;

import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.fans.FansWrite;

public class FansImageRemoveClickListener implements View.OnClickListener {
    final FansWrite.PhotoAdapter adapter;
    final Object item;

    public FansImageRemoveClickListener(FansWrite.PhotoAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.removeItem(item);
        // Redraws the grid so the removed tile disappears.
        adapter.notifyDataSetChanged();
        // This is checked after the removal, so 2 items before the click leave 1 and the add-photo
        // view becomes visible again.
        if (FansWrite.getPhotoAdapter(adapter.write).getCount() <= 1) {
            ((RelativeLayout) FansWrite.getAddPhotoStub(adapter.write).getView()).setVisibility(View.VISIBLE);
        }
    }
}
