/*
 * Checks a server-side config for a newer app build and, when one exists, sets up an update
 * download. checkUpdate reads a stored preference, fetches the system config, and compares the
 * first config entry's update mark with the installed version code, passing a newer build to
 * checkForUpdates, which configures an AppUpdateManager. A separate path, showDialog, asks the
 * user, warns when not on WiFi via showEnsureDialog, and once storage permissions are granted
 * starts DownloadService with the URL. Declining in showDialog stores a flag that makes later
 * checkUpdate calls return at once.
 */
package com.dalnetix.xyrmembers.checkupdate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalnetix.xyrmembers.activity.BaseActivity;
import com.dalnetix.xyrmembers.appupdate.AppUpdateManager;
import com.dalnetix.xyrmembers.appupdate.interfaces.UpdateDownloadListener;
import com.dalnetix.xyrmembers.bean.SysConfigBean;
import com.dalnetix.xyrmembers.listener.PermissionListener;
import com.dalnetix.xyrmembers.net.Entity.SysConfigEntity;
import com.dalnetix.xyrmembers.net.callback.CallBack;
import com.dalnetix.xyrmembers.net.dao.RequestDao;
import com.dalnetix.xyrmembers.util.L;
import com.dalnetix.xyrmembers.util.SPUtils;
import com.dalnetix.xyrmembers.util.ToastCustom;

import java.util.List;

public class CheckUpAPK {
    private MsgDialog msgDialog;
    private Context context;
    private MsgDialog ensuremsgDialog;
    /**
     * Stays 1 when the package lookup fails, so any update mark above 1 then counts as newer.
     */
    private int versionCode = 1;

    /**
     * 0 means a user-initiated check, so result toasts are shown; any other value keeps the check
     * quiet.
     */
    private int silent = 1;

    public CheckUpAPK(Activity context, int silent) {
        try {
            this.silent = silent;
            this.context = context;
            String pkName = context.getPackageName();
            versionCode = context.getPackageManager()
                    .getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Defaults to true when never stored; only showDialog's two buttons write this key.
        Boolean showUpdateApk = (Boolean) SPUtils.get("showUpdateApk", true);
        if (!showUpdateApk) {
            return;
        }
        RequestDao.getInstance().SysConfigGet(new CallBack<SysConfigEntity>() {
            @Override
            public void onSuccess(SysConfigEntity sysConfigEntity) {
                // Requires a non-empty update mark on the first content entry; otherwise the check
                // is reported as failed.
                if (sysConfigEntity != null && !TextUtils.isEmpty(sysConfigEntity.getPage().getContent().get(0).getUpdate_mark())) {
                    SysConfigBean sysConfigBean = sysConfigEntity.getPage().getContent().get(0);
                    L.e("=mak=" + sysConfigBean.getUpdate_mark() + ",versionCode=" + versionCode);
                    // The mark is parsed as an integer version code: with versionCode 10, a mark
                    // of "12" gives 12 > 10 and starts the update, while a mark of "10" reports
                    // the app as up to date.
                    if (Integer.parseInt(sysConfigBean.getUpdate_mark()) > versionCode) {
                        checkForUpdates(sysConfigBean);
                    } else{
                        if(silent==0) {
                            ToastCustom.toast("你已经是最新版本");
                        }
                    }
                } else {
                    if(silent==0) {
                        ToastCustom.toast("获取更新失败");
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if(silent==0) {
                    ToastCustom.toast("获取更新失败");
                }
            }
        });
    }

    private void checkForUpdates(SysConfigBean bean) {

        L.e("=ddddddddddd=");
        // The download URL joins the base app URL and the file name; the manager is set to show
        // its own dialog and not to force the update.
        AppUpdateManager updateManager = new AppUpdateManager.Builder()
                .bind(context)
                .setDownloadUrl(bean.getApp_url() + bean.getApp_name())//下载连接
                .setDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                        //下载进度回调
                        L.d("update", "onProcess: " + progress);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        //下载完成
                        L.d("update", "下载完成");
                        // Runs when the download completes and releases the download service bound
                        // through context.
                        AppUpdateManager.unbindDownloadService(context);
                    }

                    @Override
                    public void onDownloadFail(String msg) {
                        //下载出错
                        L.d("update", msg);
                    }
                }).setUpdateMessage(bean.getUpdate_content())
                .setShowDialog(true)
                .setForceUpdate(false)//是否强制更新
                .build();
    }

    public void showDialog(String content, String apkUrl) {
        L.e("apkUrl=" + apkUrl);
        try {
            msgDialog = new MsgDialog(context, "发现新版本", content, new MsgDialog.SubmitListener() {
                @Override
                public void onClick() {
                    // Confirming turns future checks back on, undoing an earlier decline.
                    SPUtils.put("showUpdateApk", true);
                    // On WiFi the download starts at once; otherwise the user must confirm again
                    // in the non-WiFi dialog.
                    if (NetworkUtils.isWifi(context)) {
                        goToDownload(apkUrl);
                    } else {
                        showEnsureDialog(apkUrl);
                    }
                    msgDialog.dismiss();
                }
            }, new MsgDialog.CanclListener() {
                @Override
                public void onClick() {
                    msgDialog.dismiss();
                    // Declining turns off later checks until the user confirms in this dialog
                    // again.
                    SPUtils.put("showUpdateApk", false);
                }
            });

            // Not cancelable, so the user has to pick one of the two buttons.
            msgDialog.setCancelable(false);

            msgDialog.show();
        } catch (Exception e) {

        }

    }

    private void goToDownload(String apkUrl) {
        // Both storage permissions must be granted before the service starts; on denial the
        // download is skipped and only logged.
        BaseActivity.requestRuntimePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                L.d("AboutActivity", "权限ok");

                Intent intent = new Intent(context, DownloadService.class);
                // The APK location is passed to the service under the "url" extra key.
                intent.putExtra("url", apkUrl);
                context.startService(intent);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                L.e("权限被拒绝");
            }
        });
    }

    private void showEnsureDialog(String apkUrl) {
        // Shown only off WiFi: confirming goes on to goToDownload, and cancelling just closes the
        // dialog.
        ensuremsgDialog = new MsgDialog(context, "温馨提示", "您现在处于非WiFi条件下，确定要下载吗？", new MsgDialog.SubmitListener() {
            @Override
            public void onClick() {
                goToDownload(apkUrl);
                ensuremsgDialog.dismiss();
            }
        }, new MsgDialog.CanclListener() {
            @Override
            public void onClick() {
                ensuremsgDialog.dismiss();
            }
        });
        ensuremsgDialog.show();

    }
}
