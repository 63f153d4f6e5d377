/*
 * Calls every method of AidlServiceManager once against an in-process ShowBoxManagerService and
 * prints each result, as a walk-through with no assertions. Robolectric is told to answer the bind
 * intent with that service's binder, so init connects without a second app. The order follows what
 * a client needs: bind and idle the main looper, add a play-state callback, then load songs from
 * the music.dir folder, drive playback, sounds, the light show, app screens and recording, and
 * release last.
 */
package com.telvetia.showboxsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.telvetia.showbox.service.ShowBoxManagerService;
import com.telvetia.showboxsdk.bean.MusicInfo;
import com.telvetia.showboxsdk.manager.AidlConstants;
import com.telvetia.showboxsdk.manager.AidlServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The README's example, not a test: mvn -q test -Dtest=ShowBoxExample -Dmusic.dir=FOLDER
 * Robolectric plays the car, with the stand-in ShowBox service from stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowBoxExample {

    private static void print(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    @Test
    public void run() throws Exception {
        // The host's part: the ShowBox service app answers the SDK's bind intent.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.telvetia.showbox", "com.telvetia.showbox.service.ShowBoxManagerService");
        Intent intent = new Intent("com.telvetia.LightShowService").setComponent(component);
        // onBind ignores the intent and always returns the service's one binder, so every bind of
        // this intent reaches the same playback and flag state.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, new ShowBoxManagerService().onBind(intent));

        // The app's part.
        AidlServiceManager manager = AidlServiceManager.getInstance(app);
        manager.init(new AidlServiceManager.IServiceConnectedListener() {
            @Override
            public void onServiceConnected() {
                System.out.println("connected");
            }

            @Override
            public void onServiceDisconnected() {
                System.out.println("disconnected");
            }
        });
        // Robolectric posts the connection callback to the main looper; idling runs it, so
        // 'connected' prints before the calls below, which would otherwise get the manager's
        // unbound results.
        shadowOf(Looper.getMainLooper()).idle();

        // The service fires these during the calls below, e.g. playMusic on the first song prints
        // onPlayStart 0, and pauseMusic prints onPlayStateChange 2.
        manager.addPlayStateCallback(new AidlServiceManager.PlayStateCallbackImpl() {
            @Override
            public void onPlayStart(int pos) {
                System.out.println("  callback onPlayStart " + pos);
            }

            @Override
            public void onPlayStop(int pos) {
                System.out.println("  callback onPlayStop " + pos);
            }

            @Override
            public void onPlayStateChange(int state) {
                System.out.println("  callback onPlayStateChange " + state);
            }

            @Override
            public void onPlaySoundStart(int id) {
                System.out.println("  callback onPlaySoundStart " + id);
            }

            @Override
            public void onPlaySoundStop(int id) {
                System.out.println("  callback onPlaySoundStop " + id);
            }
        });

        // With no -Dmusic.dir the current directory is listed; only plain files count, sorted by
        // path, whatever their type.
        List<MusicInfo> songs = manager.getMusicList(0, System.getProperty("music.dir", "."));
        for (MusicInfo song : songs) {
            print("song", song.getName());
        }
        // An empty folder leaves no song to start from, so the playback calls are skipped.
        if (!songs.isEmpty()) {
            print("playMusic", manager.playMusic(songs.get(0), songs));
            print("getDuration", manager.getDuration());
            print("playNext", manager.playNext());
            print("playPre", manager.playPre());
            print("pauseMusic", manager.pauseMusic());
            // Half the duration always lies in the accepted range of 0 to the duration, and
            // pausing keeps that length; only a stop makes it 0.
            print("seekTo(" + manager.getDuration() / 2 + ")", manager.seekTo(manager.getDuration() / 2));
            print("getCurrentPosition", manager.getCurrentPosition());
            print("resumeMusic", manager.resumeMusic());
            print("stopMusic", manager.stopMusic());
        }
        print("playSound(ID_ANIMAL_CAT)", manager.playSound(AidlConstants.ID_ANIMAL_CAT));
        print("stopSound", manager.stopSound());

        print("openOrCloseLightShowAll(true)", manager.openOrCloseLightShowAll(true));
        print("isAllLightShowOn", manager.isAllLightShowOn());
        manager.startLightShow(AidlConstants.OUTDOOR_MODE_1);
        manager.stopLightShow();
        print("setEffectMode(SETTING_LIGHT_EFFECT2)", manager.setEffectMode(AidlConstants.SETTING_LIGHT_EFFECT2));
        print("getEffectMode", manager.getEffectMode());

        // openApp returns ERROR_NOT_P unless the service's parkingGear flag holds, which it does
        // by default; this flag opens the light view only.
        print("openApp(OPEN_APP_FLAG_LIGHT_SHOW)", manager.openApp(AidlConstants.OPEN_APP_FLAG_LIGHT_SHOW));
        print("isAppOpened", manager.isAppOpened());
        print("isViewSoundOpened", manager.isViewSoundOpened());
        print("isViewLightOpened", manager.isViewLightOpened());
        print("openSettingActivity(OPEN_SETTING_DIALOG_SHOW)", manager.openSettingActivity(AidlConstants.OPEN_SETTING_DIALOG_SHOW));
        print("sendWindowOpenCmd(1)", manager.sendWindowOpenCmd(1));
        print("closeApp", manager.closeApp());

        print("isParkingGearPosition", manager.isParkingGearPosition());
        print("isPrivacyOpened", manager.isPrivacyOpened());
        print("checkRecordEnable", manager.checkRecordEnable());
        // startRecord passes the same checks as checkRecordEnable, and once it is recording,
        // isMicBusy reports true.
        print("startRecord", manager.startRecord());
        print("isRecordOpened", manager.isRecordOpened());
        print("isMicBusy", manager.isMicBusy());
        print("stopRecord", manager.stopRecord());
        manager.release();
    }
}
