/*
 * Shows a full-screen red packet dialog that offers three packets and reveals their amounts when
 * one is picked. show() formats the amounts, inflates a fresh layout, binds its views through
 * initUI and replaces any earlier dialog. When the dialog appears, the animator plays the intro. A
 * tap on a packet logs an event and claims the packet from the server; on success the animator
 * plays the reveal. The animator's callbacks show the amounts and close the dialog 1.5 s later,
 * and dismissal runs the subclass's onPopupClosed and then clears the Fresco images.
 */
package fentario.mchatcore.logic.home.popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ReceiveRedPacketResponse;
import fentario.mchatcore.net.retrofit.entities.chop.AssistProgressResp;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Subclasses supply onPopupClosed. The reveal callback casts the context to Activity, so the
 * context passed in must be an Activity or a ClassCastException is thrown.
 */
public abstract class RedPacketDialog {
    private final Context context;

    /**
     * Progress part of the last successful claim response, set in openRedPacket's onNext.
     */
    private AssistProgressResp receiveResultProgress;
    /**
     * Amounts are stored as strings already formatted by Util.formatAsPriceAmount. They stay null
     * until show() runs, and the display and assign methods do nothing while amount or unit is
     * null.
     */
    private String amount;
    private String amountLeft;
    private String amountRight;
    private String unit;

    private Dialog dialog;
    private RedPacketAnimator animator;

    ImageView vReturn;
    SimpleDraweeView vStartAni;
    SimpleDraweeView vFirework;
    SimpleDraweeView vTitleBefore;
    SimpleDraweeView vTitleAfter;

    SimpleDraweeView vRedpacketAni0;
    SimpleDraweeView vRedpacketAni1;
    SimpleDraweeView vRedpacketAni2;
    SimpleDraweeView vRedpacketAni3;

    View vPacket1;
    TextView vDiscount1;
    TextView vUnit1;
    View vPacket2;
    TextView vDiscount2;
    TextView vUnit2;
    View vPacket3;
    TextView vDiscount3;
    TextView vUnit3;
    ImageView bt1;
    ImageView bt2;
    ImageView bt3;

    SimpleDraweeView vInvite;
    SimpleDraweeView vInviteEffect;
    View vInvitePanel;
    View vBackgroundView;

    /**
     * Game id from the latest show() call, sent with the claim request.
     */
    private long gameID;

