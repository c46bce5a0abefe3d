// Stand-in for versionchecklib v2 (com.allenliu.versionchecklib.v2, not served by any registry):
// asks whether to update; on 升级 downloads the URL into the app's files directory under the
// URL's last path segment.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private static final String TAG = "DownloadBuilder";
    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public void excuteMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context.getApplicationContext());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(final Context context) {
        File dir = context.getExternalFilesDir(null);
        final File target = new File(dir != null ? dir : context.getFilesDir(), Uri.parse(uiData.getDownloadUrl()).getLastPathSegment());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    ok = true;
                } catch (Exception e) {
                    Log.e(TAG, "download " + uiData.getDownloadUrl(), e);
                    target.delete();
                }
                final boolean done = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ends at this toast; versionchecklib goes on to open the installer for
                        // the downloaded APK, which this stub never does.
                        Toast.makeText(context, done ? "下载完成" : "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
