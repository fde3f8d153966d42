/*
 * Binds the chat dialog layout, a FrameLayout root holding an input field, a message RecyclerView
 * and an inner LinearLayout. Both inflate overloads end in bind, which finds the three children by
 * id and throws if any of them is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText chatDialogInput;

  @NonNull
  public final RecyclerView chatMessageList;

  /**
   * A child whose id is root inside the layout, separate from rootView; getRoot returns the outer
   * FrameLayout, not this field.
   */
  @NonNull
  public final LinearLayout root;

  private DialogChatBinding(@NonNull FrameLayout rootView, @NonNull EditText chatDialogInput,
      @NonNull RecyclerView chatMessageList, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.chatDialogInput = chatDialogInput;
    this.chatMessageList = chatMessageList;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches with addView only if asked; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.chat_dialog_input;
      EditText chatDialogInput = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogInput == null) {
        break missingId;
      }

      id = R.id.chat_message_list;
      RecyclerView chatMessageList = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageList == null) {
        break missingId;
      }

      // Looked up last, so a missing root child is reported only after the input and the list were
      // both found.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new DialogChatBinding((FrameLayout) rootView, chatDialogInput, chatMessageList, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
