/*
 * Shows a full-screen new-user promotion dialog whose layout, close button and cancel rules depend
 * on a type. show inflates the layout, binds views and clicks in initUI, and then builds and shows
 * the Dialog; the show listener starts the offer countdown. The VIP button fetches a store item
 * and starts a one-click purchase, and a successful, verified result reports the top-up, opens
 * NewUserDialog02 and closes this dialog. The spin and background buttons open a lucky URL. On
 * dismiss, the subclass's onPopupClosed runs, then the pending request and purchase widget are
 * released, and then the images are cleared. Event 14665 logs each show, VIP tap and lucky jump.
 */
package fentario.mchatcore.logic.home.popups;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.DialogConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.oneclickpay.OneClickPayWidget;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.NewStoreListBean;
import fentario.mchatcore.net.retrofit.entities.NewUserVipTopupPackageInfo;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.timer.LoopsCountdownUtil;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public abstract class NewUserDialog01 {
    private final BaseActivity activity;
    /**
     * Always 1, 2, 3, 4 or 5 after the constructor runs.
     */
    private final int type;
    private final int layoutId;
    private final boolean cancelAble;
    private final OneClickPayWidget.WithCallback oneClickPayWidget;
    /**
     * Subscription from fetchStoreItems, kept so that decommissionTopup can cancel a request that
     * is still in flight.
     */
    private Disposable topupTask;
    private Dialog dialog;
    private ImageView imgClose;
    private View root;
    private View vipBtn;
    private SimpleDraweeView background;
    private SimpleDraweeView benefits;
    private ImageView spinBtn;
    private View countdownView;
    private TextView normalPrice;
    private AppCompatTextView offerExpiryHH;
    private AppCompatTextView offerExpiryMM;
    private AppCompatTextView offerExpirySS;
    private LoopsCountdownUtil.RunOnForeground.TickInSecond offerExpiryTimer;
    /**
     * Blocks repeated spin taps; it is cleared only when the page-jump listener fires.
     */
    private boolean requestingJoinGame = false;

    public NewUserDialog01(BaseActivity activity, int type, boolean cancelable) {
        this.activity = activity;
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 5:
                break;
            default:
                // Any other value becomes type 3; for example, 0 or 7 gets the type 3 layout, and
                // its cancel rules come from the cancelable flag.
                type = 3;
        }
        this.type = type;
        this.cancelAble = cancelable;
        if (type == 1) {
            layoutId = R.layout.dialog_new_user_flow_01_type_1;
        } else if (type == 2) {
            layoutId = R.layout.dialog_new_user_flow_01_type_2;
        } else if(type == 4) {
            // Types 4 and 5 share one layout and differ only in the close button, root taps,
            // cancelability and outside taps.
            layoutId = R.layout.dialog_new_user_flow_01_type_8;
        } else if(type == 5) {
            layoutId = R.layout.dialog_new_user_flow_01_type_8;
        } else {
            layoutId = R.layout.dialog_new_user_flow_01_type_3;
        }

        // Tied to the activity lifecycle; a result is passed on only when its source and key match
        // the ones fetchStoreItems passes to purchaseStoreItem.
        oneClickPayWidget = new OneClickPayWidget.WithCallback(activity, activity.lifecycle()) {
            public boolean isVerifiedOCP(boolean success, MoAvailablePurchaseItem storeItem, String source, String key) {
                return !Util.isNullOrEmpty(source)
                        && source.equals("new_user")
                        && !Util.isNullOrEmpty(key)
                        && key.equals("TmV3VXNlckRpYWxvZy5mcm9tX25ld191c2VyLjIwMjMwODEw");
            }

            @Override
            protected void onOCPResultReturned(boolean success, MoAvailablePurchaseItem storeItem, String source, String key) {
                if (isVerifiedOCP(success, storeItem, source, key)) {
                    NewUserDialog01.this.notifyOnTopUpCompleted(success, storeItem, source, key);
                }
            }
        };
    }

    private void decommissionTopup() {
        // Cancels a pending store fetch and tears down the widget, so a late response can't start
        // or report a purchase after the dialog has closed.
        Util.disposable(topupTask);
        oneClickPayWidget.onDestroy();
    }

    /**
     * optType is 1 on show, 2 on a VIP tap and 3 after a lucky jump; flag carries the dialog type.
     */
    public static void di14665(int optType, int type) {
        StatisticsFactory.getLoginStatIns().addLogObject(
                new LogObject(14665)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("type", optType)
                        .putParam("flag", type));
    }

    private void fetchStoreItems() {
        NewUserPopupManager.getInstance().fetchStoreItems()
                .doOnSubscribe(d->{
                    topupTask = d;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<NewUserVipTopupPackageInfo>() {
                    @Override
                    public void onNext(NewUserVipTopupPackageInfo bean) {
                        // A response that arrives after the dialog closed is ignored.
                        if (dialog == null || !dialog.isShowing()) {
                            return;
                        }
                        MoLog.s(bean.toString());

                        NewStoreListBean.StoreItemsBean storeItemsBean = bean.getStoreItem();
                        if (storeItemsBean != null) {
                            MoAvailablePurchaseItem purchaseItem = NewStoreListBean.Convert(storeItemsBean);
                            MoLog.s(purchaseItem.toString());
                            boolean isMeetOCPCondition = bean.isShow();
                            // A purchase starts only when a product id is present and the server's
                            // isShow flag is set.
                            if (!Util.isNullOrEmpty(purchaseItem.getProductId()) && isMeetOCPCondition) {
                                oneClickPayWidget.purchaseStoreItem(purchaseItem, "new_user", "TmV3VXNlckRpYWxvZy5mcm9tX25ld191c2VyLjIwMjMwODEw");
                            }
                        } else {
                            MoLog.s("storeItemsBean is null");
                        }
                    }
                });
    }

    private void initUI(View contentView) {
        background = contentView.findViewById(R.id.background);
        benefits = contentView.findViewById(R.id.benefits);
        spinBtn = contentView.findViewById(R.id.spinBtn);
        vipBtn = contentView.findViewById(R.id.vipBtn);
        normalPrice = contentView.findViewById(R.id.normalPrice);
        // Strikes through the regular price, which is shown next to the offer.
        normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        countdownView = contentView.findViewById(R.id.countdownView);
        offerExpiryHH = contentView.findViewById(R.id.offerExpiryHH);
        offerExpiryMM = contentView.findViewById(R.id.offerExpiryMM);
        offerExpirySS = contentView.findViewById(R.id.offerExpirySS);
        imgClose = contentView.findViewById(R.id.img_close);
        root = contentView.findViewById(R.id.root);

        FrescoProxy.displayImage(background, DialogConfigBean.getDialog1BgUrl(type));
        FrescoProxy.displayImage(benefits, DialogConfigBean.getDialog1BenefitUrl(type));
        UIUtil.bindClickOn(vipBtn, view -> {
            di14665(2, type);
            fetchStoreItems();
        });

        // Close button: visible for type 4; hidden for types 5, 1 and 2; for type 3 it follows
        // cancelAble.
        if (type == 4 || type == 5) {
            imgClose.setVisibility(type == 5 ? View.GONE : View.VISIBLE);
        } else {
            if (type == 1 || type == 2) {
                imgClose.setVisibility(View.GONE);
            } else {
                imgClose.setVisibility(cancelAble ? View.VISIBLE : View.GONE);
            }
        }

        UIUtil.bindClickOn(imgClose, view -> {
            dismiss();
        });

        // Tapping the root closes types 4 and 3, even when type 3 is not cancelable; types 5, 1
        // and 2 ignore the tap.
        UIUtil.bindClickOn(root, view -> {
            if (type == 4 || type == 5) {
                if (type == 4) {
                    dismiss();
                }
            } else if(type == 1 || type == 2) {
                return;
            } else {
                dismiss();
            }
        });

        // Acts only for types 4 and 5: it opens the lucky URL with no jump listener and closes the
        // dialog at once, without waiting for the page.
        UIUtil.bindClickOn(background, view -> {
            if (type == 4 || type == 5) {
                String jumpUrl = DialogConfigBean.getDialog1LuckyUrl(type);
                if (Util.isNullOrEmpty(jumpUrl)) {
                    return;
                }

                UrlActionHandler handler = new UrlActionHandler(activity);
                handler.handlerUrl(jumpUrl);

                di14665(3, type);
                NewUserPopupManager.getInstance().reportNewUserOptTryLuck();

                dismiss();
            }
        });

        UIUtil.bindClickOn(spinBtn, view -> {
            String jumpUrl = DialogConfigBean.getDialog1LuckyUrl(type);
            if (Util.isNullOrEmpty(jumpUrl)) {
                return;
            }

            // Announces the new-user flow before the jump; if the listener reports that no page
            // opened, a false event undoes it.
            EventBus.getDefault().post(new EBUser.showNewUserFlow(true));
            // The steps below run only when the jump listener fires, so logging, the report and
            // dismiss wait for the jump result.
            jumpToGame(jumpUrl, source -> {
                if (!source) {
                    EventBus.getDefault().post(new EBUser.showNewUserFlow(false));
                }
                requestingJoinGame = false;

                di14665(3, type);
                NewUserPopupManager.getInstance().reportNewUserOptTryLuck();

                dismiss();
            });
        });
    }

    private void jumpToGame(String jumpUrl, UrlActionHandler.OnPageJumpListener onPageJumpListener) {
        // Drops taps while an earlier jump is still pending.
        if (Util.isNullOrEmpty(jumpUrl) || requestingJoinGame)
            return;
        requestingJoinGame = true;
        UrlActionHandler handler = new UrlActionHandler(activity, onPageJumpListener);
        handler.handlerUrl(jumpUrl);
    }

    private void onDialogDismissed() {
        // Runs the subclass callback first, then stops purchase work, then frees the images.
        onPopupClosed();
        decommissionTopup();
        releaseResources();
    }

    private void onDialogShow() {
        // The countdown length comes from config for this type; starting it on show means the
        // timer counts only while the dialog is visible.
        startCountDown(DialogConfigBean.getDialog1TimerOffer(type), offerExpiryHH, offerExpiryMM, offerExpirySS);
    }

    private void releaseResources() {
        FrescoProxy.clearImage(background);
        FrescoProxy.clearImage(benefits);
    }

    private void showNewUserDialog02() {
        // Ends the home new-user flow before opening the follow-up dialog, whose close callback
        // does nothing.
        HomeDataManager.getIns().showNewUserFlow(false);

        NewUserDialog02 dialog02 = new NewUserDialog02(activity) {
            @Override
            public void onPopupClosed() {
            }
        };
        dialog02.show();
    }

    private void startCountDown(long second, TextView hour, TextView min, TextView sec) {
        // Cancels any earlier timer, so two timers never write to the same text views.
        stopOfferExpiryTimer();
        // A length of zero or less hides the countdown instead of starting it.
        if (second > 0) {
            offerExpiryTimer = new LoopsCountdownUtil.RunOnForeground.TickInSecond(second) {
                @Override
                protected void onCancel() {
                    MoLog.pk("offerExpiryTimer cancel");
                }

                @Override
                protected void onError(Throwable error) {
                    MoLog.s("offerExpiryTimer error");
                }

                @Override
                protected void onFinish() {
                    MoLog.s("offerExpiryTimer end");
                    updateHHMMSS("00", "00", "00");
                    countdownView.setVisibility(View.INVISIBLE);
                }

                @Override
                protected void onStart(Disposable d) {
                    MoLog.s("offerExpiryTimer starts for " + second);
                }

                @Override
                protected void onTick(Long countTime) {
                    // For example, 3725 seconds shows 01:02:05; hours don't wrap, so 90000 seconds
                    // shows 25 hours.
                    long los = countTime % 60;
                    long lom = (countTime / 60) % 60;
                    long loh = (countTime / 3600);
                    updateHHMMSS(Util.getTimeString((int) loh), Util.getTimeString((int) lom), Util.getTimeString((int) los));
                }

                private void updateHHMMSS(String HH, String MM, String SS) {
                    try {
                        hour.setText(HH);
                        min.setText(MM);
                        sec.setText(SS);
                    } catch (Exception e) { }
                }
            };
            offerExpiryTimer.start();
        } else {
            countdownView.setVisibility(View.INVISIBLE);
        }
    }

    private void stopOfferExpiryTimer() {
        if (offerExpiryTimer != null) {
            offerExpiryTimer.cancel();
        }
        // Cleared after cancelling, so a second call does nothing.
        offerExpiryTimer = null;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void notifyOnTopUpCompleted(boolean success, MoAvailablePurchaseItem storeItem, String source, String key) {
        // On failure nothing happens, and the dialog stays open.
        if (success) {
            NewUserPopupManager.getInstance().reportNewUserOptTopup();
            // Opens the follow-up dialog before closing this one.
            showNewUserDialog02();
            dismiss();
        }
    }

    public abstract void onPopupClosed();

    public void show() {
        MoLog.s("Show NewUserDialog");

        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        initUI(contentView);
        // Closes a dialog this instance is still showing before the field points to a new one.
        dismiss();

        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(dialog1 -> {
            // Compares against the current field, so cleanup is skipped for a dialog that has
            // already been replaced.
            if (dialog1 == dialog) {
                onDialogDismissed();
            }
        });
        dialog.setOnShowListener(dialog12 -> onDialogShow());
        if (type == 4 || type == 5) {
            // Type 4 can be closed with back and with outside taps; type 5 with neither.
            dialog.setCancelable(type == 4 ? true : false);
            dialog.setCanceledOnTouchOutside(type == 4 ? true : false);
        } else {
            dialog.setCancelable(cancelAble);
            dialog.setCanceledOnTouchOutside(cancelAble);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // A transparent window background lets the layout draw its own shape; a dim amount of
            // 0 for types 1 and 2 means no dimming.
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (type == 4 || type == 5) {
                window.setDimAmount(0.85f);
            } else {
                window.setDimAmount((type == 1 || type == 2) ? 0 : 0.85f);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();

        if (dialog != null) {
            // Logs the show event with optType 1.
            di14665(1, type);
        }
    }
}
