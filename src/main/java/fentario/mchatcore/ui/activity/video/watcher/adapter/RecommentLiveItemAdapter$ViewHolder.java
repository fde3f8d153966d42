/*
 * Row holder for a recommended-live list item, keeping the row's poster, title, tag, avatar,
 * honour badges, host name, watcher count and divider views.
 * RecommentLiveItemAdapter$ViewHolder_ViewBinding fills these fields from the item view.
 */
package fentario.mchatcore.ui.activity.video.watcher.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

class RecommentLiveItemAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  /**
   * The fields are package-private because the binding class in this package assigns them
   * directly; private fields could not be set that way.
   */
  @BindView(R.id.root)
  View mRoot;
  @BindView(R.id.poster)
  SimpleDraweeView mPoster;
  @BindView(butterknife.R.id.title)
  TextView mTitle;
  @BindView(R.id.tag)
  TextView mTag;
  @BindView(R.id.avatar)
  SimpleDraweeView mAvater;
  @BindView(R.id.honors_layout)
  UserHonorLayout userHonorLayout;
  @BindView(R.id.name)
  TextView mName;
  @BindView(R.id.watcher_count)
  TextView mWatchCount;
  @BindView(R.id.divider)
  View mDivider;

  protected RecommentLiveItemAdapter$ViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onClick(View view) {
  }
}
