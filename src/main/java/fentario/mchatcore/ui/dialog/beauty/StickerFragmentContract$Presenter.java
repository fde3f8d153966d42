/*
 * Presenter side of the sticker page: it loads stickers and reports the page size.
 */
package fentario.mchatcore.ui.dialog.beauty;

import fentario.mchatcore.ui.BasePresenter;

public interface StickerFragmentContract$Presenter extends BasePresenter {

  void fetchStickers();

  int getPageSize();

}
