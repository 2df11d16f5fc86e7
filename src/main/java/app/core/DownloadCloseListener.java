package app.core;

import android.view.View;

class DownloadCloseListener implements View.OnClickListener
{
    final ApkDownloadDialog owner;

    DownloadCloseListener(ApkDownloadDialog download) {
        this.owner = download;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null)
        {
            owner.dialog.dismiss();
        }
        try {
            if (owner.connection != null)
            {
                owner.connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
