/*
 * Connects a GuestVideoQueueDialog's views to its fields and routes clicks to its handlers. The
 * views fall into join, queue-loading, in-queue and failed groups. The join, cancel and retry
 * buttons call onJoinClick, onCancelRequest and onRetryClick, while four container layouts all
 * forward the clicked view to onContentClick. Each clickable view is also kept in a private field
 * of this binding. That lets unbind, which must follow the constructor and succeeds only once,
 * null the dialog's fields and then detach every listener.
 */
package fentario.mchatcore.ui.activity.video.watcher.queue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.view.LevelLabelView;
import fentario.rings.loops.R;

public class GuestVideoQueueDialog_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null value marks the binding as already released.
     */
    private GuestVideoQueueDialog target;

    /**
     * The seven fields below hold the views that received click listeners. They stay valid after
     * the dialog's own fields are nulled, and unbind relies on that to remove the listeners.
     */
    private View failedLayoutView;
    private View inQueueLayoutView;
    private View joinJoinBtnView;
    private View joinLayoutView;
    private View queueCancelBtnView;
    private View queueLoadingLayoutView;
    private View failedRetryView;

    @UiThread
    public GuestVideoQueueDialog_ViewBinding(GuestVideoQueueDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set for
        // the required lookups to find their views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuestVideoQueueDialog_ViewBinding(GuestVideoQueueDialog target, View source) {
        this.target = target;

        // One reused local holds each clickable view while its field, its kept reference and its
        // listener are set.
        View view;
        // If the ID is missing, findRequiredView throws IllegalStateException with this
        // description, which names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.failed_layout, "field 'failedLayout' and method 'onContentClick'");
        target.failedLayout = view;
        failedLayoutView = view;
        // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive before its
        // re-enable step has run on the main thread. It forwards the clicked view, and the same
        // handler serves all four containers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.in_queue_layout, "field 'inQueueLayout' and method 'onContentClick'");
        target.inQueueLayout = view;
        inQueueLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        // The join group's header, loading images, avatars, level labels, names and info layouts
        // are plain lookups with no listener. Each one is typed to the class the dialog's field
        // expects.
        target.joinHeader = Utils.findRequiredViewAsType(source, R.id.join_header, "field 'joinHeader'", TextView.class);
        target.joinLoadingImage = Utils.findRequiredViewAsType(source, R.id.join_loading_image, "field 'joinLoadingImage'", ImageView.class);
        target.joinLoadingImagePlaceHolder = Utils.findRequiredViewAsType(source, R.id.join_loading_image_place_holder, "field 'joinLoadingImagePlaceHolder'", ImageView.class);
        target.joinRequesterAvatar = Utils.findRequiredViewAsType(source, R.id.join_requester_avatar, "field 'joinRequesterAvatar'", SimpleDraweeView.class);
        target.joinHostAvatar = Utils.findRequiredViewAsType(source, R.id.join_host_avatar, "field 'joinHostAvatar'", SimpleDraweeView.class);
        target.joinRequesterLevel = Utils.findRequiredViewAsType(source, R.id.join_requester_level, "field 'joinRequesterLevel'", LevelLabelView.class);
        target.joinRequesterName = Utils.findRequiredViewAsType(source, R.id.join_requester_name, "field 'joinRequesterName'", TextView.class);
        target.joinRequesterInfoLayout = Utils.findRequiredViewAsType(source, R.id.join_requester_info_layout, "field 'joinRequesterInfoLayout'", ViewGroup.class);
        target.joinHostLevel = Utils.findRequiredViewAsType(source, R.id.join_host_level, "field 'joinHostLevel'", LevelLabelView.class);
        target.joinHostName = Utils.findRequiredViewAsType(source, R.id.join_host_name, "field 'joinHostName'", TextView.class);
        target.joinHostInfoLayout = Utils.findRequiredViewAsType(source, R.id.join_host_info_layout, "field 'joinHostInfoLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.join_join_btn, "field 'joinJoinBtn' and method 'onJoinClick'");
        // castView checks the found view against TextView and throws IllegalStateException on a
        // mismatch. The uncast view is still the one kept here and given the listener.
        target.joinJoinBtn = Utils.castView(view, R.id.join_join_btn, "field 'joinJoinBtn'", TextView.class);
        joinJoinBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the container clicks, the join, cancel and retry handlers take no
                // argument, so the clicked view is discarded.
                target.onJoinClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.join_layout, "field 'joinLayout' and method 'onContentClick'");
        target.joinLayout = Utils.castView(view, R.id.join_layout, "field 'joinLayout'", ViewGroup.class);
        joinLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        // The queue list is only looked up here; this binding sets neither its adapter nor its
        // layout manager.
        target.queueUsers = Utils.findRequiredViewAsType(source, R.id.queue_users, "field 'queueUsers'", RecyclerView.class);
        target.queueUserLabel = Utils.findRequiredViewAsType(source, R.id.queue_user_label, "field 'queueUserLabel'", TextView.class);
        target.queueUserLabelLayout = Utils.findRequiredViewAsType(source, R.id.queue_user_label_layout, "field 'queueUserLabelLayout'", LinearLayout.class);
        // The cancel button follows the same find, cast, keep and listen sequence as the join
        // button.
        view = Utils.findRequiredView(source, R.id.queue_cancel_btn, "field 'queueCancelBtn' and method 'onCancelRequest'");
        target.queueCancelBtn = Utils.castView(view, R.id.queue_cancel_btn, "field 'queueCancelBtn'", TextView.class);
        queueCancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelRequest();
            }
        });
        target.queueSubHeader = Utils.findRequiredViewAsType(source, R.id.queue_sub_header, "field 'queueSubHeader'", TextView.class);
        target.queueHeader = Utils.findRequiredViewAsType(source, R.id.queue_header, "field 'queueHeader'", TextView.class);
        target.queueProgressBarView = Utils.findRequiredViewAsType(source, R.id.queue_progress_bar_view, "field 'queueProgressBarView'", BallPulseLoadingView.class);
        view = Utils.findRequiredView(source, R.id.queue_loading_layout, "field 'queueLoadingLayout' and method 'onContentClick'");
        target.queueLoadingLayout = Utils.castView(view, R.id.queue_loading_layout, "field 'queueLoadingLayout'", FrameLayout.class);
        queueLoadingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        target.failedImage = Utils.findRequiredViewAsType(source, R.id.failed_image, "field 'failedImage'", ImageView.class);
        target.failedHeader = Utils.findRequiredViewAsType(source, R.id.failed_header, "field 'failedHeader'", TextView.class);
        target.failedSubHeader = Utils.findRequiredViewAsType(source, R.id.failed_sub_header, "field 'failedSubHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.failed_retry, "field 'failedRetry' and method 'onRetryClick'");
        target.failedRetry = Utils.castView(view, R.id.failed_retry, "field 'failedRetry'", TextView.class);
        failedRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClick();
            }
        });
        // Five badge images follow: verified and partner for the requester, and verified, partner
        // and verifiedLow for the host.
        target.joinRequesterVerified = Utils.findRequiredViewAsType(source, R.id.join_requester_verified, "field 'joinRequesterVerified'", ImageView.class);
        target.joinRequesterPartner = Utils.findRequiredViewAsType(source, R.id.join_requester_partner, "field 'joinRequesterPartner'", ImageView.class);
        target.joinHostVerified = Utils.findRequiredViewAsType(source, R.id.join_host_verified, "field 'joinHostVerified'", ImageView.class);
        target.joinHostPartner = Utils.findRequiredViewAsType(source, R.id.join_host_partner, "field 'joinHostPartner'", ImageView.class);
        target.joinHostVerifiedLow = Utils.findRequiredViewAsType(source, R.id.join_host_verified_low, "field 'joinHostVerifiedLow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local before nulling this.target lets the rest of the method use the
        // dialog, while any later call sees null and throws.
        GuestVideoQueueDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The dialog's fields are cleared before the listeners are removed. Removal still works
        // because the views kept in this binding are separate references.
        target.failedLayout = null;
        target.inQueueLayout = null;
        target.joinHeader = null;
        target.joinLoadingImage = null;
        target.joinLoadingImagePlaceHolder = null;
        target.joinRequesterAvatar = null;
        target.joinHostAvatar = null;
        target.joinRequesterLevel = null;
        target.joinRequesterName = null;
        target.joinRequesterInfoLayout = null;
        target.joinHostLevel = null;
        target.joinHostName = null;
        target.joinHostInfoLayout = null;
        target.joinJoinBtn = null;
        target.joinLayout = null;
        target.queueUsers = null;
        target.queueUserLabel = null;
        target.queueUserLabelLayout = null;
        target.queueCancelBtn = null;
        target.queueSubHeader = null;
        target.queueHeader = null;
        target.queueProgressBarView = null;
        target.queueLoadingLayout = null;
        target.failedImage = null;
        target.failedHeader = null;
        target.failedSubHeader = null;
        target.failedRetry = null;
        target.joinRequesterVerified = null;
        target.joinRequesterPartner = null;
        target.joinHostVerified = null;
        target.joinHostPartner = null;
        target.joinHostVerifiedLow = null;

        // Removing each listener drops the anonymous class that captured the dialog, so the views
        // no longer keep it reachable. Nulling the kept reference then releases the view from this
        // binding.
        failedLayoutView.setOnClickListener(null);
        failedLayoutView = null;
        inQueueLayoutView.setOnClickListener(null);
        inQueueLayoutView = null;
        joinJoinBtnView.setOnClickListener(null);
        joinJoinBtnView = null;
        joinLayoutView.setOnClickListener(null);
        joinLayoutView = null;
        queueCancelBtnView.setOnClickListener(null);
        queueCancelBtnView = null;
        queueLoadingLayoutView.setOnClickListener(null);
        queueLoadingLayoutView = null;
        failedRetryView.setOnClickListener(null);
        failedRetryView = null;
    }
}
