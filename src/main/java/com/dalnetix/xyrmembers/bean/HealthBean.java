/*
 * Carries three strings for an institution entry and implements Parcelable so instances can be
 * passed between Android components. writeToParcel writes hName, price and imgPath in that order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.dalnetix.xyrmembers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Name: HealthBean
 * @Description: 养老机构 List
 */
public class HealthBean implements Parcelable {
    private String hName;//养老机构名字
    private String price;//机构价格
    private String imgPath;//机构的图片地址

    public HealthBean() {
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel; swapping two lines
     * would put each value into the wrong field.
     */
    public HealthBean(Parcel in) {
        hName = in.readString();
        price = in.readString();
        imgPath = in.readString();
    }

    /**
     * Android looks up this static field by name when it rebuilds a HealthBean from a Parcel.
     */
    public static final Creator<HealthBean> CREATOR = new Creator<HealthBean>() {
        @Override
        public HealthBean createFromParcel(Parcel in) {
            return new HealthBean(in);
        }

        @Override
        public HealthBean[] newArray(int size) {
            return new HealthBean[size];
        }
    };

    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes only strings and holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hName);
        dest.writeString(price);
        dest.writeString(imgPath);
    }
}
