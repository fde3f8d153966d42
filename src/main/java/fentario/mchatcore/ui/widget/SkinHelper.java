/*
 * Applies skinned bubble backgrounds to views. A SkinType selects which SkinManager lookups are
 * used, and setBackground either sets the configured default drawable when no skin URL exists or
 * decodes skin image bytes taken from an in-memory cache or a Fresco encoded fetch. Decoding runs
 * on an IO thread, and the result is applied on the main thread only if the view is still tagged
 * with the pending id. The tag under VIEW_TAG records what a view currently shows: a skin id,
 * "empty" plus the id while loading, or "default_" plus the type name. Repeated calls that match
 * the tag return early.
 */
package fentario.mchatcore.ui.widget;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.SkinBean;
import fentario.mchatcore.language.DirectionUtil;
import fentario.mchatcore.logic.skin.SkinManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * 用于给改变气泡背景服务的帮助类
 */
public class SkinHelper {
    /**
     * Tag key under which a view records its current skin state; it is static, so every SkinHelper
     * reads and writes the same key.
     */
    private static final int VIEW_TAG = R.id.key_view_tag_1;

    /**
     * Drives the switch statements in getSkin and setBackground; switching on a null enum throws,
     * so it must be set through Builder.type before setBackground is called.
     */
    private SkinType type;

    /**
     * 皮肤类
     */
    public enum SkinType {
        /**
         * 主消息区域
         */
        CHAT(0xFFB0B0BB, 0xFF2C2C30),
        ENTER(0xFFFFFFFF, 0xFFFFFFFF),
        /**
         * 弹幕
         */
        BULLET(0xFFFFFFFF, 0xFFFFFFFF),
        OTHER(0xFFFFFFFF, 0xFFFFFFFF);

        /**
         * 文字内容默认颜色
         */
        private int defaultContentColor;
        /**
         * 用户昵称默认颜色
         */
        private int defaultNameColor;

        /**
         * The name colour comes first and the content colour second, so for CHAT 0xFFB0B0BB is the
         * name colour and 0xFF2C2C30 is the content colour.
         */
        SkinType(int defaultNameColor, int defaultContentColor) {
            this.defaultNameColor = defaultNameColor;
            this.defaultContentColor = defaultContentColor;
        }

        public int getDefaultContentColor() {
            return defaultContentColor;
        }

        public int getDefaultNameColor() {
            return defaultNameColor;
        }
    }

    /**
     * Encoded image bytes keyed by skin id, added after each successful Fresco fetch; a hit skips
     * the fetch, but the bytes are still decoded again on every use.
     */
    private HashMap<String, byte[]> skinCache = new HashMap<>();

    //    默认背景图片资源
    private int defaultResId;
    //    气泡背景到容器的移动距离
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    //    气泡背景图是9-Patch还是普通图片
    private boolean isNinePatch;

    private SkinHelper(Builder builder) {
        this.defaultResId = builder.defaultResId;
        this.paddingLeft = builder.paddingLeft;
        this.paddingRight = builder.paddingRight;
        this.paddingTop = builder.paddingTop;
        this.paddingBottom = builder.paddingBottom;
        this.isNinePatch = builder.isNinePatch;
        this.type = builder.type;
    }

