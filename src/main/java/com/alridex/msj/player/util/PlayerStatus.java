/*
 * Integer codes for the player's playing, paused and finished states.
 */
package com.alridex.msj.player.util;

public class PlayerStatus {
    public final static int STATUS_PLAYING = 1;
    public final static int STATUS_PAUSED = 2;
    public final static int STATUS_FINISHED = 3;
}
