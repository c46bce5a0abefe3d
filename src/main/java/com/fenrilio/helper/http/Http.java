/*
 * Sends form POSTs on a pool of four daemon threads and keeps at most one loading dialog over the
 * top activity. Callers hand work to execute. Inside that work, post opens the connection, writes
 * the body url-encoded or through writeMultipart, and reads the whole reply with readAll. Dialog
 * work goes through runOnMain, so the dialog and dialogActivity fields are read and written only
 * on the main thread by show, dismiss and close.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the requests of AsyPost (a small pool of background threads, HttpURLConnection) and holds
 * the shared progress dialog shown over the top activity.
 */
public class Http {

    /**
     * Single shared instance, so its dialog fields are common to every caller.
     */
    private static final Http INSTANCE = new Http();

    /**
     * At most four requests run at once and further ones wait in the pool's queue; daemon threads
     * do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "http");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * The dialog now shown and the activity it was built for; show compares that activity with the
     * top one to decide whether the dialog can stay.
     */
    private ProgressDialog dialog;
    private Activity dialogActivity;

    public static Http getInstance() {
        return INSTANCE;
    }

    void execute(Runnable request) {
        executor.execute(request);
    }

    /**
     * On the main thread the runnable runs before this returns; elsewhere it is queued behind
     * whatever the main looper already holds.
     */
    void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * POSTs the parameters (String or File values) url-encoded or as multipart/form-data, and
     * returns the reply body as UTF-8 text.
     */
    String post(String url, Map<String, Object> params, boolean multipart) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Fifteen seconds to connect and thirty between reads; expiry surfaces as an
            // IOException from post.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The timestamp makes the boundary differ per request; the same string goes into the
            // header and into every part line writeMultipart writes.
            String boundary = "----AppFormBoundary" + System.currentTimeMillis();
            connection.setRequestProperty("Content-Type", multipart
                    ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            if (multipart) {
                writeMultipart(out, params, boundary);
            } else {
                // Example: entries name = "a b" and id = 7 give name=a+b&id=7, as URLEncoder turns
                // the space into +; a null value becomes the text null, and pair order follows the
                // map's iteration order.
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Closing the output finishes the body before the reply is read; getInputStream throws
            // an IOException for an error status, so such replies never reach the caller.
            out.close();
            String reply = new String(readAll(connection.getInputStream()), "UTF-8");
            AppInit appInit = AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.getAppInit();
            if (appInit != null && appInit.log()) {
                Log.i("Http", url + " " + params + "\n" + reply);
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    private static void writeMultipart(OutputStream out, Map<String, Object> params, String boundary)
            throws IOException {
        // Each entry becomes one part: a boundary line, a Content-Disposition header and, after a
        // blank line, the value, then a closing CRLF; a null value is written as the text null.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                // readAll loads the whole file into memory and closes the FileInputStream.
                out.write(readAll(new FileInputStream(file)));
            } else {
                head.append("\r\n\r\n").append(entry.getValue());
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The boundary followed by two dashes ends the multipart body.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    /**
     * Reads to end of stream and closes the stream in every case, including when a read fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Shows the progress dialog over the top activity; nothing when there is none.
     */
    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity top = AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.getTopActivity();
                // An existing dialog is kept only while it is showing over the very activity now
                // on top; otherwise it is closed and a new one is built.
                if (dialog != null && dialog.isShowing() && dialogActivity == top) {
                    return;
                }
                close();
                if (top == null) {
                    return;
                }
                dialog = new ProgressDialog(top);
                dialogActivity = top;
                dialog.setMessage("加载中...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    /**
     * Clears both fields even when dismiss throws, so the next show builds a fresh dialog.
     */
    private void close() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // its activity's window is already gone
            }
            dialog = null;
            dialogActivity = null;
        }
    }
}
