/*
 * Checks that OutsideSoundInfo and MusicInfo come back from a Parcel with every field intact.
 * OutsideSoundInfo's bytes are read twice, once through CREATOR and once by readFromParcel into a
 * fresh object, and both results must match one set of values.
 */
package com.telvetia.showboxsdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Only the second SongName is checked field by field; its isPlaying is true, so a lost flag
     * would fail.
     */
    private static void assertSame(OutsideSoundInfo info) {
        assertEquals("Funny", info.getTypeName());
        assertEquals(3, info.getType());
        assertTrue(info.getIsChecked());
        assertEquals(2, info.getSongNameList().size());
        OutsideSoundInfo.SongName song = info.getSongNameList().get(1);
        assertEquals(7, song.getResId());
        assertEquals("Cat", song.getSongName());
        assertTrue(song.getIsPlaying());
    }

    @Test
    public void outsideSoundInfoAndMusicInfoComeBackFromAParcel() {
        OutsideSoundInfo info = new OutsideSoundInfo();
        info.setTypeName("Funny");
        info.setType(3);
        info.setIsChecked(true);
        OutsideSoundInfo.SongName cat = new OutsideSoundInfo.SongName(7, "Cat");
        cat.setIsPlaying(true);
        info.setSongNameList(Arrays.asList(new OutsideSoundInfo.SongName(6, "Dog"), cat));
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);

        // Reads must start where the write began; rewinding to 0 lets the same bytes be read twice
        // and the Parcel be reused for MusicInfo.
        parcel.setDataPosition(0);
        assertSame(OutsideSoundInfo.CREATOR.createFromParcel(parcel));
        parcel.setDataPosition(0);
        OutsideSoundInfo read = new OutsideSoundInfo();
        read.readFromParcel(parcel);
        assertSame(read);

        parcel.setDataPosition(0);
        new MusicInfo("a.mp3", "/music/a.mp3").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MusicInfo music = MusicInfo.CREATOR.createFromParcel(parcel);
        assertEquals("a.mp3", music.getName());
        assertEquals("/music/a.mp3", music.getPath());
        parcel.recycle();
    }
}
