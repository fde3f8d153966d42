/*
 * Callback contract for sticker views: a close tap, and an item tap with its sticker.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.view.View;

import fentario.mchatcore.net.retrofit.entities.UserSticker;

public interface OnStickerListener {

  void onCloseClick(View view);

  void onItemClick(View view, UserSticker userSticker);

}
