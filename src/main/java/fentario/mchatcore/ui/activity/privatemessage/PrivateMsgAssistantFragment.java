/*
 * Reuses the private chat fragment as a read-only conversation. After the parent finishes its own
 * setup, it hides the follow area, quick replies, input area and more-options button. It also
 * detaches the user-info click, caps the displayed name and turns off avatar clicks in the message
 * list.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.Nullable;

import fentario.rings.databinding.FragmentPrivateChatBinding;

public class PrivateMsgAssistantFragment extends PrivateMsgFragment {

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    FragmentPrivateChatBinding privateFragBinding = getFragmentPrivateChatBinding();
    // Returns with the parent's layout unchanged when no binding is available.
    if (privateFragBinding == null) return;
    privateFragBinding.rlFollowArea.setVisibility(View.GONE);
    privateFragBinding.quickReplyView.setVisibility(View.GONE);
    privateFragBinding.llInputArea.setVisibility(View.GONE);
    privateFragBinding.ivMoreOption.setVisibility(View.GONE);
    privateFragBinding.userInfo.setOnClickListener(null);
    // The filter is installed before setText because TextView applies its filters to text set
    // afterwards, which cuts the name to 18 characters.
    privateFragBinding.tvUserName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
    privateFragBinding.tvUserName.setText(targetUserbean.getNameToDisplay());
    privateMsgAdapter.disableUserIconClick(true);
    // Rebinds the rows that are already shown, since the avatar flag is only read during binding.
    privateMsgAdapter.notifyDataSetChanged();
  }

  @Override
  public void initFollowingTips(int followToShow) {
    // Keeps the follow area hidden whenever the parent tries to show follow tips.
    getFragmentPrivateChatBinding().rlFollowArea.setVisibility(View.GONE);
  }
}
