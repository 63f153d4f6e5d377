/*
 * Carries one song, a display name and a file path, across Binder calls as a Parcelable: CREATOR
 * hands each Parcel to the protected constructor, which reads the two strings back in the order
 * writeToParcel wrote them.
 */
package com.telvetia.showboxsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 音乐列表model: one song of a music list, its name and its file path.
 */
public class MusicInfo implements Parcelable {

    private String mName;
    private String mPath;

    public MusicInfo(String mName, String mPath) {
        this.mName = mName;
        this.mPath = mPath;
    }

    /**
     * Reads in writeToParcel's order: name, then path.
     */
    protected MusicInfo(Parcel in) {
        mName = in.readString();
        mPath = in.readString();
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // A field added here must also be read at the same point in the Parcel constructor.
        parcel.writeString(mName);
        parcel.writeString(mPath);
    }
}
