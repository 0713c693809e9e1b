/*
 * Downloads a file with OkHttp on onStartCommand, writes it into the cache directory, and hands it
 * to the package installer. Progress, failure and success are posted to the main thread and passed
 * to whatever UpdateDownloadListener a bound client set through DownloadBinder. With nobody bound,
 * the download still runs silently. Each start stops itself by its own startId when it ends.
 */
package com.dalnetix.xyrmembers.checkupdate;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.dalnetix.xyrmembers.appupdate.interfaces.UpdateDownloadListener;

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

/**
 * Downloads the update APK named by the "url" extra, then opens the installer. Whoever is bound
 * (AppUpdateManager) hears the progress through its UpdateDownloadListener.
 */
public class DownloadService extends Service {
    private UpdateDownloadListener downloadListener;
    /**
     * Main-thread handler, because OkHttp calls back on its own threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public class DownloadBinder extends Binder {
        public void setDownloadListener(UpdateDownloadListener listener) {
            downloadListener = listener;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all of them write the same listener field.
        return new DownloadBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent.getStringExtra("url");
        // Named after the URL's last path segment, e.g. .../files/app.apk becomes app.apk in the
        // cache directory; a repeated name overwrites the earlier file.
        final File file = new File(getCacheDir(), Uri.parse(url).getLastPathSegment());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFail(e.getMessage(), startId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    onFail("下载失败：" + response.code(), startId);
                    return;
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                long total = response.body().contentLength();
                long sum = 0;
                int progress = -1;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Told only when the whole percent changes (and the length is known).
                        if (total > 0 && sum * 100 / total != progress) {
                            progress = (int) (sum * 100 / total);
                            onProgress(progress);
                        }
                    }
                } catch (IOException e) {
                    onFail(e.getMessage(), startId);
                    return;
                }
                // Success is posted only after the try block has closed both streams.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadListener != null) {
                            downloadListener.onDownloadSuccess();
                        }
                        install(file);
                        // stopSelf(startId) stops the service only if no later start has arrived.
                        stopSelf(startId);
                    }
                });
            }
        });
        // START_NOT_STICKY: a killed service is not restarted to retry.
        return START_NOT_STICKY;
    }

    private void onProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onDownloading(progress);
                }
            }
        });
    }

    private void onFail(final String msg, final int startId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onDownloadFail(msg);
                }
                stopSelf(startId);
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for this package, the same one
        // CameraActivity uses.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK because a service has no task to start into; the read grant lets the installer
        // open the FileProvider URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
