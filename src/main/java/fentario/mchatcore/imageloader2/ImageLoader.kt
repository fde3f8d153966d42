package fentario.mchatcore.imageloader2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.InputStream

/**
 * 图片加载器 - 基于 Glide + OkHttp 的封装
 *
 * ==================== 使用指南 ====================
 *
 * 1. 基础使用：
 * ```
 * // 加载网络图片
 * ImageLoader.load(imageView, "https://example.com/image.jpg")
 *
 * // 加载本地资源
 * ImageLoader.load(imageView, R.drawable.default_avatar)
 *
 * // 加载本地文件
 * ImageLoader.load(imageView, File("/path/to/image.jpg"))
 * ```
 *
 * 2. 带配置的加载：
 * ```
 * ImageLoader.load(imageView, url) {
 *     placeholderRes = R.drawable.placeholder
 *     errorRes = R.drawable.error_image
 *     isCircle = true
 * }
 *
 * // 或使用 LoadOptions 对象
 * val options = LoadOptions(placeholderRes = R.drawable.placeholder, isCircle = true)
 * ImageLoader.load(imageView, url, options)
 * ```
 *
 * 3. 圆形图片：
 * ```
 * ImageLoader.load(avatarView, avatarUrl) { isCircle = true }
 * ```
 *
 * 4. 圆角图片：
 * ```
 * ImageLoader.load(bannerView, bannerUrl) { cornerRadius = 16 }
 * ```
 *
 * 5. 预加载图片：
 * ```
 * ImageLoader.preLoad(url)
 * ```
 *
 * ==================== 设计原则 ====================
 * - 隐藏 Glide 实现细节
 * - 支持 Lambda 配置
 * - 统一管理内存缓存策略
 * - 默认使用 AUTOMATIC 磁盘缓存策略
 */
object ImageLoader {

    // ==================== 全局配置 ====================

    /** Application Context，用于 Glide 操作 */
    private lateinit var applicationContext: Context

    /**
     * 加载图片配置选项
     *
     * 用于配置图片加载的各种参数，如占位图、圆角、模糊等
     *
     * 使用示例：
     * ```
     * // Kotlin - 使用 Lambda
     * ImageLoader.load(imageView, url) {
     *     placeholderRes = R.drawable.placeholder
     *     isCircle = true
     * }
     *
     * // Java - 使用 LoadOptions 对象
     * LoadOptions options = new LoadOptions();
     * options.setPlaceholderRes(R.drawable.placeholder);
     * options.setCircle(true);
     * ImageLoader.load(imageView, url, options);
     * ```
     */
    data class LoadOptions(

        /** 占位图资源ID（加载中显示） */
        var placeholderRes: Int = 0,

        /** 错误图资源ID（加载失败显示） */
        var errorRes: Int = 0,

        /** 是否显示圆形图片 */
        var isCircle: Boolean = false,

        /** 圆角半径（0表示不使用圆角） */
        var cornerRadius: Int = 0,

         /** 高斯模糊半径（使用 glide-transformations 库） */
        var blurRadius: Int = 0,

        /** 是否使用加载动画（默认开启） */
        var useAnimation: Boolean = true,

        /** 缩略图比例 */
        var thumbnail: Float = 0f,

        /** 是否加载原始尺寸 */
        var isOriginalSize: Boolean = false,

        /** 自定义宽度（像素） */
        var overrideWidth: Int = 0,

        /** 自定义高度（像素） */
        var overrideHeight: Int = 0,

        /** 下载进度监听器 */
        var progressListener: OnProgressListener? = null,

        /** 自动停止动画的延迟时间（毫秒，0表示不自动停止） */
        var stopAnimAfterMs: Long = 0
    )

    // ==================== 初始化 ====================

