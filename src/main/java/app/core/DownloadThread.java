package app.core;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread
{
    final ApkDownloadDialog owner;

    DownloadThread(ApkDownloadDialog download)
    {
        owner = download;
    }

    @Override
    public void run()
    {
        RandomAccessFile outStream = null;
        BufferedInputStream inputStream = null;
        String localFile = ApkDownloadDialog.getLocalFilePath(owner.url);

        File tmpFile = new File(localFile +".tmp");
        long localSize = tmpFile.length();

        Log.d("minerlog", "localsize="+ localSize);

        // stays true unless the range request is refused or an exception is caught
        boolean result = true;
        try {
            URL url = new URL(owner.url);

            owner.connection = (HttpURLConnection) url.openConnection();
            owner.connection.setRequestProperty("User-Agent", "NetFox");
            owner.connection.setRequestProperty("RANGE","bytes="+localSize+"-");

            owner.connection.setRequestMethod("GET");
            owner.connection.setConnectTimeout(30000);
            owner.connection.setReadTimeout(30000);
            owner.connection.setDoInput(true);
            owner.connection.setDoOutput(false);
            owner.connection.setUseCaches(false);
            if (owner.connection.getResponseCode() == 206) {
                inputStream = new BufferedInputStream(owner.connection.getInputStream());
                long totalSize = owner.connection.getContentLength();
                long lastReceiveSize = 0;
                outStream = new RandomAccessFile(tmpFile, "rw");
                outStream.seek(localSize);
                byte buffer[] = new byte[4096];

                long start = System.currentTimeMillis();
                long current = System.currentTimeMillis();
                long time = System.currentTimeMillis();
                int i;
                while ((i = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, i);
                    lastReceiveSize  += i;
                    // report progress at most every 100 ms
                    if (time - current > 100) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = (int)(totalSize + localSize);
                        msg.arg2 = (int)(lastReceiveSize + localSize);
                        current = time;
                        owner.handler.sendMessage(msg);
                    }
                    time = System.currentTimeMillis();
                }
            } else {
                result = false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            result = false;
        } finally {
            if (owner.connection != null) {
                try {
                    owner.connection.disconnect();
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
            if (result) {
                tmpFile.renameTo(new File(localFile));
                owner.handler.sendEmptyMessage(3);
            } else {
                owner.handler.sendEmptyMessage(4);
            }
            if (outStream != null)
            {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
