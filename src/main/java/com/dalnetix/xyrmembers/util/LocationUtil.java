/*
 * Provides a one-shot device location lookup and map navigation helpers, all through static state
 * shared by the whole app. startLocation registers locationListener with the best enabled
 * provider. The first non-null fix is reverse-geocoded into address and mAddress and reported to
 * addressCallback, and then onActivityStoped removes the updates and clears the listener. The map
 * helpers check that a navigation app is installed, build its deep link with the encoded address
 * and start it, or else show a toast; showDialog lets the user pick an app.
 */
package com.dalnetix.xyrmembers.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

public class LocationUtil {
    private static String m_provider;
    public static LocationManager m_locationManager;
    /**
     * Held statically for the Geocoder in getAddress, and replaced on every startLocation call.
     */
    private static Context mContext;
    /**
     * First address line of the last geocoded fix; empty until a fix arrives, or when geocoding
     * fails.
     */
    public static String address = "";
    public static boolean isFlag = true;
    // Set through LocationUtils; told of the first fix and of the address found for it.
    static LocationUtils.AddressCallback addressCallback;
    private static Address mAddress;

    private static LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            // The coordinates go only to the log; callers get them through addressCallback.
            if (location != null) {
                String coordinates = "纬度为：" + location.getLatitude() + ","
                        + "经度为：" + location.getLongitude();
                Log.e("logTag", "string" + coordinates);
                // Geocoder.getFromLocation blocks, and this callback runs on the looper of the
                // thread that called startLocation.
                address = getAddress(location);
                // onGetLocation comes first; onGetAddress follows only when a geocode has set
                // mAddress.
                if (addressCallback != null) {
                    addressCallback.onGetLocation(location.getLatitude(), location.getLongitude());
                    if (mAddress != null) {
                        addressCallback.onGetAddress(mAddress);
                    }
                }
                onActivityStoped();

            }


        }
    };

    /**
     * Stores the context for Geocoder and, once location permission is granted, asks the best
     * enabled provider for updates and hands its last known fix, if any, to the listener. After
     * the first fix the listener is gone, so later calls only store the context.
     */
    public static void startLocation(Context context) {
        mContext = context;
        // Only the coarse permission is checked; without it nothing is registered and the listener
        // stays set.
        if (locationListener == null || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        m_locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers; with none enabled the result is
        // null and no request is made.
        m_provider = m_locationManager.getBestProvider(new Criteria(), true);
        if (m_provider == null) {
            return;
        }
        // Asks for updates at most every 1000 ms with no minimum distance, though the first fix
        // ends them.
        m_locationManager.requestLocationUpdates(m_provider, 1000, 0, locationListener);
        Location location = m_locationManager.getLastKnownLocation(m_provider);
        if (location != null) {
            // A cached fix is delivered straight away, which runs the whole callback and cancels
            // the request just made.
            locationListener.onLocationChanged(location);
        }
    }

    private static String getAddress(Location location) {
        String addressLine = "";
        if (location != null) {
            try {
                Geocoder geocoder = new Geocoder(mContext, Locale
                        .getDefault());
                // Asks for at most one result; an empty list makes get(0) throw, and the catch
                // leaves addressLine empty.
                List<Address> result = geocoder.getFromLocation(location
                        .getLatitude(), location.getLongitude(), 1);
                Log.e("logTag", "result=" + result);
                if (result != null) {
                    addressLine = result.get(0).getAddressLine(0);

                    Address add = result.get(0);
                    mAddress = add;
                    Log.e("logTag", "addressLine=" + addressLine);

                    // These branches only log which field holds text; the return value is set
                    // above, whichever branch runs.
                    if (null != add.getAddressLine(0)
                            && !add.getAddressLine(0).equals("")) {
                        Log.w("wqs", "获取成功第一种: " + add.getAddressLine(0));
                    } else if (null != add.getFeatureName()
                            && !add.getFeatureName().equals("")) {
                        Log.w("wqs", "获取成功第二种: " + add.getLocality()
                                + add.getFeatureName());
                    } else {
                        //获取城市加地址
                        Log.w(
                                "wqs",
                                "获取成功第三种: "
                                        + (add.getMaxAddressLineIndex() >= 2 ? add
                                        .getAddressLine(1)
                                        + add.getAddressLine(2) : add.getAddressLine(1)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addressLine;
    }

    /**
     * m_locationManager is set only after startLocation passes the permission check, so calling
     * this earlier, while the listener is still present, throws NullPointerException.
     */
    public static void onActivityStoped() {
        if (locationListener != null) {
            m_locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        Log.e("logTag", "onActivityStoped");
    }

    /**
     * 跳转高德地图
     */
    public static void goGaodeMap(final Activity activity, String address) {
        if (isNavigationApk(activity, "com.autonavi.minimap")) {
            // address is encoded, so '&', '#' or spaces in it stay part of the destination.
            String uri = "amapuri://route/plan/?sname=我的位置&dname=" + Uri.encode(address) + "&dev=0&t=0";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.autonavi.minimap");
            activity.startActivity(intent);
        } else {
            ToastCustom.toast("您尚未安装高德地图");
        }
    }

    /**
     * 跳转百度地图
     */
    public static void goBaiduMap(Activity activity, String address) {
        // No package is set here, so Android picks the handler from the URI scheme; src carries
        // this app's package name.
        if (isNavigationApk(activity, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("baidumap://map/direction?destination=" + Uri.encode(address) + "&mode=driving&src=" + activity.getPackageName()));
            activity.startActivity(intent);
        } else {
            ToastCustom.toast("您尚未安装百度地图");
        }
    }

    public static boolean isNavigationApk(final Activity activity, final String packageName) {
        // Scans every installed package for an exact name match; flag 0 asks for no extra package
        // details.
        List<PackageInfo> pinfo = activity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equals(packageName))
                return true;
        }
        return false;
    }

    public static void showDialog(final Activity activity, final String address) {
        final String[] items = {"高德地图", "百度地图"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择地图")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 opens the first map app and any other index opens the second;
                        // the dialog closes after the launch attempt.
                        if (which == 0) {
                            goGaodeMap(activity, address);
                        } else {
                            goBaiduMap(activity, address);
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}