    /**
     * 初始化配置
     *
     * 让 Glide 通过 ProgressManager 提供的 OkHttpClient 加载网络图片
     *
     * @param context Application Context
     */
    fun init(context: Context) {
        /**
         * Keeping only the application context means this object never holds an Activity. init
         * must run before any load or preLoad, or the lateinit field throws.
         */
        applicationContext = context.applicationContext
        val glide = Glide.get(applicationContext)
        /**
         * Swapping the GlideUrl loader routes every network load through ProgressManager's
         * OkHttpClient, which is what lets progress listeners receive byte counts.
         */
        glide.registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(ProgressManager.okHttpClient)
        )
    }

    // ==================== 公开 API ====================

    /**
     * 加载图片（使用 LoadOptions 对象）
     *
     * 将选项复制后交给 Lambda 配置版本处理
     *
     * @param imageView 目标 ImageView
     * @param model 图片源（URL、资源ID、File等）
     * @param options 加载选项，null 则使用默认配置
     */
    @JvmStatic
    fun load(imageView: ImageView, model: Any?, options: LoadOptions?) {
        // Each field is copied into a fresh LoadOptions, so later changes to the caller's object
        // do not affect this request. A null options leaves all the defaults.
        load(imageView, model) {
            if (options != null) {
                placeholderRes = options.placeholderRes
                errorRes = options.errorRes
                isCircle = options.isCircle
                cornerRadius = options.cornerRadius
                blurRadius = options.blurRadius
                useAnimation = options.useAnimation
                thumbnail = options.thumbnail
                isOriginalSize = options.isOriginalSize
                overrideWidth = options.overrideWidth
                overrideHeight = options.overrideHeight
                progressListener = options.progressListener
                stopAnimAfterMs = options.stopAnimAfterMs
            }
        }
    }

    /**
     * 加载图片（无配置）
     *
     * @param imageView 目标 ImageView
     * @param model 图片源（支持 String URL、Uri、File、Int 资源ID等）
     */
    @JvmStatic
    fun load(imageView: ImageView, model: Any?) {
        // The cast picks the LoadOptions overload; without it, a bare null would be ambiguous
        // between the object and lambda versions.
        load(imageView, model, null as LoadOptions?)
    }

    /**
     * 加载图片（Kotlin Lambda 配置）
     *
     * 推荐方式，代码简洁
     *
     * 使用示例：
     * ```
     * // 圆角图片
     * ImageLoader.load(imageView, url) { cornerRadius = 16 }
     *
     * // 使用资源ID设置占位图和错误图
     * ImageLoader.load(imageView, url) {
     *     placeholderRes = R.drawable.ic_placeholder
     *     errorRes = R.drawable.ic_error
     * }
     * ```
     *
     * @param imageView 目标 ImageView
     * @param model 图片源
     * @param options Lambda 配置块
     */
    fun load(imageView: ImageView, model: Any?, options: LoadOptions.() -> Unit) {
        // The block runs on a fresh LoadOptions, so settings never carry over between calls.
        val config = LoadOptions().apply(options)

        // 构建 Glide 请求
        val request: RequestBuilder<Drawable> = Glide.with(applicationContext).load(model)
        val glideOptions: RequestOptions = RequestOptions()

        // 缓存策略：使用自动选择的磁盘缓存，允许内存缓存
        glideOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        glideOptions.skipMemoryCache(false)

        // 设置占位图和错误图
        if (config.placeholderRes != 0) {
            // Zero means "not set", so a resource ID of 0 can never be used as a placeholder or
            // error image.
            glideOptions.placeholder(config.placeholderRes)
        }
        if (config.errorRes != 0) {
            glideOptions.error(config.errorRes)
        }

        // 设置尺寸覆盖
        if (config.isOriginalSize) {
            // isOriginalSize wins over the width and height. Explicit sizes apply only when both
            // are positive, so 300×0 is ignored.
            glideOptions.override(Target.SIZE_ORIGINAL)
        } else if (config.overrideWidth > 0 && config.overrideHeight > 0) {
            glideOptions.override(config.overrideWidth, config.overrideHeight)
        }

        // 应用基础选项
        request.apply(glideOptions)

        // 构建变换列表
        val transformations = mutableListOf<Transformation<Bitmap>>()

        // Circle takes precedence over cornerRadius. For example, isCircle = true with
        // cornerRadius = 16 produces only a circle.
        if (config.isCircle) {
            // 圆形裁剪（优先级最高）
            transformations.add(CircleCrop())
        } else if (config.cornerRadius > 0) {
            // 圆角裁剪
            transformations.add(CenterCrop())
            // CenterCrop is added before RoundedCorners so the corners are cut from the cropped
            // bitmap, not the unscaled source.
            transformations.add(RoundedCorners(config.cornerRadius))
        }

        // 高斯模糊（单独使用 glide-transformations 库）
        if (config.blurRadius > 0) {
            // Blur is appended after any crop, so it blurs the already-cropped, rounded bitmap.
            transformations.add(BlurTransformation(config.blurRadius))
        }

        // 应用变换
        if (transformations.isNotEmpty()) {
            // All collected bitmap steps are combined into one transform call and run in list
            // order.
            request.transform(MultiTransformation(transformations))
        }

        // 动画设置
        if (!config.useAnimation) {
            request.dontAnimate()  // 禁用加载动画
        }

        // 缩略图
        if (config.thumbnail > 0) {
            // The value is a size multiplier, for example 0.1f for a tenth-size preview; 0 or
            // below means no thumbnail.
            request.thumbnail(config.thumbnail)
        }

        // 下载进度监听
        config.progressListener?.let { listener ->
            val key = model.toString()
            // The listener is keyed by model.toString(), so two concurrent loads of the same model
            // share one key.
            ProgressManager.addListener(key, listener)
            request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The listener is removed on failure as well as success, so it is not left
                    // registered. Returning false lets Glide still show the error drawable.
                    ProgressManager.removeListener(key)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide deliver the resource to the target as usual.
                    ProgressManager.removeListener(key)
                    return false
                }
            })
        }

        // The auto-stop path loads into a custom target instead of the ImageView, so Glide's own
        // view handling is not used there.
        if (config.stopAnimAfterMs > 0L) {
            // 需要在加载完成后控制动画，使用自定义 Target
            loadWithAutoStop(request, imageView, config.stopAnimAfterMs)
        } else {
            // 执行加载
            request.into(imageView)
        }

    }

    /**
     * 加载图片并在延迟后自动停止动画
     *
     * 适用于 GIF 加载后快速停止播放的场景
     */
    private fun loadWithAutoStop(
        request: RequestBuilder<Drawable>,
        imageView: ImageView,
        stopAfterMs: Long
    ) {
        request.into(object : CustomViewTarget<ImageView, Drawable>(imageView) {
            private var stopRunnable: Runnable? = null

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
            ) {
                // The drawable is set by hand because a CustomTarget does not touch the view
                // itself.
                imageView.setImageDrawable(resource)
                // GIF 支持
                if (resource is Animatable) {
                    // Only Animatable drawables, such as GIFs, are started and later stopped;
                    // static images are just shown.
                    resource.start()
                    // 创建停止回调
                    stopRunnable = Runnable { resource.stop() }
                    // stopAfterMs is greater than 0 here. For example, 2000 stops playback two
                    // seconds after the first frame is shown.
                    imageView.postDelayed(stopRunnable!!, stopAfterMs)
                }
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                imageView.setImageDrawable(placeholder)
                // The pending stop is removed when the resource is cleared, so it cannot fire on a
                // drawable that has already been released.
                stopRunnable?.let { imageView.removeCallbacks(it) }
            }
        })
    }

    /**
     * 预加载图片
     *
     * 用于在需要显示图片之前提前下载，提升后续加载速度
     *
     * @param model 图片源（通常是 URL 字符串）
     */
    @JvmStatic
    fun preLoad(model: String?) {
        // A null or empty model returns early and no request is made.
        if (model.isNullOrEmpty()) return

        Glide.with(applicationContext)
            .load(model)
            .preload()
    }
}
