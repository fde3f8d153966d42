/*
 * Binds the chat screen layout to typed fields: the message list, the input row with camera,
 * gallery and send controls, a progress bar and the toolbar. The inflate overloads build the tree
 * from R.layout.activity_chat and then call bind. bind checks each child id in turn and throws on
 * the first absent one; the root container is taken directly rather than searched for. The root is
 * exposed as a ConstraintLayout through getRoot.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fentario.rings.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatCameraBtn;

  @NonNull
  public final ImageView chatGalleryBtn;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final LinearLayout chatInputContainer;

  @NonNull
  public final ProgressBar chatProgressbar;

  @NonNull
  public final RecyclerView chatRecycler;

  /**
   * Refers to the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout chatRootContainer;

  @NonNull
  public final FloatingActionButton chatSendBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Kept as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View view2;

  /**
   * Private; only bind constructs it, after every lookup has succeeded.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chatCameraBtn,
      @NonNull ImageView chatGalleryBtn, @NonNull EditText chatInput,
      @NonNull LinearLayout chatInputContainer, @NonNull ProgressBar chatProgressbar,
      @NonNull RecyclerView chatRecycler, @NonNull ConstraintLayout chatRootContainer,
      @NonNull FloatingActionButton chatSendBtn, @NonNull Toolbar toolbar, @NonNull View view2) {
    this.rootView = rootView;
    this.chatCameraBtn = chatCameraBtn;
    this.chatGalleryBtn = chatGalleryBtn;
    this.chatInput = chatInput;
    this.chatInputContainer = chatInputContainer;
    this.chatProgressbar = chatProgressbar;
    this.chatRecycler = chatRecycler;
    this.chatRootContainer = chatRootContainer;
    this.chatSendBtn = chatSendBtn;
    this.toolbar = toolbar;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false because attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Only a break reaches the code after this block, with id naming the first absent view.
    missingId: {
      id = R.id.chat_camera_btn;
      ImageView chatCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatCameraBtn == null) {
        break missingId;
      }

      id = R.id.chat_gallery_btn;
      ImageView chatGalleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatGalleryBtn == null) {
        break missingId;
      }

      id = R.id.chat_input;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_input_container;
      LinearLayout chatInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatInputContainer == null) {
        break missingId;
      }

      id = R.id.chat_progressbar;
      ProgressBar chatProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (chatProgressbar == null) {
        break missingId;
      }

      id = R.id.chat_recycler;
      RecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatRecycler == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because findChildViewById searches only below
      // the root and would never match it. No null check is needed, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout chatRootContainer = (ConstraintLayout) rootView;

      id = R.id.chat_send_btn;
      FloatingActionButton chatSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatSendBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The same cast is repeated for the private root field, so both hold the identical object.
      return new ActivityChatBinding((ConstraintLayout) rootView, chatCameraBtn, chatGalleryBtn,
          chatInput, chatInputContainer, chatProgressbar, chatRecycler, chatRootContainer,
          chatSendBtn, toolbar, view2);
    }
    // For example, if chat_input is the first absent id, the two button lookups succeed and the
    // message ends with "…:id/chat_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
