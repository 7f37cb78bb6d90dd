/*
 * Holds one slide's title and image URL and lets it travel in a Parcel. writeToParcel writes the
 * two strings in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.rm.base.widget.cycleview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播实体类
 */
public class CycleEntity implements Parcelable {
    public String title = "";
    public String imageUrl = "";

    public CycleEntity() {
    }

    /**
     * Reads title and then imageUrl, matching writeToParcel; reading them in another order would
     * swap the fields.
     */
    public CycleEntity(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CycleEntity> CREATOR = new Parcelable.Creator<CycleEntity>() {
        @Override
        public CycleEntity createFromParcel(Parcel in) {
            return new CycleEntity(in);
        }

        @Override
        public CycleEntity[] newArray(int size) {
            return new CycleEntity[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }
}
