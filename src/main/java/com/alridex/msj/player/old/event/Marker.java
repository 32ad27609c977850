/*
 * Declares an empty class with no fields or methods.
 */
package com.alridex.msj.player.old.event;

public class Marker {
}
