/*
 * Static helpers that style and wire up Android views. Every click-binding overload ends in the
 * single-View version, which uses RxView click streams with throttleFirst, so only the first tap
 * in each time window reaches the listener. The text helpers change the TextView's own TextPaint
 * and then invalidate it so the change is drawn, and several of them swallow any exception. The
 * user-ID label helpers first clear any shader and reset the colour, then choose the label text
 * and colour by whether the user has a non-empty suid, falling back to the numeric id. The
 * golden-ID background picks one of three image URLs by the length of the ID and resizes the
 * view's width once Fresco reports the image size.
 */
package fentario.mchatcore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.rings.R;

/**
 * Declared abstract and holding only static members, so it is used without instances.
 */
public abstract class UIUtil {
    /**
     * 绑定点击事件1S防止重复点击
     */
    public static <E>void bindClickOn(ImmutableList<E> objects, View.OnClickListener onClickListener) {
        // Delegates with a one-second throttle window.
        bindClickOn(objects, 1, TimeUnit.SECONDS, onClickListener);
    }

    /**
     * 绑定点击事件timeout秒防止重复点击
     */
    public static <E> void bindClickOn(ImmutableList<E> objects, long timeout, TimeUnit timeunit, View.OnClickListener onClickListener) {
        // A null or empty list does nothing, and null or non-View elements are skipped silently.
        if (!Util.isNullOrEmpty(objects)) {
            for (E obj : objects) {
                if (obj != null && obj instanceof View) {
                    View view = (View)obj;
                    // Each view gets its own subscription and its own throttle window, so a tap on
                    // one view never blocks a tap on another.
                    bindClickOn(view, timeout, timeunit, onClickListener);
                }
            }
        }
    }

    /**
     * 绑定点击事件1S防止重复点击
     */
    public static void bindClickOn(View view, View.OnClickListener onClickListener) {
        if (view == null) {
            return;
        }
        // A null listener becomes a no-op lambda, so the view is still subscribed and throttled.
        bindClickOn(view, 1, TimeUnit.SECONDS, onClickListener == null ? (v -> {}) : onClickListener);
    }

