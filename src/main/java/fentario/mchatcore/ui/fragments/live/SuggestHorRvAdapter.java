/*
 * Renders a horizontal row of suggested-user cards: every position but the last shows a user card,
 * and the last position shows a card that opens the suggested-user screen. The follow and hide
 * buttons start network requests. Each request shows a spinner while it runs and is disposed at
 * the fragment's DESTROY event. A successful request removes the card from the shared list through
 * hideCard, which also trims the home cache when a tab is set and tells a listener when the list
 * becomes empty. setTabName decides whether logs and the cache refer to a live tab or, when it is
 * null, to the discover page.
 */
package fentario.mchatcore.ui.fragments.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserActivity;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserUtils;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class SuggestHorRvAdapter  extends BaseCommonAdapter<SuggestUserBean> {
    /**
     * Fragment lifecycle stream. Every follow or hide request is bound to its DESTROY event, and
     * the stream is handed on when a profile or live page is opened from an avatar.
     */
    private Observable<FragmentEvent> fragmentEventObservable;
    /**
     * Null means the row sits on the discover page. Logs then use the name "discover" and type 7,
     * and hideCard leaves the home cache alone.
     */
    private LiveTabBean tabBean;
    private Context context;
    private onSuggestRemoveAllListener suggestRemoveAllListener;
    /**
     * Kept reference to the list passed in. Both view types and both hideCard methods read this
     * list, and hideCard removes items from it.
     */
    private List<SuggestUserBean> suggestDatas;

    public SuggestHorRvAdapter(Context context, List<SuggestUserBean> datas, Observable<FragmentEvent> observable) {
        super(context, R.layout.suggest_item, datas);
        suggestDatas = datas;
        this.context = context;
        this.fragmentEventObservable = observable;
        removeDefaultDelegate();
        // Layout is chosen by position through these two delegates, which between them cover every
        // position.
        addItemViewDelegate(new ItemViewDelegate<SuggestUserBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.suggest_item;
            }

            @Override
            public boolean isForViewType(SuggestUserBean item, int position) {
                // True for every position but the last. With three items, positions 0 and 1 get
                // user cards.
                return suggestDatas.size() - 1 != position ;
            }

            @Override
            public void convert(ViewHolder holder, SuggestUserBean suggestUserBean, int position) {
                SuggestHorRvAdapter.this.convert(holder, suggestUserBean, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<SuggestUserBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.goto_suggest_card;
            }

            @Override
            public boolean isForViewType(SuggestUserBean item, int position) {
                // True only for the last position, for example 2 in a list of three. The bean at
                // that position is never bound as a user card.
                return suggestDatas.size() - 1 == position ;
            }

            @Override
            public void convert(ViewHolder holder, SuggestUserBean suggestUserBean, int position) {
                // The whole card is the click target. A tap logs where the row sits and opens the
                // suggested-user screen.
                holder.getConvertView().setOnClickListener(view -> {
                    //14304  type 5 ：live列表页，7 ：源： 发现页
                    int type = tabBean == null ? 7 : 5;
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14304).putParam("type",type));
                    SuggestUserActivity.startActivityInstance(context, 0);
                });
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, SuggestUserBean suggestUserBean, int position) {
        // Holders are recycled, so a spinner left running by an earlier request on this view is
        // hidden and stopped before the new item is bound.
        BallPulseLoadingView loadingView = holder.getView(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();

        ImageView hideBtn = holder.getView(R.id.hide_btn);
        // The position captured here is only used when the user cannot be closed. Positions shift
        // when cards are removed, and the rebind from hideCard refreshes them.
        hideBtn.setOnClickListener(view -> hideSuggestUser(suggestUserBean, position, loadingView));

        SimpleDraweeView iconImg = holder.getView(R.id.suggest_avatar);
        // Asks buildProperSize for the profile photo at size 180 before Fresco loads it into the
        // avatar.
        String imageUrl = FetchPhotoSizeUtil.buildProperSize(suggestUserBean.getUser().getProfile_url(), 180);
        FrescoProxy.displayResizeImage(iconImg, imageUrl);

        iconImg.setOnClickListener((view) -> {
            /* 14303  点击头像点击行为
             host_id  host的ID
             name   源的名字
             flag   是否在线
             category   源的ID */
            String name = tabBean != null ?  tabBean.getName() : "discover";
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14303)
                    .putParam("host_id",suggestUserBean.getUserId())
                    .putParam("name",name)
                    .putParam("flag",suggestUserBean.getOnlineStatus())
                    .putParam("category",suggestUserBean.getSourcetype()));
            SuggestUserUtils.goToProfileOrLivePage(context,fragmentEventObservable,suggestUserBean);
        });
        ImageView ivLiveFlag = holder.getView(R.id.suggest_avatar_wrapper_live);
        // Set in both directions because a reused view may still show the live marker of a
        // previous user.
        ivLiveFlag.setVisibility(suggestUserBean.isLiving() ? View.VISIBLE : View.GONE);

        TextView tvName = holder.getView(R.id.user_name);
        tvName.setText(suggestUserBean.getNameToDisplay());

        TextView tvSuggestType = holder.getView(R.id.suggest_type);
        tvSuggestType.setText(suggestUserBean.getSourceLabel());

        HomeSuggestMorphTextView followBtn = holder.getView(R.id.follow);
        // Resets the follow button, since a recycled view may still carry the morphed look and
        // width left by an earlier follow.
        setMorphTextViewAppearance(followBtn);
        followBtn.setOnClickListener(v -> followSuggestUser(followBtn, suggestUserBean, position, loadingView));
    }

    /**
     * Sends a follow request for this user. The spinner appears on subscribe and is torn down when
     * the request completes or errors. On success the button morphs, then shows the done icon, and
     * the card is removed. On failure a note is shown and the card stays.
     */
    private void followSuggestUser(HomeSuggestMorphTextView followBtn, SuggestUserBean suggestUserBean, int position,
                                   BallPulseLoadingView loadingView) {
        ProfileDataManager.getInstance().follow(context,suggestUserBean.getUserId())
                .doOnSubscribe(disposable -> {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startAnimation();
                })
                .doOnTerminate(() -> {
                    loadingView.onDestroy();
                    loadingView.setVisibility(View.GONE);
                })
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        followBtn.startAnimation(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                followBtn.setBackgroundResource(R.drawable.ic_follow_done);
                                // Looks the card up by bean rather than by the captured position,
                                // because other cards may have been removed while the request and
                                // the animation ran.
                                hideCard(suggestUserBean);
                            }
                        });
                        String name = tabBean != null ?  tabBean.getName() : "discover";
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14300)
                                .putParam("host_id",suggestUserBean.getUserId())
                                .putParam("name",name)
                                .putParam("flag",suggestUserBean.getOnlineStatus())
                                .putParam("type","follow")
                                .putParam("category",suggestUserBean.getSourcetype()));

                    }

                    @Override
                    public void onFailure(int code) {
                        CoreApp.showNote(Util.getText(R.string.failed_hint));
                    }
                });
    }

    /**
     * A user that can be closed is hidden through a server request, and the card is removed only
     * when that request succeeds. Any other card is removed at once by position, with no request
     * and no log.
     */
    private void hideSuggestUser(final SuggestUserBean suggestUserBean, int position, BallPulseLoadingView loadingView) {
        if (suggestUserBean.canBeClosed()) {
            SuggestedUserManager.getInst()
                    .hideOneSuggestPeople(suggestUserBean.getUserId())
                    .doOnSubscribe(disposable -> {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.startAnimation();
                    })
                    .doOnTerminate(() -> {
                        loadingView.onDestroy();
                        loadingView.setVisibility(View.GONE);
                    })
                    .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Removed by bean lookup, so a shift caused by earlier removals does
                            // not take out the wrong card.
                            hideCard(suggestUserBean);
                            String name = tabBean != null ?  tabBean.getName() : "discover";
                            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14302)
                                    .putParam("host_id",suggestUserBean.getUserId())
                                    .putParam("name",name)
                                    .putParam("flag",suggestUserBean.getOnlineStatus())
                                    .putParam("category",suggestUserBean.getSourcetype()));

                        }

                        @Override
                        public void onFailure(int code) {
                            CoreApp.showNote(Util.getText(R.string.failed_hint));
                        }
                    });
        } else {
            hideCard(position);
        }
    }

    /** Removes the card of this user where it stands now, if it is still listed. */
    private void hideCard(SuggestUserBean suggestUserBean) {
        int current = suggestDatas.indexOf(suggestUserBean);
        if (current >= 0) {
            hideCard(current);
        }
    }

    /**
     * Removes the item at position and notifies the RecyclerView. An index at or past the end is
     * ignored, for example position 3 with size 3.
     */
    private void hideCard(int position) {
        if (position < suggestDatas.size()){
            suggestDatas.remove(position);
            notifyItemRemoved(position);
            if (tabBean != null) {
                // The cache is trimmed at the same index only for a live tab. On the discover
                // page, where the tab is null, this step is skipped.
                HomeDataManager.getIns().removeSuggestedUserFromCache(tabBean.getType(), position);
            }
            // Rebinds the items from the removed index onward, so their click handlers capture
            // their new positions.
            notifyItemRangeChanged(position, suggestDatas.size());
            // Fires once the last item is gone, so the owner can react to an empty row.
            if (Util.isNullOrEmpty(suggestDatas) && suggestRemoveAllListener != null) {
                suggestRemoveAllListener.suggestRemovedAll();
            }
        }
    }

    private void setMorphTextViewAppearance(HomeSuggestMorphTextView textView) {
        textView.setTextAppearance(context, R.style.list_btn_greenbg_whitetx);
        textView.setBackgroundResource(R.drawable.green_light_btn_bg);
        textView.setText(R.string.follow);
        // Width is reset on the existing layout params and then reapplied so that the change takes
        // effect.
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // WRAP_CONTENT undoes any width the morph animation left behind.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
    }

    public void setSuggestRemoveAllListener(onSuggestRemoveAllListener suggestRemoveAllListener) {
        this.suggestRemoveAllListener = suggestRemoveAllListener;
    }

    /**
     * Passing null makes logs use "discover" and keeps hideCard from touching the home cache.
     */
    public void setTabName(LiveTabBean name) {
        this.tabBean = name;
    }

    /**
     * Implemented by the owner of the adapter to learn when hideCard has emptied the list.
     */
    interface onSuggestRemoveAllListener{
        void suggestRemovedAll();
    }
}
