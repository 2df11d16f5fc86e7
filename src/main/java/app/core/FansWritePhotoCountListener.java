/*
 * Dialog button handler that opens multi-photo selection for the post editor, passing how many
 * more photos may be picked.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.fans.FansWrite;

public class FansWritePhotoCountListener implements DialogInterface.OnClickListener {
  final FansWrite write;

  public FansWritePhotoCountListener(FansWrite write) {
    this.write = write;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // With 4 photos in the adapter, this gives 10 - 4 = 6.
    int photoCount = 10 - FansWrite.getPhotoAdapter(write).getCount();
    ChannelNavigator.openSelectPhoto(write, photoCount);
  }
}
