/*
 * Binds live-room entries into the cells of a home tab's grid or list and passes taps on a cell's
 * cover or avatar to the inherited view-click listener. The constructor picks the layout from the
 * column count and keeps the tab's type, and that type later changes which counter and which cover
 * each cell shows. convert fills every view of a cell from one LiveBean and tags the clickable
 * views with that bean, so onClick can read it back from the view alone. Icon visibility is set in
 * a fixed order in which later steps override earlier ones.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.watcher.LiveBackgroudManager;
import fentario.mchatcore.ui.widget.FourMoreAvatarsView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class GridLiveMoreAdapter extends BaseLiveListAdapter implements View.OnClickListener {
    private LinearLayoutManager layoutManager;
    /**
     * A quarter of the shorter screen side; for a 1080x2340 screen, min is 1080 and 1080 >> 2
     * gives 270.
     */
    private int coverSize = Math.min(Configs.GetScreenWidth(), Configs.GetScreenHeight()) >> 2;
    /**
     * Copied from the tab bean once, so every cell this adapter binds uses the same tab type.
     */
    private int type;

    public GridLiveMoreAdapter(Context context, GridLayoutManager layoutManager, int lineCount, LiveTabBean bean, Observable<FragmentEvent> fragmentEventObservable) {
        // A lineCount of exactly 2 selects the two-column layout, and any other value, 1 or 3
        // included, falls back to the list layout. convert casts and dereferences views by id in
        // either case, so both layouts need every id it looks up.
        super(context, lineCount == 2 ? R.layout.item_live_list_grid_more : R.layout.item_live_list, bean, fragmentEventObservable);
        this.layoutManager = layoutManager;
        this.type = bean.getType();
    }

    @Override
    protected void convert(ViewHolder holder, LiveBean liveBean, int position) {
        if (holder == null) {
            return;
        }
        // The bind callback fires before the bean check, so the listener hears of every bound
        // position, even one whose bean is null.
        if (onBindViewListener != null) {
            onBindViewListener.onBindView(position);
        }
        if (liveBean == null) {
            return;
        }
        UserBean user;
        // Official house rooms show the house's own info in place of the streamer. If neither is
        // present, binding stops here and the holder keeps what it last showed.
        if (liveBean.isOfficialHouse()) {
            user = liveBean.getLiveHouseInfo();
        } else {
            user = liveBean.getUser();
        }
        if (user == null) {
            return;
        }
        CardView playViewWrap = (CardView) holder.getView(R.id.live_play_view_wrap);
        // The bean travels on the view's tag, and onClick casts it back from there.
        playViewWrap.setTag(liveBean);
        playViewWrap.setOnClickListener(this);
        SimpleDraweeView coverImg = holder.getView(R.id.cover);
        coverImg.setVisibility(View.VISIBLE);
        TextView topicTitle = holder.getView(R.id.tv_topic_title);
        ImageView ivPrivateLogo = holder.getView(R.id.img_private_logo);
        SimpleDraweeView channelAvatar = holder.getView(R.id.channel_avatar);
        SubscriptTextView user_name = holder.getView(R.id.user_name);
        TextView tvLadiesRoom = holder.getView(R.id.tv_ladies_room_name);
        SimpleDraweeView liveTypeImage = holder.getView(R.id.live_type_icon);
        FourMoreAvatarsView moreAvatarsView = holder.getView(R.id.more_avatars);
        moreAvatarsView.showMoreAvatars(liveBean.getGuests());

        // Audio rooms get the audio icon and face-video rooms the video icon. Otherwise the image
        // is cleared and hidden, though the PK, game and private checks below set the final
        // visibility.
        if (liveBean.isAudioType()) {
            FrescoProxy.autoPlayImageRes(liveTypeImage, R.drawable.audio);
        } else if (liveBean.isVideoWithFace()) {
            FrescoProxy.autoPlayImageRes(liveTypeImage, R.drawable.video);
        } else {
            FrescoProxy.clearImage(liveTypeImage);
            liveTypeImage.setVisibility(View.GONE);
        }
        topicTitle.setText(liveBean.getTopicTitle());
        // Ladies rooms show the topic title and room name in place of the user name.
        if (liveBean.isLadiesLive()) {
            topicTitle.setVisibility(View.VISIBLE);
            tvLadiesRoom.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.GONE);
        } else {
            topicTitle.setVisibility(View.GONE);
            tvLadiesRoom.setVisibility(View.GONE);
            user_name.setVisibility(View.VISIBLE);
        }

        displayCoverFromUser(liveBean, coverImg);
        // An empty or null room name falls back to the user's display name.
        tvLadiesRoom.setText(TextUtils.isEmpty(liveBean.getRoomName()) ? user.getNameToDisplay() : liveBean.getRoomName());
        user_name.showUserName(user, SubscriptTextView.SINGLE_LIVE_NAME_MAX_LENGTH, true);
        // The avatar URL is requested at size 100 and then shown resized to 36 by 36.
        String url = FetchPhotoSizeUtil.buildProperSize(user.getProfile_url(), 100);
        FrescoProxy.displayResizeImage(channelAvatar, url, 36, 36, 1);

        // Type 8 tabs reuse the watcher_count view for distance, and the other tabs show page
        // views there.
        if (type == 8) {
            HomeListUtils.showDistance(holder, liveBean);
        } else {
            holder.setText(R.id.watcher_count, String.valueOf(liveBean.getPage_views()));
        }
        //pk icon
        ImageView pkInfoIcon = holder.getView(R.id.pk_info_icon);
        //game icon
        SimpleDraweeView gameIcon = holder.getView(R.id.game_info_icon);
        // Precedence: PK mode hides both the game and type icons. Otherwise the game icon shows
        // only when a game is playing and its info is present, and in that case it replaces the
        // type icon.
        if (liveBean.isPkMode()) {
            pkInfoIcon.setVisibility(View.VISIBLE);
            gameIcon.setVisibility(View.GONE);
            liveTypeImage.setVisibility(View.GONE);
        } else {
            pkInfoIcon.setVisibility(View.GONE);
            if (liveBean.isPlaying_game()) {
                GameInfosBean gameInfosBean = liveBean.getGameInfo();
                if (gameInfosBean != null) {
                    FrescoProxy.autoPlayAnimation(gameIcon, gameInfosBean.getIcon());
                    gameIcon.setVisibility(View.VISIBLE);
                    liveTypeImage.setVisibility(View.GONE);
                } else {
                    gameIcon.setVisibility(View.GONE);
                    liveTypeImage.setVisibility(View.VISIBLE);
                }
            } else {
                gameIcon.setVisibility(View.GONE);
                liveTypeImage.setVisibility(View.VISIBLE);
            }
        }
        ivPrivateLogo.setVisibility(liveBean.isPrivateRoom() ? View.VISIBLE : View.GONE);
        // Runs last, so a private room hides the game and type icons whatever the steps above
        // chose.
        if (liveBean.isPrivateRoom()) {
            gameIcon.setVisibility(View.GONE);
            liveTypeImage.setVisibility(View.GONE);
        }
        //init listener
        holder.setTag(R.id.channel_avatar, liveBean);
        holder.setOnClickListener(R.id.channel_avatar, this);
        SimpleDraweeView bcmLogo = holder.getView(R.id.img_bcm_tag);
        // The label image URL comes from the room's label type, and an empty result leads to the
        // clear-and-hide branch below.
        String bcmLogoUrl = LiveBackgroudManager.getsInstance().getBCMlableImageByTyoe(liveBean.getBcmRoomLabelType());
        if (!TextUtils.isEmpty(bcmLogoUrl)) {
            FrescoProxy.autoPlayAnimation(bcmLogo, bcmLogoUrl, new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // Scales the width to keep the image's aspect ratio at the layout's fixed
                    // height. For a height of 48 and a 120x40 image, the width is 48*120/40 = 144.
                    if (imageInfo == null) {
                        return;
                    }
                    ConstraintLayout.LayoutParams rlp = (ConstraintLayout.LayoutParams) bcmLogo.getLayoutParams();
                    rlp.width = (int) ((float) (rlp.height * imageInfo.getWidth()) / imageInfo.getHeight());
                    bcmLogo.setLayoutParams(rlp);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                @Override
                public void onRelease(String id) {

                }
            });
            bcmLogo.setVisibility(View.VISIBLE);
        } else {
            FrescoProxy.clearImage(bcmLogo);
            // INVISIBLE keeps the view's space in the layout, unlike GONE, so views constrained to
            // it do not shift.
            bcmLogo.setVisibility(View.INVISIBLE);
        }
        // exclusive cover icon
        SimpleDraweeView exclusiveIcon = holder.getView(R.id.cover_exclusive_icon);
        // Works like the label icon above: it is shown and sized to its aspect ratio when the bean
        // has a URL, and cleared and made INVISIBLE otherwise.
        if (!TextUtils.isEmpty(liveBean.getCoverExclusiveIcon())) {
            FrescoProxy.autoPlayAnimation(exclusiveIcon, liveBean.getCoverExclusiveIcon(), new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    if (imageInfo == null) {
                        return;
                    }
                    ConstraintLayout.LayoutParams rlp = (ConstraintLayout.LayoutParams) exclusiveIcon.getLayoutParams();
                    rlp.width = (int) ((float) (rlp.height * imageInfo.getWidth()) / imageInfo.getHeight());
                    exclusiveIcon.setLayoutParams(rlp);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }

                @Override
                public void onRelease(String id) {
                }
            });
            exclusiveIcon.setVisibility(View.VISIBLE);
        } else {
            FrescoProxy.clearImage(exclusiveIcon);
            exclusiveIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * autoPlayAnimation lets animated covers play once loaded.
     */
    private void displayCover(String coverUrl, SimpleDraweeView coverImg) {
        FrescoProxy.autoPlayAnimation(coverImg, coverUrl);
    }

    /**
     * Official houses use the house profile image. Otherwise type 11 tabs use the face cover and
     * other tabs the plain cover, falling back to the user's profile image when that URL is null
     * or empty. All of them are requested at size 360.
     */
    private void displayCoverFromUser(LiveBean liveBean, SimpleDraweeView coverImg) {
        if (liveBean == null) {
            return;
        }
        String coverUrl;
        if (liveBean.isOfficialHouse()) {
            coverUrl = FetchPhotoSizeUtil.buildProperSize(liveBean.getLiveHouseInfo().getProfile_url(), 360);
        } else {
            UserBean user = liveBean.getUser();
            if (type == 11) {
                coverUrl = FetchPhotoSizeUtil.buildProperSize(liveBean.getCoverWithFace(), 360);
            }else {
                coverUrl = FetchPhotoSizeUtil.buildProperSize(liveBean.getCover_url(), 360);
            }
            if (Util.isNullOrEmpty(coverUrl)) {
                coverUrl = FetchPhotoSizeUtil.buildProperSize(user.getProfile_url(), 360);
            }
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            displayCover(coverUrl, coverImg);
        } else {
            // Clearing stops a recycled cell from keeping the previous room's cover.
            FrescoProxy.clearImage(coverImg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cover view is recorded as the transition view before the listener is told. With no
        // listener set, a cover tap does nothing at all.
        if (id == R.id.live_play_view_wrap) {//click item
            if (onViewClickListener != null) {
                LiveBean liveBean = (LiveBean) v.getTag();
                setTransitionView(v);
                onViewClickListener.onCoverClick(liveBean, v);
            }
        } else if (id == R.id.channel_avatar) {
            LiveBean liveBean = (LiveBean) v.getTag();
            if (onViewClickListener != null) {
                onViewClickListener.onAvatarClick(liveBean);
            }
        }
    }
}
