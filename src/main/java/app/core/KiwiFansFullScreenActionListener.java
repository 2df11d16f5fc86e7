/*
 * Runs one of four actions, chosen by the index given at construction: 0 launches the camera and
 * reports the screen's photo path to the take-photo listener, 1 opens photo selection, 2 opens
 * voice input and 3 opens the write screen.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;

public class KiwiFansFullScreenActionListener implements View.OnClickListener {
    final KiwiFansFullScreen.FansActionAdapter holder;
    final int action;

    public KiwiFansFullScreenActionListener(KiwiFansFullScreen.FansActionAdapter holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                KiwiFansFullScreen.launchCamera(holder.screen);
                // The null check lets a screen with no take-photo listener still launch the
                // camera; when a listener is set, it is called right after launchCamera returns.
                if (KiwiFansFullScreen.getOnTakePhoto(holder.screen) != null) {
                    KiwiFansFullScreen.getOnTakePhoto(holder.screen)
                            .onPhotoTaken(KiwiFansFullScreen.getPhotoPath(holder.screen));
                }
                break;
            case 1:
                ChannelNavigator.openSelectPhoto(KiwiFansFullScreen.getActivity(holder.screen), 9);
                break;
            case 2:
                ChannelNavigator.openFansVoiceInput(KiwiFansFullScreen.getActivity(holder.screen));
                break;
            case 3:
                ChannelNavigator.openFansWrite(KiwiFansFullScreen.getActivity(holder.screen));
                break;
        }
        // Outside the switch, so every tap closes the screen, including one with an index outside
        // 0 to 3.
        holder.screen.dismiss();
    }
}
