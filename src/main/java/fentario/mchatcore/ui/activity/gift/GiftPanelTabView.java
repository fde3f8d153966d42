/*
 * Shows the tab header for one gift category in a gift panel. setTabView stores the position,
 * category type, title and initial tab, then posts updateTabView, which sets the title, the icon
 * from GiftObject.GiftIcons, the badges and the selected or unselected look. While attached, the
 * view listens on the default EventBus: gift bag and gift list events refresh the free gift count
 * badge for type 5, and shop red dot events toggle the dot for type 6. onTabSelected and
 * onTabUnselected restyle the tab and log statistics, and category type, position and name are
 * saved and restored through CustomState.
 */
package fentario.mchatcore.ui.activity.gift;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftPanelTabView extends ConstraintLayout {
    /**
     * Type 1, position 0 and an empty name hold only until setTabView or a state restore replaces
     * them.
     */
    private int giftCateType = 1;
    private int giftCatePosition = 0;
    private String giftCateName = "";
    /**
     * updateTabView compares this with the position to pick the first look, e.g. position 2 with
     * initTabPosition 2 starts selected.
     */
    private int initTabPosition = 0;
    /**
     * Field initializers run after the super constructor but before init(), and inflating with
     * this as parent attaches the layout's children, so the findViewById lookups below find them.
     */
    final View rootView = View.inflate(getContext(), R.layout.gift_title_item, this);
    final AppCompatImageView giftCateBG = rootView.findViewById(R.id.giftCateBG);
    final AppCompatImageView giftCateIcon = rootView.findViewById(R.id.giftCateIcon);
    final AppCompatTextView giftCateTitle = rootView.findViewById(R.id.giftCateTitle);
    final AppCompatTextView giftCateFreeCount = rootView.findViewById(R.id.giftCateFreeCount);
    final AppCompatTextView giftCateRedDot = rootView.findViewById(R.id.giftCateRedDot);

    public GiftPanelTabView(Context context) {
        this(context, null, -1);
    }

    public GiftPanelTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The returned view has its fields set at once, but its title, icon and badges change only
     * when the posted update runs.
     */
    public static GiftPanelTabView CreateWith(Context context, int position, int categoryType, String title, int initTabPosition) {
        return new GiftPanelTabView(context).setTabView(position, categoryType, title, initTabPosition);
    }

    private void init() {}

    /**
     * With a pack gift count above zero, the remote flag "free_gift_tips" chooses between the
     * number and a bare red dot, e.g. count 3 with the flag true shows "3" and hides the dot; a
     * count of zero or less hides both.
     */
    private void updateFreeGiftIcon (){
        // only the free gift category (type 5) shows a free gift count
        if (giftCateType != 5) {
            return;
        }
        int freeGiftCount = GiftManager.getIns().getPackGiftCount();
        if (freeGiftCount > 0) {
            if (FireBaseRemoteConfigManager.getIns().getRemoteBooleanValue("free_gift_tips")) {
                giftCateRedDot.setVisibility(View.GONE);
                giftCateFreeCount.setVisibility(View.VISIBLE);
                giftCateFreeCount.setText(String.valueOf(freeGiftCount));
            } else {
                giftCateRedDot.setVisibility(View.VISIBLE);
                giftCateFreeCount.setVisibility(View.GONE);
            }
        } else {
            giftCateFreeCount.setVisibility(View.GONE);
            giftCateRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Other types are left alone, so shop dot events do not touch the free gift badge of type 5.
     */
    private void updateRedDot (boolean showRedDot) {
        // only the shop category (type 6) shows the red dot
        if (giftCateType == 6) {
            giftCateRedDot.setVisibility(showRedDot ? VISIBLE : GONE);
        }
    }

    /**
     * Non-free categories start with both badges hidden, so the shop tab shows no dot until a
     * ShowShopTabRedDot event arrives.
     */
    private void updateTabView() {
        final int position = giftCatePosition;
        final int cateType = giftCateType;
        String giftCateName = GiftPanelTabView.this.giftCateName;
        giftCateTitle.setText(giftCateName);

        // Types with no icon entry yield null and keep the layout's default image.
        Integer asset = GiftObject.GiftIcons.get(cateType);
        if (asset != null) {
            giftCateIcon.setImageResource(asset);
        }

        if (cateType == 5) {
            updateFreeGiftIcon();
        } else {
            giftCateRedDot.setVisibility(View.GONE);
            giftCateFreeCount.setVisibility(View.GONE);
        }
        updateTabViewState(position, position == initTabPosition);
    }

    /**
     * Selected tabs get a white title and full icon alpha, and show the background only for type
     * 10; unselected tabs use gift_tab_color, alpha 0.2 and no background.
     */
    private void updateTabViewState(int position, boolean isSelected) {
        MoLog.d("GiftPanelDialogFragment", "updateTabViewState[position]:" + position);

        if (isSelected) {
            giftCateTitle.setTextColor(Util.getColor(R.color.White));
            giftCateIcon.setAlpha(1f);
            giftCateBG.setVisibility(giftCateType == 10 ? VISIBLE : GONE);
        } else {
            giftCateTitle.setTextColor(Util.getColor(R.color.gift_tab_color));
            giftCateIcon.setAlpha(0.2f);
            giftCateBG.setVisibility(GONE);
        }
    }

    public int getCategoryId() {
        return giftCateType;
    }

    public int getPosition() {
        return giftCatePosition;
    }

    public AppCompatTextView getTitle() {
        return this.giftCateTitle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach confine the @Subscribe handlers to the
        // time the view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * MAIN thread mode delivers these on the UI thread, where the badge views can be changed; for
     * types other than 5 the update returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftBagUpdate(EBGift.GiftBagUpdate event) {
        updateFreeGiftIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListStateUpdate(EBGift.GiftListStateUpdate event) {
        updateFreeGiftIcon();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The exact class check sends any other state to super unchanged instead of casting it.
        if (state != null && state.getClass().equals(CustomState.class)) {
            CustomState customState = (CustomState) state;
            giftCateType = CustomState.getGiftCateType(customState);
            giftCatePosition = CustomState.getGiftCatePosition(customState);
            giftCateName = CustomState.getGiftCateName(customState);
            // The super call gets the wrapped super state, not CustomState, so the parent class
            // sees the state it saved.
            super.onRestoreInstanceState(customState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Android calls save and restore only for views that have an id; the super state is
        // wrapped so both layers round-trip.
        Parcelable superState = super.onSaveInstanceState();
        CustomState customState = new CustomState(superState);
        CustomState.setGiftCateType(customState, giftCateType);
        CustomState.setGiftCatePosition(customState, giftCatePosition);
        CustomState.setGiftCateName(customState, giftCateName);

        return customState;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowShopTabRedDot(@NonNull EBGift.ShowShopTabRedDot data) {
        updateRedDot(data.isShow());
    }

    public void onTabSelected(int position) {
        // Logs event 14252 before restyling, with is_noti 1 or 0 from the shared preference and
        // the category type.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14252).putParam("is_noti", SharedPreferencesFactory.shouldShowRedDotForActivityGiftTab(CoreApp.getInst())?1:0).putParam("type", giftCateType));
        updateTabViewState(position, true);

        if (giftCateType == 6) {
            // The dot's visibility is logged before updateRedDot(false) hides it; reversing the
            // two lines would always log 0.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14455).putParam("status", giftCateRedDot.getVisibility() == VISIBLE ? 1 : 0));
            updateRedDot(false);
        }
    }

    public void onTabUnselected(int position) {
        updateTabViewState(position, false);
    }

    /**
     * The update is posted rather than run, so it runs later on the UI thread and reads whatever
     * the fields hold then; the view is returned for chaining from CreateWith.
     */
    public GiftPanelTabView setTabView(final int position, final int cateType, final String giftCateName, final int initTabPosition) {
        this.giftCatePosition = position;
        this.giftCateType = cateType;
        this.giftCateName = giftCateName;
        this.initTabPosition = initTabPosition;
        this.post(() -> {
            this.updateTabView();
        });
        return this;
    }

    /**
     * Carries category type, position and name across state save; initTabPosition is not among
     * them.
     */
    private static class CustomState extends BaseSavedState {
        private int giftCateType = 1;
        private int giftCatePosition = 0;
        private String giftCateName = "";
        public CustomState(Parcelable superState) {
            super(superState);

        }
        /**
         * Reads type, position, name after the super state, the same order writeToParcel writes
         * them; changing one order without the other misreads the parcel.
         */
        public CustomState(Parcel source) {
            super(source);
            giftCateType = source.readInt();
            giftCatePosition = source.readInt();
            giftCateName = source.readString();
        }

        /**
         * Parcelable needs this public static CREATOR to rebuild CustomState from a parcel.
         */
        public static final Parcelable.Creator<CustomState> CREATOR = new Parcelable.Creator<CustomState>() {
            @Override
            public CustomState createFromParcel(Parcel in) {
                return new CustomState(in);
            }

            @Override
            public CustomState[] newArray(int size) {
                return new CustomState[size];
            }
        };

        /**
         * Static accessors give the outer view access to the private fields.
         */
        static String getGiftCateName(CustomState customState) {
            return customState.giftCateName;
        }

        static int getGiftCatePosition(CustomState customState) {
            return customState.giftCatePosition;
        }

        static int getGiftCateType(CustomState customState) {
            return customState.giftCateType;
        }

        static void setGiftCateName(CustomState customState, String giftCateName) {
            customState.giftCateName = giftCateName;
        }

        static void setGiftCatePosition(CustomState customState, int giftCatePosition) {
            customState.giftCatePosition = giftCatePosition;
        }

        static void setGiftCateType(CustomState customState, int giftCateType) {
            customState.giftCateType = giftCateType;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The super state is written first because the parcel constructor's super(source)
            // reads it first.
            super.writeToParcel(out, flags);
            out.writeInt(this.giftCateType);
            out.writeInt(this.giftCatePosition);
            out.writeString(this.giftCateName);
        }
    }
}
