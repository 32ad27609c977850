/*
 * Linear search for value in values; an empty argument list gives false.
 */
package com.alridex.msj.util.array;

public class ArrayUtils {

    public static boolean contains(int value, int... values) {
        for (int item : values) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
