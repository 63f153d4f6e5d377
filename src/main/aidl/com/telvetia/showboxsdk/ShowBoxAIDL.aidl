package com.telvetia.showboxsdk;

import com.telvetia.showboxsdk.bean.MusicInfo;
import com.telvetia.showboxsdk.listeners.IPlayStateCallback;

interface ShowBoxAIDL {
    boolean isParkingGearPosition();
    List<MusicInfo> getMusicList(int type, String path);
    int playMusic(in MusicInfo info, in List<MusicInfo> list);
    int playSound(int id);
    int stopSound();
    int playNext();
    int playPre();
    int getDuration();
    int getCurrentPosition();
    int seekTo(int seek);
    int pauseMusic();
    int resumeMusic();
    int stopMusic();
    int sendWindowOpenCmd(int type);
    int openApp(int flag);
    int closeApp();
    int startRecord();
    int stopRecord();
    int openOrCloseLightShowAll(boolean isOpen);
    void startLightShow(int outDoorMode);
    void stopLightShow();
    int openSettingActivity(int flag);
    boolean isAllLightShowOn();
    boolean isPrivacyOpened();
    boolean isAppOpened();
    boolean isViewSoundOpened();
    boolean isViewLightOpened();
    boolean isRecordOpened();
    boolean isMicBusy();
    int checkRecordEnable();
    int setEffectMode(int effect);
    int getEffectMode();
    void addPlayStateListener(IPlayStateCallback listener);
    void removePlayStateListener(IPlayStateCallback listener);
}
