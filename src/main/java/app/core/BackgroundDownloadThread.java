package app.core;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class BackgroundDownloadThread extends Thread {

    @Override
    public void run()
    {
        RandomAccessFile outStream = null;
        BufferedInputStream inputStream = null;
        String localFile = ApkDownloadDialog.getLocalFilePath(UpdateManager.apkUrl);

        File tmpFile = new File(localFile +".tmp");
        long localSize = tmpFile.length();

        Log.d("minerlog", "localsize=" + localSize);
        try {
            URL url = new URL(UpdateManager.apkUrl);
            UpdateManager.updateConnection = ((HttpURLConnection)url.openConnection());

            UpdateManager.updateConnection.setRequestProperty("User-Agent", "NetFox");
            UpdateManager.updateConnection.setRequestProperty("RANGE","bytes="+localSize+"-");

            UpdateManager.updateConnection.setRequestMethod("GET");
            UpdateManager.updateConnection.setConnectTimeout(30000);
            UpdateManager.updateConnection.setReadTimeout(30000);
            UpdateManager.updateConnection.setDoInput(true);
            UpdateManager.updateConnection.setDoOutput(false);
            UpdateManager.updateConnection.setUseCaches(false);

            int responseCode = UpdateManager.updateConnection.getResponseCode();
            if (responseCode == 206 || responseCode == 200) {
                inputStream = new BufferedInputStream(UpdateManager.updateConnection.getInputStream());
                outStream = new RandomAccessFile(tmpFile, "rw");
                if (responseCode == 200) { localSize = 0; outStream.setLength(0); }
                outStream.seek(localSize);
                byte[] arrayOfByte = new byte[4096];

                int i;
                while ((i = inputStream.read(arrayOfByte)) != -1)
                {
                    outStream.write(arrayOfByte, 0, i);
                }

                tmpFile.renameTo(new File(localFile));
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (UpdateManager.updateConnection != null) {
                try {
                    UpdateManager.updateConnection.disconnect();
                    UpdateManager.updateConnection = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
