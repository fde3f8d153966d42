/*
 * Connects the fields of TopInfoViewImpl to views in its inflated layout and later releases them.
 * The constructor resolves fifteen ids in source. Twelve use required lookups, which ButterKnife
 * reports as an error when an id is missing or has the wrong type. The three guardian avatar views
 * use optional lookups, which leave the field null when the layout lacks the id. unbind detaches
 * the target and clears the same fifteen fields.
 */
package fentario.mchatcore.ui.commonView.topfans;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.QuickSendGiftLayout;
import fentario.mchatcore.ui.view.SpecialOperationLayout;
import fentario.rings.loops.R;

public class TopInfoViewImpl_ViewBinding implements Unbinder {
  private TopInfoViewImpl target;

  @UiThread
  public TopInfoViewImpl_ViewBinding(TopInfoViewImpl target, View source) {
    this.target = target;

    target.mTopFansList = Utils.findRequiredViewAsType(source, R.id.top_fans_list, "field 'mTopFansList'", RecyclerView.class);
    target.mTotalDiamondTextView = Utils.findRequiredViewAsType(source, R.id.total_diamond, "field 'mTotalDiamondTextView'", TextView.class);
    target.mTotalUvTextView = Utils.findRequiredViewAsType(source, R.id.total_uv, "field 'mTotalUvTextView'", TextView.class);
    target.mOpEntrance = Utils.findRequiredViewAsType(source, R.id.op_entrance, "field 'mOpEntrance'", SimpleDraweeView.class);
    // special_op_layout and audio_op_layout both bind as SpecialOperationLayout, so these two
    // fields share a type but refer to separate views.
    target.specialOperationLayout = Utils.findRequiredViewAsType(source, R.id.special_op_layout, "field 'specialOperationLayout'", SpecialOperationLayout.class);
    target.audioOperationLayout = Utils.findRequiredViewAsType(source, R.id.audio_op_layout, "field 'audioOperationLayout'", SpecialOperationLayout.class);
    target.opEntranceWrap = Utils.findRequiredViewAsType(source, R.id.op_entrance_wrap, "field 'opEntranceWrap'", FrameLayout.class);
    target.opEntranceWrap2 = Utils.findRequiredViewAsType(source, R.id.op_entrance_wrap2, "field 'opEntranceWrap2'", LinearLayout.class);
    // topFansContainer, topFansCountContainer and OfficialHouseInfo use the untyped lookup, so
    // they receive plain View references with no cast check.
    target.topFansContainer = Utils.findRequiredView(source, R.id.top_fans_container, "field 'topFansContainer'");
    target.topFansCountContainer = Utils.findRequiredView(source, R.id.top_fans_count_container, "field 'topFansCountContainer'");
    // Code in TopInfoViewImpl that uses these three fields must allow for null, because layouts
    // without the guardian avatar ids still bind.
    target.guardianAvatarBorder = Utils.findOptionalViewAsType(source, R.id.host_guard_avatar_border, "field 'guardianAvatarBorder'", SimpleDraweeView.class);
    target.guardianAvatar = Utils.findOptionalViewAsType(source, R.id.host_avatar_guard, "field 'guardianAvatar'", SimpleDraweeView.class);
    target.avatarContainer = Utils.findOptionalViewAsType(source, R.id.host_avatar_guard_container, "field 'avatarContainer'", FrameLayout.class);
    target.OfficialHouseInfo = Utils.findRequiredView(source, R.id.official_house_info, "field 'OfficialHouseInfo'");
    target.quickSendGiftLayout = Utils.findRequiredViewAsType(source, R.id.watch_send_quick_gift_view, "field 'quickSendGiftLayout'", QuickSendGiftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopInfoViewImpl target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call has already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopFansList = null;
    target.mTotalDiamondTextView = null;
    target.mTotalUvTextView = null;
    target.mOpEntrance = null;
    target.specialOperationLayout = null;
    target.audioOperationLayout = null;
    target.opEntranceWrap = null;
    target.opEntranceWrap2 = null;
    target.topFansContainer = null;
    target.topFansCountContainer = null;
    // Setting an optional field to null when the lookup already left it null has no effect.
    target.guardianAvatarBorder = null;
    target.guardianAvatar = null;
    target.avatarContainer = null;
    target.OfficialHouseInfo = null;
    target.quickSendGiftLayout = null;
  }
}
