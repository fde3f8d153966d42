/*
 * Binds the live bottom menu's input, gift, game, mute and more controls onto
 * LiveBottomMenuViewImp and forwards clicks on six of them to its single onViewClick method. The
 * constructor stores each bound view on the target and also keeps every clickable view in a
 * private field. Unbind nulls the target's fields, then uses the kept views to detach their
 * listeners. Each binding object serves one source, and unbind may run only once.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.activity.subscription.view.SpecialGiftIconView;
import fentario.mchatcore.ui.view.WatchPageEditText;
import fentario.mchatcore.ui.view.WatchPageInputTextView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.loops.R;

public class LiveBottomMenuViewImp_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check on it guards against a repeated unbind.
     */
    private LiveBottomMenuViewImp target;

    /**
     * Kept references to the six views given click listeners, needed later only to remove those
     * listeners.
     */
    private View view2131362962;
    private View view2131362041;
    private View view2131363432;
    private View view2131363070;
    private View view2131362045;
    private View view2131363856;

    @UiThread
    public LiveBottomMenuViewImp_ViewBinding(final LiveBottomMenuViewImp target, View source) {
        this.target = target;

        View view;
        // Views that are both a field and a click target are found once, cast to the field's type,
        // then given a listener, so the field and the kept reference point at the same view.
        view = Utils.findRequiredView(source, R.id.input_normal_input_chats, "field 'collapseInputEditText' and method 'onViewClick'");
        target.collapseInputEditText = Utils.castView(view, R.id.input_normal_input_chats, "field 'collapseInputEditText'", WatchPageInputTextView.class);
        view2131362962 = view;
        // Clicks are debounced, so rapid repeats are dropped before they reach onViewClick; the
        // anonymous listener captures target, hence the final parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call onViewClick with the clicked view, so the target tells
                // them apart by that view.
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_normal_gift_icon, "field 'giftIconBtn' and method 'onViewClick'");
        target.giftIconBtn = Utils.castView(view, R.id.input_normal_gift_icon, "field 'giftIconBtn'", ImageView.class);
        view2131362041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // imgLike and closeBtn are bound without listeners, so clicks on them are not routed here.
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.special_gift, "field 'specialGiftBtn' and method 'onViewClick'");
        target.specialGiftBtn = Utils.castView(view, R.id.special_gift, "field 'specialGiftBtn'", SpecialGiftIconView.class);
        view2131363432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.input_normal_close_icon, "field 'closeBtn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_game_center, "field 'imgGameCenter' and method 'onViewClick'");
        target.imgGameCenter = Utils.castView(view, R.id.img_game_center, "field 'imgGameCenter'", ImageView.class);
        view2131363070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.gameRedDot = Utils.findRequiredView(source, R.id.game_red_dot, "field 'gameRedDot'");
        view = Utils.findRequiredView(source, R.id.input_voice, "field 'mMuteBtn' and method 'onViewClick'");
        target.mMuteBtn = Utils.castView(view, R.id.input_voice, "field 'mMuteBtn'", ImageView.class);
        view2131362045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.bottomMenuForHost = Utils.findRequiredViewAsType(source, R.id.bottom_menu_for_host, "field 'bottomMenuForHost'", Group.class);
        // expanedChatInputLayout and the red dots use untyped lookups, so any View class is
        // accepted.
        target.expanedChatInputLayout = Utils.findRequiredView(source, R.id.expaned_chat_input_layout, "field 'expanedChatInputLayout'");
        target.bulletCheckbox = Utils.findRequiredViewAsType(source, R.id.chat_bullet_checkbox, "field 'bulletCheckbox'", CheckBox.class);
        target.flickerMoreView = Utils.findRequiredViewAsType(source, R.id.flicker_more_btn, "field 'flickerMoreView'", WaterLoadView.class);
        target.msgRedDot = Utils.findRequiredView(source, R.id.msg_red_dot, "field 'msgRedDot'");
        target.watchPageEditText = Utils.findRequiredViewAsType(source, R.id.chat_input_box, "field 'watchPageEditText'", WatchPageEditText.class);
        view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClick'");
        // moreBtn is stored as a plain View with no cast, unlike the other clickable controls.
        target.moreBtn = view;
        view2131363856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveBottomMenuViewImp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing fields makes a second call fail at the check instead of
        // touching stale views.
        this.target = null;

        // Releasing these references keeps the target from holding the menu views after unbind.
        target.collapseInputEditText = null;
        target.giftIconBtn = null;
        target.imgLike = null;
        target.specialGiftBtn = null;
        target.closeBtn = null;
        target.imgGameCenter = null;
        target.gameRedDot = null;
        target.mMuteBtn = null;
        target.bottomMenuForHost = null;
        target.expanedChatInputLayout = null;
        target.bulletCheckbox = null;
        target.flickerMoreView = null;
        target.msgRedDot = null;
        target.watchPageEditText = null;
        target.moreBtn = null;

        // Detaching each listener breaks the view's link to the captured target, and the kept
        // field is nulled right after.
        view2131362962.setOnClickListener(null);
        view2131362962 = null;
        view2131362041.setOnClickListener(null);
        view2131362041 = null;
        view2131363432.setOnClickListener(null);
        view2131363432 = null;
        view2131363070.setOnClickListener(null);
        view2131363070 = null;
        view2131362045.setOnClickListener(null);
        view2131362045 = null;
        view2131363856.setOnClickListener(null);
        view2131363856 = null;
    }
}
