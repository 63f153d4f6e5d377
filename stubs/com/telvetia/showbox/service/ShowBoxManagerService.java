/*
 * Stand-in for the ShowBox service app (com.telvetia.showbox), which drives the car's speakers, lights,
 * microphone and screens. It keeps that state in fields and answers the SDK's calls from them; nothing is
 * played, lit or recorded. Test code only, kept out of the library jar.
 */
package com.telvetia.showbox.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.telvetia.showboxsdk.ShowBoxAIDL;
import com.telvetia.showboxsdk.bean.MusicInfo;
import com.telvetia.showboxsdk.listeners.IPlayStateCallback;
import com.telvetia.showboxsdk.manager.AidlConstants;
import com.telvetia.showboxsdk.manager.ResultCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowBoxManagerService extends Service {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /** Car conditions the stand-in cannot sense; a caller may set them. */
    public boolean parkingGear = true;
    public boolean privacyOpened = true;
    public boolean micBusy = false;

    private List<MusicInfo> mList = new ArrayList<>();
    private int mIndex = -1;
    private int mState = STATE_STOPPED;
    private int mPosition;
    private int mSound = -1;
    private boolean mLightShowAll;
    private int mOutDoorMode = AidlConstants.OUTDOOR_MODE_OFF;
    private int mEffect = AidlConstants.SETTING_LIGHT_EFFECT1;
    private boolean mAppOpened, mSoundView, mLightView, mRecording;
    private final List<IPlayStateCallback> mCallbacks = new ArrayList<>();

    private interface Call {
        void on(IPlayStateCallback callback) throws RemoteException;
    }

    private void notifyCallbacks(Call call) throws RemoteException {
        for (IPlayStateCallback callback : new ArrayList<>(mCallbacks)) {
            call.on(callback);
        }
    }

    private int play(int index) throws RemoteException {
        mIndex = index;
        mState = STATE_PLAYING;
        mPosition = 0;
        notifyCallbacks(c -> c.onPlayStart(index));
        return ResultCode.SUCCESS;
    }

    private int setState(int from, int to) throws RemoteException {
        if (mState != from) {
            return ResultCode.ERROR;
        }
        mState = to;
        notifyCallbacks(c -> c.onPlayStateChange(to));
        return ResultCode.SUCCESS;
    }

    private final ShowBoxAIDL.Stub mBinder = new ShowBoxAIDL.Stub() {
        @Override
        public boolean isParkingGearPosition() {
            return parkingGear;
        }

        @Override
        public List<MusicInfo> getMusicList(int type, String path) {
            List<MusicInfo> list = new ArrayList<>();
            File[] files = new File(path).listFiles(File::isFile);
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    list.add(new MusicInfo(file.getName(), file.getPath()));
                }
            }
            return list;
        }

        @Override
        public int playMusic(MusicInfo info, List<MusicInfo> list) throws RemoteException {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPath().equals(info.getPath())) {
                    mList = new ArrayList<>(list);
                    return play(i);
                }
            }
            return ResultCode.ERROR;
        }

        @Override
        public int playSound(int id) throws RemoteException {
            if (id < AidlConstants.ID_COMITY || id > AidlConstants.ID_ANIMAL_DOG) {
                notifyCallbacks(c -> c.onPlaySoundFailed(id));
                return ResultCode.ERROR;
            }
            mSound = id;
            notifyCallbacks(c -> c.onPlaySoundStart(id));
            return ResultCode.SUCCESS;
        }

        @Override
        public int stopSound() throws RemoteException {
            int id = mSound;
            if (id < 0) {
                return ResultCode.ERROR;
            }
            mSound = -1;
            notifyCallbacks(c -> c.onPlaySoundStop(id));
            return ResultCode.SUCCESS;
        }

        @Override
        public int playNext() throws RemoteException {
            return mList.isEmpty() ? ResultCode.ERROR : play((mIndex + 1) % mList.size());
        }

        @Override
        public int playPre() throws RemoteException {
            return mList.isEmpty() ? ResultCode.ERROR : play((mIndex - 1 + mList.size()) % mList.size());
        }

        /** The playing file's length in ms, read as 128 kbit/s audio: 16 bytes a millisecond. */
        @Override
        public int getDuration() {
            return mState == STATE_STOPPED ? 0 : (int) (new File(mList.get(mIndex).getPath()).length() / 16);
        }

        @Override
        public int getCurrentPosition() {
            return mPosition;
        }

        @Override
        public int seekTo(int seek) {
            if (seek < 0 || seek > getDuration()) {
                return ResultCode.ERROR;
            }
            mPosition = seek;
            return ResultCode.SUCCESS;
        }

        @Override
        public int pauseMusic() throws RemoteException {
            return setState(STATE_PLAYING, STATE_PAUSED);
        }

        @Override
        public int resumeMusic() throws RemoteException {
            return setState(STATE_PAUSED, STATE_PLAYING);
        }

        @Override
        public int stopMusic() throws RemoteException {
            if (mState == STATE_STOPPED) {
                return ResultCode.ERROR;
            }
            mState = STATE_STOPPED;
            mPosition = 0;
            notifyCallbacks(c -> c.onPlayStop(mIndex));
            return ResultCode.SUCCESS;
        }

        @Override
        public int sendWindowOpenCmd(int type) {
            return ResultCode.SUCCESS;
        }

        @Override
        public int openApp(int flag) {
            if (!parkingGear) {
                return ResultCode.ERROR_NOT_P;
            }
            mAppOpened = true;
            mSoundView = flag == AidlConstants.OPEN_APP_FLAG_OUTSIDE;
            mLightView = flag == AidlConstants.OPEN_APP_FLAG_LIGHT_SHOW;
            return ResultCode.SUCCESS;
        }

        @Override
        public int closeApp() {
            mAppOpened = mSoundView = mLightView = false;
            return ResultCode.SUCCESS;
        }

        @Override
        public int startRecord() {
            int result = checkRecordEnable();
            mRecording |= result == ResultCode.SUCCESS;
            return result;
        }

        @Override
        public int stopRecord() {
            mRecording = false;
            return ResultCode.SUCCESS;
        }

        @Override
        public int openOrCloseLightShowAll(boolean isOpen) {
            mLightShowAll = isOpen;
            return ResultCode.SUCCESS;
        }

        @Override
        public void startLightShow(int outDoorMode) {
            mOutDoorMode = outDoorMode;
        }

        @Override
        public void stopLightShow() {
            mOutDoorMode = AidlConstants.OUTDOOR_MODE_OFF;
        }

        @Override
        public int openSettingActivity(int flag) {
            return flag == AidlConstants.OPEN_SETTING_DIALOG_NOT_SHOW || flag == AidlConstants.OPEN_SETTING_DIALOG_SHOW
                    ? ResultCode.SUCCESS : ResultCode.ERROR;
        }

        @Override
        public boolean isAllLightShowOn() {
            return mLightShowAll;
        }

        @Override
        public boolean isPrivacyOpened() {
            return privacyOpened;
        }

        @Override
        public boolean isAppOpened() {
            return mAppOpened;
        }

        @Override
        public boolean isViewSoundOpened() {
            return mSoundView;
        }

        @Override
        public boolean isViewLightOpened() {
            return mLightView;
        }

        @Override
        public boolean isRecordOpened() {
            return mRecording;
        }

        @Override
        public boolean isMicBusy() {
            return micBusy || mRecording;
        }

        @Override
        public int checkRecordEnable() {
            if (!parkingGear) {
                return ResultCode.ERROR_NOT_P;
            }
            if (!privacyOpened) {
                return ResultCode.ERROR_PRIVACY;
            }
            return isMicBusy() ? ResultCode.ERROR_BUSY : ResultCode.SUCCESS;
        }

        @Override
        public int setEffectMode(int effect) {
            if (effect != AidlConstants.SETTING_LIGHT_EFFECT1 && effect != AidlConstants.SETTING_LIGHT_EFFECT2) {
                return ResultCode.ERROR;
            }
            mEffect = effect;
            return ResultCode.SUCCESS;
        }

        @Override
        public int getEffectMode() {
            return mEffect;
        }

        @Override
        public void addPlayStateListener(IPlayStateCallback listener) {
            mCallbacks.add(listener);
        }

        @Override
        public void removePlayStateListener(IPlayStateCallback listener) {
            mCallbacks.remove(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
