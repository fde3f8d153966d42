/*
 * ButterKnife binding that fills six ChatView fields from a given source view, each found by id
 * and cast to its widget type, and nulls them on unbind. Build it after the layout holding those
 * ids has been inflated; unbind may run only once.
 */
package fentario.mchatcore.support.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fentario.rings.loops.R;

public class ChatView_ViewBinding implements Unbinder {
  private ChatView target;

  @UiThread
  public ChatView_ViewBinding(ChatView target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has the wrong type, and the quoted
    // field name appears in that error message.
    target.chatSendBtn = Utils.findRequiredViewAsType(source, R.id.chat_send_btn, "field 'chatSendBtn'", FloatingActionButton.class);
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInput'", EditText.class);
    target.chatCameraBtn = Utils.findRequiredViewAsType(source, R.id.chat_camera_btn, "field 'chatCameraBtn'", ImageView.class);
    target.chatGalleryBtn = Utils.findRequiredViewAsType(source, R.id.chat_gallery_btn, "field 'chatGalleryBtn'", ImageView.class);
    target.chatRecycler = Utils.findRequiredViewAsType(source, R.id.chat_recycler, "field 'chatRecycler'", RecyclerView.class);
    target.chatProgressbar = Utils.findRequiredViewAsType(source, R.id.chat_progressbar, "field 'chatProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatView target = this.target;
    // A second unbind fails fast here, because the target reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatSendBtn = null;
    target.chatInput = null;
    target.chatCameraBtn = null;
    target.chatGalleryBtn = null;
    target.chatRecycler = null;
    target.chatProgressbar = null;
  }
}
