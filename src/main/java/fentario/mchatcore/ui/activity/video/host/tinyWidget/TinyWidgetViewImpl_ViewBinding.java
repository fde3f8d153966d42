/*
 * Wires the host info widget's views to fields on TinyWidgetViewImpl and routes clicks from five
 * views into its single onViewClick method. The constructor fills the fields from the given source
 * hierarchy and also keeps each clickable view in a private field. Unbind later nulls the target's
 * fields and uses those kept references to detach the listeners. Binding happens once per source,
 * and unbind may run at most once, since a repeat throws.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.loops.R;

public class TinyWidgetViewImpl_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind; null means the bindings are already
     * cleared.
     */
    private TinyWidgetViewImpl target;

    /**
     * Each of these five fields keeps one view that was given a click listener, so unbind can
     * remove that listener without looking the view up again.
     */
    private View view2131363070;
    private View view2131361898;
    private View view2131363856;
    private View view2131362244;
    private View view2131363830;

    @UiThread
    public TinyWidgetViewImpl_ViewBinding(final TinyWidgetViewImpl target, View source) {
        this.target = target;

        View view;
        target.hostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'hostName'", SubscriptTextView.class);
        target.hostMuteIcon = Utils.findRequiredView(source, R.id.host_mute_icon, "field 'hostMuteIcon'");
        target.hostSpeakEffectView = Utils.findRequiredViewAsType(source, R.id.host_speak, "field 'hostSpeakEffectView'", WaterLoadView.class);
        target.mViewerTextView = Utils.findRequiredViewAsType(source, R.id.viewer_count, "field 'mViewerTextView'", TextView.class);
        // The record-time view is both a field and a click target, so it is found once, cast to
        // TextView, and then given a listener.
        view = Utils.findRequiredView(source, R.id.record_time, "field 'mRecordTime' and method 'onViewClick'");
        target.mRecordTime = Utils.castView(view, R.id.record_time, "field 'mRecordTime'", TextView.class);
        view2131363070 = view;
        // The debouncing listener drops clicks that arrive in quick succession; it captures
        // target, which is why the parameter is final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClick receives the clicked view, and all five listeners call it, so the
                // target must tell them apart by that view.
                target.onViewClick(p0);
            }
        });
        target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
        target.viewerWrap = Utils.findRequiredView(source, R.id.viewer_wrap, "field 'viewerWrap'");
        target.headerWrap = Utils.findRequiredView(source, R.id.header_wrap, "field 'headerWrap'");
        target.headerThirdLine = Utils.findRequiredView(source, R.id.header_third_line, "field 'headerThirdLine'");
        target.headerOpWrap = Utils.findRequiredView(source, R.id.header_op_wrap, "field 'headerOpWrap'");
        target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
        target.avatarDecorateLayout = Utils.findRequiredViewAsType(source, R.id.avatar_decorate_layout, "field 'avatarDecorateLayout'", AvatarDecorateLayout.class);
        target.hostAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_host_avatar, "field 'hostAvatarIv'", SimpleDraweeView.class);
        target.officialLiveHeaderInLiveRoom = Utils.findRequiredViewAsType(source, R.id.official_house_info, "field 'officialLiveHeaderInLiveRoom'", OfficialLiveHeaderView.class);
        target.topFansContainer = Utils.findRequiredView(source, R.id.top_fans_container, "field 'topFansContainer'");
        // From here on the views only take clicks and are not stored on the target; the kept field
        // is the only reference used later to unhook them.
        view = Utils.findRequiredView(source, R.id.viewer_text, "method 'onViewClick'");
        view2131363856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.host_avatar_guard_container, "method 'onViewClick'");
        view2131362244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "method 'onViewClick'");
        view2131363830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_room_setting_hint, "method 'onViewClick'");
        view2131361898 = view;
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
        TinyWidgetViewImpl target = this.target;
        // Clearing this.target before anything else makes a repeated unbind fail at the check
        // rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the target.
        target.hostName = null;
        target.hostMuteIcon = null;
        target.hostSpeakEffectView = null;
        target.mViewerTextView = null;
        target.mRecordTime = null;
        target.mMoreBtn = null;
        target.viewerWrap = null;
        target.headerWrap = null;
        target.headerThirdLine = null;
        target.headerOpWrap = null;
        target.topShadow = null;
        target.avatarDecorateLayout = null;
        target.hostAvatarIv = null;
        target.officialLiveHeaderInLiveRoom = null;
        target.topFansContainer = null;

        // Removing each listener drops the view's reference to the captured target, after which
        // the kept reference is cleared too.
        view2131363070.setOnClickListener(null);
        view2131363070 = null;
        view2131363856.setOnClickListener(null);
        view2131363856 = null;
        view2131362244.setOnClickListener(null);
        view2131362244 = null;
        view2131363830.setOnClickListener(null);
        view2131363830 = null;
        view2131361898.setOnClickListener(null);
        view2131361898 = null;
    }
}
