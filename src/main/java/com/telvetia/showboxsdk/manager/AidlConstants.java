/*
 * Integer arguments for the AidlServiceManager calls, grouped by the call that takes them: outdoor
 * modes, light effects, sound ids, app-open flags and setting-dialog flags.
 */
package com.telvetia.showboxsdk.manager;

public class AidlConstants {
    /**
     * @param outDoorMode-startLightShow
     */
    public static final int OUTDOOR_MODE_OFF = 0;
    /**
     * OUTDOOR_MODE_OFF shares the value 0 with ID_COMITY and OPEN_APP_FLAG_DEFAULT, so a value
     * only has meaning for the call it belongs to.
     */
    public static final int OUTDOOR_MODE_1 = 1;
    public static final int OUTDOOR_MODE_2 = 2;
    public static final int OUTDOOR_MODE_3 = 3;
    /**
     * @param effect-setEffectMode
     */
    public static final int SETTING_LIGHT_EFFECT1 = 1;
    public static final int SETTING_LIGHT_EFFECT2 = 2;
    /**
     * @param id-playSound
     */
    public static final int ID_COMITY = 0;
    public static final int ID_SAY_HI_1 = 1;
    public static final int ID_SAY_HI_2 = 2;
    public static final int ID_GASSER_1 = 3;
    public static final int ID_GASSER_2 = 4;
    public static final int ID_SOCIAL_1 = 5;
    public static final int ID_SOCIAL_2 = 6;
    public static final int ID_CLASSICS_1 = 7;
    public static final int ID_CLASSICS_2 = 8;
    public static final int ID_FUNNY_1 = 9;
    public static final int ID_FUNNY_2 = 10;
    public static final int ID_FUNNY_3 = 11;
    public static final int ID_ANIMAL_CAT = 12;
    public static final int ID_ANIMAL_DOG = 13;

    /**
     * Flags for openApp, which forwards them unchanged to the service.
     */
    public static final int OPEN_APP_FLAG_DEFAULT = 0;
    public static final int OPEN_APP_FLAG_OUTSIDE = 1;
    public static final int OPEN_APP_FLAG_LIGHT_SHOW = 2;

    /**
     * @param needShowDialog-openSettingActivity
     */
    public static final int OPEN_SETTING_DIALOG_NOT_SHOW = 0;
    public static final int OPEN_SETTING_DIALOG_SHOW = 1;

}
