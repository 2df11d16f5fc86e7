/*
 * Passes a props grid click to the pager's selectItem, with the row id first and the position
 * second. The clicked view and its parent are not used.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsViewPager;

public class PropsViewPagerItemClickListener implements AdapterView.OnItemClickListener {
    final PropsViewPager pager;

    public PropsViewPagerItemClickListener(PropsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PropsViewPager.selectItem(pager, id, position);
    }
}
