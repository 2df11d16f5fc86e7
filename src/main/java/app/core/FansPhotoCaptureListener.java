/*
 * Dialog button handler that creates an image file for a camera shot, records its path on the
 * voice input screen and opens image capture with that file.
 */
package app.core;

import android.content.DialogInterface;
import android.net.Uri;

import com.duowan.kiwipad.fans.FansVoiceInput;

import java.io.File;
import java.io.IOException;

public class FansPhotoCaptureListener implements DialogInterface.OnClickListener {
    final FansVoiceInput voiceInput;

    public FansPhotoCaptureListener(FansVoiceInput voiceInput) {
        this.voiceInput = voiceInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = null;
        try {
            file = BitmapFileUtils.createImageFile(null);
            // The path is stored before the capture opens, so it names the same file whose Uri is
            // handed to the capture.
            FansVoiceInput.setPhotoPath(voiceInput, file.getAbsolutePath());
        } catch (IOException e) {
            Logger4.e(voiceInput, e.getMessage());
        }

        // If file creation threw, file stays null and no capture is opened; only the error message
        // is logged.
        if (file != null) {
            ChannelNavigator.openImageCapture(voiceInput, Uri.fromFile(file));
        }
    }
}
