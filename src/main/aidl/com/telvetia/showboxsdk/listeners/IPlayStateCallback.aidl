package com.telvetia.showboxsdk.listeners;

interface IPlayStateCallback {
    void onPlayStart(int pos);
    void onPlayStop(int pos);
    void onPlayComplete(int pos);
    void onPlaySoundStart(int id);
    void onPlaySoundStop(int id);
    void onPlaySoundComplete(int id);
    void onPlaySoundFailed(int id);
    void onPlayStateChange(int state);
}
