/*
 * Inflates the popup layout once in the constructor, wraps it in a dialog that cannot be cancelled
 * and has a transparent window, and sends close and next-action clicks to the presenter.
 * displayMessage picks the English or right-to-left texts and background and pads the privilege
 * list with blank entries to match the six perk slots. It then fills each slot's image and label
 * and shows the dialog. bindPerkViews fills the slot, image and label lists side by side, so index
 * i means the same slot in all three only if every slot has exactly one image and one label child.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.websocket.chat.SendLevelUpEffectMsg;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;

public class LevelUpEffectUpgradeView implements LevelUpEffectUpgradeContract.View {
    private final Context context;
    private fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract.Presenter mPresenter;

    RTLMirrorImageView closeButton;
    View nextActionView;
    AppCompatTextView nextActionLabel;
    private AlertDialog dialogPopup;
    View popup;
    AppCompatTextView upgradeGreeting;
    AppCompatImageView popupBodyBG;
    View upgradePerk1;
    View upgradePerk2;
    View upgradePerk3;
    View upgradePerk4;
    View upgradePerk5;
    View upgradePerk6;

    /**
     * The six perk containers in layout order, with their image and text children collected into
     * the two lists below by bindPerkViews.
     */
    final ArrayList<View> upgradePerkViews = new ArrayList<>();
    final ArrayList<SimpleDraweeView> upgradePerkViewsImg = new ArrayList<>();
    final ArrayList<AppCompatTextView> upgradePerkViewsLabel = new ArrayList<>();

    @Override
    public void setPresenter(fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public LevelUpEffectUpgradeView(Context context) {
        this.context = context;
        init();
    }

    private void bindPerkViews() {
        upgradePerkViews.clear();
        upgradePerkViewsImg.clear();
        upgradePerkViewsLabel.clear();
        // Children are collected in slot order, and a slot with no image or no label shifts the
        // later indices in that list against upgradePerkViews.
        upgradePerkViews.addAll(
                Stream.of(
                        upgradePerk1, upgradePerk2, upgradePerk3, upgradePerk4, upgradePerk5,
                        upgradePerk6).peek(perkView -> {
                    // A slot that is not a ViewGroup is still added to upgradePerkViews but adds
                    // no image or label.
                    if (perkView instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) perkView;
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            if (viewGroup.getChildAt(i) instanceof SimpleDraweeView) {
                                final SimpleDraweeView imgView = (SimpleDraweeView) viewGroup.getChildAt(i);
                                upgradePerkViewsImg.add(imgView);
                            } else if (viewGroup.getChildAt(i) instanceof AppCompatTextView) {
                                final AppCompatTextView labelView = (AppCompatTextView) viewGroup.getChildAt(i);
                                upgradePerkViewsLabel.add(labelView);
                            }
                        }
                    }
                }).collect(Collectors.toList()));
    }

    private void buildDialog(View view) {
        dialogPopup = new AlertDialog.Builder(context).setView(view).create();
        // With both flags off, neither outside touches nor the back key close the dialog, so only
        // the close button or showView(false) dismisses it.
        dialogPopup.setCanceledOnTouchOutside(false);
        dialogPopup.setCancelable(false);
        dialogPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void init() {
        // Guards against inflating and building a second dialog if init runs again.
        if (dialogPopup != null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_level_up_effect_upgrade, null);
        popup = view.findViewById(R.id.upgrade_popup);
        popupBodyBG = view.findViewById(R.id.upgrade_popup_body_bg);
        closeButton = view.findViewById(R.id.upgrade_popup_close);
        upgradeGreeting = view.findViewById(R.id.upgrade_greeting);

        nextActionView = view.findViewById(R.id.next_action_view);
        nextActionLabel = view.findViewById(R.id.next_action_label);

        upgradePerk1 = view.findViewById(R.id.upgrade_perk_1);
        upgradePerk2 = view.findViewById(R.id.upgrade_perk_2);
        upgradePerk3 = view.findViewById(R.id.upgrade_perk_3);
        upgradePerk4 = view.findViewById(R.id.upgrade_perk_4);
        upgradePerk5 = view.findViewById(R.id.upgrade_perk_5);
        upgradePerk6 = view.findViewById(R.id.upgrade_perk_6);
        // All fields above must be assigned first, because bindView dereferences popup,
        // popupBodyBG, the buttons and the perk slots.
        bindView(view);
        buildDialog(view);
    }

    private void onCheckDetailButtonClicked() {
        mPresenter.checkDetails();
    }

    private void onCloseButtonClicked() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.onDismiss();
        // The presenter's showing flag is cleared first, so later visibility toggles do not reopen
        // the popup.
        showView(false);
    }

    @Override
    public void bindView(View view) {
        popup.setVisibility(View.VISIBLE);

        // prevent the user from clicking on the popup background
        UIUtil.bindClickOn(popupBodyBG, null);
        UIUtil.bindClickOn(closeButton, v -> onCloseButtonClicked());
        UIUtil.bindClickOn(nextActionView, v -> onCheckDetailButtonClicked());

        ViewGroup.LayoutParams layoutParams = popup.getLayoutParams();
        // A fixed 290 by 450 dp size, converted to pixels, replaces whatever size the layout
        // declares.
        layoutParams.width = UIUtil.getPxFromDp(290);
        layoutParams.height = UIUtil.getPxFromDp(450);
        popup.setLayoutParams(layoutParams);

        bindPerkViews();
    }

    @Override
    public void displayMessage(SendLevelUpEffectMsg msg) {
        if (msg == null) {
            return;
        }
        // One flag selects the Ar variants of the background, the greeting, the button text and
        // the perk names together.
        boolean isLangAr = LanguageManager.isRLanguage();
        popupBodyBG.setImageResource(
                !isLangAr ? R.drawable.img_upgrade_popup_bg_en : R.drawable.img_upgrade_popup_bg_ar);
        upgradeGreeting.setText(!isLangAr ? msg.getMsg() : msg.getMsgAr());
        nextActionLabel.setText(!isLangAr ? msg.getButton() : msg.getButtonAr());

        if (msg.getPrivilegeList() != null) {
            ArrayList<SendLevelUpEffectMsg.Privilege> displayPerks =
                    new ArrayList<>(msg.getPrivilegeList());
            SendLevelUpEffectMsg.Privilege emptyPriv =
                    SendLevelUpEffectMsg.Privilege.builder().build();
            // compensate on missing privilege to make the view look symmetric
            int privCount = msg.getPrivilegeList().size();
            if (privCount > 0) {
                if (privCount == 5) {
                    displayPerks.add(1, emptyPriv);
                } else if (privCount == 4) {
                    displayPerks.add(3, emptyPriv);
                    displayPerks.add(1, emptyPriv);
                } else if (privCount == 2) {
                    displayPerks.add(1, emptyPriv);
                } else if (privCount == 1) {
                    displayPerks.add(emptyPriv);
                    displayPerks.add(0, emptyPriv);
                }
            }

            if (upgradePerkViews.isEmpty()) {
                bindPerkViews();
            }
            // The loop always covers all six slots. When displayPerks is shorter, for example
            // three privileges, get(i) throws and the catch skips that slot, leaving its earlier
            // content and visibility. Privileges beyond the sixth are ignored.
            for (int i = 0; i < upgradePerkViews.size(); i++) {
                try {
                    View perkView = upgradePerkViews.get(i);
                    if (perkView != null) {
                        SendLevelUpEffectMsg.Privilege perk = displayPerks.get(i);
                        // The identity comparison against this call's padding object hides only
                        // padded slots, so a real privilege with empty fields is still shown.
                        perkView.setVisibility(perk == emptyPriv ? View.GONE : View.VISIBLE);
                        upgradePerkViewsLabel.get(i).setText(
                                !isLangAr ? perk.getName() : perk.getNameAr());
                        FrescoProxy.displayImage(upgradePerkViewsImg.get(i), perk.getResourceUrl());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Runs even when the privilege list is null, and then the perk slots keep whatever they
        // showed before.
        showView(true);
    }

    @Override
    public void showView(boolean val) {
        // Nothing happens unless the context is an Activity, and the dialog is left alone once
        // that activity is finishing or destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            if (dialogPopup != null) {
                if (val) {
                    dialogPopup.show();
                } else {
                    // Dismiss runs only while the dialog is visible, so hiding an already hidden
                    // popup does nothing.
                    if (dialogPopup.isShowing()) {
                        dialogPopup.dismiss();
                    }
                }
            }
        }
    }
}
