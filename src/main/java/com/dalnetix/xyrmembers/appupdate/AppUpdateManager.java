/*
 * Offers an app update. build drops any earlier binding and binds DownloadService through the
 * application context, so the builder's listener receives download events. When showDialog is set,
 * it also asks CheckUpAPK to show the prompt. The binding is held in one static connection shared
 * by all builders, so each build replaces the previous listener, and unbindDownloadService
 * releases it.
 */
package com.dalnetix.xyrmembers.appupdate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalnetix.xyrmembers.appupdate.interfaces.UpdateDownloadListener;
import com.dalnetix.xyrmembers.checkupdate.CheckUpAPK;
import com.dalnetix.xyrmembers.checkupdate.DownloadService;

/**
 * Binds DownloadService so that the listener hears the download, then offers the update. The
 * dialog and the download it starts are CheckUpAPK's (showDialog).
 */
public class AppUpdateManager {
    private static ServiceConnection connection;

    public static void unbindDownloadService(Context context) {
        if (connection != null) {
            // Unbinds through the application context because that is the context build bound
            // with.
            context.getApplicationContext().unbindService(connection);
            connection = null;
        }
    }

    public static class Builder {
        private Context context;
        private String downloadUrl;
        private UpdateDownloadListener downloadListener;
        private String updateMessage;
        private boolean showDialog;

        public Builder bind(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setDownloadListener(UpdateDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public Builder setUpdateMessage(String updateMessage) {
            this.updateMessage = updateMessage;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        /**
         * The dialog can always be cancelled (the update is put off), so nothing is forced.
         */
        public Builder setForceUpdate(boolean forceUpdate) {
            return this;
        }

        public AppUpdateManager build() {
            // Releases the previous binding first, so only one listener is bound at a time.
            unbindDownloadService(context);
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Only the service's own binder type gets the listener; any other binder is
                    // ignored.
                    if (service instanceof DownloadService.DownloadBinder) {
                        ((DownloadService.DownloadBinder) service).setDownloadListener(downloadListener);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // BIND_AUTO_CREATE creates the service if needed; binding alone does not call
            // onStartCommand, so no download begins here.
            context.getApplicationContext().bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
            if (showDialog) {
                // Needs an Activity as the bound context whenever showDialog is true, since the
                // cast fails otherwise.
                new CheckUpAPK((Activity) context, 1).showDialog(updateMessage, downloadUrl);
            }
            // All state is static, so the returned instance carries none.
            return new AppUpdateManager();
        }
    }
}
