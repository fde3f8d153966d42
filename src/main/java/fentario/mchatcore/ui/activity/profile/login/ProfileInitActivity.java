/*
 * Runs the first-time profile setup screen, where a new user sets a name, birth date, gender and
 * avatar before going to the preference screen. Every edit is pushed into a ProfileViewModel,
 * whose profileChanges stream turns the update button on or off. Pressing update merges the edits
 * into the cached owner profile and passes them, with the avatar path, to the presenter. The
 * presenter fills in the current values through updateProfileUI, which also clears initData.
 * Choosing an avatar goes from permission checks to a chooser dialog, then to a photo launcher
 * with request code 8192, whose result comes back in onActivityResult. Skipping and a successful
 * update both open PreferenceGroupActivity and close this screen.
 */
package fentario.mchatcore.ui.activity.profile.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.LoginBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.preference.PreferenceGroupActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.DatePickerDialog;
import fentario.mchatcore.ui.galleryphoto.MediaProxyPhoto;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityProfileInitBinding;

public class ProfileInitActivity extends BaseActivity implements ProfileInitContract$View {

    private ProfileInitContract$Presenter presenter;
    private ActivityProfileInitBinding binding;
    private static final String TAG = ProfileInitActivity.class.getSimpleName();
    /**
     * Holds the values the user edits; it is read again on each update press.
     */
    private ProfileViewModel profileViewModel = new ProfileViewModel();
    /**
     * Stays true until updateProfileUI runs, so checkbox changes made while it fills in the server
     * gender are not recorded as user edits.
     */
    private boolean initData = true;

