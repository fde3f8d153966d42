/*
 * Creates a new club, or edits an existing one when a ClubInfo arrives in the intent. The screen
 * keeps the cover URL, name, category and description in fields, and the toolbar's save text hands
 * them to the presenter's save or create. Tapping the cover checks permissions, then storage and
 * network, then offers camera or gallery through MediaProxyPhoto. The picked image returns to
 * onActivityResult, is uploaded, and the returned URL becomes the cover that is later sent. In
 * create mode it also posts a ClubCreateClickEvent on EventBus.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ClubConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UploadPhotoBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.EditClubContract;
import fentario.mchatcore.ui.activity.subscription.dialog.SelectClubTypeDialog;
import fentario.mchatcore.ui.activity.subscription.presenter.ClubEditPresenterIml;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingGrayBallDialog;
import fentario.mchatcore.ui.galleryphoto.MediaProxyPhoto;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityClubEditBinding;

import org.greenrobot.eventbus.EventBus;

public class ClubEditActivity extends BaseActivity implements EditClubContract.View {

    private EditClubContract.Presenter mPresenter;
    private ActivityClubEditBinding binding;
    /**
     * True only when the intent carried a ClubInfo. It is set in onCreateCustom before
     * setSaveButton, which picks the button label from it.
     */
    private boolean isEdit;
    private ClubInfo clubInfo;
    /**
     * Holds the English category key. It is shown through a localized lookup, and an empty value
     * means no category.
     */
    private String currentCategory;
    // club basic data
    private String currentImgUrl;
    /**
     * The name and description are loaded from clubInfo in edit mode, then read again from the
     * text fields when save is tapped.
     */
    private String currentName;
    private String currentDescription;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(isEdit ? R.string.club_edit_title : R.string.club_create_title);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityClubEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The key must match the one used in startActivity below.
        clubInfo = (ClubInfo) getIntent().getSerializableExtra("EXTRA_NAME_CLUB_INFO");
        isEdit = clubInfo != null;
        setSupportActionBar(binding.toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        binding.toolbar.setTitleTextAppearance(this, R.style.LoopsToolbarTitle);
        setSaveButton();
        // The presenter is created after the save button exists, but the button only reads
        // mPresenter on click, so the order is fine.
        mPresenter = new ClubEditPresenterIml(this, this);
        initView();
    }

    private void initView() {
        binding.imgClubCover.setOnClickListener(v -> {
            // Clearing focus fires the focus listener set below, which hides the name counter
            // before the photo flow starts.
            binding.etClubName.clearFocus();
            // request code for picking the club cover image
            requestPermission(32908);
        });
        // These length caps, 20 and 40, must match the "/20" and "/40" counter labels set in the
        // text watchers.
        binding.etClubName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        binding.etDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        // Text gravity follows the app's RTL setting instead of the view's layout direction.
        if (Configs.IsRTL()) {
            binding.etClubName.setGravity(Gravity.RIGHT);
            binding.etDescription.setGravity(Gravity.RIGHT);
        } else {
            binding.etClubName.setGravity(Gravity.LEFT);
            binding.etDescription.setGravity(Gravity.LEFT);
        }
        binding.etClubName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) return;
                // Shows the current length against the cap, for example "5/20" after five
                // characters. The text turns bold once it is non-empty.
                binding.tvEditCount.setText(editable.length() + "/20");
                binding.etClubName.setTypeface(editable.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        });
        binding.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) return;
                binding.tvDesLength.setText(editable.length() + "/40");
                binding.etDescription.setTypeface(editable.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                // The clear button for the description appears only when there is text to clear.
                binding.imgDeleteDescription.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.etClubName.setHint(R.string.create_club_name_hint);
        binding.etDescription.setHint(R.string.create_club_describe_hint);
        if (isEdit) {
            // A club with no avatar falls back to the current user's avatar, so the cover is never
            // left blank in edit mode.
            currentImgUrl = TextUtils.isEmpty(clubInfo.getAvatar()) ? UserManager.getInstance().avatar() : clubInfo.getAvatar();
            currentName = clubInfo.getName();
            currentCategory = clubInfo.getCategory();
            binding.etClubName.setText(clubInfo.getName());
            currentDescription = clubInfo.getDescription();
            // A null or empty description is shown as an empty field.
            binding.etDescription.setText(TextUtils.isEmpty(currentDescription) ? "" : currentDescription);
        } else {
            currentImgUrl = UserManager.getInstance().avatar();
            // New clubs start with the first category flagged as selected in remote config, or
            // none.
            currentCategory = getDefaultCategory();
            // ClubGuideWebActivity with type 0 finishes itself on this event.
            EventBus.getDefault().post(new ClubEvent.ClubCreateClickEvent());
        }

        // Runs for both modes, after currentImgUrl has been chosen.
        FrescoProxy.displayImage(binding.imgClubCover, currentImgUrl);
        setCategoryText();

        binding.etClubName.setOnFocusChangeListener((view, b) -> {
            binding.tvEditCount.setVisibility(b ? View.VISIBLE : View.GONE);
        });
        binding.layoutType.setOnClickListener(typeClickListener);
        binding.imgDeleteDescription.setOnClickListener(view -> {
            binding.etDescription.setText("");
        });
    }

    /**
     * Goes through the zone club config and returns the English name of the first category whose
     * isSelected() is true. A null config or list, no flagged entry, or any exception along the
     * chain, such as a null zone config, yields "". setCategoryText then shows the no-category
     * label.
     */
    private String getDefaultCategory() {
        try {
            ClubConfigBean config = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getClub_config();
            if (config != null) {
                List<ClubConfigBean.ClubCategoryBean> list = config.getClub_category();
                if (list != null && list.size() > 0) {
                    for (ClubConfigBean.ClubCategoryBean bean : list) {
                        if (bean.isSelected()) {
                            return bean.getEnCategory();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The dialog opens with the current key preselected. The result is normalized through
     * getEnCategoryByUnknowLocalize before the label refreshes, so currentCategory stays in
     * English form.
     */
    View.OnClickListener typeClickListener = view -> {
        SelectClubTypeDialog dialog = SelectClubTypeDialog.newInstance(currentCategory);
        dialog.setOnTypeSelectedListener(enCategory -> {
            currentCategory = SubscribeManager.getsInstance().getEnCategoryByUnknowLocalize(enCategory);
            setCategoryText();
        });
        dialog.show(getFragmentManager(), "SELECT_TYPE_DIALOG_TAG");
    };

    private void setCategoryText() {
        binding.tvClubCategory.setText(SubscribeManager.getsInstance().getLocalizedCategoryByEnCategory(currentCategory));
        // Exactly one of the two category views is visible: the localized name when a key is set,
        // the placeholder when it is empty.
        binding.tvClubCategory.setVisibility(TextUtils.isEmpty(currentCategory) ? View.GONE : View.VISIBLE);
        binding.tvClubNoCategory.setVisibility(TextUtils.isEmpty(currentCategory) ? View.VISIBLE : View.GONE);
    }

    private void setSaveButton() {
        // The save or create action is a plain TextView added to the toolbar at the end, with a
        // 17dp end margin, not a menu item.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.END);
        int margin = Util.getPxFromDp(17);
        params.setMarginEnd(margin);
        TextView textView = new TextView(this);
        textView.setText(Util.getText(isEdit ?  R.string.club_edit_save : R.string.club_edit_Create));
        textView.setTextColor(getResources().getColor(R.color.m1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_middle_1));
        binding.toolbar.addView(textView, params);
        textView.setOnClickListener(view -> {
            // The fields are read at click time, so edits made after initView are what get sent.
            currentName = binding.etClubName.getText().toString();
            currentDescription = binding.etDescription.getText().toString();
            // Edit mode also passes the original clubInfo. The log entry below is written only in
            // the create branch.
            if (isEdit) mPresenter.save(clubInfo, currentImgUrl, currentName, currentCategory, currentDescription);
            else {
                mPresenter.create(currentImgUrl, currentName, currentCategory, currentDescription);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14451));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // 16384 is the request code that both photo options in showAddProfilePhotoDialog pass
            // to the launcher. This code expects data and the EXT_PHOTO_PATH extra to be present.
            case 16384 :
                Bundle extras = data.getExtras();
                PhotoData tempPhotoData = (PhotoData) extras.getSerializable("EXT_PHOTO_PATH");
                uploadProfileImage(tempPhotoData.mPhotoPath);
                break;
        }
    }

    /**
     * When no permissions are returned, the success path runs at once. Otherwise the answer comes
     * back through onRequestPermissionsResult with the same request code.
     */
    public void requestPermission(int requestCode) {
        ArrayList<String> permissions = Util.getImagePermissionsWithOther(this, Manifest.permission.CAMERA);
        if (permissions.size() > 0) {
            PermissionRequestUtil.requestMultiplePermission(this, permissions.toArray(new String[permissions.size()]), requestCode);
        } else {
            requestPermissionSuccess(requestCode);
        }
    }

    private void requestPermissionSuccess(int requestCode) {
        // Only the cover request code, 32908, leads on to the photo dialog.
        if (requestCode == 32908) {
            ClubEditActivity.this.createAddProfilePhotoDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays. The first denial where the rationale
        // is no longer shown, meaning the system will not ask again, brings up the settings tip
        // and stops all further handling.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission)) {
                CommonDialogManager.showAlert(this,
                        "",
                        Util.getText(R.string.tips_for_update_permission_s, new Object[]{"ClubApp"}),
                        null, null, null, null,
                        false, true);
                return;
            }
        }
        handlerGrantResult(requestCode, grantResults);
    }

    /**
     * For the cover request, any permission not granted shows a dialog whose positive button asks
     * again with the same code. Only full approval moves on.
     */
    private void handlerGrantResult(int requestCode, int []grantResults) {
        switch (requestCode) {
            case 32908 :
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        CommonDialogManager.showAlert(this,
                                Util.getText(R.string.you_must_accept_the_authorization_to_continue),
                                "",
                                (dialog, which) -> {
                                    requestPermission(requestCode);
                                },
                                (dialog, which) -> {
                                    dialog.dismiss();
                                }, Util.getText(R.string.ok), Util.getText(R.string.cancel));
                        return;
                    }
                }
                requestPermissionSuccess(requestCode);
                break;
        }
    }

    private void createAddProfilePhotoDialog() {
        // Checks external storage first, then connectivity. Either failure shows a short note and
        // opens no picker.
        if(!FileUtil.hasExternalStorage()) {
            CoreApp.showShortNote(Util.getText(R.string.open_external_to_use));
            return;
        }

        if (!NetworkStateManager.isConnected()) {
            CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            return;
        }

        showAddProfilePhotoDialog();
    }

    private void showAddProfilePhotoDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        // Both options use the avatar width as the maximum width and height, plus the cover size
        // and quality limits. The result returns to onActivityResult under code 16384.
        builder.addOption(Util.getText(R.string.take_photo), Color.BLACK, ()-> MediaProxyPhoto.Launcher.with(this, 16384).setMaxPhotoWidth(Configs.getProfileAvatarWidth()).setMaxPhotoHeight(Configs.getProfileAvatarWidth()).setMaxPhotoSize(Configs.getMaxCoverImgFileSize()).setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality()).takePhotoAndEdit())
                .addOption(Util.getText(R.string.choose_existing), Color.BLACK, ()-> MediaProxyPhoto.Launcher.with(this, 16384).setMaxPhotoWidth(Configs.getProfileAvatarWidth()).setMaxPhotoHeight(Configs.getProfileAvatarWidth()).setMaxPhotoSize(Configs.getMaxCoverImgFileSize()).setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality()).selectPhotoAndEdit())
                .create().show();
    }

    private void uploadProfileImage(String imgPath) {
        // An empty path gets the same failure note as a failed upload, without a network call.
        if (TextUtils.isEmpty(imgPath)) {
            CoreApp.showNote(Util.getText(R.string.failed_hint));
        } else {
            // No loading dialog is created while finishing. dismissLoadingDialog accepts the
            // resulting null.
            LoadingGrayBallDialog uploadPhotoDialog = isFinishing() ? null : LoadingGrayBallDialog.show(this);
            ProfileDataManager.getInstance().upload(imgPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseHttpObserver<UploadPhotoBean>() {
                        @Override
                        public void onNext(UploadPhotoBean result) {
                            super.onNext(result);
                            // The uploaded URL replaces currentImgUrl, so the next save or create
                            // sends the new cover.
                            currentImgUrl = result.getPhoto();
                            FrescoProxy.displayImage(binding.imgClubCover, currentImgUrl);
                            dismissLoadingDialog(uploadPhotoDialog);
                        }

                        @Override
                        public void onFailure(int state) {
                            super.onFailure(state);
                            CoreApp.showNote(Util.getText(R.string.failed_hint));
                            dismissLoadingDialog(uploadPhotoDialog);
                        }
                    });
        }
    }

    private void dismissLoadingDialog(LoadingGrayBallDialog dialog) {
        // Dismisses only while the activity is alive and the dialog is showing.
        if(!isDestroyed() && !isFinishing() && null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void onSaveSuccess() {
        CoreApp.showNote(Util.getText(R.string.club_edit_save_success));
        // After a successful save, a note is shown and the screen closes. Creating a club just
        // closes it.
        finish();
    }

    @Override
    public void onCreateSuccess() {
        finish();
    }

    /**
     * Passing a null info opens the screen in create mode.
     */
    public static void startActivity(Context context, ClubInfo info) {
        Intent intent = new Intent(context, ClubEditActivity.class);
        intent.putExtra("EXTRA_NAME_CLUB_INFO", info);
        context.startActivity(intent);
    }
}
