/*
 * Bitmap helpers: getLoacalBitmap decodes a file path, returning null for a null path, and
 * createFramedPhoto draws a bitmap stretched to x by y into a new bitmap clipped to a rounded
 * rectangle.
 */
package com.sysavia.myapplication.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片工具：读取本地图片、生成圆角图片
 */
public class Bimp {

    /**
     * 读取本地图片，失败返回 null
     */
    public static Bitmap getLoacalBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 把图片缩放到 x * y 并裁成圆角矩形
     *
     * @param outerRadius 圆角半径（很大的值即为圆形/椭圆）
     */
    public static Bitmap createFramedPhoto(int x, int y, Bitmap image, float outerRadius) {
        // ARGB_8888 keeps the area outside the rounded corners transparent.
        Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(0, 0, x, y);

        BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Each axis is scaled separately, so aspect ratio is not kept: a 200×100 image drawn at
        // 100×100 gets factors 0.5 and 1.0.
        matrix.setScale((float) x / image.getWidth(), (float) y / image.getHeight());
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // 半径不超过宽高的一半
        float radius = Math.min(outerRadius, Math.min(x, y) / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return output;
    }
}
