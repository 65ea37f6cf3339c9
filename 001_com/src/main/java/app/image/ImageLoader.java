package app.image;

import android.content.Context;
import android.widget.ImageView;

import app.util.AppContext;

import com.dorrivik.guagua.basic.img.img.glidetransformation.CropTransformation;
import com.dorrivik.haha.R;

import f.c.a.a.a_2;
import f.d.a.b;
import f.d.a.n.e_2;

/**
 * <pre>
 *      Glide 加载器工具类
 * </pre>
 */
public final class ImageLoader {

    /**
     * 占位
     */
    public static e_2 placeholderOptions = new e_2()
            .T(R.mipmap.man)
            .i(R.mipmap.man)
            .j(R.mipmap.man);

    /**
     * 加载指定图片, 显示默认占位图.
     *
     * @param context   Context
     * @param imageUrl  图片的 URL
     * @param imageView 加载目标控件
     */
    public static void load(Context context, Object imageUrl, ImageView imageView) {
        // 判断Activity是否终止
        if (!a_2.e(context)) return;
        // This second option set is applied after the shared placeholder options.
        e_2 options = e_2.h0();
        b.t(context).o(imageUrl).a(placeholderOptions).a(options).s0(imageView);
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
        if (!a_2.e(context)) return;

        // The crop size is read from the view at call time, so the view should already be laid
        // out.
        CropTransformation cropTransformation = new CropTransformation(
                imageView.getWidth(),
                imageView.getHeight(),
                CropTransformation.CropType.CENTER);
        // Same as loadCropped, but also shows the shared placeholder images.
        b.t(context).o(imageUrl).a(placeholderOptions).a(new e_2()
                .c0(cropTransformation)).s0(imageView);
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
        if (!a_2.e(context)) return;

        // The crop uses the view's current width and height, centred. No placeholder is set.
        CropTransformation cropTransformation = new CropTransformation(
                imageView.getWidth(),
                imageView.getHeight(),
                CropTransformation.CropType.CENTER);
        b.t(context).o(imageUrl).a(new e_2()
                .c0(cropTransformation)).s0(imageView);
    }

    /**
     * 暂停请求.
     */
    public static void pauseRequests() {
        // Uses the application context, so it affects requests for the whole app rather than one
        // screen.
        b.t(AppContext.getContext()).s();
    }

    /**
     * 恢复请求, 在 pauseRequests() 调用之后.
     */
    public static void resumeRequests() {
        // Pair with pauseRequests(). This also uses the application context.
        b.t(AppContext.getContext()).t();
    }
}
