/*
 * Shows up to three top supporters of one PK side as slots, each made of a clickable holder, an
 * avatar and a frame. Clicking a slot opens a profile dialog for that supporter. Field
 * initializers find the views before the constructor body runs, and the constructor then calls the
 * onViewCreated hook, which subclasses extend. updateRank replaces the shared supporter list that
 * the click handlers read by slot index, fills each slot and shows only the slots that received a
 * supporter. Frame images come from getMVPFrame and getNormalFrames, which are transparent here
 * and overridden by the side-specific subclasses.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 *
 * PKTopSupportersView
 *
 */
public class PKMatchTopSupporters extends ConstraintLayout {

  /**
   * Instance initializers run after super(), so getContext() is valid here. With this view passed
   * as root, View.inflate attaches the layout and returns this view.
   */
  final View rootView = View.inflate(getContext(), R.layout.pk_match_top_supporters, this);
  final ViewGroup vSupporterHolderPanel = rootView.findViewById(R.id.vSupporterHolderPanel);
  /**
   * holders, avatars and frames are parallel lists: index i in each refers to the same slot. The
   * loops use holders.size() to index all three, so the lists must stay the same length.
   */
  final List<View> holders = Collections.unmodifiableList(new ArrayList<View>() {{
    add(rootView.findViewById(R.id.vSupporterHolder1));
    add(rootView.findViewById(R.id.vSupporterHolder2));
    add(rootView.findViewById(R.id.vSupporterHolder3));
  }});

  final List<SimpleDraweeView> avatars = Collections.unmodifiableList(new ArrayList<SimpleDraweeView>() {{
    add(rootView.findViewById(R.id.supporterAvatar1));
    add(rootView.findViewById(R.id.supporterAvatar2));
    add(rootView.findViewById(R.id.supporterAvatar3));
  }});
  final List<SimpleDraweeView> frames = Collections.unmodifiableList(new ArrayList<SimpleDraweeView>() {{
    add(rootView.findViewById(R.id.supporterFrame1));
    add(rootView.findViewById(R.id.supporterFrame2));
    add(rootView.findViewById(R.id.supporterFrame3));
  }});
  /**
   * Replaced as a whole on each updateRank call and read by slot index from the click handlers.
   */
  private final List<UserBean> supporters = Collections.synchronizedList(new ArrayList<>());

  private ProfileDialog profileDialog;
  private String sessionId;

  public PKMatchTopSupporters(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    onViewCreated(rootView);
  }

  private void initViews() {
    for (int i = 0; i < holders.size(); i++) {
      // Each handler captures its own slot index. A click is ignored when the list is empty, and a
      // lookup past its end throws and is swallowed, for example slot 3 when only two supporters
      // are stored.
      final int index = i;
      UIUtil.bindClickOn(holders.get(i),
          view -> {
            if (!Util.isNullOrEmpty(supporters)) {
              try {
                showProfile(supporters.get(index));
              } catch (Exception ignore) {
              }
            }
          }
      );
    }
    // All slots start invisible until updateRank fills them.
    resetSupporterViews();
  }

  private void resetSupporterViews() {
    for (int i = 0; i < holders.size(); i++) {
      holders.get(i).setVisibility(View.INVISIBLE);
      FrescoProxy.clearImage(avatars.get(i));
      FrescoProxy.clearImage(frames.get(i));
    }
  }

  /**
   * A blank id is ignored, so the previous session id is kept for profile reports.
   */
  private void setSessionId(String sessionId) {
    if (Util.isNullOrEmpty(sessionId)) return;
    this.sessionId = sessionId;
  }

