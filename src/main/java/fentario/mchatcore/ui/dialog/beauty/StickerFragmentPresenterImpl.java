/*
 * Loads stickers for the sticker page through StickerManager. When the cached list is null or
 * empty, it fetches from the network and renders when the data arrives. Otherwise it renders at
 * once and re-posts the currently selected sticker as an OnItemClick event, so subscribers such as
 * FaceppDialogPresenter restore their purchase state. The page size is passed through from
 * StickerManager.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.app.Activity;

import java.util.ArrayList;

import fentario.mchatcore.event.EBSticker;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserSticker;

import org.greenrobot.eventbus.EventBus;

public class StickerFragmentPresenterImpl implements StickerFragmentContract$Presenter {

  private StickerFragmentContract$View view;

  public StickerFragmentPresenterImpl(Activity activity, StickerFragmentContract$View view) {
    this.view = view;
  }

  @Override
  public void fetchStickers() {
    ArrayList<UserSticker> userStickers = StickerManager.getInstance().getAllStickers();
    if (userStickers == null || userStickers.size() == 0) {
      StickerManager.getInstance().fetchStickers().subscribe(new BaseHttpObserver<ArrayList<UserSticker>>() {
        @Override
        public void onNext(ArrayList<UserSticker> userStickers) {
          view.renderStickers();
        }

        @Override
        public void onFailure(int code) {
        }
      });
    } else {
      view.renderStickers();
      // Re-posting the selection reproduces a user click, so the top-up bar or purchase dialog
      // matches the preselected sticker.
      UserSticker sticker = StickerManager.getInstance().getSelectedSticker();
      if (null != sticker) {
        EBSticker.OnItemClick event = new EBSticker.OnItemClick(sticker);
        EventBus.getDefault().post(event);
      }
    }
  }

  @Override
  public int getPageSize() {
    return StickerManager.getInstance().getPageSize();
  }
}
