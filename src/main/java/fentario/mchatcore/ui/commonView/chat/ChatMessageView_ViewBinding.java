/*
 * Copies the views of a ChatMessageView layout into that view's fields, and clears them again,
 * under ButterKnife's Unbinder contract. The constructor finds each view by resource id under the
 * given source view and assigns it straight into the target's fields. unbind nulls those same
 * fields, and each binding may be unbound only once.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.BulletMesssageContainer;
import fentario.rings.loops.R;

/**
 * Holds the bound view only until unbind. Once it is cleared, a second unbind fails instead of
 * silently doing nothing.
 */
public class ChatMessageView_ViewBinding implements Unbinder {
  private ChatMessageView target;

  @UiThread
  public ChatMessageView_ViewBinding(ChatMessageView target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw IllegalStateException if the id is missing from the
    // layout or the view has the wrong type, so a layout change breaks binding at construction
    // rather than later.
    target.broadcastChatMessageList = Utils.findRequiredViewAsType(source, R.id.broadcast_chat_message_list, "field 'broadcastChatMessageList'", RecyclerView.class);
    target.smallGiftLayout1 = Utils.findRequiredViewAsType(source, R.id.broadcast_small_gift_layout1, "field 'smallGiftLayout1'", ViewStub.class);
    target.smallGiftLayout2 = Utils.findRequiredViewAsType(source, R.id.broadcast_small_gift_layout2, "field 'smallGiftLayout2'", ViewStub.class);
    // Uses the untyped lookup, so this field is bound as a plain View with no cast check.
    target.fullScreenGiftLayout = Utils.findRequiredView(source, R.id.full_screen_gift_layout, "field 'fullScreenGiftLayout'");
    target.bulletMesssageContainer = Utils.findRequiredViewAsType(source, R.id.bullet_message_container, "field 'bulletMesssageContainer'", BulletMesssageContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageView target = this.target;
    // This guard makes a second unbind fail loudly. Clearing this.target before the fields means a
    // re-entrant call also hits this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.broadcastChatMessageList = null;
    target.smallGiftLayout1 = null;
    target.smallGiftLayout2 = null;
    target.fullScreenGiftLayout = null;
    target.bulletMesssageContainer = null;
  }
}