  /**
   * The MVP frame is scaled to 1.3 and raised 2.5dp, while a normal frame is scaled to 1.4 and
   * raised 1.35dp. For example, at 3px per dp the MVP offset is -7.5px. A normal frame takes the
   * resource at this slot's index in getNormalFrames.
   */
  private void setSupporterFrame(int index, boolean mvp) {
    SimpleDraweeView imgFrame = frames.get(index);
    if (imgFrame == null) return;
    imgFrame.setScaleX(mvp ? 1.3F : 1.4F);
    imgFrame.setScaleY(mvp ? 1.3F : 1.4F);
    imgFrame.setTranslationY(Util.getPxFromDp(1) * -1 * (mvp ? 2.5F : 1.35F));
    FrescoProxy.displayImageRes(imgFrame, mvp ? getMVPFrame() : getNormalFrames()[index]);
  }

  /**
   * Users that are null or have an id of 0 or below are ignored. The dialog is kept so that
   * clear() can dismiss it.
   */
  private void showProfile(UserBean user) {
    if (user == null || user.getId() <= 0) return;
    ReportModel reportModel = new ReportModel();
    reportModel.setSessionId(sessionId);
    reportModel.setLocation(AbuseReportDialog.Location.topfans.value);
    reportModel.setUid(user.getId());
    reportModel.setDetail("");
    reportModel.setTitle("");
    profileDialog = ProfileDialog.show(getContext(), user.getId(), reportModel, 106);
  }

  /**
   * Slots are hidden and their images released. An open profile dialog is dismissed only if it is
   * showing, and the reference is always dropped.
   */
  public final void clear() {
    resetSupporterViews();
    if (profileDialog != null) {
      if (profileDialog.isShowing()) profileDialog.dismiss();
      profileDialog = null;
    }
  }

  /**
   * In this base class both frame sources return a transparent color, so no frame is drawn unless
   * a subclass overrides them.
   */
  protected int getMVPFrame() {
    return R.color.transparent;
  }

  protected int[] getNormalFrames() {
    return new int[]{R.color.transparent, R.color.transparent, R.color.transparent};
  }

  public PKMatchHostView.POSITION getPosition() {
    return PKMatchHostView.POSITION.NONE;
  }

  protected void onViewCreated(View rootView) {
    initViews();
  }

  /**
   * Only the holder panel gets the direction; super is not called, so this view's own layout
   * direction stays unchanged.
   */
  @Override
  public void setLayoutDirection(int layoutDirection) {
    vSupporterHolderPanel.setLayoutDirection(layoutDirection);
  }

  /**
   * The session id is stored first, even when the user turns out to be null. A null or empty
   * supporter list returns early and leaves the slots already shown. Only slot 0 can be MVP, and
   * only when mvpUid is not -1 and matches that supporter's id. For example, with two supporters,
   * get(2) throws, supporter stays null and slot 3 becomes invisible while slots 1 and 2 are
   * visible.
   */
  public synchronized void updateRank(String sessionId, PKUserInfoBean user) {
    setSessionId(sessionId);
    if (user == null) return;
    ArrayList<UserBean> supporterList = user.getTopSupporter();
    if (Util.isNullOrEmpty(supporterList)) return;
    supporters.clear();
    supporters.addAll(supporterList);
    int mvpUid = user.getMvp();
    MoLog.pk("PKMatchTopSupporters/" + getPosition().name() + "/update?mvpUid=" + mvpUid + "&supporters_size=" + supporters.size());
    for (int i = 0; i < holders.size(); i++) {
      UserBean supporter = null;
      try {
        supporter = supporterList.get(i);
        boolean mvp = i == 0 && mvpUid != -1 && mvpUid == supporter.getId();
        // Each image is cleared before it is reloaded, so a slot never briefly shows a previous
        // supporter's picture or frame.
        FrescoProxy.clearImage(avatars.get(i));
        FrescoProxy.displayImage(avatars.get(i), FetchPhotoSizeUtil.buildProperSize(supporter.getProfile_url(), 100));
        FrescoProxy.clearImage(frames.get(i));
        setSupporterFrame(i, mvp);
      } catch (Exception ignore) {
      }
      holders.get(i).setVisibility(supporter == null ? View.INVISIBLE : View.VISIBLE);
    }
  }
}
