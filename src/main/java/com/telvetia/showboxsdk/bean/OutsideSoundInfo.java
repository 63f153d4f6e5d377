/*
 * Holds one category of outside-played songs, with its type name, numeric type and checked flag,
 * and carries it across process boundaries as a Parcelable. writeToParcel writes the song list,
 * type name, type and checked byte in that order. Both the Parcel constructor and readFromParcel
 * read them back in the same order, so the three must change together. Each song is a nested
 * SongName, parcelled the same way.
 */
package com.telvetia.showboxsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 外放音乐列表model
 */
public class OutsideSoundInfo implements Parcelable {

    /**
     * Starts as an empty list, so getSongNameList returns null only after setSongNameList or a
     * parcel supplies null; a null list written by writeTypedList comes back as null from
     * createTypedArrayList.
     */
    private List<SongName> mSongNameList = new ArrayList<SongName>();
    private String mTypeName;
    private int mType;
    private boolean mIsChecked;

    public OutsideSoundInfo(){

    }

    protected OutsideSoundInfo(Parcel in) {
        mSongNameList = in.createTypedArrayList(SongName.CREATOR);
        mTypeName = in.readString();
        mType = in.readInt();
        mIsChecked = in.readByte() != 0;
    }

    /**
     * Overwrites every field from the parcel and replaces the song list with a newly built one
     * rather than filling the existing list.
     */
    public void readFromParcel(Parcel dest) {
        mSongNameList = dest.createTypedArrayList(SongName.CREATOR);
        mTypeName = dest.readString();
        mType = dest.readInt();
        mIsChecked = dest.readByte() != 0;
    }

    public static final Creator<OutsideSoundInfo> CREATOR = new Creator<OutsideSoundInfo>() {
        @Override
        public OutsideSoundInfo createFromParcel(Parcel in) {
            return new OutsideSoundInfo(in);
        }

        @Override
        public OutsideSoundInfo[] newArray(int size) {
            return new OutsideSoundInfo[size];
        }
    };

    public List<SongName> getSongNameList() {
        return mSongNameList;
    }

    public void setSongNameList(List<SongName> mSongNameList) {
        this.mSongNameList = mSongNameList;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public boolean getIsChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeTypedList(mSongNameList);
        parcel.writeString(mTypeName);
        parcel.writeInt(mType);
        parcel.writeByte((byte) (mIsChecked ? 1 : 0));
    }


    /**
     * One song entry with an int resId, a name and a playing flag. writeToParcel writes them as
     * int, string, byte, and both readers read them in that same order.
     */
    public static class SongName implements Parcelable{
        int resId;
        String songName;
        boolean isPlaying;

        /**
         * isPlaying stays false after this constructor until setIsPlaying is called.
         */
        public SongName(int resId,String songName){
            this.resId = resId;
            this.songName = songName;
        }

        protected SongName(Parcel in) {
            resId = in.readInt();
            songName = in.readString();
            isPlaying = in.readByte() != 0;
        }

        public void readFromParcel(Parcel dest) {
            resId = dest.readInt();
            songName = dest.readString();
            isPlaying = dest.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(resId);
            dest.writeString(songName);
            dest.writeByte((byte) (isPlaying ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SongName> CREATOR = new Creator<SongName>() {
            @Override
            public SongName createFromParcel(Parcel in) {
                return new SongName(in);
            }

            @Override
            public SongName[] newArray(int size) {
                return new SongName[size];
            }
        };

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public boolean getIsPlaying() {
            return isPlaying;
        }

        public void setIsPlaying(boolean playing) {
            isPlaying = playing;
        }
    }
}
