/*
 * Binds the views of a private-chat text message row: a RelativeLayout root holding an avatar,
 * message text, a time label, a click label, a bottom spacer and a send-status area with a loading
 * indicator and an icon. Callers inflate the layout themselves and pass its root to the static
 * bind method. bind looks each child up by resource ID and hands them all to the private
 * constructor. Every field is final and set once, so a binding holds the views found when bind
 * ran.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class LayoutPrivateChatTextMessageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bottomSpace;

    @NonNull
    public final TextView clickLabel;

    @NonNull
    public final ImageView ivSendFailed;

    @NonNull
    public final SimpleDraweeView ivUserIcon;

    @NonNull
    public final LinearLayout llMsgContent;

    @NonNull
    public final LinearLayout sendStatusArea;

    @NonNull
    public final BallPulseLoadingView sendStatusView;

    @NonNull
    public final TextView tvTextMsg;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so bind is the only way to build an instance; it stores references without any
     * checks and relies on bind having confirmed that each child is non-null.
     */
    private LayoutPrivateChatTextMessageBinding(@NonNull RelativeLayout rootView, @NonNull View bottomSpace,
                                                @NonNull TextView clickLabel, @NonNull ImageView ivSendFailed,
                                                @NonNull SimpleDraweeView ivUserIcon, @NonNull LinearLayout llMsgContent,
                                                @NonNull LinearLayout sendStatusArea, @NonNull BallPulseLoadingView sendStatusView,
                                                @NonNull TextView tvTextMsg, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.clickLabel = clickLabel;
        this.ivSendFailed = ivSendFailed;
        this.ivUserIcon = ivUserIcon;
        this.llMsgContent = llMsgContent;
        this.sendStatusArea = sendStatusArea;
        this.sendStatusView = sendStatusView;
        this.tvTextMsg = tvTextMsg;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a root inflated from this row's layout and searched with
     * ViewBindings.findChildViewById. The root must be a RelativeLayout, or the cast in the return
     * statement throws ClassCastException, and that cast runs only after all nine lookups succeed.
     */
    @NonNull
    public static LayoutPrivateChatTextMessageBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block and its ID is reported.
        int id;
        // The labeled block lets any failed lookup skip the constructor call while id still holds
        // the ID that failed, so one throw site serves all nine lookups; if tv_time is absent, for
        // example, id equals R.id.tv_time when the block exits.
        missingId: {
            id = R.id.bottom_space;
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.click_label;
            TextView clickLabel = ViewBindings.findChildViewById(rootView, id);
            if (clickLabel == null) {
                break missingId;
            }

            id = R.id.iv_send_failed;
            ImageView ivSendFailed = ViewBindings.findChildViewById(rootView, id);
            if (ivSendFailed == null) {
                break missingId;
            }

            id = R.id.iv_user_icon;
            SimpleDraweeView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivUserIcon == null) {
                break missingId;
            }

            id = R.id.ll_msg_content;
            LinearLayout llMsgContent = ViewBindings.findChildViewById(rootView, id);
            if (llMsgContent == null) {
                break missingId;
            }

            id = R.id.send_status_area;
            LinearLayout sendStatusArea = ViewBindings.findChildViewById(rootView, id);
            if (sendStatusArea == null) {
                break missingId;
            }

            id = R.id.send_status_view;
            BallPulseLoadingView sendStatusView = ViewBindings.findChildViewById(rootView, id);
            if (sendStatusView == null) {
                break missingId;
            }

            id = R.id.tv_text_msg;
            TextView tvTextMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvTextMsg == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new LayoutPrivateChatTextMessageBinding((RelativeLayout) rootView, bottomSpace, clickLabel,
                ivSendFailed, ivUserIcon, llMsgContent, sendStatusArea, sendStatusView, tvTextMsg, tvTime);
        }
        // Turns the numeric ID into its full resource name, in the package:type/entry form, so the
        // exception message names the missing view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
