/*
 * Checks that BitmapUtils compression still finishes when a size limit of 1 cannot be met. The
 * byte result stays above 1024 bytes, and the bitmap variant still returns a value. Each call runs
 * on another thread with a 30-second cap, so a loop that never ends fails the test instead of
 * hanging it.
 */
package com.alridex.baselib.util;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    /** a 300x300 picture of noise stays over 1 KB as JPEG at any quality */
    private static Bitmap noise() {
        int[] pixels = new int[300 * 300];
        Random random = new Random(1);
        // The fixed seed gives the same noise on every run, and OR-ing the top byte keeps each
        // pixel opaque.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void compressionEndsAtTheLowestQualityWhenTheLimitCannotBeMet() throws Exception {
        Bitmap picture = noise();
        assertTrue(CompletableFuture.supplyAsync(() -> BitmapUtils.compressBitmapToBytes(picture, 1)).get(30, TimeUnit.SECONDS).length > 1024);
        assertNotNull(CompletableFuture.supplyAsync(() -> BitmapUtils.compressBitmap(picture, 1)).get(30, TimeUnit.SECONDS));
    }
}
