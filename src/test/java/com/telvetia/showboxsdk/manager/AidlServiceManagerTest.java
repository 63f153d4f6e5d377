/*
 * Tests AidlServiceManager against an in-process ShowBoxManagerService. setUp clears the manager's
 * static singleton by reflection, registers the service's binder with Robolectric for the bind
 * intent and takes a fresh instance, so no test inherits another's connection or callbacks.
 * connect() must run before calls that expect real answers; before it, and after a disconnect or
 * release, the manager gives fallback results. events records connection notices and play-state
 * callbacks in arrival order, and tests steer car state by setting the service's public fields.
 */
package com.telvetia.showboxsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.telvetia.showbox.service.ShowBoxManagerService;
import com.telvetia.showboxsdk.bean.MusicInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AidlServiceManagerTest {
    private static final ComponentName COMPONENT =
            new ComponentName("com.telvetia.showbox", "com.telvetia.showbox.service.ShowBoxManagerService");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets its own service, whose binder holds the playback, sound and flag state the
     * manager reports.
     */
    private final ShowBoxManagerService service = new ShowBoxManagerService();
    private final List<String> events = new ArrayList<>();
    private final AidlServiceManager.IServiceConnectedListener listener = new AidlServiceManager.IServiceConnectedListener() {
        @Override
        public void onServiceConnected() {
            events.add("connected");
        }

        @Override
        public void onServiceDisconnected() {
            events.add("disconnected");
        }
    };
    private AidlServiceManager manager;

    @Before
    public void setUp() throws Exception {
        // Without nulling instance, getInstance would return a manager built, and possibly still
        // bound, by an earlier test.
        Field instance = AidlServiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Intent intent = new Intent("com.telvetia.LightShowService").setComponent(COMPONENT);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, COMPONENT, service.onBind(intent));
        manager = AidlServiceManager.getInstance(app);
    }

    private void connect() {
        manager.init(listener);
        // Robolectric posts onServiceConnected to the main looper; idling runs it before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each file is sizes[i] zero bytes, and the service counts 16 bytes per millisecond, so 1600
     * bytes play for 100 ms.
     */
    private List<MusicInfo> songs(int... sizes) throws Exception {
        for (int i = 0; i < sizes.length; i++) {
            Files.write(new File(folder.getRoot(), "song" + i + ".mp3").toPath(), new byte[sizes[i]]);
        }
        return manager.getMusicList(0, folder.getRoot().getPath());
    }

    @Test
    public void connectsNotifiesAndRebindsWhenTheBinderDies() throws Exception {
        connect();
        assertEquals(Arrays.asList("connected"), events);
        assertTrue(manager.isParkingGearPosition());

        // A second bind while connected adds a second event right away, before any idle; the idle
        // then settles the main looper.
        manager.startBindService();
        assertEquals(2, events.size());
        shadowOf(Looper.getMainLooper()).idle();

        // Calling the manager's death recipient by hand makes it bind again: init,
        // startBindService and this rebind leave three connections.
        Field death = AidlServiceManager.class.getDeclaredField("mDeathRecipient");
        death.setAccessible(true);
        ((IBinder.DeathRecipient) death.get(manager)).binderDied();
        assertEquals(3, shadowOf(app).getBoundServiceConnections().size());
    }

    /**
     * While unbound, int commands give ERROR, durations 0, flags false, the song list is empty,
     * and the void startLightShow must not throw.
     */
    private void assertFallbacks() throws Exception {
        assertEquals(ResultCode.ERROR, manager.playSound(AidlConstants.ID_COMITY));
        assertEquals(ResultCode.ERROR, manager.getEffectMode());
        assertEquals(0, manager.getDuration());
        assertFalse(manager.isParkingGearPosition());
        assertTrue(manager.getMusicList(0, folder.getRoot().getPath()).isEmpty());
        manager.startLightShow(AidlConstants.OUTDOOR_MODE_1);
    }

    @Test
    public void callsFallBackBeforeConnectingAndAfterADisconnect() throws Exception {
        assertFallbacks();
        connect();
        // Disconnecting the one recorded connection acts as the service going away; the listener
        // hears it, and calls fall back again.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(COMPONENT);
        assertEquals(Arrays.asList("connected", "disconnected"), events);
        assertFallbacks();
    }

    @Test
    public void releaseUnbindsAndInitBindsAgain() throws Exception {
        connect();
        // release unbinds, so calls fall back and Robolectric lists no connection; connect() on
        // the same singleton then restores the real results.
        manager.release();
        assertEquals(ResultCode.ERROR, manager.playSound(AidlConstants.ID_COMITY));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        connect();
        assertEquals(ResultCode.SUCCESS, manager.playSound(AidlConstants.ID_COMITY));
    }

    @Test
    public void playsMovesPausesAndSeeksThroughAFolder() throws Exception {
        connect();
        // Sizes 1600, 3200 and 4800 give 100, 200 and 300 ms, so each duration below shows which
        // song plays: from index 2, next wraps to 0 and previous wraps back to 2.
        List<MusicInfo> list = songs(1600, 3200, 4800);
        assertEquals(3, list.size());
        assertEquals("song2.mp3", list.get(2).getName());

        assertEquals(ResultCode.SUCCESS, manager.playMusic(list.get(2), list));
        assertEquals(300, manager.getDuration());
        assertEquals(ResultCode.SUCCESS, manager.playNext());
        assertEquals(100, manager.getDuration());
        assertEquals(ResultCode.SUCCESS, manager.playPre());
        assertEquals(300, manager.getDuration());
        // seekTo accepts 0 up to the duration inclusive, so 250 passes and 301 fails; a second
        // pause fails because the song is already paused.
        assertEquals(ResultCode.SUCCESS, manager.seekTo(250));
        assertEquals(250, manager.getCurrentPosition());
        assertEquals(ResultCode.ERROR, manager.seekTo(301));
        assertEquals(ResultCode.SUCCESS, manager.pauseMusic());
        assertEquals(ResultCode.ERROR, manager.pauseMusic());
        assertEquals(ResultCode.SUCCESS, manager.resumeMusic());
        assertEquals(ResultCode.SUCCESS, manager.stopMusic());
        assertEquals(0, manager.getDuration());
    }

    @Test
    public void playsAndStopsASound() throws Exception {
        connect();
        assertEquals(ResultCode.SUCCESS, manager.playSound(AidlConstants.ID_ANIMAL_DOG));
        assertEquals(ResultCode.SUCCESS, manager.stopSound());
    }

    @Test
    public void drivesTheLightShow() throws Exception {
        connect();
        assertEquals(ResultCode.SUCCESS, manager.openOrCloseLightShowAll(true));
        assertTrue(manager.isAllLightShowOn());
        manager.startLightShow(AidlConstants.OUTDOOR_MODE_2);
        manager.stopLightShow();
        assertEquals(ResultCode.SUCCESS, manager.setEffectMode(AidlConstants.SETTING_LIGHT_EFFECT2));
        assertEquals(AidlConstants.SETTING_LIGHT_EFFECT2, manager.getEffectMode());
    }

    @Test
    public void opensAndClosesTheAppAndItsScreens() throws Exception {
        connect();
        // The open flag sets both view flags: OPEN_APP_FLAG_OUTSIDE opens the sound view and
        // leaves the light view closed; closeApp clears both, along with the opened flag.
        assertEquals(ResultCode.SUCCESS, manager.openApp(AidlConstants.OPEN_APP_FLAG_OUTSIDE));
        assertTrue(manager.isAppOpened());
        assertTrue(manager.isViewSoundOpened());
        assertFalse(manager.isViewLightOpened());
        assertEquals(ResultCode.SUCCESS, manager.openSettingActivity(AidlConstants.OPEN_SETTING_DIALOG_SHOW));
        assertEquals(ResultCode.SUCCESS, manager.sendWindowOpenCmd(1));
        assertEquals(ResultCode.SUCCESS, manager.closeApp());
        assertFalse(manager.isAppOpened());
    }

    @Test
    public void recordsAndHoldsTheMic() throws Exception {
        connect();
        assertEquals(ResultCode.SUCCESS, manager.checkRecordEnable());
        // This succeeds because parkingGear and privacyOpened start true and micBusy starts false;
        // the recording then makes the mic count as busy.
        assertEquals(ResultCode.SUCCESS, manager.startRecord());
        assertTrue(manager.isRecordOpened());
        assertTrue(manager.isMicBusy());
        assertEquals(ResultCode.SUCCESS, manager.stopRecord());
        assertFalse(manager.isRecordOpened());
    }

    @Test
    public void carStateComesFromTheServiceAndGatesRecording() throws Exception {
        connect();
        // The check tests parking gear first, so privacy alone gives ERROR_PRIVACY, but once
        // parkingGear is false as well, ERROR_NOT_P wins and no recording starts.
        service.privacyOpened = false;
        assertFalse(manager.isPrivacyOpened());
        assertEquals(ResultCode.ERROR_PRIVACY, manager.checkRecordEnable());
        service.parkingGear = false;
        assertFalse(manager.isParkingGearPosition());
        assertEquals(ResultCode.ERROR_NOT_P, manager.startRecord());
        assertFalse(manager.isRecordOpened());
    }

    @Test
    public void refusesAnUnknownSongSoundOrEffect() throws Exception {
        connect();
        List<MusicInfo> list = songs(1600);
        // Songs are matched by path, so one absent from the list fails; sound ids must lie from
        // ID_COMITY to ID_ANIMAL_DOG, and only the two light effects are taken, so the default
        // SETTING_LIGHT_EFFECT1 stays.
        assertEquals(ResultCode.ERROR, manager.playMusic(new MusicInfo("x", "/missing.mp3"), list));
        assertEquals(ResultCode.ERROR, manager.playSound(AidlConstants.ID_ANIMAL_DOG + 1));
        assertEquals(ResultCode.ERROR, manager.setEffectMode(3));
        assertEquals(AidlConstants.SETTING_LIGHT_EFFECT1, manager.getEffectMode());
    }

    @Test
    public void callsPlayStateCallbacksUntilRemoved() throws Exception {
        connect();
        AidlServiceManager.PlayStateCallbackImpl callback = new AidlServiceManager.PlayStateCallbackImpl() {
            @Override
            public void onPlayStart(int pos) {
                events.add("start " + pos);
            }

            @Override
            public void onPlayStateChange(int state) {
                events.add("state " + state);
            }

            @Override
            public void onPlaySoundFailed(int id) {
                events.add("sound failed " + id);
            }
        };
        // These paths need not exist, since playMusic only compares paths and no duration is read.
        List<MusicInfo> list = Arrays.asList(new MusicInfo("a", "/a.mp3"), new MusicInfo("b", "/b.mp3"));
        manager.addPlayStateCallback(callback);
        manager.playMusic(list.get(1), list);
        manager.pauseMusic();
        manager.playSound(99);
        manager.removePlayStateCallback(callback);
        manager.resumeMusic();
        // connect() adds 'connected'; then index 1 starts, pausing reports STATE_PAUSED, and 99
        // lies out of the sound range; after removal, resumeMusic adds nothing.
        assertEquals(Arrays.asList("connected", "start 1", "state " + ShowBoxManagerService.STATE_PAUSED, "sound failed 99"), events);
    }
}
