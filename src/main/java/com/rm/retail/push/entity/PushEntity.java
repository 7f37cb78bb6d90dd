package com.rm.retail.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * writeToParcel and the Parcel constructor must keep the same field order, and a new field goes at
 * the same position in both. redirectType has no default and may be null, unlike the other fields.
 */
public class PushEntity implements Parcelable {

    public String messageNo = "";//记录当前消息的no，用来进行击打标志
    public String title = "";//当前通知的title，用于显示
    public String desc = "";//当前通知的描述内容，用于显示
    public String resource = "";//当前需要跳转的资源位，用于进行跳转及提供id
    public String extra = "";//当前的一些额外的内容
    public String redirectType;

    public PushEntity() {
    }

    protected PushEntity(Parcel in) {
        messageNo = in.readString();
        title = in.readString();
        desc = in.readString();
        resource = in.readString();
        extra = in.readString();
        redirectType = in.readString();
    }

    //创建Parcelable容器
    public static final Creator<PushEntity> CREATOR = new Creator<PushEntity>() {
        @Override
        public PushEntity createFromParcel(Parcel in) {
            return new PushEntity(in);
        }

        @Override
        public PushEntity[] newArray(int size) {
            return new PushEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageNo);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(resource);
        dest.writeString(extra);
        dest.writeString(redirectType);
    }
}
