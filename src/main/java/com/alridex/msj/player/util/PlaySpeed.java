package com.alridex.msj.player.util;

/**
 * Playback speeds the player offers, each pairing a rate multiplier with its display label.
 */
public enum PlaySpeed {
    SPEED_0_75(0.75f, "0.75X"),
    SPEED_1(1f, "1.0X"),
    SPEED_1_25(1.25f, "1.25X"),
    SPEED_1_5(1.5f, "1.5X"),
    SPEED_2(2f, "2.0X");

    public final float value;
    public final String name;
    PlaySpeed(float value, String name){
        this.value = value;
        this.name = name;
    }

    public static PlaySpeed getSpeed(float value){
        PlaySpeed[] speeds = values();
        for(PlaySpeed speed : speeds){
            // Matching is exact on the float, so 1.5f finds SPEED_1_5 while an unlisted rate such
            // as 1.3f falls back to SPEED_1.
            if(speed.value == value){
                return speed;
            }
        }
        return SPEED_1;
    }
}
