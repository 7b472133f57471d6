/*
 * Rounds the corners of each bitmap Glide loads. The source is painted through a clamped shader
 * onto a same-sized ARGB_8888 bitmap, clipped to a rounded rectangle inset by margin on every
 * side. getId puts both settings into the cache key, so transforms that differ in radius or margin
 * are cached apart.
 */
package com.solvirix.indianvideoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that draws the bitmap inset by margin px with corners of the given
 * radius; outside the rounded rectangle stays transparent.
 */
public class RRA_RoundedCornersTransformation extends BitmapTransformation {

    private final int radius;
    private final int margin;

    public RRA_RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A pooled bitmap of the source's size is reused when the pool has one; otherwise a new
        // one is made. outWidth and outHeight are not read, so the output keeps the source's size.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 100x80 source with margin 4, the rounded rectangle spans 4 to 96 across and 4 to
        // 76 down.
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        return "RRA_RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
