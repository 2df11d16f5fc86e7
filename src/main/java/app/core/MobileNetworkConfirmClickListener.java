/*
 * Handles the confirm button of the mobile-network dialog: a click sets the show activity's static
 * network-allowed flag to true and then dismisses the dialog, the opposite of the cancel listener.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

public class MobileNetworkConfirmClickListener implements View.OnClickListener {
    
    final VideoShowActivity.VideoShowListFragment fragment;
    final Dialog dialog;
    
    public MobileNetworkConfirmClickListener(VideoShowActivity.VideoShowListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        VideoShowActivity.setNetworkAllowed(true);
        dialog.dismiss();
    }

}
