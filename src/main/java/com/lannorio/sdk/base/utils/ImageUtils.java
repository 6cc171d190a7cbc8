package com.lannorio.sdk.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lannorio.sdk.base.entity.TargetImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片解码：按目标尺寸读取本地文件或网络地址的图片，需要时加圆角
 */
public class ImageUtils {

    /**
     * 读取 key（文件路径或 http(s) 地址）对应的图片，缩放到 options 的目标宽高；读不到时返回 null
     */
    public static Bitmap getBitmap(String key, TargetImageOptions options) {
        byte[] data;
        try {
            data = readBytes(key);
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int width = options == null || options.getTargetWidth() <= 0 ? bounds.outWidth : options.getTargetWidth();
        int height = options == null || options.getTargetHeight() <= 0 ? bounds.outHeight : options.getTargetHeight();

        // 先按 2 的幂缩小解码，省内存，再缩放到目标尺寸
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (bounds.outWidth / (decode.inSampleSize * 2) >= width && bounds.outHeight / (decode.inSampleSize * 2) >= height) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (options != null && options.isRoundCorner()) {
            bitmap = roundCorner(bitmap, options.getRadius());
        }
        return bitmap;
    }

    private static Bitmap roundCorner(Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    private static byte[] readBytes(String key) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (key.startsWith("http://") || key.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(key).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(key);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
