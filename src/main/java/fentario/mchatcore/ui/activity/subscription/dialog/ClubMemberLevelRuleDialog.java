/*
 * Shows a dialog listing the club member levels in a three-column grid, with each cell giving a
 * level's image and its localized condition text. show() builds the dialog, fills the grid from
 * the level list that SubscribeManager returns, and closes the dialog when the OK text is tapped.
 * The inner adapter binds one level per cell. A new Dialog and view are created on each call to
 * show().
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.ClubConfigBean;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemClubMemberLevelBinding;

public class ClubMemberLevelRuleDialog {

  private Context context;
  private Dialog dialog;
  RecyclerView recyclerView;
  private MemberLevelAdapter memberLevelAdapter;
  private List<ClubConfigBean.MemberLevelResource> memberLevelResources;

  public ClubMemberLevelRuleDialog(Context mContext) {
    this.context = mContext;
  }

  public void show() {
    View view =
            LayoutInflater.from(context).inflate(R.layout.dialog_club_member_level_rule, null);
    recyclerView = view.findViewById(R.id.recycler_view);
    TextView tvOk = view.findViewById(R.id.tv_ok);

    dialog = new Dialog(context, R.style.common_dialog);
    dialog.setContentView(view);
    // A fully transparent background (color 0) removes the window's default frame, so only the
    // layout's own shapes are drawn.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

    // A vertical grid of three columns, so for example seven levels fill rows of 3, 3 and 1.
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
    memberLevelResources = SubscribeManager.getsInstance().getMemberLevels();
    // When SubscribeManager has no level list, no adapter is set and the dialog opens with an
    // empty grid but a working OK button.
    if (memberLevelResources != null) {
      memberLevelAdapter = new MemberLevelAdapter(context, memberLevelResources);
      recyclerView.setAdapter(memberLevelAdapter);
    }

    tvOk.setOnClickListener(v -> dialog.dismiss());
    dialog.show();
  }

  private class MemberLevelAdapter extends
          CommRecyclerViewAdapter<ClubConfigBean.MemberLevelResource,
                  ItemClubMemberLevelBinding> {

    public MemberLevelAdapter(Context mContext,
            List<ClubConfigBean.MemberLevelResource> data) {
      super(mContext, data);
    }

    @Override protected ItemClubMemberLevelBinding createBinding(LayoutInflater inflater,
            ViewGroup parent) {
      return ItemClubMemberLevelBinding.inflate(inflater, parent, false);
    }

    /**
     * Binds one level: localized condition text first, then the level image picked from the
     * level's resource.
     */
    @Override protected void onBindViewHolder(
            BindingViewHolder<ItemClubMemberLevelBinding> holder,
            ClubConfigBean.MemberLevelResource bean, int position) {
      holder.binding.tvCondition.setText(Util.getLocalizedString(bean.getLocalized_condition()));

      // suitableResource chooses which URL to load from the level's resource, given the app's
      // Resources rather than the dialog's context.
      ResourceUrlWraper resourceUrlWraper = ResourceUrlWraper.suitableResource(
              CoreApp.getInst().getResources(),
              bean.getResource());
      FrescoProxy.displayImage(holder.binding.imgLevel, resourceUrlWraper.url);
    }
  }
}
