/*
 * View side of the sticker page, told to draw once stickers are available.
 */
package fentario.mchatcore.ui.dialog.beauty;

import fentario.mchatcore.ui.BaseView;

public interface StickerFragmentContract$View extends BaseView<StickerFragmentContract$Presenter> {

  void renderStickers();

}