    public RedPacketDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run on each freshly inflated view before the dialog is shown, because every view field
     * is rebound here. It also sets up a new animator and writes the amounts into the packets.
     */
    private void initUI(View view) {
        vReturn = view.findViewById(R.id.btn_return);
        vTitleBefore = view.findViewById(R.id.red_packet_title_before);
        vTitleAfter = view.findViewById(R.id.red_packet_title_after);
        vStartAni = view.findViewById(R.id.red_packet_start);
        vFirework = view.findViewById(R.id.red_packet_fireworks);

        vRedpacketAni0 = view.findViewById(R.id.red_packet_ani0);
        vRedpacketAni1 = view.findViewById(R.id.red_packet_ani1);
        vRedpacketAni2 = view.findViewById(R.id.red_packet_ani2);
        vRedpacketAni3 = view.findViewById(R.id.red_packet_ani3);

        vPacket1 = view.findViewById(R.id.packet1);
        vPacket2 = view.findViewById(R.id.packet2);
        vPacket3 = view.findViewById(R.id.packet3);
        bt1 = view.findViewById(R.id.btn1);
        bt2 = view.findViewById(R.id.btn2);
        bt3 = view.findViewById(R.id.btn3);

        vDiscount1 = view.findViewById(R.id.discount1);
        vUnit1 = view.findViewById(R.id.unit1);
        vDiscount2 = view.findViewById(R.id.discount2);
        vUnit2 = view.findViewById(R.id.unit2);
        vDiscount3 = view.findViewById(R.id.discount3);
        vUnit3 = view.findViewById(R.id.unit3);

        vBackgroundView = view.findViewById(R.id.red_packet_bg_view);
        vInvitePanel = view.findViewById(R.id.red_packet_invite_panel);
        vInvite = view.findViewById(R.id.red_packet_invite);
        vInviteEffect = view.findViewById(R.id.red_packet_invite_effect);

        // Right-to-left locales get a separate pick-button image for all three buttons.
        if (Configs.IsRTL()) {
            bt1.setImageResource(R.drawable.lp_shopping_popup_image_pick_ar);
            bt2.setImageResource(R.drawable.lp_shopping_popup_image_pick_ar);
            bt3.setImageResource(R.drawable.lp_shopping_popup_image_pick_ar);
        }
        // Each packet and its button open the same index, 1 to 3, which is passed through to the
        // animator.
        UIUtil.bindClickOn(ImmutableList.of(bt1, vPacket1), v -> openRedPacket(1));
        UIUtil.bindClickOn(ImmutableList.of(bt2, vPacket2), v -> openRedPacket(2));
        UIUtil.bindClickOn(ImmutableList.of(bt3, vPacket3), v -> openRedPacket(3));
        UIUtil.bindClickOn(vReturn, v -> dismiss());
        // swallow clicks on the invite panel
        UIUtil.bindClickOn(vInvitePanel, v -> { });
        animator = new RedPacketAnimator(this) {
            @Override
            void onRedPacketsRevealed() {
                displayRedPacketsValue(true);
                // After the reveal, the dialog closes itself 1500 ms later on the main thread.
                // This is skipped if the Activity is already finishing.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if ((null != context) && (!((Activity) context).isFinishing())) {
                        RedPacketDialog.this.dismiss();
                    }
                }, 1500, TimeUnit.MILLISECONDS);
            }

            @Override
            void onRedPacketsRevealing() {
                displayRedPacketsValue(false);
            }
        };
        // The text is filled in once and then hidden, so the amounts only appear when the animator
        // reports the packets revealed.
        assignRedPacketsValue();
        displayRedPacketsValue(false);
    }

    /**
     * Called when the popup is dismissed.
     */
    public abstract void onPopupClosed();

    /**
     * Each call rebuilds the layout and the dialog from scratch. For example, show(7, 2.0, 1.0,
     * 1.6, "SGD") puts 1.0, 2.0 and 1.6 in packets 1, 2 and 3 after formatting.
     */
    public void show(long gameID, double amount, double amountLeft, double amountRight, String unit) {
        MoLog.s("Show dialog with amount = " + amount + " amountLeft is " + amountLeft);
        this.gameID = gameID;
        this.amount = Util.formatAsPriceAmount(amount);
        this.amountLeft = Util.formatAsPriceAmount(amountLeft);
        this.amountRight = Util.formatAsPriceAmount(amountRight);
        this.unit = unit;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
        initUI(view);
        // Closes a dialog still showing from an earlier call before the field is overwritten. Its
        // dismiss listener still fires onPopupClosed.
        dismiss();
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        // These listeners drive the lifecycle: showing starts the intro animation, and dismissal
        // runs the close callback and the image cleanup.
        dialog.setOnDismissListener(di -> onDialogDismissed());
        dialog.setOnShowListener(di -> onDialogShow());
        // The back key and outside taps cannot close it. Only dismiss() does, called from the
        // return button or after the reveal.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setDimAmount(0.8f);
        }
        dialog.show();
        if (null != dialog){
            // Logs a statistics event with status 1 when the dialog opens; openRedPacket logs the
            // same event with status 2.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 10)
                    .putParam("status", 1)
            );

        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so repeated calls have no
     * effect.
     */
    public void dismiss() {
        if ((null != dialog) && (dialog.isShowing())) {
            dialog.dismiss();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden text keeps its space and the packets do not
     * shift when the amounts appear.
     */
    void displayRedPacketsValue(boolean display) {
        if (null != amount && null != unit) {
            vDiscount1.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
            vDiscount2.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
            vDiscount3.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
            vUnit1.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
            vUnit2.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
            vUnit3.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Packet 2 gets the main amount, while packets 1 and 3 get the left and right amounts. All
     * three share the same unit.
     */
    void assignRedPacketsValue() {
        if (null != amount && null != unit) {
            vDiscount1.setText(amountLeft);
            vDiscount2.setText(amount);
            vDiscount3.setText(amountRight);
            vDiscount1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            vDiscount2.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            vDiscount3.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            vUnit1.setText(unit);
            vUnit2.setText(unit);
            vUnit3.setText(unit);
        }
    }

    /**
     * The subclass callback runs first, before the images are cleared.
     */
    private void onDialogDismissed() {
        onPopupClosed();
        releaseResources();
    }

    private void onDialogShow() {
        startAnim();
    }

    /**
     * In dry-run mode the reveal plays at once with no request. Otherwise the claim is sent only
     * while the network is connected, so an offline tap only logs the event.
     */
    private void openRedPacket(final int packetIndex) {
        if (null != dialog) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 10)
                    .putParam("status", 2)
            );
        }
        if (RedPacketPopupManager.DryRunMode) {
            if (null != animator)
                animator.showFireworksAndRedPacketResult(packetIndex);
        } else if (NetworkStateManager.isConnected()) {
            // Results are observed on the main thread because the animator updates views.
            RedPacketPopupManager.receiveRedPacket(gameID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseHttpObserver<ReceiveRedPacketResponse>() {
                        @Override
                        public void onNext(@NonNull ReceiveRedPacketResponse response) {
                            super.onNext(response);
                            receiveResultProgress = response.getContent().getProgressResp();
                            if (null != animator)
                                animator.showFireworksAndRedPacketResult(packetIndex);
                        }

                        // A failed claim does not call the animator. The dialog stays open with
                        // the amounts hidden, and the user can tap again or leave with the return
                        // button.
                        @Override
                        public void onFailure(int responseCode) {
                            super.onFailure(responseCode);
                        }
                    });
        }
    }

    /**
     * Releases the images held by the animated views once the dialog is gone.
     */
    private void releaseResources() {
        FrescoProxy.clearImage(vStartAni);
        FrescoProxy.clearImage(vRedpacketAni1);
        FrescoProxy.clearImage(vRedpacketAni2);
        FrescoProxy.clearImage(vRedpacketAni3);
        FrescoProxy.clearImage(vTitleBefore);
        FrescoProxy.clearImage(vTitleAfter);
        FrescoProxy.clearImage(vFirework);
        FrescoProxy.clearImage(vInvite);
        FrescoProxy.clearImage(vInviteEffect);
    }

    /**
     * Runs from the show listener, so the intro starts only once the dialog window is visible.
     */
    private void startAnim() {
        if (null != animator)
            animator.showSpotLightAndRedPackets();
    }
}
