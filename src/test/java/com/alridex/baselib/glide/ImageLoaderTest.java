/*
 * Runs ImageLoader and the two rounded-corner transformations under Robolectric against a real
 * activity. That activity's Glide instance supplies the bitmap pool each source is wrapped in.
 * Transformation tests call transform directly and read the size or alpha of the result. Loader
 * tests go through Glide requests and inspect the options or the bitmap finally shown.
 */
package com.alridex.baselib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity, already
     * driven through setup to the resumed state.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void aThumbnailLeavesLaterLoadsAtTheirOwnSize() {
        ImageLoader.getInstance().loadThumbnail(activity, new ImageView(activity), "https://img.example/a.jpg", 0);

        // -1 is Glide's unset override size, so the thumbnail's sizing must not carry over to a
        // later, unrelated request from the same activity.
        assertEquals(-1, Glide.with(activity).load("https://img.example/b.jpg").getOverrideWidth());
    }

    @Test
    public void roundedCornersCropAPortraitImageToItsWidthForASquare() {
        Bitmap portrait = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // transform takes a Glide Resource, so the bitmap is wrapped with the activity's pool.
        BitmapResource source = BitmapResource.obtain(portrait, Glide.get(activity).getBitmapPool());

        Bitmap out = new RoundedCornersTransformation(activity, 10).transform(activity, source, 50, 50).get();

        // A 100x200 source asked for 50x50 comes back 100x100: the square's side follows the
        // source's shorter side, not the requested size.
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedCornersAreDrawnOnTheCornersAndRadiusAsked() {
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(0xFF3366CC);
        BitmapResource source = BitmapResource.obtain(square, Glide.get(activity).getBitmapPool());

        Bitmap out = new RoundedCornersTransformation(activity, 20).transform(activity, source, 100, 100).get();

        // The 24-bit shift leaves only the alpha byte. Both checked corners must be fully
        // transparent, while the centre keeps the opaque fill exactly.
        assertEquals(0, out.getPixel(0, 0) >>> 24);
        assertEquals(0, out.getPixel(99, 99) >>> 24);
        assertEquals(0xFF3366CC, out.getPixel(50, 50));

        // a later transformation with a small radius leaves the earlier one's radius as it was
        RoundedCornersTransformation2 large = new RoundedCornersTransformation2(20);
        new RoundedCornersTransformation2(1);
        Bitmap second = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        second.eraseColor(0xFF3366CC);
        out = large.transform(activity, BitmapResource.obtain(second, Glide.get(activity).getBitmapPool()), 100, 100).get();
        // Pixel (3,3) is about 24 px from the centre (20,20) of a 20 px corner arc, so it lies
        // outside the arc and is cleared. A 1 px radius would leave it opaque.
        assertEquals(0, out.getPixel(3, 3) >>> 24);
    }

    @Test
    public void theCachedTransformedLoadAppliesItsCorners() throws Exception {
        File file = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(200, 100));

        // cropped to 100x100, then the corners' transformation fits the 2:1 view: 100x50
        ImageLoader.getInstance().loadTransformedCached(activity, image, file.getPath(), 100, 100, 4);
        Drawable placeholder = image.getDrawable();
        long end = System.currentTimeMillis() + 30_000;
        // Glide decodes off the main thread, so main-looper time is advanced in 10 ms steps until
        // the drawable changes or 30 real seconds pass.
        while (image.getDrawable() == placeholder && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(50, shown.getHeight());
    }
}
