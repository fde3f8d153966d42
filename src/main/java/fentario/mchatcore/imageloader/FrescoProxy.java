/*
 * Wraps Fresco for the app. init builds one pipeline configuration (an OkHttp fetcher, disk and
 * memory caches, a trim registry) and must run before the other methods. Display methods turn a
 * URL, file path or drawable id into a URI and install a new controller on a SimpleDraweeView. The
 * controller may be plain, animated, or a resized static decode with optional blur and
 * placeholder. Prefetch, cache lookup and fetchImage methods use the same shared pipeline without
 * a view, and fetchImage returns bitmaps through OnFetchImageListener. Static state shared across
 * calls is the cached config, defaultImageSize and the trim registry that onTrimMemory feeds,
 * while the nested listeners and backend wrapper control how many times animated images loop.
 */
package fentario.mchatcore.imageloader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

import fentario.mchatcore.CoreApp;

import okhttp3.OkHttpClient;

public abstract class FrescoProxy {
    /**
     * Built once by getOkHttpImagePipelineConfig and reused on later calls, so repeated init calls
     * hand Fresco the same configuration object.
     */
    private static ImagePipelineConfig sOkHttpImagePipelineConfig;
    /**
     * Fallback edge in pixels for displayResizeImage when a view has no usable size. It stays zero
     * until init sets it to 200 dp, e.g. 400 px on a display with density 2.0.
     */
    public static int defaultImageSize;
    /**
     * Created together with the pipeline config; it stays null before that, which makes
     * onTrimMemory a no-op.
     */
    private static LoopsMemoryTrimmableRegistry loopsMemoryTrimmableRegistry;

    /**
     * Delegates to playAnimation with autoplay on and no listener, so animated images start as
     * soon as they load.
     */
    public static void autoPlayAnimation(SimpleDraweeView simpleDraweeView, String url) {
        playAnimation(true, simpleDraweeView, url, null);
    }

    public static void autoPlayImageFile(SimpleDraweeView simpleDraweeView, String url) {
        if (!url.startsWith("file://")) {
            url = "file://" + url;
        }
        autoPlayAnimation(simpleDraweeView, url);
    }

    public static void autoPlayImageRes(SimpleDraweeView simpleDraweeView, @DrawableRes int resId) {
        autoPlayAnimation(simpleDraweeView, "res://" + CoreApp.getInst().getPackageName() + "/" + resId);
    }

    public static void autoPlayAnimation(SimpleDraweeView simpleDraweeView, String url, ControllerListener<ImageInfo> controllerListener) {
        playAnimation(true, simpleDraweeView, url, controllerListener);
    }

    public static void autoPlayImageRes(SimpleDraweeView simpleDraweeView, @DrawableRes int resId, ControllerListener<ImageInfo> controllerListener) {
        autoPlayAnimation(simpleDraweeView, "res://" + CoreApp.getInst().getPackageName() + "/" + resId, controllerListener);
    }

    /**
     * Uses the same resource URI as the other overloads, but the caller picks whether the
     * animation starts by itself.
     */
    public static void autoPlayImageRes(boolean autoPlay, SimpleDraweeView simpleDraweeView, @DrawableRes int resId, ControllerListener<ImageInfo> controllerListener) {
        playAnimation(autoPlay, simpleDraweeView, "res://" + CoreApp.getInst().getPackageName() + "/" + resId, controllerListener);
    }

