/*
 * Links the face dialog view to the sticker purchase flow. It registers on the default EventBus
 * when constructed and unregisters in destroy. Its main-thread subscribers push profile balances
 * to the view and hide the top-up bar on close or successful purchase. On a sticker item click it
 * remembers the sticker and either toggles the bar or opens a purchase dialog, depending on
 * StickerManager.showFloatPurchase. purchase() then acts on that remembered sticker: it logs,
 * checks the local coin balance and sends the purchase request.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.app.Activity;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBSticker;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PurchaseStickerBean;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceppDialogPresenter implements FaceppDialogContract$Presenter {

  private Activity activity;
  private FaceppDialogContract$View view;
  /**
   * The sticker from the most recent item click; it is null until the first click, and purchase
   * does nothing until then.
   */
  private UserSticker userSticker;

  public FaceppDialogPresenter(Activity activity, FaceppDialogContract$View view) {
    this.activity = activity;
    this.view = view;
    EventBus.getDefault().register(this);
  }

  /**
   * Compares against the locally held balance; for example 50 coins against a cost of 60 returns
   * false.
   */
  private boolean checkEnoughCoins(int cost) {
    return UserManager.getInstance().getCoins() >= cost;
  }

  /**
   * Called before the coin check, so attempts without enough coins are logged too.
   */
  private void di4Purchase() {
    Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
    LogObject object = new LogObject(14353);
    object.putParam("sticker", userSticker.getName());
    object.putParam("type", 0);
    loginStatIns.addLogObject(object);
    FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.EVENT_STICKER_PURCHASE, null);
  }

  /**
   * Call sites pass 0 when the in-dialog bar is shown and 1 when the purchase dialog opens.
   */
  private void di4PurchaseDisplay(int type) {
    Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
    LogObject object = new LogObject(14354);
    object.putParam("sticker", userSticker.getName());
    object.putParam("type", type);
    loginStatIns.addLogObject(object);
  }

  private void handleNotEnoughCoins() {
    // Opens the top-up screen with argument 8 and shows a not-enough-coins note.
    TopUpCoinsActivity.startTopupActivity(activity, 8);
    CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
  }

  @Override
  public void destroy() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventOwerProfileUpdateEvent(EBUser.OwerProfileUpdateEvent event) {
    if(event != null){
      OwnerProfileBeen ownerProfileBeen = event.been;
      if(ownerProfileBeen != null){
        view.showBalance(ownerProfileBeen.getCoins());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedCloseClick(EBSticker.OnCloseClick event) {
    view.showTopupItem(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedPurchaseInfo(EBSticker.OnPurchaseSuccess event) {
    view.showTopupItem(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedPurchaseSticker(EBSticker.OnItemClick event) {
    userSticker = event.userSticker;
    boolean needBuy = userSticker.needBuy();
    boolean selected = userSticker.isSelected();
    // In bar mode the bar is shown only for a selected sticker that needs buying and is hidden
    // otherwise, so selecting a free sticker hides it. In dialog mode an unselected sticker
    // changes nothing, and a selected one opens the dialog only if it needs buying.
    if (StickerManager.getInstance().showFloatPurchase()) {
      boolean show = selected && needBuy;
      if(show){
        di4PurchaseDisplay(0);
      }
      view.showTopupItem(show);
    }else{
      if (!selected){
        return;
      }
      if(needBuy){
        view.showTopupDialog(userSticker);
        di4PurchaseDisplay(1);
      }
    }

  }

  @Override
  public void purchase() {
    if (userSticker == null){
      return;
    }
    di4Purchase();
    if (!checkEnoughCoins(userSticker.getCoins())) {
      handleNotEnoughCoins();
      return;
    }
    // The server can still refuse after the local check passes. Code 1022 is handled like a local
    // shortfall, 1023 is absorbed without any action, and other codes or a null error go to the
    // base handling.
    StickerManager.getInstance().purchaseSticker(userSticker).
      subscribe(new BaseHttpObserver<PurchaseStickerBean>() {
        @Override
        public boolean onBadRequest(ErrorBean errorBean) {
          if (errorBean != null) {
            if (errorBean.getCode() == 1022) {
              handleNotEnoughCoins();
              return true;
            } else if (errorBean.getCode() == 1023) {
              return true;
            }
          }
          return super.onBadRequest(errorBean);
        }

        @Override
        public void onNext(PurchaseStickerBean purchaseStickerBean) {
          // Shows the balance reported in the purchase response.
          view.showBalance(purchaseStickerBean.getBalance());
        }
      });

  }

}
