package com.dalnetix.xyrmembers.util;

import android.content.Context;
import android.location.Address;

/**
 * The screens' handle on LocationUtil, which does the work: its listener takes the first fix, its
 * Geocoder finds the address, and the callback set here gets both.
 */
public class LocationUtils {
    private static LocationUtils instance;
    private Context context;

    public interface AddressCallback {
        void onGetAddress(Address address);

        void onGetLocation(double lat, double lng);
    }

    private LocationUtils(Context context) {
        this.context = context;
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces the callback, so only the latest caller is answered, then starts location.
     */
    public void setAddressCallback(AddressCallback addressCallback) {
        LocationUtil.addressCallback = addressCallback;
        LocationUtil.startLocation(context);
    }
}
