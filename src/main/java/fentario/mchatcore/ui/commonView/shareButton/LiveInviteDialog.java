/*
 * Shows a non-cancelable dialog about an invitation, using one of two layouts depending on whether
 * the user is the inviter or the invitee. The inviter layout shows a success count and coins, with
 * singular or plural wording. The invitee layout shows the inviter's name and a button whose text
 * depends on whether the user is in a live room. Either button runs handlerAction: in a live room
 * it posts a LiveInviteSuccessClickEvent with a ready message, otherwise it opens the invite URL.
 * Then it closes the dialog, and any dismissal calls the supplied DismissListener.
 */
package fentario.mchatcore.ui.commonView.shareButton;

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
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;

public class LiveInviteDialog {
    private Context context;
    private LiveInviteInfo liveInviteInfo;
    private Dialog dialog;
    /**
     * May be null. When set, onDismiss runs once for each dismissal of the built dialog, whatever
     * caused it.
     */
    private DismissListener dismissListener;
    public interface DismissListener {
        void onDismiss();
    }

    public LiveInviteDialog(Context context, LiveInviteInfo liveInviteInfo, DismissListener dismissListener) {
        this.context = context;
        this.liveInviteInfo = liveInviteInfo;
        this.dismissListener = dismissListener;
    }

    /**
     * Shared by both buttons. The same isInLive flag that chose the button text also chooses the
     * action here.
     */
    private void handlerAction() {
        if (liveInviteInfo.isInLive()) {
            // The message is written from the user's side: an inviter gets text naming the
            // invitee, and an invitee gets text naming the inviter.
            String text = liveInviteInfo.isInviter() ? Util.getText(R.string.invitor_post_msg, liveInviteInfo.getInviteeName()) : Util.getText(R.string.invitee_post_msg, liveInviteInfo.getInvitorName());
            EBLiveEvent.LiveInviteSuccessClickEvent event = new EBLiveEvent.LiveInviteSuccessClickEvent(text);
            EventBus.getDefault().post(event);
        } else {
            new UrlActionHandler(context).handlerUrl(liveInviteInfo.getUrl());
        }
        // Dismissing here also triggers the dismiss listener set in show.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Without invite info nothing is built, so dialog stays null and the listener never fires.
        if(liveInviteInfo==null){
            return;
        }
        View content = LayoutInflater.from(context).inflate(R.layout.dialoh_live_invite, null);
        View layoutInvitor = content.findViewById(R.id.layout_invitor);
        View layoutInvitee = content.findViewById(R.id.layout_invitee);
        TextView invitorHint1 = content.findViewById(R.id.tv_invitor_hint1);
        TextView invitorHint2 = content.findViewById(R.id.tv_invitor_hint2);
        TextView inviteeHint1 = content.findViewById(R.id.tv_invitee_hint1);
        TextView btnInvitor = content.findViewById(R.id.btn_invitor);
        TextView btnInvitee = content.findViewById(R.id.btn_invitee);

        // Right-to-left languages get mirrored backgrounds for both layouts, even though only one
        // of them will be visible.
        layoutInvitor.setBackgroundResource(LanguageManager.isRLanguage() ? R.drawable.lp_477_newsinvited_img_popup1_ar : R.drawable.lp_477_newsinvited_img_popup1);
        layoutInvitee.setBackgroundResource(LanguageManager.isRLanguage() ? R.drawable.lp_477_newsinvited_img_popup_wecome_bg_ar : R.drawable.img_welcome_bg);

        if (liveInviteInfo.isInviter()) {
            // Any count of 1 or less, including 0 or a negative value, is treated as exactly one
            // success. A count of 0 shows the single-invitee text, while a count of 3 shows
            // invitor_hint1_new with "3".
            int successNumber = liveInviteInfo.getInviteCount();
            if (liveInviteInfo.getInviteCount() <= 1) {
                successNumber = 1;
            }

            layoutInvitor.setVisibility(View.VISIBLE);
            layoutInvitee.setVisibility(View.GONE);
            if (successNumber > 1) {
                invitorHint2.setText(R.string.invitor_hint3);
                invitorHint1.setText(Util.getText(R.string.invitor_hint1_new, successNumber + "", liveInviteInfo.getCoins() + ""));
            } else {
                // Html.fromHtml is used because the string resource is expected to contain markup,
                // such as emphasis on the invitee's name.
                invitorHint2.setText(Html.fromHtml(
                        Util.getText(R.string.invitor_hint2_new, liveInviteInfo.getInviteeName())
                ));
                invitorHint1.setText(Util.getText(R.string.invitor_hint_only_one, liveInviteInfo.getCoins() + ""));
            }
        } else {
            layoutInvitor.setVisibility(View.GONE);
            layoutInvitee.setVisibility(View.VISIBLE);
            // In a live room the invitee's button text matches the in-live action that
            // handlerAction posts. Otherwise the button leads to the invite URL.
            if (liveInviteInfo.isInLive()) {
                inviteeHint1.setText(Html.fromHtml(
                        Util.getText(R.string.invitee_hint_new_in_live, liveInviteInfo.getInvitorName())
                ));
                btnInvitee.setText(R.string.invitee_btn_in_live);
            } else {
                inviteeHint1.setText(Html.fromHtml(
                        Util.getText(R.string.invitee_hint_new, liveInviteInfo.getInvitorName())
                ));
                btnInvitee.setText(R.string.invitee_btn);
            }
        }

        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(content);
        // Back press and outside touches are ignored, so the buttons or dissmiss are the only ways
        // to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both buttons get the handler, but only the one in the visible layout can be tapped.
        btnInvitor.setOnClickListener(v -> handlerAction());
        btnInvitee.setOnClickListener(v -> handlerAction());

        // The lambda parameter shadows the dialog field. The listener fires for every dismissal,
        // whether from handlerAction or from dissmiss.
        dialog.setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        dialog.show();
    }
}
