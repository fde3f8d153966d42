/*
 * Binds a ChatDialog to its message list, input box and root view with ButterKnife. The
 * constructors look each view up by resource id and store it in the dialog's fields. unbind later
 * clears those fields and may run only once.
 */
package fentario.mchatcore.ui.activity.video.host.landscape.chatDialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ChatDialog_ViewBinding implements Unbinder {
    private ChatDialog target;

    @UiThread
    public ChatDialog_ViewBinding(ChatDialog target) {
        // Searches the dialog's whole window tree, so the dialog's layout must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDialog_ViewBinding(ChatDialog target, View source) {
        this.target = target;

        target.chatMessageList = Utils.findRequiredViewAsType(source, R.id.chat_message_list, "field 'chatMessageList'", RecyclerView.class);
        target.chatInput = Utils.findRequiredViewAsType(source, R.id.chat_dialog_input, "field 'chatInput'", EditText.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatMessageList = null;
        target.chatInput = null;
        target.root = null;
    }
}
