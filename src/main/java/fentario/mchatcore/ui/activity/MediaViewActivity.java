/*
 * Shows a swipeable pager of photos and videos passed in through intent extras, and adapts its
 * toolbar, menu, tap handling and back behaviour to the TListFrom value the caller sent. Callers
 * start it through the two static launchers, which write the current index, the source value and
 * the media list under the same extra keys that onCreateCustom reads. mSelect holds the visible
 * page and is shared by saving, deleting, avatar changes and the index returned to the caller.
 * Profile actions run through ProfileDataManager's Rx streams and post EBUser.UpdatePhotos on
 * EventBus when they succeed. Delayed work, such as restoring a page's zoom, comes back through
 * handlerTask under numeric codes.
 */
package fentario.mchatcore.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.cache.AppDataLoopsExtMedia;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.UpdateInfoLimit;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyDeletePhotoBean;
import fentario.mchatcore.net.retrofit.entities.BodyUpdatePhotoBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UploadPhotoBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.BaseCustomEnterAnimationActivity;
import fentario.mchatcore.ui.adapter.MediaViewAdapter;
import fentario.mchatcore.ui.adapter.MediaViewObject;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.galleryphoto.MediaProxyPhoto;
import fentario.mchatcore.ui.view.HackyViewPager;
import fentario.mchatcore.util.FileContentType;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen pager for viewing a list of photos and videos, with actions depending on where it was opened from.
 */
public class MediaViewActivity extends BaseCustomEnterAnimationActivity implements ITaskHandler {
    /**
     * Names the screen the viewer was opened from. Only the int value travels in the EXT_LIST_FROM
     * extra, so each constant's number must stay unique and stable for parseInt to map it back.
     */
    public enum TListFrom {
        LIST_FROM_STORY(0),
        LIST_FROM_CHAT_GROUP(1),
        LIST_FROM_CHAT_PRIVATE(2),
        LIST_FROM_OWNER_PROFILE(3),
        LIST_FROM_STORY_CREATE(4),
        LIST_FROM_CHAT_BROADCAST_HOST(5),
        LIST_FROM_CHAT_BROADCAST(6),
        LIST_FROM_USER_PROFILE(7),
        LIST_FROM_EDIT_OWNER_PROFILE(8),
        LIST_FROM_USER_OR_OWNER_PROFILE(9),
        LIST_FROM_CLUB_DETAIL_AVATAR(10);

        /**
         * Value written into and read from the intent extra; it is separate from ordinal(), so
         * reordering the constants does not change what callers send.
         */
        private int mIntValue;

        TListFrom(int value) {
            mIntValue = value;
        }

        /**
         * Linear scan over all constants. Any unmatched value, for example 42, falls back to
         * LIST_FROM_STORY, the mode whose onPrepareOptionsMenu branch hides every menu item.
         */
        public static TListFrom parseInt(int value) {
            TListFrom[] values = values();
            for (TListFrom from : values) {
                if (from.mIntValue == value) {
                    return from;
                }
            }
            return LIST_FROM_STORY;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }

    /**
     * Created in onCreateCustom before any tap listener is installed on it, and cleared in
     * onDestroy.
     */
    private MediaViewAdapter mPagerAdapter = null;
    /**
     * Index of the page on screen. onCreateCustom overwrites the -1 with the EXT_LIST_CURRENT
     * extra (default 0), and onPageSelected updates it after posting the old value for zoom
     * restore.
     */
    private int mSelect = -1;
    private TListFrom mListFrom = TListFrom.LIST_FROM_STORY;
    /**
     * Mirrors whether setSingleTapToHideActionBar has hidden the bar. It starts false because
     * every mode that installs that toggle first calls show().
     */
    private boolean mActionBarHide = false;
    private HackyViewPager mViewPager;
    private TextView mPhotoDesc;

