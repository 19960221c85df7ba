/*
 * Loads images into ImageViews through Glide, picking the load overload from the source's runtime
 * type and applying one of four display styles: cropped with a placeholder, cropped without one,
 * uncropped with the default placeholder, or a circle. Every public method goes through
 * buildRequest. When the source is not a String, Integer, Uri or File, buildRequest returns null
 * and the method does nothing. Each style turns off Glide's animation and caches the transformed
 * result on disk.
 */
package com.ww.velbevex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ww.velbevex.R;

import java.io.File;

public class GlideManager {
    /**
     * This is the default placeholder, used when loadImg receives the -1 sentinel.
     */
    private static final int placeholderRes = R.drawable.placeholder;

    public static void loadImg(Object imgSource, ImageView targetIV) {
        // Passing -1 means "use the default placeholder"; the three-argument overload resolves it.
        loadImg(imgSource, targetIV, -1);
    }

    public static void loadImg(Object imgSource, ImageView targetIV, Integer placeholderId) {
        DrawableTypeRequest<?> request = buildRequest(targetIV.getContext(), imgSource);

        if (request != null) {
            // Only -1 is replaced; any other id is used as given.
            if (placeholderId == -1) {
                placeholderId = placeholderRes;
            }
            //图片填充
            request.centerCrop()
                    .dontAnimate()
                    //占位图
                    .placeholder(placeholderId)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(targetIV);
        }
    }

    //加载但是不显示占位图
    public static void loadImgWithoutPlaceholder(Object imgSource, ImageView targetIV) {
        DrawableTypeRequest<?> request = buildRequest(targetIV.getContext(), imgSource);

        if (request != null) {
            //图片填充
            request.centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(targetIV);
        }
    }

    //不裁剪，带占位图加载
    public static void loadImgFit(Object imgSource, ImageView targetIV) {

        DrawableTypeRequest<?> request = buildRequest(targetIV.getContext(), imgSource);

        if (request != null) {
            // Unlike loadImg, this requests no centerCrop, and the placeholder is always the
            // default rather than one the caller chooses.
            request.dontAnimate()
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(targetIV);
        }
    }

    //加载圆形图片
    public static void loadRoundImg(Object imgSource, ImageView targetIV) {
        Context context = targetIV.getContext();
        DrawableTypeRequest<?> request = buildRequest(context, imgSource);
        if (request != null) {
            request.centerCrop()
                    .dontAnimate()
                    .transform(new GlideCircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(targetIV);
        }
    }

    /**
     * This dispatches on the source's runtime type so that the matching Glide load overload is
     * chosen, with an Integer treated as a resource id. A null or unsupported source leaves
     * request as null.
     */
    private static DrawableTypeRequest<?> buildRequest(Context context, Object imgSource) {
        RequestManager loader = Glide.with(context);
        DrawableTypeRequest<?> request = null;
        if (imgSource instanceof String) {
            request = loader.load((String) imgSource);
        } else if (imgSource instanceof Integer) {
            request = loader.load((Integer) imgSource);
        } else if (imgSource instanceof Uri) {
            request = loader.load((Uri) imgSource);
        } else if (imgSource instanceof File) {
            request = loader.load((File) imgSource);
        }

        return request;
    }

    //圆形图片加载
    private static class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        /**
         * outWidth and outHeight are ignored: the circle's diameter is the shorter side of the
         * decoded bitmap.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return createCircleBitmap(pool, toTransform);
        }

        private static Bitmap createCircleBitmap(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // The centered square is cropped; for example, a 400x300 bitmap gives size 300, x 50
            // and y 0.
            int size = Math.min(width, height);

            int x = (width - size) / 2;
            int y = (height - size) / 2;

            Bitmap squared = Bitmap.createBitmap(bitmap, x, y, size, size);

            // A pooled bitmap of the right size is reused when available; otherwise a new one is
            // allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the squared image, and drawing a circle of radius size/2 at the
            // center keeps only the round part; the circle fits inside the square, so CLAMP only
            // affects edge pixels.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader
                    .TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key for transformed results, so if the drawing
            // changes while the id stays the same, previously cached circles can still be served.
            return getClass().getName();
        }
    }
}