    /**
     * Does nothing for a null view or a null or empty URL, leaving the current image in place.
     * Passing the view's current controller as the old one lets Fresco reuse it instead of
     * building from scratch on each call. The listener may be null.
     */
    public static void playAnimation(boolean autoPlay, SimpleDraweeView simpleDraweeView, String url, ControllerListener<ImageInfo> controllerListener) {
        if (simpleDraweeView != null && !TextUtils.isEmpty(url)) {
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(autoPlay).setOldController(simpleDraweeView.getController()).setControllerListener(controllerListener).build());
        }
    }

    /**
     * Routes through the resize path, so the image is decoded at the view's size and forced
     * static; use the listener overload or the animation methods to keep animation.
     */
    public static void displayImage(SimpleDraweeView simpleDraweeView, String url) {
        displayResizeImage(simpleDraweeView, url);
    }

    /**
     * Unlike the two-argument overload, this loads the URI without resize options or forced static
     * decoding, with autoplay off. An animated image therefore shows but does not start unless the
     * listener starts it. Empty URLs are ignored rather than clearing the view.
     */
    public static void displayImage(SimpleDraweeView simpleDraweeView, String url, ControllerListener<ImageInfo> controllerListener) {
        if (simpleDraweeView != null && !TextUtils.isEmpty(url)) {
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(false).setOldController(simpleDraweeView.getController()).setControllerListener(controllerListener).build());
        }
    }

    public static void displayImageFile(SimpleDraweeView simpleDraweeView, String url) {
        if (!url.startsWith("file://")) {
            url = "file://" + url;
        }
        displayImage(simpleDraweeView, url);
    }

    public static void displayImageRes(SimpleDraweeView simpleDraweeView, int resId) {
        displayImage(simpleDraweeView, "res://" + CoreApp.getInst().getPackageName() + "/" + resId);
    }

    /**
     * Picks a target size from the measured size, then the layout params, then defaultImageSize,
     * checked separately for each dimension. Example: an unmeasured view with a layout width of
     * 120 px and a wrap_content height (a negative value) resolves to 120 x defaultImageSize.
     */
    public static void displayResizeImage(SimpleDraweeView simpleDraweeView, String url) {
        if (simpleDraweeView != null) {
            if (TextUtils.isEmpty(url)) {
                clearImage(simpleDraweeView);
                return;
            }
            int strWidth = 0;
            int strHeight = 0;
            // Any exception here, such as missing layout params, drops both dimensions to
            // defaultImageSize.
            try {
                strWidth = simpleDraweeView.getMeasuredWidth();
                strHeight = simpleDraweeView.getMeasuredHeight();
                if (strWidth <= 0) {
                    strWidth = simpleDraweeView.getLayoutParams().width;
                }
                if (strWidth <= 0) {
                    strWidth = defaultImageSize;
                }
                if (strHeight <= 0) {
                    strHeight = simpleDraweeView.getLayoutParams().height;
                }
                if (strHeight <= 0) {
                    strHeight = defaultImageSize;
                }
            } catch (Exception e) {
                strWidth = defaultImageSize;
                strHeight = defaultImageSize;
            }
            displayResizeImage(simpleDraweeView, url, strWidth, strHeight);
        }
    }

    /**
     * The sizes are already pixels. Unit type 0 is TypedValue.COMPLEX_UNIT_PX, so applyDimension
     * returns them unchanged.
     */
    public static void displayResizeImage(SimpleDraweeView simpleDraweeView, String url, int strWidth, int strHeight) {
        displayResizeImage(simpleDraweeView, url, (float) strWidth, (float) strHeight, 0);
    }

    /**
     * Ids of zero or below are ignored without clearing the view, and width and height are taken
     * as pixels.
     */
    public static void displayResizeImage(SimpleDraweeView simpleDraweeView, int resId, float width, float height) {
        if (resId > 0) {
            displayResizeImage(simpleDraweeView, "res://" + CoreApp.getInst().getPackageName() + "/" + resId, width, height, 0);
        }
    }

    public static void displayResizeImage(SimpleDraweeView simpleDraweeView, String url, float width, float height, int type) {
        displayResizeImage(simpleDraweeView, url, width, height, type, null, null);
    }

    /**
     * Uses a blur radius of 10 by default.
     */
    public static void displayResizeBlurImage(SimpleDraweeView simpleDraweeView, String url, float width, float height, int type) {
        displayResizeBlurImage(simpleDraweeView, url, width, height, type, 10);
    }

    public static void displayResizeBlurRes(SimpleDraweeView simpleDraweeView, int resId, float width, float height, int type) {
        displayResizeBlurRes(simpleDraweeView, resId, width, height, type, 10);
    }

    /**
     * The view must be non-null here, because its context is read to build the BlurPostprocessor
     * before the null check in the shared overload.
     */
    public static void displayResizeBlurImage(SimpleDraweeView simpleDraweeView, String url, float width, float height, int type, int radius) {
        displayResizeImage(simpleDraweeView, url, width, height, type, new BlurPostprocessor(simpleDraweeView.getContext(), radius), null);
    }

    public static void displayResizeBlurRes(SimpleDraweeView simpleDraweeView, int resId, float width, float height, int type, int radius) {
        displayResizeImage(simpleDraweeView, "res://" + CoreApp.getInst().getPackageName() + "/" + resId, width, height, type, new BlurPostprocessor(simpleDraweeView.getContext(), radius), null);
    }

    /**
     * Central request path. It converts width and height from the unit given by type into pixels,
     * requests a high-priority static decode and attaches optional postprocessing. It then swaps
     * in a controller built on top of the view's old one. An empty URL clears the view instead.
     */
    public static void displayResizeImage(SimpleDraweeView simpleDraweeView, String url, float width, float height, int type, Postprocessor postprocessor, Drawable defaultImage) {
        if (simpleDraweeView != null) {
            if (TextUtils.isEmpty(url)) {
                clearImage(simpleDraweeView);
                return;
            }
            // type is a TypedValue unit constant, e.g. COMPLEX_UNIT_DIP with 100 on a density-3.0
            // display yields 300 px.
            float displayWidth = TypedValue.applyDimension(type, width, simpleDraweeView.getContext().getResources().getDisplayMetrics());
            float displayHeight = TypedValue.applyDimension(type, height, simpleDraweeView.getContext().getResources().getDisplayMetrics());
            // Forced static decoding means animated sources show a still image through this path
            // instead of animating.
            ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder<>().setForceStaticImage(true).setUseLastFrameForPreview(true).build();
            ImageRequestBuilder imageRequestBuilder;
            // Resize options are added only when both sizes truncate to at least 1 px. For
            // example, 0.6 px casts to 0, so the image is requested without a target size.
            if (((int) displayWidth) <= 0 || ((int) displayHeight) <= 0) {
                imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setRequestPriority(Priority.HIGH).setImageDecodeOptions(decodeOptions);
            } else {
                imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setRequestPriority(Priority.HIGH).setImageDecodeOptions(decodeOptions).setResizeOptions(new ResizeOptions((int) displayWidth, (int) displayHeight));
            }
            // Postprocessors such as the blur run on the decoded bitmap; null leaves the image as
            // decoded.
            if (postprocessor != null) {
                imageRequestBuilder.setPostprocessor(postprocessor);
            }
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequestBuilder.build());
            pipelineDraweeControllerBuilder.setOldController(simpleDraweeView.getController());
            simpleDraweeView.setController(pipelineDraweeControllerBuilder.build());
            // The placeholder is set after the controller and only when one is given, so a null
            // default keeps whatever placeholder the hierarchy already has.
            if (defaultImage != null) {
                simpleDraweeView.getHierarchy().setPlaceholderImage(defaultImage);
            }
        }
    }

    /**
     * Installs a controller with a null URI that replaces the old controller, so the view stops
     * showing the previous image. Failures are printed, not thrown.
     */
    public static void clearImage(SimpleDraweeView simpleDraweeView) {
        if (simpleDraweeView != null) {
            try {
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri((Uri) null).setOldController(simpleDraweeView.getController()).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Memory cache limits come from LollipopBitmapMemoryCacheParamsSupplier. The main disk cache
     * lives in a "loops_fresco" folder inside the app cache directory, capped at a fixed maximum
     * size in bytes.
     */
    private static void configureCaches(ImagePipelineConfig.Builder builder, Context context) {
        builder.setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier()).setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(context.getApplicationContext().getCacheDir()).setBaseDirectoryName("loops_fresco").setMaxCacheSize(1572864000L).build());
    }

    /**
     * Lazily builds the pipeline config once. An OkHttp client with a Stetho network interceptor
     * feeds LoopsImageNetworkFetcher, and the caches are configured. Downsampling is enabled so
     * resize options shrink the decode itself, and the trim registry is created and registered.
     */
    private static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        if (sOkHttpImagePipelineConfig == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor()).build();
            ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context).setNetworkFetcher(new LoopsImageNetworkFetcher(okHttpClient));
            configureCaches(configBuilder, context);
            configBuilder.setDownsampleEnabled(true);
            // Encoded bytes are pooled in Java byte buffers, which need no native memory library.
            configBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            // The registry is stored statically so onTrimMemory reaches the same instance that the
            // pipeline registers its trimmables with.
            loopsMemoryTrimmableRegistry = new LoopsMemoryTrimmableRegistry();
            configBuilder.setMemoryTrimmableRegistry(loopsMemoryTrimmableRegistry);
            sOkHttpImagePipelineConfig = configBuilder.build();
        }
        return sOkHttpImagePipelineConfig;
    }

    /**
     * Must run before any method that reaches Fresco.getImagePipeline or builds a controller,
     * since those rely on Fresco having been initialized.
     */
    public static void init(Application application) {
        Fresco.initialize(application, getOkHttpImagePipelineConfig(application));
        // 200 dp converted to pixels with the screen density, e.g. 200 px at density 1.0 or 600 px
        // at 3.0.
        defaultImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, application.getResources().getDisplayMetrics());
    }

    /**
     * Forwards a trim level to the registry; calls made before init are ignored.
     */
    public static void onTrimMemory(int level) {
        if (loopsMemoryTrimmableRegistry != null) {
            loopsMemoryTrimmableRegistry.onTrimMemory(level);
        }
    }

    /**
     * Collects every MemoryTrimmable that the pipeline registers, so one trim level can be fanned
     * out to all of them in a single call.
     */
    private static class LoopsMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
        /**
         * Holds every trimmable the pipeline registers, until the pipeline unregisters it.
         */
        final LinkedList<MemoryTrimmable> memoryTrimmables = new LinkedList<>();

        @Override
        public void registerMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
            this.memoryTrimmables.add(memoryTrimmable);
            Log.d("FrescoProxy", "registerMemoryTrimmable " + memoryTrimmable.toString());
        }

        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
            this.memoryTrimmables.remove(memoryTrimmable);
        }

        /**
         * Maps the level to a MemoryTrimType. Levels 5, 10, 15 and 60 give low memory in
         * foreground, 20 gives low memory in background, 40 gives app backgrounded and 80 gives
         * close to heap limit. Any other level does nothing. Example: level 40 calls
         * trim(OnAppBackgrounded) on each registered trimmable.
         */
        public void onTrimMemory(int level) {
            MemoryTrimType type = null;
            if (level == 5 || level == 10 || level == 15) {
                type = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
            } else if (level == 20) {
                type = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
            } else if (level == 40) {
                type = MemoryTrimType.OnAppBackgrounded;
            } else if (level == 60) {
                type = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
            } else if (level == 80) {
                type = MemoryTrimType.OnCloseToDalvikHeapLimit;
            }
            if (type != null) {
                // An exception from any trimmable stops the loop at that point and is printed. The
                // finally block logs the type and level either way.
                try {
                    Iterator<MemoryTrimmable> iterator = this.memoryTrimmables.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().trim(type);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    Log.w("FrescoProxy", "onTrimMemory " + type.name() + " level=" + level);
                }
            }
        }
    }

    /**
     * Drops null and empty entries. On the io scheduler it then checks each URL against the disk
     * cache and prefetches only the ones not already there, at the given priority. Example: ("a",
     * "", null, "b") with "a" cached prefetches only "b". An exception ends the stream and is
     * printed.
     */
    public static void prefetchImagesWithUrls(Context context, final Priority priority, String... images) {
        if (images != null) {
            List<String> urls = new ArrayList<>();
            for (String url : images) {
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
            if (!urls.isEmpty()) {
                new CompositeDisposable().add(Observable.fromIterable(urls).subscribeOn(Schedulers.io()).map(new Function<String, String>() {
                    @Override
                    public String apply(String item) throws Exception {
                        // The cache lookup uses the URL with each "__" replaced by "0", while the
                        // prefetch below uses the URL as given.
                        String path = FrescoProxy.getFrescoDiskPath(item.replace("__", "0"));
                        if (!TextUtils.isEmpty(path)) {
                            return item;
                        }
                        // Starts the prefetch and returns at once; the returned Fresco data source
                        // is not observed here.
                        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(item), CoreApp.getInst(), priority);
                        return item;
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
            }
        }
    }

    /**
     * A null pipeline falls back to Fresco's shared one. Empty strings are skipped, any exception
     * from the prefetch is swallowed, and the priority is always LOW.
     */
    public static void prefetchImage(@Nullable ImagePipeline imagePipeline, String uriString, Object callerContext) {
        if (!TextUtils.isEmpty(uriString)) {
            if (imagePipeline == null) {
                imagePipeline = Fresco.getImagePipeline();
            }
            try {
                imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(uriString), CoreApp.getInst(), Priority.LOW);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks synchronously, on the caller's thread, only in the decoded bitmap memory cache and
     * returns null on a miss. The reference is closed on every path and the data source in
     * finally. If the cached image is not a CloseableBitmap, the cast throws after the reference
     * is closed.
     */
    @Nullable
    public static Bitmap getBitmapFromCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchImageFromBitmapCache(ImageRequest.fromUri(Uri.parse(url)), CallerThreadExecutor.getInstance());
        try {
            CloseableReference<CloseableImage> closeableReference = dataSource.getResult();
            if (closeableReference == null) {
                return null;
            }
            Bitmap cache;
            try {
                cache = ((CloseableBitmap) closeableReference.get()).getUnderlyingBitmap();
            } catch (Throwable th) {
                CloseableReference.closeSafely(closeableReference);
                throw th;
            }
            if (cache != null) {
                CloseableReference.closeSafely(closeableReference);
                return cache;
            }
            CloseableReference.closeSafely(closeableReference);
        } finally {
            dataSource.close();
        }
        return null;
    }

    /**
     * Builds the same encoded cache key that Fresco uses for this URI and asks the main disk cache
     * for its resource. Returns null for an empty URL or when the entry is not in that cache.
     */
    public static File getFrescoDiskFile(String url) {
        File file = null;
        if (!TextUtils.isEmpty(url)) {
            ImageRequest imageRequest = ImageRequest.fromUri(url);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            ImagePipelineFactory ipf = ImagePipelineFactory.getInstance();
            BinaryResource resource = ipf.getMainFileCache().getResource(cacheKey);
            if (resource != null) {
                file = ((FileBinaryResource) resource).getFile();
            }
        }
        return file;
    }

    /**
     * Returns the absolute path of the cached file, or null when getFrescoDiskFile finds nothing;
     * prefetchImagesWithUrls uses a non-empty result to skip downloading.
     */
    public static String getFrescoDiskPath(String url) {
        File file = getFrescoDiskFile(url);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the result of Bitmap.createBitmap on the input; both decoding fetchImage overloads
     * use it when the caller asks for the picture.
     */
    static Bitmap copyBitmap(Bitmap bitmap) {
        return createNewBitmap(bitmap);
    }

    private static Bitmap createNewBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap);
    }

    /**
     * Decodes a local resource, resized only when both width and height are nonzero, and reports
     * on whichever thread delivers the result. A null bitmap triggers no callback. With needPic
     * false it reports success with null, so the caller only learns that decoding finished. A
     * resId of zero or below does nothing and calls no callback.
     */
    public static void fetchImage(Context context, int resId, int width, int height, final OnFetchImageListener onFetchImageListener, final boolean needPic) {
        if (resId > 0) {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithResourceId(resId);
            if (!(width == 0 || height == 0)) {
                imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
            }
            Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuilder.build(), CoreApp.getInst()).subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (onFetchImageListener != null && bitmap != null) {
                        Bitmap result = null;
                        if (needPic) {
                            result = FrescoProxy.copyBitmap(bitmap);
                        }
                        onFetchImageListener.onSuccess(result);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (onFetchImageListener != null) {
                        onFetchImageListener.onFail();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Requests a full-size decode with the bitmap passed to the listener; non-positive ids are
     * ignored.
     */
    public static void fetchImage(Context context, int resId, OnFetchImageListener onFetchImageListener) {
        if (resId > 0) {
            fetchImage(context, resId, 0, 0, onFetchImageListener, true);
        }
    }

    /**
     * Same flow as the resource overload but for any URI; a null URI returns without calling the
     * listener.
     */
    public static void fetchImage(Context context, Uri uri, int width, int height, final OnFetchImageListener onFetchImageListener, final boolean needPic) {
        if (uri != null) {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            if (!(width == 0 || height == 0)) {
                imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
            }
            Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuilder.build(), CoreApp.getInst()).subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (onFetchImageListener != null && bitmap != null) {
                        Bitmap result = null;
                        if (needPic) {
                            result = FrescoProxy.copyBitmap(bitmap);
                        }
                        onFetchImageListener.onSuccess(result);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (onFetchImageListener != null) {
                        onFetchImageListener.onFail();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Empty strings are ignored without a callback; otherwise the string is parsed and decoded at
     * full size.
     */
    public static void fetchImage(Context context, String uri, OnFetchImageListener onFetchImageListener) {
        if (!TextUtils.isEmpty(uri)) {
            fetchImage(context, Uri.parse(uri), 0, 0, onFetchImageListener, true);
        }
    }

    public static void fetchImage(Context context, Uri uri, OnFetchImageListener onFetchImageListener) {
        fetchImage(context, uri, 0, 0, onFetchImageListener, true);
    }

    /**
     * Parses the string and decodes at the given size; zero in either dimension means no resizing.
     */
    public static void fetchImage(Context context, String uri, int width, int height, OnFetchImageListener onFetchImageListener) {
        if (!TextUtils.isEmpty(uri)) {
            fetchImage(context, Uri.parse(uri), width, height, onFetchImageListener, true);
        }
    }

    /**
     * Returns a listener that, once an animated image is set, limits it to loopCount loops and
     * starts it.
     */
    public static AnimatableLoopControllerListener GetAnimatableFiniteLoopControllerListener(int loopCount) {
        return new AnimatableLoopControllerListener(loopCount);
    }

    public static AnimatableLoopControllerListener GetAnimatableInfiniteLoopControllerListener() {
        return new AnimatableLoopControllerListener();
    }

    /**
     * Wraps an animation backend and overrides only the loop count; every other call goes to the
     * wrapped backend.
     */
    public static class AnimationBackendModifier extends AnimationBackendDelegate {
        private int loopCount;

        private AnimationBackendModifier(AnimationBackend backend) {
            super(backend);
            // 0 is the loop count that Fresco's animation information uses for infinite looping.
            this.loopCount = 0;
        }

        private AnimationBackendModifier(AnimationBackend backend, int loopCount) {
            this(backend);
            this.loopCount = loopCount;
        }

        public static AnimationBackendModifier finiteLoop(AnimationBackend backend, int loopCount) {
            return new AnimationBackendModifier(backend, loopCount);
        }

        public static AnimationBackendModifier infiniteLoop(AnimationBackend backend) {
            return new AnimationBackendModifier(backend);
        }

        @Override
        public int getLoopCount() {
            return this.loopCount;
        }
    }

    /**
     * Uses Integer.MAX_VALUE as the marker for infinite looping, so passing that value to the int
     * constructor behaves the same as the no-argument one.
     */
    public static class AnimatableLoopControllerListener extends BaseControllerListener<ImageInfo> {
        private final int loopCount;

        public AnimatableLoopControllerListener() {
            this.loopCount = Integer.MAX_VALUE;
        }

        public AnimatableLoopControllerListener(int loopCount) {
            this.loopCount = loopCount;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            try {
                if (anim instanceof AnimatedDrawable2) {
                    AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
                    AnimationBackend animationBackend = animatedDrawable2.getAnimationBackend();
                    if (this.loopCount == Integer.MAX_VALUE) {
                        animatedDrawable2.setAnimationBackend(AnimationBackendModifier.infiniteLoop(animationBackend));
                    } else {
                        animatedDrawable2.setAnimationBackend(AnimationBackendModifier.finiteLoop(animationBackend, this.loopCount));
                    }
                    anim.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for fetchImage; onSuccess may receive null when the caller passed needPic false.
     */
    public interface OnFetchImageListener {
        void onFail();

        void onSuccess(Bitmap bitmap);
    }

    /**
     * Subclasses receive an animated image's drawable with its loop duration in milliseconds,
     * frame count and loop count once the final image is set. Non-animated results trigger no
     * call.
     */
    public static abstract class AnimatedWebpController extends BaseControllerListener<ImageInfo> {
        public abstract void onFinalImageSet(AnimatedDrawable2 animatedDrawable2, long loopDurationMs, long frameCount, long loopCount);

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            if (anim instanceof AnimatedDrawable2) {
                AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
                onFinalImageSet(animatedDrawable2, animatedDrawable2.getLoopDurationMs(), animatedDrawable2.getFrameCount(), animatedDrawable2.getLoopCount());
            }
        }
    }
}
