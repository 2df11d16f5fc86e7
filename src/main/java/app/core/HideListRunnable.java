/*
 * A runnable that hides the show activity's static new-number text view by setting it to GONE,
 * which also removes it from layout.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

public class HideListRunnable implements Runnable {
    
    final VideoShowActivity.VideoShowListFragment fragment;
    public HideListRunnable(VideoShowActivity.VideoShowListFragment fragment) {
        this.fragment = fragment;
    }
    
     @Override
     public void run() {
         VideoShowActivity.getNewNumTv().setVisibility(View.GONE);
     }
}