    /**
     * 绑定点击事件timeout秒防止重复点击
     */
    public static void bindClickOn(View view, long timeout, TimeUnit timeunit, final View.OnClickListener onClickListener) {
        // RxView.clicks installs its own OnClickListener on the view, so it replaces any listener
        // set earlier, and binding the same view twice leaves only the latest subscription
        // receiving clicks. With a one-second window, taps at 0 ms, 300 ms and 1200 ms deliver the
        // first and third taps, because the second falls inside the window that the first one
        // opened.
        RxView.clicks(view)
                .throttleFirst(timeout, timeunit)//防止控件被快速点击
                .subscribe(unit -> {
                    // This check is still needed because this public overload can be called
                    // directly with a null listener.
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Adds a shadow layer to the TextView's paint, with the offsets and radius in pixels. A radius
     * of 0 removes the shadow layer, and any exception is swallowed.
     */
    public static void drawTextShadow(TextView textView, float radius, float dx, float dy, int color) {
        try {
            if (textView != null) {
                TextPaint paint = textView.getPaint();
                paint.setShadowLayer(radius, dx, dy, color);
                // Changing the paint alone does not redraw the view, so it is invalidated.
                textView.invalidate();
            }
        } catch (Exception e) {}
    }

    /**
     * Returns the view's own drawing-cache bitmap rather than a separate copy, and the cache is
     * left enabled afterwards. The result can be null when the view has not been laid out to a
     * non-zero size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Makes text look thicker by giving the paint a stroke. The stroke width in dp is scaled by
     * the pixels in 1 dp, so 1.5 dp at density 3 gives 4.5 px. With isStoke true only the outline
     * is drawn, and with false the glyphs are filled and stroked. letterSpace is in ems, as
     * Paint.setLetterSpacing uses.
     */
    public static void makeTextBolder(TextView textView, float strokeWidthInDp, float letterSpace, boolean isStoke) {
        try {
            if (textView != null) {
                TextPaint paint = textView.getPaint();
                float px = Util.getPxFromDp(1);
                paint.setStrokeWidth(strokeWidthInDp * px);
                paint.setLetterSpacing(letterSpace);
                paint.setStyle(isStoke ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
                // Copies the current text colour onto the paint so the stroke has the same colour
                // as the text.
                int curColor = textView.getCurrentTextColor();
                paint.setColor(curColor);
                textView.invalidate();
            }
        } catch (Exception e) {}
    }

    /**
     * Multiplies by display density and truncates toward zero, so 6 dp at density 2.75 gives 16.5,
     * which returns 16.
     */
    public static int getPxFromDp(float dpValue) {
        float scale = CoreApp.getInst().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * This wrapper and the two below differ only in the boolean they pass: false here, true in the
     * other two.
     */
    public static String formatNumericValInShoppingTab(double value, int fractionDigits) {
        return Util.getNumberFormatAsThousand(value, fractionDigits, false);
    }

    public static String formatNumericValInLiveRoomWithGoods(double value, int fractionDigits) {
        return Util.getNumberFormatAsThousand(value, fractionDigits, true);
    }

    public static String formatNumericValOnShopVoucherLotterySpinner(double value, int fractionDigits) {
        return Util.getNumberFormatAsThousand(value, fractionDigits, true);
    }

    /**
     * Scrolls just far enough to bring the bottom of the last line level with the bottom of the
     * view. For example, a last-line bottom of 900, scrollY of 200 and height of 500 scroll by
     * 200. A scroll amount of zero or less means the text already fits or is already at the
     * bottom.
     */
    public static void scrollToBottom(TextView textView) {
        try {
            if (textView != null) {
                // A movement method is installed so the TextView can scroll its own content.
                if (textView.getMovementMethod() == null) {
                    textView.setMovementMethod(new ScrollingMovementMethod());
                }
                // Before the first layout pass there is no Layout, so nothing scrolls.
                if (textView.getLayout() != null) {
                    int scrollAmount = textView.getLayout().getLineBottom(textView.getLineCount() - 1)
                            - textView.getScrollY() - textView.getHeight();
                    if (scrollAmount > 0)
                        textView.scrollBy(0, scrollAmount);
                }
            }
        } catch (Exception e) {}
    }

    public static void scrollToTop(TextView textView) {
        try {
            if (textView != null) {
                if (textView.getMovementMethod() == null) {
                    textView.setMovementMethod(new ScrollingMovementMethod());
                }
                // Uses an absolute scrollTo, unlike the relative scrollBy in scrollToBottom.
                textView.scrollTo(0, 0);
            }
        } catch (Exception e) {}
    }

    /**
     * The states are checked in priority order: friend comes before following, which comes before
     * not following. Only the not-following state gets a 6 dp elevation, and the other two are set
     * flat. tv must be non-null.
     */
    public static void setFollowButtonStatus(TextView tv, boolean isFollowing,boolean isFriend) {
        if(isFriend){
            tv.setText(Util.getText(R.string.friend));
            tv.setTextColor(Color.parseColor("#51d287"));
            tv.setBackgroundResource(R.drawable.friend_btn_bg);
            Util.setElevation(tv,0);
        } else if (isFollowing) {
            tv.setText(Util.getText(R.string.following));
            tv.setTextColor(Color.parseColor("#51d287"));
            tv.setBackgroundResource(R.drawable.green_round_border_bg);
            Util.setElevation(tv,0);
        } else {
            tv.setText(Util.getText(R.string.follow));
            tv.setBackgroundResource(R.drawable.follow_btn_selector);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            Util.setElevation(tv,Util.getPxFromDp(6));
        }
    }

    /**
     * Does nothing when the model or the view is null. The ID length comes from suid when it is
     * non-empty and otherwise from the digits of the numeric id: an id of 1234567 has length 7,
     * which selects picUrl2. Lengths up to 5 select picUrl1, 6 to 10 select picUrl2, and longer
     * ones select picUrl3.
     */
    public static void setGoldIdBgStyle(SimpleDraweeView simpleDraweeView, CheckGoldenIdBean goldenIdBean, UserBean model) {

        if (model==null) {
            return;
        }

        if (simpleDraweeView == null) {
            return;
        }

        String suid = model.getSuid();
        int length;
        if (!TextUtils.isEmpty(suid)) {
            length = suid.length();
        } else {
            length = String.valueOf(model.getId()).length();
        }
        String url;
        if (length <= 5) {
            url = goldenIdBean.getPicUrl1();
        } else if (length <= 10) {
            url = goldenIdBean.getPicUrl2();
        } else {
            url = goldenIdBean.getPicUrl3();
        }
        // Only onFinalImageSet acts; the other listener callbacks are left empty.
        FrescoProxy.autoPlayAnimation(simpleDraweeView, url, new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                // The view's parent must be a ConstraintLayout, or this cast throws.
                ConstraintLayout.LayoutParams marginLayoutParams =
                        (ConstraintLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                //获取图片的宽和高
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                int imgHeight = marginLayoutParams.height;
                // Keeps the image's aspect ratio at a fixed view height: a layout height of 60 px
                // and a 200×100 image give a width of 120. The layout height must be a concrete
                // pixel size.
                marginLayoutParams.width = (int) ((float) (imgHeight * width) / height);
                //设置宽度
                simpleDraweeView.setLayoutParams(marginLayoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }
        });
    }

    /**
     * The shader and the ic1 colour are reset before any early return, so a reused view loses its
     * earlier styling even when the model or context is null. The context is only null-checked,
     * and a non-empty suid gets suid_color.
     */
    public static void setSpecialUserIDStyle(Context context, TextView suidTextView, UserBean model) {
        if (suidTextView == null) {
            return;
        }
        suidTextView.getPaint().setShader(null);
        suidTextView.setTextColor(Util.getColor(R.color.ic1));
        if (model == null) {
            return;
        }
        String suid = model.getSuid();
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(suid)) {
            suidTextView.setText(Util.getText(R.string.user_id, suid));
            suidTextView.setTextColor(Util.getColor(R.color.suid_color));
        } else {
            suidTextView.setText(Util.getText(R.string.user_id, model.getId() + ""));
            suidTextView.setTextColor(Util.getColor(R.color.ic1));
        }
    }

    /**
     * The colour comes from colorHex through parseColorSafely, with R.color.White passed as the
     * fallback argument. This colour stays whether or not a suid exists, and model must be
     * non-null.
     */
    public static void styleGoldenId(TextView suidTextView, String colorHex, UserBean model) {
        if (suidTextView == null) {
            return;
        }

        suidTextView.getPaint().setShader(null);
        int colorWhite = Util.parseColorSafely(colorHex, R.color.White);
        suidTextView.setTextColor(colorWhite);

        String suid = model.getSuid();
        if (!TextUtils.isEmpty(suid)) {
            suidTextView.setText(Util.getText(R.string.user_id, suid));
        } else {
            suidTextView.setText(Util.getText(R.string.user_id, model.getId() + ""));
        }
    }

    /**
     * Sets a left margin of 27 dp for a collection golden ID and 0 otherwise; the parent must be a
     * ConstraintLayout.
     */
    public static void styleGoldenIdMargin(TextView suidTextView, boolean isCollectionGoldId){
        ConstraintLayout.LayoutParams tvLP = (ConstraintLayout.LayoutParams) suidTextView.getLayoutParams();
        tvLP.leftMargin = Util.getPxFromDp(isCollectionGoldId?27:0);
        suidTextView.setLayoutParams(tvLP);
    }

    /**
     * Follows the same steps as setSpecialUserIDStyle, but uses color90 as the default colour.
     */
    public static void styleSpecialUserIDLongLabel(Context context, TextView suidTextView, UserBean model) {
        if (suidTextView == null) {
            return;
        }
        MoLog.i("ProfileDialog", "styleSpecialUserIDLongLabel - color90");
        suidTextView.getPaint().setShader(null);
        suidTextView.setTextColor(Util.getColor(R.color.color90));
        if (model == null) {
            return;
        }
        String suid = model.getSuid();
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(suid)) {
            suidTextView.setText(Util.getText(R.string.user_id, suid));
            suidTextView.setTextColor(Util.getColor(R.color.suid_color));
        } else {
            suidTextView.setText(Util.getText(R.string.user_id, model.getId() + ""));
            suidTextView.setTextColor(Util.getColor(R.color.color90));
        }
    }

    /**
     * Logs before the null check, so the log line appears even when there is no view; White is the
     * default colour.
     */
    public static void styleSpecialUserIDShortLabel(Context context, TextView suidTextView, UserBean model) {
        MoLog.i("ProfileDialog", "styleSpecialUserIDShortLabel - colorWhite");
        if (suidTextView == null) {
            return;
        }
        suidTextView.getPaint().setShader(null);
        suidTextView.setTextColor(Util.getColor(R.color.White));
        if (model == null) {
            return;
        }
        String suid = model.getSuid();
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(suid)) {
            suidTextView.setText(Util.getText(R.string.user_id, suid));
            suidTextView.setTextColor(Util.getColor(R.color.suid_color));
        } else {
            suidTextView.setText(Util.getText(R.string.user_id, model.getId() + ""));
            suidTextView.setTextColor(Util.getColor(R.color.White));
        }
    }
}