    // functional data
    ArrayList<String> mDeleteMediaList = new ArrayList<>();
    private UpdateInfoLimit mUpdateInfoLimit = null;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.photos);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // The layout must be set before the toolbar, pager and indicator lookups below, which read
        // views from it.
        setContentView(R.layout.pg_media_gallery);
        clearLightStatusBar();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar becomes the support action bar here, so the later getSupportActionBar()
            // calls in this class rely on R.id.toolbar being present in the layout.
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white2);

            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_public_broadcast_bg));

        }
        Intent intent = getIntent();
        // Without the extra the pager opens on page 0.
        mSelect = intent.getIntExtra("EXT_LIST_CURRENT", 0);
        // Unknown or missing source values end up as LIST_FROM_STORY through parseInt.
        mListFrom = TListFrom.parseInt(intent.getIntExtra("EXT_LIST_FROM", TListFrom.LIST_FROM_STORY.getIntValue()));
        ArrayList<MediaViewObject> playerStoryIntentList = intent.getParcelableArrayListExtra("EXT_LIST_MEDIA");
        //set photo desc
        mPhotoDesc = findViewById(R.id.photo_desc);
        mViewPager = findViewById(R.id.album_photo_view_group);

        mPagerAdapter = new MediaViewAdapter(this, playerStoryIntentList);

        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(mPagerAdapter);
        // Opens on the item the caller chose, not on the first page.
        mViewPager.setCurrentItem(mSelect);

        final CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
        // The dots appear only with more than one page; one item or none leaves the indicator
        // hidden.
        indicator.setVisibility(mPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // Both observers keep the indicator in step after deleteItemData. For example, deleting
        // one of two pages leaves a count of 1, and onChanged hides the dots.
        mPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        mPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                indicator.setVisibility(mPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            }
        });

        // Runs after the adapter exists because most branches install tap listeners on it.
        initLayoutByFromList();
        updateActionBar();

        StatusBarUtil.fullScreenUI(this);

        // The shared-element entry transition is held back and then started on the main thread
        // after a 30 ms timer, so the pager has a moment to lay out before the animation starts.
        postponeEnterTransition();
        Observable.timer(30, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> startPostponedEnterTransition());
    }

    /**
     * Chooses tap behaviour by source. Story, chat and story-create modes toggle the bar on a
     * photo tap. Profile modes also close the screen on a view tap and show the description.
     * Broadcast modes install no tap listener, so taps leave the bar alone. The two avatar modes
     * return to the caller on any tap.
     */
    private void initLayoutByFromList() {
        switch (mListFrom) {
            case LIST_FROM_STORY:
                getSupportActionBar().show();
                setSingleTapToHideActionBar();
                break;
            case LIST_FROM_CHAT_GROUP:
            case LIST_FROM_CHAT_PRIVATE:
                getSupportActionBar().show();
                setSingleTapToHideActionBar();
                break;
            case LIST_FROM_OWNER_PROFILE:
            case LIST_FROM_EDIT_OWNER_PROFILE:
            case LIST_FROM_USER_PROFILE:
                getSupportActionBar().show();
                setSingleTapToHideActionBar();
                setTapViewToFinish();
                setPhotoDescVisibility();
                break;
            case LIST_FROM_STORY_CREATE:
                getSupportActionBar().show();
                setSingleTapToHideActionBar();
                break;
            case LIST_FROM_CHAT_BROADCAST_HOST:
            case LIST_FROM_CHAT_BROADCAST:
                getSupportActionBar().show();
                break;
            case LIST_FROM_USER_OR_OWNER_PROFILE:
            case LIST_FROM_CLUB_DETAIL_AVATAR:
                initForOwnerOrUserProfile();
                break;
        }
    }

    /**
     * Hides the action bar and sends both tap kinds through backToUserOrOwnerProfile, so the
     * caller always gets the current index back. The description is hidden in these modes.
     */
    private void initForOwnerOrUserProfile() {
        getSupportActionBar().hide();
        mPagerAdapter.setViewTapListener((view, x, y) -> {
            backToUserOrOwnerProfile();
        });
        mPagerAdapter.setPhotoTapListener((view, x, y) -> {
            backToUserOrOwnerProfile();
        });

        mPhotoDesc.setVisibility(View.GONE);
    }

    private void setTapViewToFinish() {
        // Only the adapter's view-tap callback closes the screen; the photo-tap callback is set
        // separately by setSingleTapToHideActionBar.
        mPagerAdapter.setViewTapListener((view, x, y) -> {
            finish();
        });
    }

    /**
     * Toggles the action bar on a single tap on the photo.
     */
    private void setSingleTapToHideActionBar() {
        mPagerAdapter.setPhotoTapListener((view, x, y) -> {
            if (mActionBarHide) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
            // The flag is flipped after the show/hide call so that it always matches the bar's
            // visible state for the next tap.
            mActionBarHide = !mActionBarHide;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 0 is accepted but triggers nothing.
                case 0:
                    break;
                // 8192 is the request code passed to MediaProxyPhoto in
                // showUpdateAvatorPhotoDialog, so the path of the taken or chosen photo arrives
                // here and is uploaded.
                case 8192:
                    String selectFile = getFilePathFromIntent(data);
                    uploadAvatar(selectFile);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the two avatar modes every key press, not only back, returns the index to the caller
        // and is consumed.
        if (mListFrom == TListFrom.LIST_FROM_USER_OR_OWNER_PROFILE || mListFrom == TListFrom.LIST_FROM_CLUB_DETAIL_AVATAR) {
            backToUserOrOwnerProfile();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Other modes consume back and close through finishThisViewMedia; any other key goes
            // to the default handling.
            finishThisViewMedia();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //set menu item name
        getMenuInflater().inflate(R.menu.menu_media_view_common, menu);
        // Titles are set from Util.getText at inflation time; whether each item is shown is
        // decided in onPrepareOptionsMenu.
        menu.findItem(R.id.dj_menu_save).setTitle(Util.getText(R.string.save_to_media));
        menu.findItem(R.id.dj_menu_delete).setTitle(Util.getText(R.string.delete));
        menu.findItem(R.id.dj_menu_report).setTitle(Util.getText(R.string.report));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sets item visibility by source. Chat and story-create branches leave menu_more as the
        // menu resource defines it. The avatar branch changes nothing, and the action bar is
        // hidden there anyway. Example: CHAT_BROADCAST shows save and report, while
        // CHAT_BROADCAST_HOST shows save and delete.
        switch (mListFrom) {
            case LIST_FROM_STORY:
                menu.findItem(R.id.menu_more).setVisible(false);
                menu.findItem(R.id.dj_menu_save).setVisible(false);
                menu.findItem(R.id.dj_menu_delete).setVisible(false);
                menu.findItem(R.id.dj_menu_report).setVisible(false);
                break;
            case LIST_FROM_CHAT_PRIVATE:
            case LIST_FROM_CHAT_GROUP:
                menu.findItem(R.id.dj_menu_save).setVisible(true);
                menu.findItem(R.id.dj_menu_delete).setVisible(false);
                menu.findItem(R.id.dj_menu_report).setVisible(false);
                break;
            case LIST_FROM_OWNER_PROFILE:
            case LIST_FROM_USER_PROFILE:
                menu.findItem(R.id.menu_more).setVisible(false);
                menu.findItem(R.id.dj_menu_save).setVisible(false);
                menu.findItem(R.id.dj_menu_delete).setVisible(false);
                menu.findItem(R.id.dj_menu_report).setVisible(false);
                break;
            case LIST_FROM_EDIT_OWNER_PROFILE:
                // Only the edit-owner-profile source exposes the overflow that leads to the avatar
                // or photo actions.
                menu.findItem(R.id.menu_more).setVisible(true);
                menu.findItem(R.id.dj_menu_save).setVisible(false);
                menu.findItem(R.id.dj_menu_delete).setVisible(false);
                menu.findItem(R.id.dj_menu_report).setVisible(false);
                break;
            case LIST_FROM_STORY_CREATE:
                menu.findItem(R.id.dj_menu_save).setVisible(false);
                menu.findItem(R.id.dj_menu_delete).setVisible(true);
                menu.findItem(R.id.dj_menu_report).setVisible(false);
                break;
            case LIST_FROM_CHAT_BROADCAST_HOST:
                menu.findItem(R.id.dj_menu_save).setVisible(true);
                menu.findItem(R.id.dj_menu_delete).setVisible(true);
                menu.findItem(R.id.dj_menu_report).setVisible(false);
                break;
            case LIST_FROM_CHAT_BROADCAST:
                menu.findItem(R.id.dj_menu_save).setVisible(true);
                menu.findItem(R.id.dj_menu_delete).setVisible(false);
                menu.findItem(R.id.dj_menu_report).setVisible(true);
                break;
            case LIST_FROM_USER_OR_OWNER_PROFILE:
            case LIST_FROM_CLUB_DETAIL_AVATAR:
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch consumes the event by returning true. Selecting report does nothing here.
        int iID = item.getItemId();
        if (iID == android.R.id.home) {
            // Toolbar up goes through the same exit path as the back key.
            finishThisViewMedia();
        } else if (iID == R.id.dj_menu_save) {
            saveToMedia();
        } else if (iID == R.id.dj_menu_delete) {
            deleteMedia();
        } else if (iID == R.id.dj_menu_report) {
            // do nothing
        } else if (iID == R.id.menu_more) {
            // Page 0 starts the permission check and then the replace-avatar picker. Any other
            // page offers set-as-profile or delete for that photo.
            if (mSelect == 0) {
                requestPermission(32906);
            } else {
                showUpdateProfilePhotosDialog();
            }

        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // The adapter is cleared before super.onDestroy so that it releases its pages while the
        // activity is still intact.
        if (mPagerAdapter != null)
            mPagerAdapter.clear();
        super.onDestroy();
    }

    @Override
    public void handlerTask(int what, int arg1, int arg2, Object obj) {
        // Codes are delivered through KWeakTask. Only 2014 is posted in this class, from
        // onPageSelected; 2015, 2016, 2019 and 2020 route to save, delete confirmation and report
        // result handling.
        switch (what) {
            case 2014:
                // restore the zoom of the page that was left
                Integer position = null;
                // obj carries the boxed index of the page that was left; anything else leaves
                // position null, and nothing is restored.
                if (obj instanceof Integer) {
                    position = (Integer) obj;
                }
                if (position != null)
                    mPagerAdapter.rehabilitativeZoomView(position);
                break;
            case 2016:
                deleteMediaOK();
                break;
            case 2015:
                saveToMedia();
                break;
            case 2020:
                dismissLoadingBar();
                reportUserSuccess();
                break;
            case 2019:
                dismissLoadingBar();
                reportUserFailed();
                break;
        }
    }

    /**
     * Writes the three extras under the exact keys onCreateCustom reads; the source travels as its
     * int value.
     */
    public static void startMediaViewActivity(Context context, int currentItem, ArrayList<MediaViewObject> list, TListFrom fromInfo) {
        Intent intent = new Intent(context, MediaViewActivity.class);
        intent.putExtra("EXT_LIST_CURRENT", currentItem);
        intent.putExtra("EXT_LIST_FROM", fromInfo.getIntValue());
        intent.putParcelableArrayListExtra("EXT_LIST_MEDIA", list);
        context.startActivity(intent);
    }

    /**
     * Same extras as startMediaViewActivity. pBundle is an optional options bundle; null selects
     * the two-argument startActivityForResult. In avatar modes the result carries
     * EXT_CURRENT_INDEX from backToUserOrOwnerProfile.
     */
    public static void startMediaViewActivityForResult(Activity activity, int currentItem, ArrayList<MediaViewObject> list,
                                                       TListFrom fromInfo, int requestCode, Bundle pBundle) {
        Intent intent = new Intent(activity, MediaViewActivity.class);
        intent.putExtra("EXT_LIST_CURRENT", currentItem);
        intent.putExtra("EXT_LIST_FROM", fromInfo.getIntValue());
        intent.putParcelableArrayListExtra("EXT_LIST_MEDIA", list);
        if (pBundle == null)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivityForResult(intent, requestCode, pBundle);
    }

    /**
     * Copies the current item into the app's media folder and reports the outcome with a short
     * note. A null item at mSelect leaves silently.
     */
    private void saveToMedia() {
        MediaViewObject object = mPagerAdapter.getItemData(mSelect);
        if (object == null)
            return;
        boolean success;
        // media type 2 is a video
        if (object.getMediaType() == 2) {
            // Videos are copied from their local video path only, and they use their own success
            // text.
            String mediaFilePath = object.getVideoPath();
            mediaFilePath = copyIntoAppStorage(mediaFilePath);
            if (Util.isNullOrEmpty(mediaFilePath)) {
                CoreApp.showShortNote(Util.getText(R.string.media_saved_failed));
            } else {
                CoreApp.showShortNote(Util.getText(R.string.video_saved_success));
            }
            return;
        } else {
            String mediaFilePath = null;
            // A photo with no local path but with a URL is taken from the image cache. For
            // example, a chat photo that was only viewed online copies its cached disk file, and
            // if it is not cached, success is false and the failure note is shown.
            if (Util.isNullOrEmpty(object.getOriginalPath()) && !Util.isNullOrEmpty(object.getOriginalUrl())) {
                File file = FrescoProxy.getFrescoDiskFile(object.getOriginalUrl());
                if (file == null) {
                    success = false;
                } else {
                    mediaFilePath = file.getPath();
                    success = !Util.isNullOrEmpty(copyIntoAppStorage(mediaFilePath));
                }
            } else {
                // Otherwise the local original path is used. An empty path fails the existence
                // check in copyIntoAppStorage.
                mediaFilePath = object.getOriginalPath();
                success = !Util.isNullOrEmpty(copyIntoAppStorage(mediaFilePath));
            }
        }
        if (success) {
            CoreApp.showShortNote(Util.getText(R.string.photo_saved_success));
        } else {
            CoreApp.showShortNote(Util.getText(R.string.media_saved_failed));
        }
    }

    /**
     * Returns an empty string when the source file is missing, which callers read as failure.
     * Otherwise it returns the new file's absolute path.
     */
    private String copyIntoAppStorage(String pSrcPath) {
        if (!FileUtil.isFileExist(pSrcPath)) {
            return "";
        }
        File srcFile = new File(pSrcPath);
        FileContentType contentType = FileUtil.getFileContentType(pSrcPath);
        // Content the type check cannot identify is saved with the PNG suffix instead of an
        // unknown one.
        File targetFile = createMediaFile(contentType == FileContentType.EUnknown ? FileContentType.EImage_png : contentType);
        FileUtil.copyFile(srcFile, targetFile);
        // Scanning the copied file makes it visible to the device's media index.
        FileUtil.scanFileOrFolder(targetFile);
        return targetFile.getAbsolutePath();
    }

    /**
     * Builds "IMG_", a yyyyMMdd_HHmmss stamp, an underscore, a random part and the content type's
     * suffix, then creates the file through the Profile media store. The English locale keeps the
     * digits in Western form on any device locale.
     */
    private File createMediaFile(FileContentType contentType) {
        // Create an image file name
        String fileStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String randomFix = FileUtil.randomizeFilename();
        String filename = "IMG_" + fileStamp + "_" + randomFix + contentType.toFileSuffixStr();
        return AppDataLoopsExtMedia.Profile.with().createNewFile(filename);
    }

    private void setPhotoDescVisibility() {
        // True only on page 0 in the owner and edit-owner sources, so USER_PROFILE never shows the
        // description. It is re-evaluated on every page change.
        boolean showTxtFlag = (mListFrom == TListFrom.LIST_FROM_OWNER_PROFILE || mListFrom == TListFrom.LIST_FROM_EDIT_OWNER_PROFILE) && mSelect == 0;
        mPhotoDesc.setVisibility(showTxtFlag ? View.VISIBLE : View.GONE);
    }

    private void deleteMedia() {
        // Delete confirms through deleteMediaOK; cancel is an empty listener that only closes the
        // dialog.
        CommonDialogManager.showAlert(this,
                "",
                Util.getText(R.string.delete_photo_ask_tip),
                (dialog, which) -> deleteMediaOK(),
                (dialog, which) -> {
                },
                Util.getText(R.string.delete),
                Util.getText(R.string.cancel));
    }

    /**
     * Only two sources act on delete confirmation. Story creation closes the screen, and the
     * broadcast host removes the current item and records its original URL in mDeleteMediaList.
     * Every other branch does nothing.
     */
    private void deleteMediaOK() {
        switch (mListFrom) {
            case LIST_FROM_STORY:
            case LIST_FROM_OWNER_PROFILE:
            case LIST_FROM_USER_PROFILE:
                break;
            case LIST_FROM_CHAT_GROUP:
            case LIST_FROM_CHAT_PRIVATE:
                break;
            case LIST_FROM_STORY_CREATE:
                finishThisViewMedia();
                break;
            case LIST_FROM_CHAT_BROADCAST_HOST:
                // Guards against mSelect pointing past the list, for example after earlier
                // removals shrank the adapter.
                if (mPagerAdapter.getCount() > mSelect) {
                    MediaViewObject mediaObj = mPagerAdapter.getItemData(mSelect);
                    if (mediaObj != null) {
                        Log.w("xxxxxxxxxxxxxxxxx", "TaskGroupGalleryDelete deleteMediaOK mGroupId = " + mediaObj.getGroupId() + "; mediaId = " + mediaObj.getOriginalUrl());
                        mDeleteMediaList.add(mediaObj.getOriginalUrl());
                        // The removal notifies the registered observers, so the indicator and its
                        // visibility follow the new count; updateActionBar is called again
                        // afterwards.
                        mPagerAdapter.deleteItemData(mSelect);
                        updateActionBar();
                    }
                }
                break;
            case LIST_FROM_CHAT_BROADCAST:
                break;
            case LIST_FROM_CLUB_DETAIL_AVATAR:
            case LIST_FROM_USER_OR_OWNER_PROFILE:
                break;
            case LIST_FROM_EDIT_OWNER_PROFILE:
                break;
        }
    }

    /**
     * Deletes the profile photo on the server and removes the page locally only after a successful
     * response. On failure only a note is shown, and the page stays.
     */
    private void deletePhoto(BodyDeletePhotoBean deletePhotoBean) {
        ProfileDataManager.getInstance().deleteProfilePhoto(deletePhotoBean)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);

                        // Computed before deleteItemData because the count drops by one
                        // afterwards. Example: with 3 photos on page 1, is_last_one is false, the
                        // page is removed, and the pager moves to page 0. On page 2 no explicit
                        // move happens.
                        boolean is_last_one = mSelect == mPagerAdapter.getCount() - 1;
                        mPagerAdapter.deleteItemData(mSelect);
                        if (!is_last_one) {
                            mViewPager.setCurrentItem(mSelect - 1, true);
                        }
                        // Posted sticky, so a subscriber that registers after this screen closes
                        // still receives the refresh event.
                        EventBus.getDefault().postSticky(new EBUser.UpdatePhotos());
                    }

                    @Override
                    public void onFailure(int i) {
                        CoreApp.showNote(Util.getText(R.string.failed_hint));
                    }
                });
    }

    private void finishThisViewMedia() {
        // Every source ends in finish() with no result set, unlike backToUserOrOwnerProfile, which
        // returns the current index.
        switch (mListFrom) {
            case LIST_FROM_STORY:
            case LIST_FROM_USER_PROFILE:
            case LIST_FROM_CLUB_DETAIL_AVATAR:
            case LIST_FROM_USER_OR_OWNER_PROFILE:
            case LIST_FROM_EDIT_OWNER_PROFILE:
            case LIST_FROM_OWNER_PROFILE:
            case LIST_FROM_CHAT_GROUP:
            case LIST_FROM_CHAT_PRIVATE:
                break;
            case LIST_FROM_STORY_CREATE:
                break;
            case LIST_FROM_CHAT_BROADCAST_HOST:
            case LIST_FROM_CHAT_BROADCAST:
                if (mDeleteMediaList != null) {
                    mDeleteMediaList.size();
                }
                break;

        }
        finish();
    }

    private void backToUserOrOwnerProfile() {
        Intent intent = new Intent();
        // The caller receives the page the user ended on under EXT_CURRENT_INDEX.
        intent.putExtra("EXT_CURRENT_INDEX", mSelect);
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish() so that the exit uses a fade-out instead of the default
        // transition.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Reached directly when no permission needs asking, or from handlerGrantResult once every
     * result is granted.
     */
    private void requestPermissionSuccess() {
        showUpdateAvatorPhotoDialog();
    }

    private void uploadAvatar(String selectFile) {
        // An empty or null path from the picker result stops here without a request.
        if (TextUtils.isEmpty(selectFile)) {
            return;
        }

        // The chain is upload, then refresh events and a timestamp, then, if the server returned a
        // photo URL, a profile update that sets that URL as the avatar and closes the screen on
        // success. Only an upload failure shows a note here.
        ProfileDataManager.getInstance().upload(selectFile)
                .subscribe(new BaseHttpObserver<UploadPhotoBean>() {
                    @Override
                    public void onNext(@NonNull UploadPhotoBean uploadPhotoBean) {
                        if (uploadPhotoBean != null) {
                            EventBus.getDefault().post(new EBUser.UpdatePhotos());
                            // The key includes the user id, so each account keeps its own
                            // last-avatar-change time.
                            SharePrefsManager.with(MediaViewActivity.this).setLong("KEY_TIME_CHANGING_AVATAR" + Configs.GetUserId(), System.currentTimeMillis());
                            String avatarUrl = uploadPhotoBean.getPhoto();
                            if (!TextUtils.isEmpty(avatarUrl)) {
                                OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
                                // The new URL is set on the object returned by
                                // getCachedOwnerProfile, and that same object is sent to
                                // modifyProfile.
                                ownerProfileBeen.getUser().setProfile_url(avatarUrl);
                                ProfileDataManager.getInstance().modifyProfile(MediaViewActivity.this, ownerProfileBeen)
                                        .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                                            @Override
                                            public void onNext(@NonNull OwnerProfileBeen id_msg_info_id_t) {
                                                finish();
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFailure(int reason) {
                        CoreApp.showShortNote(Util.getText(R.string.failed_to_update_your_profile));
                    }
                });
    }

    private String getFilePathFromIntent(Intent pIntent) {
        Bundle ownBundle;
        ownBundle = pIntent.getExtras();
        PhotoData photoData;
        String filePath;
        // Expects the picker result to carry a PhotoData under EXT_PHOTO_PATH; the returned path
        // is its mPhotoPath field.
        photoData = (PhotoData) ownBundle.getSerializable("EXT_PHOTO_PATH");
        filePath = photoData.mPhotoPath;
        return filePath;
    }

    private void requestPermission(int pRequestCode) {
        // Requests whatever Util.getImagePermissionsWithOther returns together with the camera
        // permission. An empty list is taken as nothing left to ask, and the picker dialog opens
        // at once.
        ArrayList<String> permissions = Util.getImagePermissionsWithOther(this, Manifest.permission.CAMERA);
        if (permissions.size() > 0) {
            PermissionRequestUtil.requestMultiplePermission(this,
                    permissions.toArray(new String[permissions.size()]),
                    pRequestCode);
        } else {
            // 成功
            requestPermissionSuccess();
        }
    }

    private void showUpdateAvatorPhotoDialog() {
        new BottomDialog.Builder(this)
                .addOption(Util.getText(R.string.take_photo), Color.BLACK, () -> {
                    MediaProxyPhoto.Launcher.with(MediaViewActivity.this, 8192)
                            .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                            .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                            .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                            .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                            .takePhotoAndEdit();
                })
                .addOption(Util.getText(R.string.choose_existing), Color.BLACK, () -> {
                    MediaProxyPhoto.Launcher.with(MediaViewActivity.this, 8192)
                            .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                            .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                            .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                            .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                            .selectPhotoAndEdit();
                })
                .create()
                .show();
    }

    /**
     * Handles only code 32906 from the overflow item. The first denied result shows an alert whose
     * OK asks again and then returns, so the picker never opens with a denial. An empty
     * grantResults array passes the loop and counts as success.
     */
    private void handlerGrantResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 32906: {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        CommonDialogManager.showAlert(this,
                                Util.getText(R.string.you_must_accept_the_authorization_to_continue),
                                "",
                                (dialog, which) -> {
                                    requestPermission(requestCode);
                                },
                                (dialog, which) -> {
                                    dialog.dismiss();
                                },
                                Util.getText(R.string.ok),
                                Util.getText(R.string.cancel));
                        return;
                    }

                }
                // 成功
                requestPermissionSuccess();
            }
            break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks each permission in order. A denied permission for which the platform no longer
        // offers a rationale gets a hint alert to change it in settings and stops processing, so
        // handlerGrantResult is skipped.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //用户选择了禁止不再询问
                if (!shouldShowRequestPermissionRationale(permission)) {
                    CommonDialogManager.showAlert(MediaViewActivity.this, "",
                            Util.getText(R.string.tips_for_update_permission_s, "Loops"),
                            null,
                            null,
                            null,
                            null,
                            false, true);
                    return;
                }
            }
        }
        // Reached only when no permission is both denied and without rationale; ordinary denials
        // are still handled by the retry alert.
        handlerGrantResult(requestCode, grantResults);
    }

    /**
     * Offered for pages other than 0. Delete builds its request from the current photo's group id
     * and the signed-in user id.
     */
    private void showUpdateProfilePhotosDialog() {
        new BottomDialog.Builder(MediaViewActivity.this)
                .addOption(Util.getText(R.string.set_as_profile), Color.BLACK, () -> {
                    changePhoto2Avatar();
                })
                .addOption(Util.getText(R.string.delete), Color.BLACK, () -> {
                    deletePhoto(BodyDeletePhotoBean.builder().picID(getCurrentPhotoID()).uID(Configs.GetUserId()).build());
                })
                .create()
                .show();
    }

    private void changePhoto2Avatar() {
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        // The old avatar URL is read before the cached profile is changed, because the next step
        // overwrites it.
        String oldProfile = ownerProfileBeen.getUser().getProfile_url();
        // Acts only when mSelect is inside the list and the item has a non-empty original URL;
        // otherwise nothing is sent.
        if (mSelect < mPagerAdapter.getCount()) {
            MediaViewObject media = mPagerAdapter.getItemData(mSelect);
            if (media != null && !TextUtils.isEmpty(media.getOriginalUrl())) {
                ownerProfileBeen.getUser().setProfile_url(media.getOriginalUrl());
                ProfileDataManager.getInstance().modifyProfile(this, ownerProfileBeen)
                        .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                            @Override
                            public void onNext(@NonNull OwnerProfileBeen id_msg_info_id_t) {
                                // After the profile accepts the new avatar, the old one is written
                                // into the selected photo's slot, so the two swap places. Example:
                                // with avatar A and photo B viewed, the profile shows B and B's
                                // slot gets A. An empty old URL skips this step, and the screen
                                // stays open.
                                if (!TextUtils.isEmpty(oldProfile)) {
                                    uploadProfileImage(oldProfile);
                                }
                            }
                        });
            }
        }
    }

    private void uploadProfileImage(String oldProfile) {
        // Uses the old avatar URL for both the big and small picture, and the current item's group
        // id as the slot to update. It reads the adapter at mSelect again when the response
        // arrives.
        ProfileDataManager.getInstance().updateProfilePhoto(BodyUpdatePhotoBean.builder()
                .uID(Configs.GetUserId())
                .bigPic(oldProfile)
                .smallPic(oldProfile)
                .picID(mPagerAdapter.getItemData(mSelect).getGroupId())
                .build())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        EventBus.getDefault().post(new EBUser.UpdatePhotos());

                        // The screen closes only after the gallery update succeeds, once the
                        // refresh event has been posted.
                        finish();
                    }

                    @Override
                    public void onFailure(int i) {
                        super.onFailure(i);
                        CoreApp.showNote(Util.getText(R.string.failed_hint));
                    }
                });
    }

    private int getCurrentPhotoID() {
        // Returns the group id of the item at mSelect, or -1 when mSelect is not below the
        // adapter's count.
        if (mSelect < mPagerAdapter.getCount()) {
            MediaViewObject media = mPagerAdapter.getItemData(mSelect);
            return media.getGroupId();
        }
        return -1;
    }

    /**
     * Only page selection does work; scroll callbacks are left empty.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // The old index is posted before mSelect is reassigned. After 400 ms, handlerTask 2014
            // resets the zoom of the page that was left, not the new one.
            new KWeakTask(MediaViewActivity.this, 2014).PostToUI(Integer.valueOf(mSelect), 400L);
            mSelect = position;
            // The bar and the description are refreshed for the newly selected index.
            updateActionBar();
            setPhotoDescVisibility();
        }
    };

    private void reportUserSuccess() {
        // Shown when handlerTask receives 2020, after the loading bar is dismissed.
        CommonDialogManager.showAlert(this, Util.getText(R.string.report_image_success));
    }

    private void reportUserFailed() {
        // Shown when handlerTask receives 2019. The positive listener is empty, so the alert only
        // closes.
        CommonDialogManager.showAlert(this,
                null,
                Util.getText(R.string.failed_to_report_friend1),
                (dialog, which) -> {},
                null);
    }
}
