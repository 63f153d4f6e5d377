/*
 * Client-side wrapper that binds to the show box service and forwards calls to its AIDL interface.
 * getInstance creates one shared manager, and init stores the connection listener and starts
 * binding. Once the ServiceConnection receives the binder, it keeps the proxy in mAidl, notifies
 * the listener and registers a death recipient that clears the proxy and binds again. Every
 * forwarding method checks mAidl first, so calls made before connecting, or after release or
 * disconnection, return a fallback value or do nothing. A RemoteException from a live call
 * propagates to the caller.
 */
package com.telvetia.showboxsdk.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telvetia.showboxsdk.ShowBoxAIDL;
import com.telvetia.showboxsdk.bean.MusicInfo;
import com.telvetia.showboxsdk.listeners.IPlayStateCallback;

import java.util.ArrayList;
import java.util.List;

public class AidlServiceManager {
    private static final String TAG = "ShowBox--ServiceManager";

    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed manager.
     */
    private static volatile AidlServiceManager instance = null;
    private Context mContext = null;
    /**
     * Static and replaced on each init, so only the most recent listener receives connect and
     * disconnect events.
     */
    private static IServiceConnectedListener mConnectedListener;
    /**
     * Proxy to the remote service. It is null until onServiceConnected, and becomes null again
     * after release, disconnection or binder death.
     */
    private ShowBoxAIDL mAidl;

    /**
     * Callback base with empty bodies: a caller can subclass it, override only the events it
     * needs, and register it through addPlayStateCallback.
     */
    public static class PlayStateCallbackImpl extends IPlayStateCallback.Stub {

        @Override
        public void onPlayStart(int pos) throws RemoteException {

        }

        @Override
        public void onPlayStop(int pos) throws RemoteException {

        }

        @Override
        public void onPlayComplete(int pos) throws RemoteException {

        }

        @Override
        public void onPlaySoundStart(int id) throws RemoteException {

        }

        @Override
        public void onPlaySoundStop(int id) throws RemoteException {

        }

        @Override
        public void onPlaySoundComplete(int id) throws RemoteException {

        }

        @Override
        public void onPlaySoundFailed(int id) throws RemoteException {

        }

        @Override
        public void onPlayStateChange(int state) throws RemoteException {

        }
    }