    public ProfileInitActivity() {
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 8192, the code both photo launchers use,
        // carries an edited photo; a cancelled pick leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8192 && data != null) {
                Bundle extras = data.getExtras();
                // The photo comes back as a PhotoData under the "EXT_PHOTO_PATH" extra, and a null
                // value is skipped.
                PhotoData photoData = (PhotoData) extras.getSerializable("EXT_PHOTO_PATH");
                if (photoData != null) {
                    showLocalAvatar(photoData.mPhotoPath);
                }
            }
        }
    }

    public void onClickAvatar() {
        Util.hideSoftKeyboard(this);
        requestPermission();
    }

    /**
     * The date picker starts from the typed date, or from the hint set by updateProfileUI when
     * nothing is typed yet, with both in dd-MM-yyyy form.
     */
    public void onClickBirth() {
        Util.hideSoftKeyboard(this);
        String birthDateStr = "";
        if (TextUtils.isEmpty(binding.etBirth.getText().toString())) {
            birthDateStr = binding.etBirth.getHint().toString();
        } else {
            birthDateStr = binding.etBirth.getText().toString();
        }
        DatePickerDialog.show(this, birthDateStr, "dd-MM-yyyy")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((time) -> {
                    // The picker may answer after the activity has begun to finish, and in that
                    // case the views are left alone.
                    if (!isFinishing()) {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = new Date(time);
                        // Example: a chosen time on 5 March 2000 shows as "05-03-2000" in the
                        // field, while the raw milliseconds go to the view model.
                        String show = formatter.format(date);
                        if (!TextUtils.isEmpty(show)) {
                            binding.etBirth.setText(show);
                            profileViewModel.setBirth(time);
                        }
                    }
                });
    }

    /**
     * Leaves without saving, after logging a statistics event, and goes to the same screen as a
     * successful update.
     */
    public void onClickSkip() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14164));
        Util.hideSoftKeyboard(this);
        PreferenceGroupActivity.startPreferenceGroupActivity(ProfileInitActivity.this);
        finish();
        if (LoginLogicManager.isLoginAsPhone(this)) {
            SharePrefsManager sp = SharePrefsManager.with(this);
            // The user id is added to each key name, so these flags are kept per account and set
            // only for phone logins.
            sp.setBool("PROFILE_UPDATE_TIPS" + Configs.GetUserId(), true);
            sp.setBool("SIDEBAR_SHOW_EDIT_BUTTON" + Configs.GetUserId(), true); // show the edit button in the sidebar
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // The binding must exist before initSkipBtn, which reads btnSkip.
        binding = ActivityProfileInitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initSkipBtn();

        presenter = new ProfileInitPresenter(ProfileDataManager.getInstance(), this, RetrofitManager.getApiService(), lifecycle());
        presenter.onStart();
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // sends one update.
        RxView.clicks(binding.btnUpdate).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((aVoid) -> {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14165));
                    onClickUpdate();
                });
        // button mode switch
        binding.btnUpdate.setEnabled(false);
        // The button starts disabled and then follows each value the view model emits; results
        // come back on the main thread because they change a view.
        profileViewModel.profileChanges().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((enable) -> {
                    binding.btnUpdate.setEnabled(enable);
                });
        // name
        RxTextView.textChanges(binding.etName).map((crs) -> crs.toString())
                .subscribe((s) -> profileViewModel.setName(s));
        // Done only hides the keyboard; returning false keeps the editor's default handling.
        binding.etName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Util.hideSoftKeyboard(ProfileInitActivity.this);
            }
            return false;
        });
        // skip
        binding.btnSkip.setOnClickListener((v) -> onClickSkip());
        // avatar
        binding.ivEdit.setOnClickListener((v) -> onClickAvatar());
        // birth
        binding.etBirth.setOnClickListener((v) -> onClickBirth());
        // gender
        binding.cbMale.setOnCheckedChangeListener((v, isChecked) -> onGenderSelected(v, isChecked));
        // Both checkboxes share one handler, and the checked box's id decides the gender.
        binding.cbFemale.setOnCheckedChangeListener((v, isChecked) -> onGenderSelected(v, isChecked));
    }


    /**
     * Events with isChecked false are ignored, so unchecking a box never clears the gender in the
     * view model.
     */
    public void onGenderSelected(CompoundButton view, boolean isChecked) {
        if (initData) {
            return;
        }
        Util.hideSoftKeyboard(this);
        if (isChecked) {
            int id = view.getId();
            if (id == R.id.cb_male) {
                profileViewModel.setGender(TMonetPeerGender.EGENDER_MALE);
            } else if (id == R.id.cb_female) {
                profileViewModel.setGender(TMonetPeerGender.EGENDER_FEMALE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed on to handlerGrantResult, which ignores request codes other than
        // the default permission request.
        handlerGrantResult(requestCode, grantResults);
    }

    /**
     * update success
     */

    @Override
    public void onUpdateSuccess() {
        // This reaches the same destination as skip, but sets no per-user flags and logs no event.
        PreferenceGroupActivity.startPreferenceGroupActivity(ProfileInitActivity.this);
        ProfileInitActivity.this.finish();
    }

    @Override
    public void showToast(String messageResId) {
        CoreApp.showNote(messageResId);
    }

    @Override
    public void updateProfileUI(OwnerProfileBeen profile) {
        if (profile != null && profile.getUser() != null) {
            // Server values go into hints, not text, so a field stays empty until the user types,
            // and onClickBirth falls back to this hint.
            binding.etName.setHint(profile.getNameToDisplay());
            // getBirthday is read as epoch milliseconds.
            String birthday = new SimpleDateFormat("dd-MM-yyyy").format(new Date(profile.getBirthday()));
            binding.etBirth.setHint(birthday);
            // A gender that is neither male nor female leaves both boxes unchecked.
            int gender = profile.getUser().getGender();
            if (gender == TMonetPeerGender.EGENDER_MALE.getIntValue()) {
                binding.cbMale.setChecked(true);
            } else if (gender == TMonetPeerGender.EGENDER_FEMALE.getIntValue()) {
                binding.cbFemale.setChecked(true);
            }
        } else {
            // Without a profile, the name hint is a fixed prefix followed by the user id, and the
            // birth hint is a fixed default date.
            binding.etName.setHint("Looper" + Configs.GetUserId());
            binding.etBirth.setHint("01-01-1990");
        }
        // From here on, gender checkbox changes count as user edits.
        initData = false;
        CoreApp.setIsNewUser(true);
    }

    /**
     * Remote login config decides whether skip is offered; INVISIBLE hides the button but keeps
     * its space in the layout, and a missing config leaves the layout default.
     */
    private void initSkipBtn() {
        LoginBean loginBean = FireBaseConfigs.getInstance().getLoginBean();
        if (loginBean != null && binding.btnSkip != null) {
            binding.btnSkip.setVisibility(loginBean.update_profile_skip_enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void onClickUpdate() {
        Log.d(TAG, "onClickUpdate: ");
        Util.hideSoftKeyboard(this);
        if (NetworkStateManager.isConnected()) {
            // The edits are merged into the cached owner profile so that fields the user did not
            // touch keep their cached values.
            OwnerProfileBeen profile = profileViewModel.getUpdatedProfile(ProfileDataManager.getInstance().getCachedOwnerProfile());
            presenter.update(profileViewModel.getAvatarUrl(), profile);
        } else {
            CoreApp.showNote(Util.getText(R.string.net_error));
        }
    }

    /**
     * avatar upload part
     */
    private void requestPermission() {
        // When the returned list is empty the chooser opens at once; otherwise the system request
        // is made and its answer arrives in onRequestPermissionsResult.
        ArrayList<String> requestPermissions = Util.getImagePermissionsWithOther(this, Manifest.permission.CAMERA);
        if (requestPermissions.size() > 0) {
            PermissionRequestUtil.requestMultiplePermission(ProfileInitActivity.this, requestPermissions.toArray(new String[requestPermissions.size()]));
        } else {
            onRequestPermissionSuccess();
        }
    }

    /**
     * External storage is checked first and the network second; each failed check shows a short
     * note instead of the chooser.
     */
    private void onRequestPermissionSuccess() {
        if (FileUtil.hasExternalStorage()) {
            if (NetworkStateManager.isConnected()) {
                AlertDialog select = new AlertDialog.Builder(this)
                        .setTitle(Util.getText(R.string.set_profile_picture))
                        .setItems(new String[]{Util.getText(R.string.take_photo), Util.getText(R.string.choose_existing)}, (dialog, which) -> {
                            // which is the position in the items array, so 0 opens the camera and
                            // 1 opens the gallery.
                            switch (which) {
                                case 0:
                                    takePhoto();
                                    break;
                                case 1:
                                    selectPhoto();
                                    break;
                                default:
                                    break;
                            }
                        }).setCancelable(true).show();
                select.setCanceledOnTouchOutside(true);
            } else {
                CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            }
        } else {
            CoreApp.showShortNote(Util.getText(R.string.open_external_to_use));
        }
    }

    /**
     * An empty path is ignored; otherwise the file is shown at once and its path becomes the
     * avatar that the next update sends.
     */
    private void showLocalAvatar(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            FrescoProxy.displayImageFile(binding.ivEdit, photoPath);
            profileViewModel.setAvatarUrl(photoPath);
        }
    }

    /**
     * OK runs the whole permission check again, while cancel only closes the dialog and leaves the
     * avatar unchanged.
     */
    private void showNeedToAcceptPermissionsDialog() {
        CommonDialogManager.showAlert(this,
                Util.getText(R.string.you_must_accept_the_authorization_to_continue),
                "",
                (dialog, which) -> {
                    requestPermission();
                }, (dialog, which) -> {
                    dialog.dismiss();
                },
                Util.getText(R.string.ok),
                Util.getText(R.string.cancel));
    }


    private void handlerGrantResult(int requestCode, int[] grantResults) {
        // Any single denial blocks the picker and offers to ask again.
        if (requestCode == PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT) {
            // An empty grantResults array skips the loop and goes straight to the chooser.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showNeedToAcceptPermissionsDialog();
                    return;
                }
            }
            onRequestPermissionSuccess();
        }
    }

    /**
     * takePhoto and selectPhoto use the same limits; the avatar width serves as both maximum width
     * and height, and the request code matches the check in onActivityResult.
     */
    private void takePhoto() {
        MediaProxyPhoto.Launcher.with(this, 8192)
                .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                .takePhotoAndEdit();
    }

    private void selectPhoto() {
        MediaProxyPhoto.Launcher.with(this, 8192)
                .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                .selectPhotoAndEdit();
    }
}
