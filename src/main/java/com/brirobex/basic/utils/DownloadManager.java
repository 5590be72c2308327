/*
 * Fetches an update apk over HTTP into one fixed file and then hands that file to the system
 * package installer. download() cancels any earlier call, enqueues a GET on a shared OkHttp
 * client, and streams the body to the file on OkHttp's worker thread. Every listener call is
 * posted through a main-looper Handler, so the listener runs on the UI thread. getApkFile() fixes
 * the path once per instance, so installApk() opens the same file that download() wrote.
 */
package com.brirobex.basic.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update apk with OkHttp and installs it; the listener hears on the main thread.
 */
public class DownloadManager {

    /**
     * Each callback arrives on the main thread, and onFileSize always comes before any onProgress.
     * A run ends with onComplete or onFailed, though a cancelled call may end with neither.
     */
    public interface DownloadListener {

        /**
         * fileSize is the Content-Length, which OkHttp gives as -1 when the server sends none.
         */
        void onFileSize(long fileSize);

        /**
         * progress is the total number of bytes written so far, not a percentage.
         */
        void onProgress(long progress);

        void onComplete();

        void onFailed();
    }

    /**
     * A single client for all instances, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    /**
     * The call in flight, kept so that the next download() can cancel it.
     */
    private Call call;
    private File apkFile;

    public DownloadManager(Activity activity) {
        this.activity = activity;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public File getApkFile() {
        if (apkFile == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, and the app
            // cache dir is used instead.
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(activity.getCacheDir(), "download");
            }
            // Cached in the field so that download() and installApk() agree on the path; each
            // download overwrites the previous update.apk.
            apkFile = new File(dir, "update.apk");
        }
        return apkFile;
    }

    /**
     * Starts downloading url into the apk file; a running download is cancelled first.
     */
    public void download(String url) {
        if (call != null) {
            // Once cancelled, the old call's callback stays silent, so only the newest download
            // reports.
            call.cancel();
        }
        final File target = getApkFile();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException on a malformed or non-HTTP url,
            // and that is reported as a failure.
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            postFailed();
            return;
        }
        call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also lands here and is kept quiet, because the cancel came from
                // a newer download().
                if (!call.isCanceled()) {
                    postFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Closing releases the connection even though the body is never read.
                    response.close();
                    postFailed();
                    return;
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    // This is -1 when the length is unknown, and then the done == total test below
                    // never fires.
                    final long total = body.contentLength();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onFileSize(total);
                        }
                    });
                    File dir = target.getParentFile();
                    // The cache fallback directory may not exist yet.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    in = body.byteStream();
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    long lastReported = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Reports roughly every 64 KiB, plus once at the end. With 8 KiB reads and
                        // lastReported starting at -1, the first report comes at 65,536 bytes
                        // (65,536 - (-1) >= 65,536) and the next at 131,072. A 100,000-byte file
                        // also reports at 100,000 because done == total.
                        if (done - lastReported >= 64 * 1024 || (total > 0 && done == total)) {
                            lastReported = done;
                            // Copied into a final local because the Runnable runs later, after
                            // done has grown.
                            final long progress = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    out.flush();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onComplete();
                        }
                    });
                } catch (IOException e) {
                    // A cancel mid-stream surfaces as an IOException, so the check is needed here
                    // too. Only errors on a live call delete the partial file and report failure.
                    if (!call.isCanceled()) {
                        target.delete();
                        postFailed();
                    }
                } finally {
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException ignore) {
                    }
                    // Closed after both streams are closed.
                    response.close();
                }
            }
        });
    }

    /**
     * Opens the package installer on the downloaded apk; authority is the app's FileProvider.
     */
    public void installApk(String authority) {
        File file = getApkFile();
        // Nothing happens if no downloaded file is there.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This MIME type is what routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    private void postFailed() {
        post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the Runnable runs, so a listener cleared in the
                // meantime hears nothing.
                if (listener != null) listener.onFailed();
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