    /**
     * The context given on the first call is kept for the life of the singleton; contexts passed
     * on later calls are ignored.
     */
    public static AidlServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AidlServiceManager.class) {
                if (instance == null) {
                    instance = new AidlServiceManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Runs when the service process dies. The stale proxy is dropped so the wrappers fall back to
     * their defaults, then binding starts again, and the listener hears onServiceConnected once
     * the new binder arrives. The listener is not told of the disconnect from here.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e(TAG, "binderDied: showbox server is died-->iMusicService=" + mAidl);
            mAidl = null;
            // 服务死亡后重新绑定
            startBindService();
        }
    };


    public interface IServiceConnectedListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    /**
     * Binding starts only here or after binder death, so this must run before any forwarding
     * method can reach the service.
     */
    public void init(IServiceConnectedListener connectedListener) {
        mConnectedListener = connectedListener;
        startBindService();
    }

    private AidlServiceManager(Context context) {
        Log.d(TAG, "create ShowBoxServiceManager");
        mContext = context;
    }

    /**
     * Unbinds and drops the proxy without calling the listener, and the singleton itself stays in
     * place. It should follow init, because unbindService throws IllegalArgumentException for a
     * connection that was never bound.
     */
    public void release() {
        Log.d(TAG, "release ShowBoxServiceManager");
        mContext.unbindService(mConnection);
        mAidl = null;
    }

    public boolean isParkingGearPosition() throws RemoteException {
        boolean result = false;
        if (mAidl != null) {
            result = mAidl.isParkingGearPosition();
            Log.i(TAG, "isParkingGearPosition: " + result);
        }
        return result;
    }

    /**
     * Returns a new list that the caller owns; it stays empty while the service is not connected.
     */
    public List<MusicInfo> getMusicList(int type, String path) throws RemoteException {
        List<MusicInfo> musicList = new ArrayList<>();
        Log.i(TAG, "getMusicList: " + musicList);
        if (mAidl != null) {
            musicList.addAll(mAidl.getMusicList(type, path));
        }

        return musicList;
    }


    public int playMusic(MusicInfo info, List<MusicInfo> list) throws RemoteException {
        if (mAidl != null) {
            return mAidl.playMusic(info, list);
        }
        // Without a connection, every int-returning command gives ResultCode.ERROR, -1, which is
        // the same value ResultCode uses for a generic failure.
        return ResultCode.ERROR;
    }

    public int playSound(int id) throws RemoteException {
        if (mAidl != null) {
            Log.d(TAG, "id: " + id);
            return mAidl.playSound(id);
        }
        return ResultCode.ERROR;
    }

    public int stopSound() throws RemoteException {
        if (mAidl != null) {
            return mAidl.stopSound();
        }
        return ResultCode.ERROR;
    }

    public int playNext() throws RemoteException {
        if (mAidl != null) {
            return mAidl.playNext();
        }
        return ResultCode.ERROR;

    }


    public int playPre() throws RemoteException {
        if (mAidl != null) {
            return mAidl.playPre();
        }
        return ResultCode.ERROR;

    }

    /**
     * Position and duration queries return 0, not an error code, when the service is not
     * connected.
     */
    public int getDuration() throws RemoteException {

        if (mAidl != null) {
            return mAidl.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() throws RemoteException {

        if (mAidl != null) {
            return mAidl.getCurrentPosition();
        }
        return 0;
    }

    public int seekTo(int seek) throws RemoteException {
        if (mAidl != null) {
            return mAidl.seekTo(seek);
        }
        return ResultCode.ERROR;
    }

    public int pauseMusic() throws RemoteException {
        if (mAidl != null) {
            return mAidl.pauseMusic();
        }
        return ResultCode.ERROR;
    }

    public int resumeMusic() throws RemoteException {
        if (mAidl != null) {
            return mAidl.resumeMusic();
        }
        return ResultCode.ERROR;

    }

    public int stopMusic() throws RemoteException {

        if (mAidl != null) {
            return mAidl.stopMusic();
        }
        return ResultCode.ERROR;
    }


    public int sendWindowOpenCmd(int type) throws RemoteException {

        if (mAidl != null) {
            return mAidl.sendWindowOpenCmd(type);
        }
        return ResultCode.ERROR;
    }

    public int openApp(int flag) throws RemoteException {
        if (mAidl != null) {
            return mAidl.openApp(flag);
        }
        return ResultCode.ERROR;
    }

    public int closeApp() throws RemoteException {

        if (mAidl != null) {
            return mAidl.closeApp();
        }
        return ResultCode.ERROR;
    }

    public int startRecord() throws RemoteException {

        if (mAidl != null) {
            return mAidl.startRecord();
        }
        return ResultCode.ERROR;
    }

    public int stopRecord() throws RemoteException {
        if (mAidl != null) {
            return mAidl.stopRecord();
        }
        return ResultCode.ERROR;
    }

    public int openOrCloseLightShowAll(boolean isOpen) throws RemoteException {
        if (mAidl != null) {
            return mAidl.openOrCloseLightShowAll(isOpen);
        }
        return ResultCode.ERROR;
    }

    public void startLightShow(int outDoorMode) throws RemoteException {

        if (mAidl != null) {
            mAidl.startLightShow(outDoorMode);
        }
    }

    public void stopLightShow() throws RemoteException {

        if (mAidl != null) {
            mAidl.stopLightShow();
        }

    }

    public int openSettingActivity(int flag) throws RemoteException {
        Log.i(TAG, "openSettingActivity: needShowDialog== " + flag);
        if (mAidl != null) {
            return mAidl.openSettingActivity(flag);
        }
        return ResultCode.ERROR;
    }

    /**
     * Status queries report false while disconnected, so a false can also mean the state is
     * unknown.
     */
    public boolean isAllLightShowOn() throws RemoteException {
        if (mAidl != null) {
            return mAidl.isAllLightShowOn();
        }
        return false;
    }

    public boolean isPrivacyOpened() throws RemoteException {
        if (mAidl != null) {
            return mAidl.isPrivacyOpened();
        }
        return false;
    }

    public boolean isAppOpened() throws RemoteException {
        if (mAidl != null) {
            return mAidl.isAppOpened();
        }
        return false;
    }

    public boolean isViewSoundOpened() throws RemoteException {
        if (mAidl != null) {
            return mAidl.isViewSoundOpened();
        }
        return false;
    }

    public boolean isViewLightOpened() throws RemoteException {
        if (mAidl != null) {
            return mAidl.isViewLightOpened();
        }
        return false;
    }

    public boolean isRecordOpened() throws RemoteException {
        if (mAidl != null) {
            return mAidl.isRecordOpened();
        }
        return false;
    }

    public boolean isMicBusy() throws RemoteException {
        if (mAidl != null) {
            return mAidl.isMicBusy();
        }
        return false;
    }

    public int checkRecordEnable() throws RemoteException {
        if (mAidl != null) {
            return mAidl.checkRecordEnable();
        }
        return ResultCode.ERROR;
    }

    public int setEffectMode(int effect) throws RemoteException {
        if (mAidl != null) {
            return mAidl.setEffectMode(effect);
        }
        return ResultCode.ERROR;
    }

    /**
     * Unlike the other getters, this returns ResultCode.ERROR (-1) when disconnected, a value
     * outside the effect values 1 and 2 in AidlConstants.
     */
    public int getEffectMode() throws RemoteException {
        if (mAidl != null) {
            return mAidl.getEffectMode();
        }
        return ResultCode.ERROR;
    }

    /**
     * Registration is skipped silently when disconnected. This class does not replay registrations
     * after reconnecting, so callers that need events again should add them from
     * onServiceConnected.
     */
    public void addPlayStateCallback(IPlayStateCallback playStateCallback) throws RemoteException {
        if (mAidl != null) {
            mAidl.addPlayStateListener(playStateCallback);
        }
    }

    public void removePlayStateCallback(IPlayStateCallback playStateCallback) throws RemoteException {
        if (mAidl != null) {
            mAidl.removePlayStateListener(playStateCallback);
        }
    }

    /**
     * Binds with an explicit component, so the intent resolves only to the service in
     * com.telvetia.showbox; BIND_AUTO_CREATE starts that service if it is not running.
     */
    public void startBindService() {
        Intent intent = new Intent();
        intent.setAction("com.telvetia.LightShowService");
        intent.setComponent(new ComponentName("com.telvetia.showbox", "com.telvetia.showbox.service.ShowBoxManagerService"));
        boolean isBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "startBindService " + isBound);
        // When binding succeeds and a proxy is already held, as on a repeat call after connecting,
        // the listener is told at once. Android does not redeliver onServiceConnected to a
        // connection that is already bound.
        if (isBound && mAidl != null) {

            if (null != mConnectedListener) {
                mConnectedListener.onServiceConnected();
            } else {
                Log.d(TAG, "listener is null");
            }
        }
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 装载并连接服务
            Log.d(TAG, "Service connected, name:" + name);
            // asInterface wraps the binder in a proxy, which is stored before the listener runs so
            // the listener can issue calls immediately.
            mAidl = ShowBoxAIDL.Stub.asInterface(service);

            if (null != mConnectedListener) {
                mConnectedListener.onServiceConnected();
            } else {
                Log.d(TAG, "listener is null");
            }
            // Linking happens after the listener runs. If the binder has already died, linkToDeath
            // throws, the exception is only printed, and no rebind is started from here.
            try {
                // 设置服务死亡监听
                service.linkToDeath(mDeathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "Service disconnected, name:" + name);
            // Clearing the proxy makes every wrapper return its fallback until the service
            // connects again.
            mAidl = null;

            if (null != mConnectedListener) {
                mConnectedListener.onServiceDisconnected();
            } else {
                Log.d(TAG, "listener is null");
            }

        }
    };
}
