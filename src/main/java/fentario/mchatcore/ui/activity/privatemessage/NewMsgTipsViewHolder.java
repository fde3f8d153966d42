/*
 * A view holder for the new-message tips row in the message list. It binds the first child of the
 * base binding's content container, and bindData sets nothing, so the row shows its layout as
 * inflated.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.ViewGroup;

import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.rings.R;
import fentario.rings.databinding.LayoutItemNewMsgTipsBinding;

public class NewMsgTipsViewHolder extends BaseMsgViewHolder{

    private final LayoutItemNewMsgTipsBinding binding;

    public NewMsgTipsViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_item_new_msg_tips);
        binding = LayoutItemNewMsgTipsBinding.bind(baseBinding.llBaseMsgContent.getChildAt(0));
    }

    @Override
    public void bindData(PrivateMessageBean model) {

    }
}
