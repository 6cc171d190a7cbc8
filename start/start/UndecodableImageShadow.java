package start;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Host fix: on Android, BitmapFactory.decodeByteArray answers null for bytes that are not an
 * image (PaymentFormView.decodeBase64Drawable counts on it); Robolectric's legacy graphics throw.
 */
@Implements(BitmapFactory.class)
public class UndecodableImageShadow extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        try {
            return ShadowBitmapFactory.decodeByteArray(data, offset, length);
        } catch (RuntimeException notAnImage) {
            return null;
        }
    }
}