    /**
     * Decodes the bytes into a drawable off the main thread, then applies it only if the view's
     * tag is still "empty" plus this id, which drops the result when the view has since been given
     * another id or the default.
     */
    private void setBubbleBackground(ResourceUrlWraper resourceUrlWraper, View view, String id, byte[] data, OnBackgroundUpdateListener listener) {
        Observable.fromCallable(
                () -> {
                    InputStream inputStream = null;
                    try {
                        inputStream = new ByteArrayInputStream(data);
                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        // Tells the decoder the density the skin image was made for.
                        bitmapOptions.inDensity = resourceUrlWraper.density;

                        bitmapOptions.inScreenDensity = Configs.getDensityDpi();
                        // A plain image keeps the target density equal to the source density, so
                        // it is not scaled; a nine-patch targets the screen density, so a 320 dpi
                        // source on a 480 dpi screen is scaled by 1.5.
                        if (!isNinePatch) {
                            bitmapOptions.inTargetDensity = bitmapOptions.inDensity;
                        } else {
                            bitmapOptions.inTargetDensity = bitmapOptions.inScreenDensity;
                        }
                        Drawable drawable;
                        if (isNinePatch) {
                            drawable = Drawable.createFromResourceStream(CoreApp.getInst().getResources(), new TypedValue(), inputStream, id, bitmapOptions);
                        } else {
                            drawable = Drawable.createFromResourceStream(CoreApp.getInst().getResources(), new TypedValue(), inputStream, id, bitmapOptions);
                        }
                        return drawable;
                    } catch (Exception e) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // A decode failure gives null, which ends the stream with an error that is
                        // only logged.
                        return null;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drawable -> {
                    // Matches the tag set in setBackground just before loading; once the drawable
                    // is applied, the tag becomes the bare id.
                    if (("empty" + id).equals(view.getTag(VIEW_TAG))) {
                        MoLog.d("SkinHelper", Util.appendString(type.name(), " - ", id, " set asyn result"));
                        setBubbleBackground(view, id, drawable, listener);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Mirrors the drawable as DirectionUtil decides and sets it with the builder padding. It then
     * tags the view with the bare id, so a later call with the same id returns early, and passes
     * the listener the SkinBean for that id.
     */
    private void setBubbleBackground(View view, String id, Drawable drawable, OnBackgroundUpdateListener listener) {
        DirectionUtil.drawableAutoMirror(drawable);
        view.setBackground(drawable);
        // Padding is set again after the background because a background drawable with its own
        // padding changes the view's padding; relative padding puts paddingLeft on the start side.
        view.setPaddingRelative(paddingLeft, paddingTop, paddingRight, paddingBottom);
        view.setTag(VIEW_TAG, id);
        if (listener != null) {
            listener.onBackgroundUpdate(getSkin(id));
        }
    }

    /**
     * Picks the SkinManager metadata lookup that matches type.
     */
    private SkinBean getSkin(String id) {
        switch (type) {
            case CHAT:
                return SkinManager.getInstance().getChatSkin(id);
            case ENTER:
                return SkinManager.getInstance().getEnterSkin(id);
            case BULLET:
                return SkinManager.getInstance().getBulletSkin(id);
            case OTHER:
                return SkinManager.getInstance().getOtherSkin(id);
        }
        return null;
    }

    /**
     * Tag for the default drawable, e.g. "default_CHAT", which lets setDefaultBackground skip
     * views already showing it.
     */
    private String getViewTagForDefault() {
        return "default_" + type.name();
    }

    /**
     * Fetches the undecoded image bytes through the Fresco pipeline, copies them into a plain
     * array, caches them under id and passes them to the decoder. The failure handler is empty, so
     * after a failed fetch the view keeps its "empty" plus id tag and its previous background.
     */
    private void loadFormFresco(ResourceUrlWraper urlWraper, View view, String id, OnBackgroundUpdateListener listener) {
        ImageRequest imageRequest = ImageRequest.fromUri(urlWraper.url);
        // The skin id is passed as the caller context object of the request.
        DataSource<CloseableReference<PooledByteBuffer>> encodedImage = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, id);
        encodedImage.subscribe(
                new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    protected void onFailureImpl(
                            DataSource<CloseableReference<PooledByteBuffer>> src) {
                    }

                    @Override
                    protected void onNewResultImpl(
                            DataSource<CloseableReference<PooledByteBuffer>> src) {
                        // Intermediate results are skipped; only a finished result is copied.
                        if (src == null || !src.isFinished()) {
                            return;
                        }
                        CloseableReference<PooledByteBuffer> ref = src.getResult();
                        if (ref != null) {
                            try {
                                PooledByteBuffer buf = ref.get();
                                int len = buf.size();
                                // The bytes are copied out because the pooled buffer's reference
                                // is closed in finally.
                                byte[] data = new byte[len];
                                buf.read(0, data, 0, len);
                                skinCache.put(id, data);
                                setBubbleBackground(urlWraper, view, id, data, listener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                CloseableReference.closeSafely(ref);
                            }
                        }
                    }
                },
                CallerThreadExecutor.getInstance());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Loads defaultResId and applies it with the builder padding, unless the view is already
     * tagged as showing this type's default. If the resource lookup throws, the error is logged
     * and the view, its tag and the listener are left unchanged. The listener gets null because no
     * skin applies.
     */
    private void setDefaultBackground(View view, OnBackgroundUpdateListener listener) {
        MoLog.d("SkinHelper", Util.appendString(type.name(), " - default"));
        String viewTag = (String) view.getTag(VIEW_TAG);
        if (viewTag != null && viewTag.equals(getViewTagForDefault())) {
            return;
        }

        Drawable drawable = null;
        try {
            drawable = view.getResources().getDrawable(defaultResId);
        } catch (Exception e) {
            MoLog.e(e);
        }

        if (drawable != null) {
            DirectionUtil.drawableAutoMirror(drawable);
            view.setBackground(drawable);
            view.setPaddingRelative(paddingLeft, paddingTop, paddingRight, paddingBottom);
            view.setTag(VIEW_TAG, getViewTagForDefault());
            if (listener != null) {
                listener.onBackgroundUpdate(null);
            }
        }
    }

    /**
     * Returns at once if the view already shows this id; otherwise it asks SkinManager for this
     * type's skin URL. With a URL, the view is tagged "empty" plus the id before loading, so a
     * slower load for an earlier id cannot overwrite it. With no URL, the default background is
     * used.
     */
    public void setBackground(View view, String id, OnBackgroundUpdateListener listener) {
        String viewTag = (String) view.getTag(VIEW_TAG);
        MoLog.d("SkinHelper", Util.appendString(type.name(), " - ", id));
        if (viewTag != null && viewTag.equals(id)) {
            MoLog.d("SkinHelper", "Id is the same return......");
            return;
        }
        ResourceUrlWraper urlWraper = null;

        switch (type) {
            case CHAT:
                urlWraper = SkinManager.getInstance().getChatBackground(id);
                break;
            case ENTER:
                urlWraper = SkinManager.getInstance().getEnterBackground(id);
                break;
            case BULLET:
                urlWraper = SkinManager.getInstance().getBulletBackground(id);
                break;
            case OTHER:
                urlWraper = SkinManager.getInstance().getOtherBackground(id);
                break;
        }

        if (urlWraper != null) {
            view.setTag(VIEW_TAG, "empty" + id);
            //有皮肤需要加载
            byte[] data = skinCache.get(id);
            // An empty cached array counts as a miss, so the image is fetched again.
            if (data != null && data.length != 0) {
                //有缓存
                setBubbleBackground(urlWraper, view, id, data, listener);
            } else {
                loadFormFresco(urlWraper, view, id, listener);
            }
        } else {
            //没有皮肤，设置默认的
            setDefaultBackground(view, listener);
        }
    }

    /**
     * Collects the settings for SkinHelper: nine-patch defaults to true, the paddings and the
     * resource id default to 0, and type defaults to null.
     */
    public static final class Builder {
        private int defaultResId;
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;
        private boolean isNinePatch = true;
        private SkinType type;

        private Builder() {
        }

        public Builder defaultResId(int val) {
            defaultResId = val;
            return this;
        }

        public Builder paddingLeft(int val) {
            paddingLeft = val;
            return this;
        }

        public Builder paddingTop(int val) {
            paddingTop = val;
            return this;
        }

        public Builder paddingRight(int val) {
            paddingRight = val;
            return this;
        }

        public Builder paddingBottom(int val) {
            paddingBottom = val;
            return this;
        }

        public Builder isNinePatch(boolean val) {
            isNinePatch = val;
            return this;
        }

        public Builder type(SkinType val) {
            type = val;
            return this;
        }

        public SkinHelper build() {
            return new SkinHelper(this);
        }
    }

    /**
     * Called after a background is applied, with the SkinBean for a skin or null for the default.
     */
    public interface OnBackgroundUpdateListener {
        void onBackgroundUpdate(SkinBean skin);
    }
}
