/*
 * A bottom dialog where the host chooses how to start a PK: a random match, a friend match, or
 * accepting an incoming challenge invitation. onCreateView binds the views, registers with
 * EventBus, reads the LiveBean argument and builds the presenter, which fetches the challenge
 * status right away. It then wires the buttons and the list, and calls start() to load the
 * invitations. The presenter drives the screen through the View interface methods. The invitation
 * list object is shared by the adapter and the countdown timer manager, so it is changed in place
 * and each timer tick redraws the list.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.widget.CircleProgressBar;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKSelectDialogFragment extends BaseBottomDialogFragment
    implements PKSelectDialogFragmentContact$View,
    PKAcceptCountDownTimerManager.TimerListener,
    AcceptListAdapter.onAcceptButtonClickListener {

  @BindView(R.id.friends_online_count) TextView mFriendsStatus;
  @BindView(R.id.friends_progress) CircleProgressBar mCircleProgressBar;
  @BindView(R.id.random_btn) ImageView mRandomBtn;
  @BindView(R.id.friends_btn) ImageView mFriendsBtn;
  @BindView(R.id.rules) TextView rulesBtn;
  @BindView(R.id.loading_wrap) View mLoadWrap;
  @BindView(R.id.content_wrap) View mContent;
  @BindView(R.id.no_new_tv) TextView noNewRequestTv;
  @BindView(R.id.friends_list) RecyclerView mFriendsListRv;
  @BindView(R.id.request_title) View challengeTilteLayout;
  @BindView(R.id.challenge_content_layout) View challengeRequestLayout;
  private PKSelectDialogFragmentContact$Presenter mPresenter;
  /**
   * The same list object is handed to the adapter and the timer manager. Always mutate it in
   * place; assigning a new list would leave both of them holding the old one.
   */
  private ArrayList<PKDataBean> mDatas = new ArrayList<>();
  private AcceptListAdapter mAdapter;
  private PKAcceptCountDownTimerManager countDownTimerManager;

  private void initData(LiveBean liveBean) {
    // The fragment is passed twice: once as the lifecycle owner for binding requests, and once as
    // the view. This has to run before initView, because initView calls start() only when
    // mPresenter is set.
    mPresenter = new PKSelectDialogPresentImpl(getFragmentManager(), this, this, liveBean);
    setPresenter(mPresenter);
    mPresenter.fetchChallengeStatus();
  }

  private void initView() {
    setButtonsClickEvent();
    mAdapter = new AcceptListAdapter(getActivity(), R.layout.item_pk_accept_layout, mDatas);
    mAdapter.setOnAcceptButtonClickListener(this);
    countDownTimerManager = new PKAcceptCountDownTimerManager(mDatas);
    countDownTimerManager.setTimerListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mFriendsListRv.setLayoutManager(layoutManager);
    // With no item animator, the full-list refresh on every timer tick redraws rows without any
    // change animation.
    mFriendsListRv.setItemAnimator(null);
    mFriendsListRv.setAdapter(mAdapter);
    if (mPresenter != null) {
      mPresenter.start();
    }
  }

  private void setButtonsClickEvent() {
    // throttleFirst lets the first click through and drops any further clicks within 500 ms, which
    // stops double taps from sending duplicate requests.
    RxView.clicks(mRandomBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object -> {
      if (mPresenter != null) {
        mPresenter.onRandomClick();
      }
    });

    RxView.clicks(mFriendsBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object -> {
      if (mPresenter != null) {
        mPresenter.onFriendsClick();
      }
    });

    RxView.clicks(rulesBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object -> {
      if (mPresenter != null) {
        mPresenter.onRulesClick();
      }
    });
  }

  /**
   * progress is elapsed milliseconds and is turned into degrees of a 360 ring. For example,
   * totalTime 30000 and progress 15000 give 180. A value of 0 or less re-enables the friends
   * button instead of drawing.
   */
  private void updateProgress(float progress, float totalTime) {
    if (progress <= 0) {
      enableFriendsButton(true);
      return;
    }
    float percent = (360f / totalTime) * progress;
    mCircleProgressBar.update(percent);
  }

  @Override
  public void dismissSelectDialog() {
    // Exceptions from dismiss() are printed and swallowed, so a late presenter callback does not
    // crash the app.
    try {
      dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void enableFriendsButton(boolean enable) {
    mFriendsBtn.setEnabled(enable);
  }

  @Override
  protected int getHeight() {
    // The dialog is 414 dp tall, converted to pixels for the current screen density.
    return Util.getPxFromDp(414);
  }

  public void notifyDataChange() {
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onAcceptButtonClick(PKDataBean data) {
      // mPresenter is set in onCreateView before the adapter that calls this is created.
      mPresenter.acceptPK(data);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_pk_select, container, false);
    ButterKnife.bind(this, view);
    EventBus.getDefault().register(this);
    // The key has to match the one used by show(). Without those arguments, getArguments() would
    // return null here.
    LiveBean liveBean = (LiveBean) getArguments().getSerializable("pk_livebean");
    initData(liveBean);
    initView();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This pairs with the register() call in onCreateView.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveRefreshPKSelect(EBPKEvent.RefreshPKSelectDialog event) {
    if (mPresenter != null) {
      // A refresh event reloads only the friends-button status, not the invitation list.
      mPresenter.fetchChallengeStatus();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void refreshTimer(ArrayList<PKDataBean> list) {
    // An empty or null list skips the redraw.
    if (list != null && list.size() > 0) {
      notifyDataChange();
    }
  }

  @Override
  public void setData(List<PKDataBean> invitations, boolean hasMore) {
    noNewRequestTv.setVisibility(View.GONE);
    mFriendsListRv.setVisibility(View.VISIBLE);
    // The list is copied in place so the adapter and timer see the new items. The timer is
    // restarted after the copy so it counts the new entries.
    mDatas.clear();
    mDatas.addAll(invitations);
    countDownTimerManager.startTimer();
  }

  public void setPresenter(PKSelectDialogFragmentContact$Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void showEmptyRequest() {
    noNewRequestTv.setVisibility(View.VISIBLE);
    mFriendsListRv.setVisibility(View.GONE);
  }

  @Override
  public void showFriendsCount(int count) {
    mFriendsStatus.setText(Util.getText(R.string.friends_online_count, count));
  }

  @Override
  public void showLoadingProgressBar(boolean show) {
    // The loading view and the three content views are always shown opposite to each other.
    mLoadWrap.setVisibility(show ? View.VISIBLE : View.GONE);
    mContent.setVisibility(show ? View.GONE : View.VISIBLE);
    challengeTilteLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    challengeRequestLayout.setVisibility(show ? View.GONE : View.VISIBLE);
  }

  @Override
  public void showWaitingFriend(String userName) {
    mFriendsStatus.setText(Util.getText(R.string.waiting_for_friend, userName));
  }

  @Override
  public void updateFriendsButtonTimer(int countDownTimeout, int inviteTimeout, int onlineFriendCount) {
    // A countdown of 0 or less, or one longer than the invite timeout, counts as no active invite:
    // the button is enabled and the online count is shown.
    if (countDownTimeout <= 0 || countDownTimeout > inviteTimeout) {
      enableFriendsButton(true);
      showFriendsCount(onlineFriendCount);
    } else {
      // Seconds become milliseconds. For example, countdown 10 and invite 30 give 10000 and 30000,
      // which is 200 ticks at 50 ms. The map yields 20050 up to 30000, so the ring fills from
      // about 241 to 360 degrees.
      float updateTimer = countDownTimeout * 1000;
      float totalTimer = inviteTimeout * 1000;
      Observable.intervalRange(0, (int) (updateTimer / 50), 0, 50, TimeUnit.MILLISECONDS)
          .map(x -> (totalTimer - updateTimer + (x+1)*50))
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(FragmentEvent.DESTROY))
          .doOnSubscribe(disposable -> enableFriendsButton(false))
          .doOnTerminate(() -> {
            // This runs when the ticks complete. If the stream is disposed on DESTROY,
            // doOnTerminate does not run, so the button is left as it was.
            enableFriendsButton(true);
            showFriendsCount(onlineFriendCount);
          })
          .subscribe(progress -> updateProgress(progress, totalTimer));
    }
  }

  /**
   * Creates the dialog, stores the LiveBean under the key onCreateView reads, and shows it with
   * the tag "pk_select".
   */
  public static PKSelectDialogFragment show(FragmentManager fragmentManager, LiveBean liveBean) {
    PKSelectDialogFragment fragment = new PKSelectDialogFragment();
    Bundle args = new Bundle();
    args.putSerializable("pk_livebean", liveBean);
    fragment.setArguments(args);
    fragment.show(fragmentManager, "pk_select");
    return fragment;
  }
}
