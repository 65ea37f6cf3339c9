package app.image;

import android.content.Context;
import android.widget.ImageView;

import app.util.AppContext;

import com.dorrivik.guagua.basic.img.img.glidetransformation.CropTransformation;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * <pre>
 *      Glide 加载器工具类
 * </pre>
 */
public final class ImageLoader {

    /**
     * 占位
     */
    public static RequestOptions placeholderOptions = new RequestOptions()
            .placeholder(R.mipmap.man)
            .error(R.mipmap.man)
            .fallback(R.mipmap.man);

    /**
     * 加载指定图片, 显示默认占位图.
     *
     * @param context   Context
     * @param imageUrl  图片的 URL
     * @param imageView 加载目标控件
     */
    public static void load(Context context, Object imageUrl, ImageView imageView) {
        // 判断Activity是否终止
        if (!ActivityUtils.isActivityAlive(context)) return;
        // This second option set is applied after the shared placeholder options.
        RequestOptions options = RequestOptions.noTransformation();
        Glide.with(context).load(imageUrl).apply(placeholderOptions).apply(options).into(imageView);
    }

    /**
     * 裁剪 以 ImageView 尺寸比 centerCrop, 加载指定 Url 的图片, 显示默认占位图.
     *
     * @param context   Context
     * @param imageUrl  图片的 URL
     * @param imageView 加载目标控件
     */
    public static void loadCroppedWithPlaceholder(Context context, Object imageUrl, ImageView imageView) {
        // 判断Activity是否终止
        if (!ActivityUtils.isActivityAlive(context)) return;

        // The crop size is read from the view at call time, so the view should already be laid
        // out.
        CropTransformation cropTransformation = new CropTransformation(
                imageView.getWidth(),
                imageView.getHeight(),
                CropTransformation.CropType.CENTER);
        // Same as loadCropped, but also shows the shared placeholder images.
        Glide.with(context).load(imageUrl).apply(placeholderOptions).apply(new RequestOptions()
                .transform(cropTransformation)).into(imageView);
    }

    /**
     * 裁剪 以 ImageView 尺寸比 centerCrop, 加载指定 Url 的图片.
     *
     * @param context   Context
     * @param imageUrl  图片的 URL
     * @param imageView 加载目标控件
     */
    public static void loadCropped(Context context, Object imageUrl, ImageView imageView) {
        // 判断Activity是否终止
        if (!ActivityUtils.isActivityAlive(context)) return;

        // The crop uses the view's current width and height, centred. No placeholder is set.
        CropTransformation cropTransformation = new CropTransformation(
                imageView.getWidth(),
                imageView.getHeight(),
                CropTransformation.CropType.CENTER);
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .transform(cropTransformation)).into(imageView);
    }

    /**
     * 暂停请求.
     */
    public static void pauseRequests() {
        // Uses the application context, so it affects requests for the whole app rather than one
        // screen.
        Glide.with(AppContext.getContext()).pauseRequests();
    }

    /**
     * 恢复请求, 在 pauseRequests() 调用之后.
     */
    public static void resumeRequests() {
        // Pair with pauseRequests(). This also uses the application context.
        Glide.with(AppContext.getContext()).resumeRequests();
    }
}
