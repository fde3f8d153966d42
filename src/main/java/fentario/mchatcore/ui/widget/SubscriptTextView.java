/*
 * Shows a user name in a rainbow text view with a small animated badge image next to it. Styling
 * comes from XML attributes read in the constructor and applied in init after the binding is
 * inflated. showUserName sets the text and a type: 4 for official users, otherwise 0 to 3 by
 * level, and type 0 hides the badge. When the text view reports that its animation has ended, the
 * badge for the current type is loaded through Fresco and played for about a second.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.rings.R;
import fentario.rings.databinding.SubscriptTextviewBinding;

public class SubscriptTextView extends ConstraintLayout {
    /**
     * Name length limits that callers pass as maxLength; they are public and not final.
     */
    public static int RELATIONSHIP_LIST_NAME_MAX_LENGTH = 15;
    public static int PROFILE_DIALOG_NAME_MAX_LENGTH = 20;
    public static int PROFILE_NAME_MAX_LENGTH = 11;
    public static int SINGLE_LIVE_NAME_MAX_LENGTH = 14;
    public static int TOP_FANS_HID_NAME_MAX_LENGTH = 8;

    private int textColor;
    private float textSize;
    private int textMaxWidth;
    private boolean textBold;
    private int textShadowColor;
    private float textShadowDx;
    private float textShadowDy;
    private float textShadowRadius;

    private String text;
    // 0 = normal, 1..3 = level tiers, 4 = official user
    private int type;

    private SubscriptTextviewBinding binding;
    private AnimatedDrawable2 animatable;

    public SubscriptTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SubscriptTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubscriptTextView);
        if (typedArray == null) {
            return;
        }
        // The shadow default below has no alpha byte, so it is fully transparent.
        textColor = typedArray.getColor(R.styleable.SubscriptTextView_nameColor, 0xFF333333);
        // Dimensions come back in pixels, so the fallback of 20 is 20 px; init applies it with
        // COMPLEX_UNIT_PX.
        textSize = typedArray.getDimension(R.styleable.SubscriptTextView_nameSize, 20);
        // -1 means no limit, because init and setTextMaxWidth apply only positive widths.
        textMaxWidth = (int) typedArray.getDimension(R.styleable.SubscriptTextView_nameMaxWidth, -1);
        textBold = typedArray.getBoolean(R.styleable.SubscriptTextView_nameBold, false);
        textShadowColor = typedArray.getColor(R.styleable.SubscriptTextView_nameShadowColor, 0x333333);
        textShadowDx = typedArray.getFloat(R.styleable.SubscriptTextView_nameShadowDx, 0);
        textShadowDy = typedArray.getFloat(R.styleable.SubscriptTextView_nameShadowDy, 0);
        textShadowRadius = typedArray.getFloat(R.styleable.SubscriptTextView_nameShadowRadius, 0);
        init(context);
    }

    /** The extra arguments are ignored. */
    public void showUserName(UserBean user, int maxLength, int type, boolean useRainbow) {
        showUserName(user, maxLength);
    }

    /** The extra argument is ignored. */
    public void showUserName(UserBean user, int maxLength, boolean useRainbow) {
        showUserName(user, maxLength);
    }

    public void showUserName(UserBean user) {
        showUserName(user, Integer.MAX_VALUE);
    }

    public void showUserName(UserBean user, int maxLength) {
        // Shortening the name to maxLength is left to UserBean.
        String name = user.getShorterNameToDisplay(maxLength);
        setText(name);

        int type;
        if (user.isOfficialUser()) {
            type = 4;
        } else {
            type = getTypeByLevel(user.getLevel());
        }
        setType(type);
    }

    public void showUserName(String name, int level) {
        showUserName(name, level, Integer.MAX_VALUE);
    }

    /** The max length argument is ignored. */
    public void showUserName(String name, int level, int maxLength) {
        setText(name);
        int type = getTypeByLevel(level);
        setType(type);
    }

    /**
     * Maps a level to a badge tier: below 45 gives 0 (no badge), 45 to 65 gives 1, 66 to 85 gives
     * 2, and above 85 gives 3, so level 70 yields 2.
     */
    private int getTypeByLevel(int level) {
        if (level < 45) {
            return 0;
        } else if (level <= 65) {
            return 1;
        } else if (level <= 85) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Inflates the layout into this view and then applies the attributes read in the constructor;
     * text has not been set yet when the constructor calls this, so only the styling takes effect.
     */
    private void init(Context context) {
        binding = SubscriptTextviewBinding.inflate(LayoutInflater.from(context), this);
        if (!TextUtils.isEmpty(text)) {
            binding.subMainContent.setText(text);
        }
        binding.subMainContent.setDefaultColor(textColor);
        binding.subMainContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textMaxWidth > 0) {
            binding.subMainContent.setMaxWidth(textMaxWidth);
        }

        if (textBold) {
            setTextBold();
        }
        binding.subMainContent.setShadowLayer(textShadowRadius, textShadowDx,
                textShadowDy, textShadowColor);
        binding.subscript.setScaleType(ImageView.ScaleType.FIT_XY);

        // The badge is loaded and played each time the text animation ends, not when the type is
        // set.
        binding.subMainContent.setTextAnimationListener(new MyRainbowTextView.TextAnimationListener() {
            @Override
            public void onTextAnimationEnd() {
                // The listener has no type of its own, so this reads the outer view's field; type
                // 0 has no badge to load.
                if (type == 0) {
                    return;
                }
                // Green is the fallback for any type outside 1 to 4.
                int resId = R.drawable.green_highlight;
                if (SubscriptTextView.this.type == 1) {
                    resId = R.drawable.green_highlight;
                } else if (SubscriptTextView.this.type == 2) {
                    resId = R.drawable.blue_highlight;
                } else if (SubscriptTextView.this.type == 3) {
                    resId = R.drawable.gold_highlight;
                } else if (SubscriptTextView.this.type == 4) {
                    resId = R.drawable.purple_highlight;
                }
                FrescoProxy.clearImage(binding.subscript);
                autoPlayImageRes(SubscriptTextView.this.binding.subscript, resId);
            }
        });
    }

    private void setTextBold() {
        binding.subMainContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Starts the badge animation once Fresco sets the final image and stops it 1000 ms later. The
     * drawable is also kept in the animatable field.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (animatable != null) {
                animatable.start();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animatable.stop();
                    }
                }, 1000);
            }
            SubscriptTextView.this.animatable = (AnimatedDrawable2) animatable;
        }
    };

    public void autoPlayImageRes(SimpleDraweeView simpleDraweeView, int resId) {
        String url = "res://" + getContext().getPackageName() + "/" + resId;
        FrescoProxy.autoPlayAnimation(simpleDraweeView, url, controllerListener);
    }


    public MyRainbowTextView getMyRainbowTextView() {
        return binding.subMainContent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        binding.subMainContent.setText(text);
    }

    public void setTextColor(int color) {
        binding.subMainContent.setDefaultColor(color);
    }

    /**
     * A value of zero or below is stored but leaves the text view's current max width as it was.
     */
    public void setTextMaxWidth(int textMaxWidth) {
        this.textMaxWidth = textMaxWidth;
        if (textMaxWidth > 0) {
            binding.subMainContent.setMaxWidth(textMaxWidth);
        }
    }

    /**
     * Unlike the XML size, this goes through TextView's single-argument setTextSize, which treats
     * the value as sp.
     */
    public void setTextSize(float textSize) {
        binding.subMainContent.setTextSize(textSize);
    }

    public void setType(int type) {
        this.type = type;
        // INVISIBLE keeps the badge's space in the layout, so the name does not move when the
        // badge is hidden.
        binding.subscript.setVisibility(type == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.subMainContent.setType(type);
    }
}
