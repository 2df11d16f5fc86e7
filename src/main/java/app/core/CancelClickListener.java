/*
 * Handles the cancel button of a dialog: a click sets the show activity's static network-allowed
 * flag to false and then dismisses the dialog it was built with.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

public class CancelClickListener implements View.OnClickListener {
    final VideoShowActivity.VideoShowListFragment fragment;
    final Dialog dialog;
    
    public CancelClickListener(VideoShowActivity.VideoShowListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        VideoShowActivity.setNetworkAllowed(false);
        dialog.dismiss();
    }

}
