package app.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceUuidProvider {
    private static final String KEY_NAME = "key";
    private static final String MUUID_KEY = "muuid";
    private static final String UUID_FILE_PATH = "YYMMiner/uuid";
    private static final int UUID_LENGTH = 32;

    public static String getDeviceUuid(Context context)
    {
        String deviceUuid = readUuidFromSdCard();
        if (TextUtils.isEmpty(deviceUuid)) {
            return ChannelUtils.getChannelId(context);
        }
        return deviceUuid;
    }

    private static String readUuidFromSdCard()
    {
        String uuid = "";

        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return uuid;
        }

        byte[] buffer;
        InputStream inputStream = null;

        try {
            File file = new File(Environment.getExternalStorageDirectory(), UUID_FILE_PATH);
            int fileLength = (int)file.length();
            if (fileLength <= 0) {
                uuid = "";
                return uuid;
            }

            buffer = new byte[fileLength];
            inputStream = new FileInputStream(file);

            int len = inputStream.read(buffer, 0, fileLength);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (len != fileLength) {
                uuid = "";
            } else {
                uuid = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            uuid = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return uuid;
    }
}
