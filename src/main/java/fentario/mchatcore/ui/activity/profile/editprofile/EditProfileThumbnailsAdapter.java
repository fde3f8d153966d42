/*
 * Shows the owner's profile photos in a fixed grid of PROFILE_PHOTOS_COUNT slots, where each slot
 * is either a photo tile or a locked tile that asks for a higher level. The adapter starts with
 * placeholder slots, and setData replaces them with the server's photos, pads the rest with
 * placeholders and passes the privilege list to both item delegates. For each position the base
 * adapter asks the delegates which one renders it: AvatorImgItemDelagate takes the unlocked slots
 * and NoPermissionItemDelagate the locked ones, both deciding with
 * OwnerThumbnailsPrivlegeManager.isLockedViewType. The adapter and the image delegate share
 * mMediaViewObjects and mediaIndexes, so a tapped photo opens MediaViewActivity at the right
 * picture.
 */
package fentario.mchatcore.ui.activity.profile.editprofile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.PhotoBean;
import fentario.mchatcore.net.retrofit.entities.PhotoPrivlegeBean;
import fentario.mchatcore.ui.activity.MediaViewActivity;
import fentario.mchatcore.ui.activity.profile.OwnerThumbnailsPrivlegeManager;
import fentario.mchatcore.ui.adapter.MediaViewObject;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class EditProfileThumbnailsAdapter extends MultiItemTypeAdapter<PhotoBean> {

    public static int DEFUALT_AVATAR_ID = -1;
    private List<PhotoBean> mPhotoList;// the profile thumbnail photo list
    private List<PhotoPrivlegeBean> mPrivilege;// the profile thumbnail photo's privilege list
    /**
     * Full-size pictures for the media viewer, holding only photos that have a big picture. The
     * same list object is handed to the image delegate, so the clearing and refilling in setData
     * is what the delegate's click handlers see.
     */
    private ArrayList<MediaViewObject> mMediaViewObjects = new ArrayList<>();
    private AvatorImgItemDelagate mAvatorImgItemDelagate;
    private NoPermissionItemDelagate mNoPermissionItemDelagate;

    public EditProfileThumbnailsAdapter(Context context, int userRole) {
        super(context, null);
        mContext = context;
        // When the base class holds no list, the grid is filled with placeholders, so getItemCount
        // has a full set of slots before any data arrives.
        if(mDatas == null) {
            mDatas = initProfilePhotos();
        }
        mAvatorImgItemDelagate = new AvatorImgItemDelagate(userRole, mMediaViewObjects);
        mNoPermissionItemDelagate = new NoPermissionItemDelagate(userRole);
        addItemViewDelegate(mAvatorImgItemDelagate);
        addItemViewDelegate(mNoPermissionItemDelagate);
    }

    @Override
    public int getItemCount() {
        // After the constructor and after every non-null setData, the list holds exactly
        // PROFILE_PHOTOS_COUNT entries, because longer server lists are cut and shorter ones are
        // padded.
        return mDatas.size(); //PROFILE_PHOTOS_COUNT is count of fixed displayed thumbnail photo in Edit Profile pagge.
    }

    /**
     * Media type 1 is passed to MediaViewObject as-is, and the photo id is stored as the group id.
     */
    private void addMediaObjects(String imageUrl, int id) {
        MediaViewObject pictureViewObject = new MediaViewObject();
        pictureViewObject.setMediaType(1);
        pictureViewObject.setOriginalUrl(imageUrl);
        pictureViewObject.setGroupId(id);
        mMediaViewObjects.add(pictureViewObject);
    }

    private List<PhotoBean> initProfilePhotos() {
        List<PhotoBean> profilePhotos = new ArrayList<>(OwnerThumbnailsPrivlegeManager.PROFILE_PHOTOS_COUNT);
        // One empty PhotoBean instance is shared by every placeholder slot. It has no small
        // picture set, so the image delegate draws the default cover for it.
        PhotoBean defaultPhoto = PhotoBean.builder()
                .build();
        for(int i = 0; i < OwnerThumbnailsPrivlegeManager.PROFILE_PHOTOS_COUNT; i++) {
            profilePhotos.add(defaultPhoto);
        }
        return profilePhotos;
    }

    /**
     * set data of RecyclerView
     *
     */
    public void setData(AccountPhotoBean accountPhotoBean) {
        // A null bean leaves the current slots and privileges untouched and does not trigger a
        // refresh; an empty or missing photo list resets every slot to the placeholder.
        if(accountPhotoBean == null) {
            return;
        }

        mPhotoList = accountPhotoBean.getPhotoBeanList();
        mPrivilege = accountPhotoBean.getPhotoPrivlegeBeanList();
        if(mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }

        if(mPrivilege == null || mPrivilege.size()<1){
            mPrivilege = OwnerThumbnailsPrivlegeManager.getDefaultPrivilege();
        }
        // Privileges are bound before notifyDataSetChanged, because both delegates read them in
        // isForViewType while the rows are rebuilt.
        AvatorImgItemDelagate.bindPrivilege(mAvatorImgItemDelagate,mPrivilege);
        NoPermissionItemDelagate.bindPrivilege(mNoPermissionItemDelagate,mPrivilege);

        int photoCount = mPhotoList.size();// photoCount is the size of photo list that return from server
        if(photoCount > OwnerThumbnailsPrivlegeManager.PROFILE_PHOTOS_COUNT) {// can't > design photo count, because RecyclerView is fix
            // Only the first PROFILE_PHOTOS_COUNT server photos are kept. For example, with 8
            // photos and a count of 6, photos 6 and 7 are dropped.
            mPhotoList = mPhotoList.subList(0, OwnerThumbnailsPrivlegeManager.PROFILE_PHOTOS_COUNT);
            photoCount = mPhotoList.size();
        }
        // All three lists are cleared together, because mediaIndexes must line up one-to-one with
        // the positions in mDatas.
        mMediaViewObjects.clear();
        mAvatorImgItemDelagate.mediaIndexes.clear();
        mDatas.clear();
        for(int i=0; i<photoCount && photoCount<=OwnerThumbnailsPrivlegeManager.PROFILE_PHOTOS_COUNT; i++){
            PhotoBean photo = mPhotoList.get(i);
            mDatas.add(i, photo);
            if (!TextUtils.isEmpty(photo.getBigPic())) {// add pictures to view object
                addMediaObjects(photo.getBigPic(), photo.getId());
            }
            // Example: photos [A with big pic, B without, C with] give mMediaViewObjects [A, C]
            // and mediaIndexes [0, -1, 1]. Tapping C at position 2 then opens the viewer at index
            // 1.
            mAvatorImgItemDelagate.mediaIndexes.add(TextUtils.isEmpty(photo.getBigPic()) ? -1 : mMediaViewObjects.size() - 1);
        }
        PhotoBean defaultPhoto = PhotoBean.builder()
                .build();
        while (mDatas.size() < OwnerThumbnailsPrivlegeManager.PROFILE_PHOTOS_COUNT) {//add defult to mDatas
            mDatas.add(defaultPhoto);
        }

        this.notifyDataSetChanged();
    }


    static class AvatorImgItemDelagate implements ItemViewDelegate<PhotoBean> {
        private List<PhotoPrivlegeBean> mPrivilege;
        private int level;
        private ArrayList<MediaViewObject> mediaViewObjects;
        // index into mediaViewObjects for each adapter position, or -1 when the photo has no big picture
        private final ArrayList<Integer> mediaIndexes = new ArrayList<>();

        private AddPhotoClickListener addPhotoClickListener;

        private AvatorImgItemDelagate(int level, ArrayList<MediaViewObject> mediaViewObjects) {
            this.mediaViewObjects = mediaViewObjects;
            this.level=level;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.thumbnail_item;
        }

        @Override
        public boolean isForViewType(PhotoBean item, int position) {
            // This is the negation of the check in NoPermissionItemDelagate, made with the same
            // level and the same privilege list, so the two delegates split the positions between
            // them.
            boolean isLock = OwnerThumbnailsPrivlegeManager.isLockedViewType(mPrivilege, level, position);
            return !isLock;
        }

        /**
         * RecyclerView child item render
         * @param holder item view holder
         * @param photoBean thumbnail photo Bean
         */
        @Override
        public void convert(ViewHolder holder, final PhotoBean photoBean, final int position) {
            final SimpleDraweeView imageView = holder.getView(R.id.profile_cover);
            ImageView defaultCoverImageView = holder.getView(R.id.default_cover);
            if (imageView == null||defaultCoverImageView==null)
                return;
            int thumbnailSizeInPx = Util.getPxFromDp(80);
            // Only the first slot gets 5dp rounded corners with a 1dp green_light border.
            if (position==0) {
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(Util.getPxFromDp(5));
                roundingParams.setBorder(imageView.getContext().getResources().getColor(R.color.green_light), Util.getPxFromDp(1));
                roundingParams.setCornersRadius(Util.getPxFromDp(5));
                imageView.getHierarchy().setRoundingParams(roundingParams);
            }

            if (!Util.isNullOrEmpty(photoBean.getSmallPic())) {
                defaultCoverImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // Fresco loads the URL built for size 240 and decodes it at an 80dp square.
                String smallFinalUrl = FetchPhotoSizeUtil.buildProperSize(photoBean.getSmallPic(), 240);
                FrescoProxy.displayResizeImage(imageView, smallFinalUrl, thumbnailSizeInPx, thumbnailSizeInPx);

                // The adapter position is mapped to this photo's index in mediaViewObjects, which
                // skips photos without a big picture.
                final int mediaIndex = position < mediaIndexes.size() ? mediaIndexes.get(position) : -1;
                imageView.setOnClickListener(v -> {
                    if (mediaIndex >= 0) {
                        MediaViewActivity.startMediaViewActivity(imageView.getContext(), mediaIndex, mediaViewObjects, MediaViewActivity.TListFrom.LIST_FROM_EDIT_OWNER_PROFILE);
                    }
                });
            } else {
                // The image is cleared so that a recycled view does not keep showing the photo
                // from its earlier position.
                FrescoProxy.clearImage(imageView);
                defaultCoverImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // Empty slots report their adapter position to the listener so the caller knows
                // which slot to fill.
                defaultCoverImageView.setOnClickListener(v -> {
                    if (addPhotoClickListener != null) {
                        addPhotoClickListener.onAddPhotoClick(position);
                    }
                });
            }
        }

        static void bindAddPhotoClickListener(AvatorImgItemDelagate delagate, AddPhotoClickListener addPhotoClickListener) {
            delagate.setAddPhotoClickListener(addPhotoClickListener);
        }

        static void bindPrivilege(AvatorImgItemDelagate delagate, List<PhotoPrivlegeBean> mPrivilege) {
            delagate.setPrivilege(mPrivilege);
        }

        private void setAddPhotoClickListener(AddPhotoClickListener addPhotoClickListener) {
            this.addPhotoClickListener = addPhotoClickListener;
        }

        private void setPrivilege(List<PhotoPrivlegeBean> mPrivilege) {
            this.mPrivilege=mPrivilege;
        }
    }

    static class NoPermissionItemDelagate implements ItemViewDelegate<PhotoBean>{

        private List<PhotoPrivlegeBean> mPrivilege;
        private int level;

        public NoPermissionItemDelagate(int level) {
            this.level = level;
        }
        @Override
        public boolean isForViewType(PhotoBean item, int position) {
            return OwnerThumbnailsPrivlegeManager.isLockedViewType(mPrivilege, level,position);
        }
        @Override
        public int getItemViewLayoutId() {
            return R.layout.no_permiss_item;
        }

        @Override
        public void convert(ViewHolder holder, PhotoBean photoBean, int index) {
            TextView mTextView = (TextView) holder.getView(R.id.need_level);
            if ( mTextView!= null ) {
                // Locked slots at positions 0 to 3 show the lev4 text, and slots from position 4
                // onward show lev12.
                if(index>3) {
                    mTextView.setText(R.string.lev12);
                } else {
                    mTextView.setText(R.string.lev4);
                }
            }
        }

        static void bindPrivilege(NoPermissionItemDelagate delagate, List<PhotoPrivlegeBean> mPrivilege) {
            delagate.setPrivilege(mPrivilege);
        }
        private void setPrivilege(List<PhotoPrivlegeBean> mPrivilege) {
            this.mPrivilege=mPrivilege;
        }
    }

    /**
     * The listener is stored on the image delegate and is called only when an empty slot's default
     * cover is tapped.
     */
    public void setOnAddPhotoClickListener(AddPhotoClickListener listener) {
        if (mAvatorImgItemDelagate != null) {
            AvatorImgItemDelagate.bindAddPhotoClickListener(mAvatorImgItemDelagate, listener);
        }
    }

    interface AddPhotoClickListener {
        void onAddPhotoClick(int position);
    }

}
