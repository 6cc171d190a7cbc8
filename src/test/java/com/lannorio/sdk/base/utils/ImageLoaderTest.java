package com.lannorio.sdk.base.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lannorio.sdk.base.entity.TargetImageOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsFileAtTargetSizeThenFromCache() throws Exception {
        File file = folder.newFile("icon.png");
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB), "png", file);
        TargetImageOptions options = new TargetImageOptions(20, 10, 4, false, true, false);
        ImageLoader loader = ImageLoader.getInstance(1, ImageLoader.Type.LIFO);

        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        loader.displayImage(file.getPath(), first, options);
        Bitmap shown = waitForBitmap(first);
        assertEquals(20, shown.getWidth());
        assertEquals(10, shown.getHeight());

        // The second call is served from the memory cache: the file is gone by then.
        assertEquals(true, file.delete());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        loader.displayImage(file.getPath(), second, options);
        assertSame(shown, waitForBitmap(second));
    }

    private static Bitmap waitForBitmap(ImageView view) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; view.getDrawable() == null && System.currentTimeMillis() < end;) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no image shown", view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
