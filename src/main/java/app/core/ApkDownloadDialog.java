package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;

import java.io.File;
import java.net.HttpURLConnection;

public class ApkDownloadDialog
{
    public class DownloadHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            // 2: progress update, 3: download finished, 4: download failed
            switch (msg.what) {
                case 2:
                    int nTotal = msg.arg1;
                    int nDown = msg.arg2;
                    if (nTotal > 0) {
                        nDown = (int) (((long) nDown * 100) / nTotal);
                        infoText.setText(String.format("（%1$s%%）", String.valueOf(nDown)));
                        progressBar.setProgress(nDown);
                        return;
                    }
                    return;
                case 3:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    installDownloadedApk();
                    return;
                case 4:
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }

    private Context context;
    HttpURLConnection connection;
    Dialog dialog;
    DownloadHandler handler;
    private TextView infoText;
    private ImageView closeButton;

    private ProgressBar progressBar;
    String url;

    public ApkDownloadDialog(Context ctx)
    {
        context = ctx;
    }

    private void installDownloadedApk()
    {
        File apkFile = new File(getLocalFilePath(url));
        if (apkFile.exists())
        {
            AppInstallUtils.installApk(context, apkFile);
        }
    }

    public static String getLocalFilePath(String url)
    {
        String fileName = FileNameUtils.toFileName(url);

        File fileDir = new File(Environment.getExternalStorageDirectory(), "pluge");

        String apkPath = null;
        if (fileDir.exists() || fileDir.mkdirs())
        {
            return new File(fileDir, fileName).getAbsolutePath();
        }

        // fall back to a sibling storage path, then to the app's external files directory
        String s = fileDir.getAbsolutePath().replace("0", "1");
        File file = new File(s);
        if (file.exists() || file.mkdir())
        {
            apkPath = (new File(s, fileName)).getAbsolutePath();
        } else
        {
            apkPath = (new File(KiwiApplication.gContext.getExternalFilesDir(null), fileName)).getAbsolutePath();
        }

        return apkPath;
    }

    public void startDownload(String name)
    {
        handler = new DownloadHandler();

        url = name;
        dialog = (new AlertDialog.Builder(context)).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.miner_download_dialog);

        infoText = (TextView)window.findViewById(R.id.downinfo);

        progressBar = (ProgressBar) window.findViewById(R.id.downprogress);

        closeButton = (ImageView)window.findViewById(R.id.down_close);
        closeButton.setOnClickListener(new DownloadCloseListener(this));
        (new DownloadThread(this)).start();
    }
}
