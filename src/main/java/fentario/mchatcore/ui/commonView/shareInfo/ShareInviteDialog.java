/*
 * Shows an invite dialog built from a LiveInviteInfo. The inviter sees a count-based summary with
 * an optional coin line; the invitee sees a welcome text that depends on whether they are in a
 * live room. Either button runs handlerAction, which posts a chat-message event when in a live
 * room, or otherwise passes the info's URL to UrlActionHandler, and then dismisses. The listener
 * given to the constructor runs on every dismiss. show must run first, since dissmiss only acts on
 * a dialog that show has built.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class ShareInviteDialog {

    private Context context;
    private Dialog dialog;
    private LiveInviteInfo liveInviteInfo;

    private DismissListener dismissListener;

    public interface DismissListener {
        public void onDismiss();
    }

    public ShareInviteDialog(Context context, LiveInviteInfo liveInviteInfo, DismissListener dismissListener) {
        this.context = context;
        this.liveInviteInfo = liveInviteInfo;
        this.dismissListener = dismissListener;
    }

    /**
     * The posted text depends on role: inviters get a message naming the invitee, and invitees one
     * naming the inviter.
     */
    private void handlerAction() {
        if (liveInviteInfo.isInLive()) {
            String content = liveInviteInfo.isInviter() ? Util.getText(R.string.invitor_post_msg, liveInviteInfo.getInviteeName()) : Util.getText(R.string.invitee_post_msg, liveInviteInfo.getInvitorName());
            EBLiveEvent.LiveInviteSuccessClickEvent click = new EBLiveEvent.LiveInviteSuccessClickEvent(content);
            EventBus.getDefault().post(click);
        } else {
            new UrlActionHandler(context).handlerUrl(liveInviteInfo.getUrl());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing until show has built the dialog.
     */
    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // A null info shows nothing, so dialog stays null and dissmiss has no effect.
        if (liveInviteInfo == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialoh_live_invite,null);
        View layoutInvitor = view.findViewById(R.id.layout_invitor);
        View layoutInvitee = view.findViewById(R.id.layout_invitee);
        // 入会人
        TextView invitorHint1 = view.findViewById(R.id.tv_invitor_hint1);
        TextView invitorHint2 = view.findViewById(R.id.tv_invitor_hint2);

        // 被入会
        TextView inviteeHint1 = view.findViewById(R.id.tv_invitee_hint1);

        TextView btnInvitor = view.findViewById(R.id.btn_invitor);
        TextView btnInvitee = view.findViewById(R.id.btn_invitee);

        // Both backgrounds are set before the role is checked; only one of the two layouts is made
        // visible below.
        layoutInvitor.setBackgroundResource(LanguageManager.isRLanguage()?R.drawable.lp_477_newsinvited_img_popup1_ar:R.drawable.lp_477_newsinvited_img_popup1);
        layoutInvitee.setBackgroundResource(LanguageManager.isRLanguage()?R.drawable.lp_477_newsinvited_img_popup_wecome_bg_ar:R.drawable.img_welcome_bg);

        if (liveInviteInfo.isInviter()) {
            // 入会人
            int inviteCount = liveInviteInfo.getInviteCount()<=1?1:liveInviteInfo.getInviteCount();
            layoutInvitor.setVisibility(View.VISIBLE);
            layoutInvitee.setVisibility(View.GONE);
            String vipDesc = "";
            // The coin text is appended only for a positive coin amount; otherwise vipDesc stays
            // empty and adds nothing to either hint.
            if (liveInviteInfo.getCoins() > 0) {
                vipDesc = Util.getText(R.string.invitor_hint1_backend, "" + liveInviteInfo.getCoins());
            }

            if (inviteCount > 1) {
                invitorHint2.setText(R.string.invitor_hint3);
                invitorHint1.setText(Util.getText(R.string.invitor_hint1_new, "" + inviteCount) + vipDesc);
            } else {
                invitorHint2.setText(Html.fromHtml(Util.getText(R.string.invitor_hint2_new, liveInviteInfo.getInviteeName())));
                invitorHint1.setText(Util.getText(R.string.invitor_hint_only_one)+vipDesc);
            }
        } else {
            // 被入会
            layoutInvitor.setVisibility(View.GONE);
            layoutInvitee.setVisibility(View.VISIBLE);

            if (liveInviteInfo.isInLive()) {
                inviteeHint1.setText(Html.fromHtml(Util.getText(R.string.invitee_hint_new_in_live, liveInviteInfo.getInvitorName())));
                btnInvitee.setText(R.string.invitee_btn_in_live);
            } else {
                inviteeHint1.setText(Html.fromHtml(Util.getText(R.string.invitee_hint_new, liveInviteInfo.getInvitorName())));
                btnInvitee.setText(R.string.invitee_btn);
            }
        }

        // Back presses and outside taps cannot close the dialog, so only the buttons or dissmiss
        // end it.
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnInvitor.setOnClickListener(v -> {
            handlerAction();
        });
        btnInvitee.setOnClickListener(v -> {
            handlerAction();
        });
        // Runs on every dismiss path, whether the close came from a button via handlerAction or
        // from dissmiss.
        dialog.setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        dialog.show();
    }
}
