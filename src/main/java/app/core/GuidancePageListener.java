/*
 * Keeps the guidance page indicator in step with the pager by marking the dot for the selected
 * page.
 */
package app.core;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.duowan.kiwipad.simpleactivity.Guidance;

public class GuidancePageListener implements ViewPager.OnPageChangeListener {

    final Guidance guidance;

    public GuidancePageListener(Guidance guidance)
    {
        this.guidance = guidance;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int index) {
        // Selects only the child whose position equals the page index and clears every other one.
        // With three dots and page 1, dot 1 is selected and dots 0 and 2 are cleared. An index
        // past the last child leaves no dot selected.
        for (int i = 0; i < ((LinearLayout) Guidance.guideDots(guidance).getView()).getChildCount(); i++) {
            if (i == index) {
                ((LinearLayout) Guidance.guideDots(guidance).getView()).getChildAt(i).setSelected(true);
            }
            else {
                ((LinearLayout) Guidance.guideDots(guidance).getView()).getChildAt(i).setSelected(false);
            }
        }
    }
}
