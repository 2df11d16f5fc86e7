/*
 * Dialog button handler that takes a camera photo for the post editor unless the photo adapter is
 * already over its count limit. It creates an image file, records its path on the editor and opens
 * image capture with it.
 */
package app.core;

import android.content.DialogInterface;
import android.net.Uri;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansWrite;

import java.io.File;
import java.io.IOException;

public class FansWritePhotoListener implements DialogInterface.OnClickListener {
    final FansWrite write;

    public FansWritePhotoListener(FansWrite write) {
        this.write = write;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rejects only when the count exceeds 9, so 10 items show the toast while 9 items still go
        // on to capture.
        if (9 < FansWrite.getPhotoAdapter(write).getCount()) {
            AppUtils2.showToastText(write.getString(R.string.fans_photo_limit, 9));
        } else {
            File file = null;
            try {
                file = BitmapFileUtils.createImageFile(null);
                // The path is stored before the capture opens, so it names the same file whose Uri
                // is passed.
                FansWrite.setPhotoPath(write, file.getAbsolutePath());
            } catch (IOException e) {
                Logger4.e(write, e.getMessage());
            }

            // On IOException, file is null and the capture is skipped; only the message is logged.
            if (file != null) {
                ChannelNavigator.openImageCapture(write, Uri.fromFile(file));
            }
        }
    }
}
