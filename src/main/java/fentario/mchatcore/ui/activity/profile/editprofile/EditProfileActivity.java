/*
 * Screen where the signed-in user edits their own profile: nickname, tagline, gender, birthday and
 * a grid of profile photos. onCreateCustom inflates the layout and calls onSystemReady, which
 * loads the cached owner profile into profileBeen, fills the views, loads the photo list and asks
 * the server whether gender and name may still be changed. Name and tagline edits are sent only
 * when the toolbar save button or the back-confirm dialog calls save(), while gender and birthday
 * changes go out at once through modifyProfile. Adding a photo runs a permission check, a bottom
 * sheet, the media picker, onActivityResult and an upload chain, then reloads the grid. EventBus
 * events replace profileBeen or reload the photos, and handlerTask routes date picks and
 * permission retries.
 */
package fentario.mchatcore.ui.activity.profile.editprofile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.EBRate;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GenderModifyStatusResponse;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PhotoBean;
import fentario.mchatcore.net.retrofit.entities.UploadProfilePhotoBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.DatePickerDialog;
import fentario.mchatcore.ui.dialog.LoadingGrayBallDialog;
import fentario.mchatcore.ui.galleryphoto.MediaProxyPhoto;
import fentario.mchatcore.util.EmotionUtil;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.PgEditProfileBinding;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The date pattern below is built without an explicit Locale, so month names follow the device
 * default; the lint suppression covers that.
 */
@SuppressLint("SimpleDateFormat")
public class EditProfileActivity extends BaseActivity
        implements
        ITaskHandler,
        View.OnClickListener,
        EditProfileThumbnailsAdapter.AddPhotoClickListener {

    private String mStatus = "";
    private String mAvatarURL = "";
    /**
     * Created in setSaveButton and switched between visible and invisible by updateEditStatus. It
     * stays invisible until the typed name or tagline differs from profileBeen.
     */
    private TextView saveBtn;
    /**
     * True only while the typed name is non-empty and the name or tagline differs from
     * profileBeen. onBack reads it to decide whether to show the save-or-discard dialog.
     */
    private boolean shouldSave;
    /**
     * Owner profile currently shown. It is set from the cache in onSystemReady and replaced by
     * onOwnerProfileUpdate, and every outgoing change is built from it.
     */
    private OwnerProfileBeen profileBeen;
    /**
     * Created only on the first initUIData call, so later profile updates reuse the same grid
     * adapter.
     */
    private EditProfileThumbnailsAdapter mEditProfileAdapter;

    boolean mIsFromMyDiamondPage = false;

    /**
     * Set from the launching intent. When true, onSystemReady opens the gender picker 300 ms after
     * the screen is filled.
     */
    boolean mIsFromGenderVerifyPage = false;

    /**
     * Built on the first getResources call and reused afterwards.
     */
    private Resources wrappedResources;

    private PgEditProfileBinding binding;
    /**
     * Server answer from getGenderModifyStatus. While it is false, taps on the gender row are
     * ignored. It starts true, so the row works before the answer arrives.
     */
    private boolean isEdit = true;
    /**
     * Server answer from getNameModifyStatus. initUserNameStatus uses it to make the name field
     * editable or read-only.
     */
    private boolean isNameEdit = true;
    /**
     * Handle of the delayed gender-dialog task scheduled in onSystemReady. It is handed to
     * Util.disposable in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.edit_profile);
    }

    /**
     * Returns true when it has taken over the back action by showing the save-or-discard dialog,
     * so callers must not also close the screen. False means there are no unsaved edits and the
     * caller leaves.
     */
    private boolean onBack() {
        if (shouldSave) {
            backEvent();
            return true;
        }
        return false;
    }

    /**
     * The positive button runs save(), which finishes only after the server accepts the change.
     * The negative button finishes at once and drops the typed name and tagline.
     */
    private void backEvent() {
        CommonDialogManager.showAlert(this,
                "",
                Util.getText(R.string.save_edit_confirm),
                (dialog, which) -> save(),
                (dialog, which) -> finish(),
                Util.getText(R.string.save_upper),
                Util.getText(R.string.discard),
                false,
                false);
    }

    private void setSaveButton() {
        // Anchors the text view at the end of the toolbar with a 17 dp end margin.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.END);
        lp.setMarginEnd(Util.getPxFromDp(17));
        saveBtn = new TextView(this);
        saveBtn.setText(Util.getText(R.string.save));
        saveBtn.setTextColor(getResources().getColor(R.color.green_light));
        // The dimension is already in pixels, so the size is set in PX units to avoid scaling it a
        // second time.
        saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_middle_1));
        binding.toolbar.addView(saveBtn, lp);
        // Hidden until updateEditStatus finds a change worth saving.
        saveBtn.setVisibility(View.INVISIBLE);
        saveBtn.setOnClickListener(view -> save());
    }

    private void clearAndLeave() {
        finish();
    }

    @Override
    protected void onActionBarUpButtonClick() {
        finish();
    }

    @Override
    public void handlerTask(int taskId, int taskSubId, int param1, Object obj) {
        switch (taskId) {
            case 8193:
                clearAndLeave();
                break;
            case 8194:
                // obj is read as year, month and day for Calendar.set, whose month is zero-based.
                // For example, {1995, 4, 12} gives 12 May 1995 at midnight local time.
                int[] param = (int[]) obj;
                Calendar calendar = Calendar.getInstance();
                calendar.set(param[0], param[1], param[2], 0, 0, 0);
                // The birthday is sent immediately, independent of the save button. On success
                // only updateSideBarState runs, so this callback does not redraw the birthday row.
                OwnerProfileBeen ownerProfileBeen = OwnerProfileBeen.newBuilder(profileBeen).build();
                ownerProfileBeen.setBirthday(calendar.getTimeInMillis());
                ProfileDataManager.getInstance().modifyProfile(this, ownerProfileBeen)
                        .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                            @Override
                            public void onNext(@NonNull OwnerProfileBeen ownerProfileBeen) {
                                updateSideBarState();
                            }
                        });
                // Records the chosen birthday in milliseconds for statistics, whether or not the
                // server call later succeeds.
                LogObject logObject = new LogObject(14361)
                        .putParam("birthday", calendar.getTimeInMillis());
                StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                break;
            case 8195:
                // Camera flow with the profile photo limits. The avatar width bounds both width
                // and height, so the result fits a square.
                MediaProxyPhoto.Launcher.with(this, 8192)
                        .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                        .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                        .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                        .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                        .takePhotoAndEdit();
                break;
            case 8196:
                // Gallery flow with the same limits as the camera case above.
                MediaProxyPhoto.Launcher.with(this, 8192)
                        .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                        .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                        .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                        .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                        .selectPhotoAndEdit();
                break;
            // These task ids are accepted and do nothing, so they stay out of the error log in the
            // default branch.
            case 8198:
            case 8199:
            case 8200:
            case 8201:
                break;
            case 8204:
                // permission was refused: ask again or give up
                CommonDialogManager.showAlert(this,
                        Util.getText(R.string.you_must_accept_the_authorization_to_continue), "",
                        (dialog, which) -> requestPermission(taskSubId), (dialog, which) -> dialog.dismiss(), Util.getText(R.string.ok), Util.getText(R.string.cancel));
                break;
            default:
                MoLog.e("EditProfileActivitySP", "un deal with handler task");
                break;
        }
    }

    /**
     * Fills every field from profileBeen. It runs at start-up and again on each profile update
     * event, so it must cope with repeated calls. It requires a non-null profileBeen, which
     * onSystemReady checks before the first call.
     */
    protected void initUIData() {
        UserBean userBean = profileBeen.getUser();
        mAvatarURL = userBean.getProfile_url();
        // init nickname
        binding.nameContent.setVisibility(View.VISIBLE);
        binding.statusContent.setVisibility(View.VISIBLE);
        // The tagline watcher is added before the text is set. Filling the tagline below therefore
        // fires the watcher, which finds no change and keeps the save button hidden.
        initEdit();
        // Bidi control characters are removed from the display name before it is shown.
        binding.nameContent.setText(Util.removeBidiText(userBean.getNameToDisplay()));
        EmotionUtil.ReplaceEmotion(binding.nameContent);

        // init gender
        binding.genderContent.setVisibility(View.VISIBLE);
        // Each of the three known gender values shows its label in the normal text colour and
        // hides the prompt icon. Any other value shows a grey hint with the icon.
        if (userBean.getGender() == TMonetPeerGender.EGENDER_MALE.getIntValue()) {
            binding.genderContent.setText(Util.getText(R.string.male));
            binding.genderContent.setTextColor(getResources().getColor(R.color.color33));
            binding.genderContent.setVisibility(View.VISIBLE);
            binding.genderImg.setVisibility(View.GONE);
        } else if (userBean.getGender() == TMonetPeerGender.EGENDER_FEMALE.getIntValue()) {
            binding.genderContent.setText(Util.getText(R.string.female));
            binding.genderContent.setTextColor(getResources().getColor(R.color.color33));
            binding.genderContent.setVisibility(View.VISIBLE);
            binding.genderImg.setVisibility(View.GONE);
        } else if (userBean.getGender() == TMonetPeerGender.EGENDER_SECRET.getIntValue()) {
            binding.genderContent.setText(Util.getText(R.string.gender_secret));
            binding.genderContent.setTextColor(getResources().getColor(R.color.color33));
            binding.genderContent.setVisibility(View.VISIBLE);
            binding.genderImg.setVisibility(View.GONE);
        } else {
            binding.genderContent.setTextColor(getResources().getColor(R.color.grey));
            binding.genderContent.setText(Util.getText(R.string.select_gender_hint));
            binding.genderContent.setVisibility(View.VISIBLE);
            binding.genderImg.setVisibility(View.VISIBLE);
        }

        // init birthday
        {
            binding.birthdayContent.setVisibility(View.VISIBLE);
            // A birthday of 0 means none is stored. Any other millisecond value is formatted like
            // "05 Mar 1992".
            if (profileBeen.getBirthday() == 0) {
                binding.birthdayContent.setTextColor(getResources().getColor(R.color.grey));
                binding.birthdayContent.setText(Util.getText(R.string.not_specified));
            } else {
                binding.birthdayContent.setTextColor(getResources().getColor(R.color.dark_grey));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
                binding.birthdayContent.setText(simpleDateFormat.format(profileBeen.getBirthday()));
            }
        }

        // A null or empty tagline leaves the field empty with a hint. Only a present tagline is
        // written into the field and into mStatus.
        if (Util.isNullOrEmpty(userBean.getTagline())) {
            binding.statusContent.setHint(Util.getText(R.string.tag_line_empty));
        } else {
            mStatus = userBean.getTagline();
            binding.statusContent.setText(mStatus);
            EmotionUtil.ReplaceEmotion(binding.statusContent);
        }

        if (mEditProfileAdapter == null) {
            // Four thumbnails per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            binding.personalPhotosRv.setLayoutManager(gridLayoutManager);
            mEditProfileAdapter = new EditProfileThumbnailsAdapter(this,
                    userBean.getLevel());
            mEditProfileAdapter.setOnAddPhotoClickListener(this);
            binding.personalPhotosRv.setAdapter(mEditProfileAdapter);
        }

        // Keeps the keyboard closed when the screen opens, even though the name and tagline are
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initFocus();
    }

    /**
     * Both delete icons start hidden. The tagline's focus listener shows its counter while the
     * field is focused, and shows its delete icon only when the field is focused and non-empty.
     * The name field gets its own listener later, in initUserNameStatus.
     */
    private void initFocus() {
        // name
        binding.imgNameDelete.setVisibility(View.INVISIBLE);

        // status
        binding.imgStatusDelete.setVisibility(View.INVISIBLE);
        binding.statusContent.setOnFocusChangeListener((view, isFocus) -> {
            binding.tvStatusCount.setVisibility(isFocus ? View.VISIBLE : View.INVISIBLE);
            if (isFocus && !TextUtils.isEmpty(binding.statusContent.getText().toString())) {
                binding.imgStatusDelete.setVisibility(View.VISIBLE);
            } else {
                binding.imgStatusDelete.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Tagline watcher: after each change it shows the length like "12/40", shows the delete icon
     * only for non-empty text and re-evaluates the save button. The delete icons clear their
     * field, which fires the tagline watcher, and the name watcher once it is installed.
     */
    private void initEdit() {
        binding.statusContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = String.valueOf(binding.statusContent.length());
                binding.tvStatusCount.setText(text + "/40");

                if (editable.length() > 0) {
                    binding.imgStatusDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.imgStatusDelete.setVisibility(View.GONE);
                }
                updateEditStatus();
            }
        });
        binding.imgNameDelete.setOnClickListener(view -> binding.nameContent.setText(""));
        binding.imgStatusDelete.setOnClickListener(view -> binding.statusContent.setText(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 12288:
                        PhotoData photoData = (PhotoData) data.getExtras()
                                .getSerializable("EXT_PHOTO_PATH");
                        uploadProfileImage(photoData.mPhotoPath);
                        break;
                    default:
                        MoLog.e("EditProfileActivitySP", "un deal with handler task");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the file and turns the returned URL into an UploadProfilePhotoBean for the current
     * user. It then registers that bean with addProfilePhotos. On success the photo grid is
     * reloaded, and an empty path only shows a failure note.
     */
    private void uploadProfileImage(String path) {
        if (TextUtils.isEmpty(path)) {
            CoreApp.showNote(Util.getText(R.string.failed_hint));
            return;
        }

        // The loading dialog is shown only while the activity is not finishing, so it may be null.
        // Copying it into finalDialog makes it effectively final for the observer below.
        LoadingGrayBallDialog dialog = null;
        if (!isFinishing()) {
            dialog = LoadingGrayBallDialog.show(this);
        }
        LoadingGrayBallDialog finalDialog = dialog;
        // The same uploaded URL is used for both the big and the small picture.
        ProfileDataManager.getInstance().upload(path)
                .map(data -> UploadProfilePhotoBean.builder()
                        .uid(Configs.GetUserId())
                        .bigPic(data.getPhoto())
                        .smallPic(data.getPhoto())
                        .build())
                .flatMap(bean -> ProfileDataManager.getInstance().addProfilePhotos(bean))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // Reloads the grid from the server so the new photo appears behind the
                        // avatar entry.
                        renderEditProfile();
                        dismissLoadingDialog(finalDialog);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        CoreApp.showNote(Util.getText(R.string.failed_hint));
                        dismissLoadingDialog(finalDialog);
                    }
                });
    }

    /**
     * Dismissal is skipped once the activity is finishing or destroyed, and also for a null or
     * already hidden dialog. This covers uploads that started without a dialog.
     */
    private void dismissLoadingDialog(LoadingGrayBallDialog dialog) {
        if (!isFinishing() && !isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAddPhotoClick(int position) {
        requestPermission(32906);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches taps on the four profile rows. The name and tagline rows open separate editor
        // screens, and only while the network is connected.
        int id = v.getId();
        if (id == R.id.sp_edit_profile_input_birthday) {
            // Picker defaults when no birthday is stored: 1 January 1990, since Calendar months
            // start at 0.
            int year = 1990;
            int month = 0;
            int day = 1;
            if (profileBeen != null && profileBeen.getBirthday() != 0) { // has set birthday before
                // Any failure while converting the stored value keeps the defaults above.
                try {
                    Date birthdayDate = new Date(profileBeen.getBirthday());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(birthdayDate);

                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Task id 8194 routes the picked date back to handlerTask. The selectable range comes
            // from the two Util helpers.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, 8194, 0);
            datePickerDialog.setMaxDate(Util.getMaxBirthday(17));
            datePickerDialog.setMinDate(Util.getMinBirthday(80));
            datePickerDialog.show(this, year, month, day, null, null);

            return;
        } else if (id == R.id.sp_edit_profile_input_gender) {
            // Taps are ignored once the server has said gender can no longer be changed.
            if (!isEdit) return;
            showChangeGenderDialog();
            return;
        } else if (id == R.id.sp_edit_profile_input_name) {
            onClickEditNickname();
            return;
        } else if (id == R.id.sp_edit_profile_input_status) {
            // The whole profile goes to the status editor under EXT_TEXT with request code 3185.
            // When offline, only a short note is shown.
            if (NetworkStateManager.isConnected()) {
                Intent intent = new Intent(this, EditStatusActivity.class);
                intent.putExtra("EXT_TEXT", profileBeen);
                startActivityForResult(intent, 3185);
            } else {
                CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            }
            return;
        }
    }

    /**
     * Opens the name editor with the profile as EXT_TEXT and request code 3085, or shows an
     * offline note.
     */
    private void onClickEditNickname() {
        if (NetworkStateManager.isConnected()) {
            Intent intent = new Intent(this, EditNameActivity.class);
            intent.putExtra("EXT_TEXT", profileBeen);
            startActivityForResult(intent, 3085);
        } else {
            CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        EventBus.getDefault().isRegistered(this);
        Intent data = getIntent();
        // Both launch flags stay false when their extra is missing.
        if (data.hasExtra("KEY_FROM_MY_DIAMONDS_PAGE")) {
            mIsFromMyDiamondPage = data.getBooleanExtra("KEY_FROM_MY_DIAMONDS_PAGE", false);
        }
        if (data.hasExtra("INTENT_EXTRA_FROM_GENDER_VERIFY_KEY")) {
            mIsFromGenderVerifyPage = data.getBooleanExtra("INTENT_EXTRA_FROM_GENDER_VERIFY_KEY", false);
        }

        binding = PgEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        // Toolbar back arrow: shows the save-or-discard dialog when there are unsaved edits, and
        // otherwise closes the screen.
        binding.toolbar.setNavigationOnClickListener(view -> {
            if (!onBack()) {
                clearAndLeave();
            }
        });
        // The save button must exist before initUI. onSystemReady fills the fields, and the
        // watchers then call updateEditStatus, which uses saveBtn.
        setSaveButton();
        initUI();
    }

    private void initUI() {
        // Runs onSystemReady directly, which finishes the activity when no cached profile exists.
        // The row listeners are still attached in that case.
        onSystemReady();
        binding.spEditProfileInputBirthday.setOnClickListener(this);
        binding.spEditProfileInputGender.setOnClickListener(this);
        binding.spEditProfileInputName.setOnClickListener(this);
        binding.spEditProfileInputStatus.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Tells listeners that the profile screen is closing, before this subscriber is
        // unregistered.
        EventBus.getDefault().post(new EBRate.RateProfileExit());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Util.disposable(disposable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item runs the back logic, and every item is reported as handled.
        int id = item.getItemId();
        if (id != R.id.menu_save && id == android.R.id.home) {
            if (!onBack()) {
                clearAndLeave();
            }
        }

        return true;
    }

    /**
     * Save edit data and dismiss self.
     */
    private void save() {
        // Builds the update from profileBeen with the name and tagline exactly as typed. Gender
        // and birthday keep their profile values.
        OwnerProfileBeen ownerProfileBeen = OwnerProfileBeen.newBuilder(profileBeen).build();
        ownerProfileBeen.getUser().setName(binding.nameContent.getText().toString());
        ownerProfileBeen.getUser().setTagline(binding.statusContent.getText().toString());

        // The screen closes only on success. A bad request shows the server message, and the
        // screen stays open for another try.
        ProfileDataManager.getInstance()
                .modifyProfile(this, ownerProfileBeen)
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(@NonNull OwnerProfileBeen ownerProfileBeen) {
                        updateSideBarState();
                        finish();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean bean) {
                        if (bean != null) {
                            CoreApp.showNote(bean.getMsg());
                        }
                        return super.onBadRequest(bean);
                    }
                });
    }

    /**
     * Decides whether there are unsaved edits. An empty name always hides the save button, even if
     * the tagline changed. Otherwise the button shows when the tagline differs from the profile's
     * or isIdenticalName rejects the typed name. For example, an unchanged name with the tagline
     * changed from "hi" to "hey" shows it.
     */
    private void updateEditStatus() {
        String name = binding.nameContent.getText().toString();
        String status = binding.statusContent.getText().toString();
        if (TextUtils.isEmpty(name)) {
            saveBtn.setVisibility(View.INVISIBLE);
            shouldSave = false;
            return;
        }
        if (status.equals(profileBeen.getUser().getTagline())
                && profileBeen.isIdenticalName(name)) {
            shouldSave = false;
            saveBtn.setVisibility(View.INVISIBLE);
            return;
        }
        shouldSave = true;
        saveBtn.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOwnerProfileUpdate(EBUser.OwerProfileUpdateEvent records) {
        profileBeen = records.been;
        initUIData();
    }

    /**
     * Sticky: an UpdatePhotos event posted before this subscriber registers is delivered when it
     * registers. Each delivery reloads the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdatePhotos(EBUser.UpdatePhotos updatePhotos) {
        renderEditProfile();
    }

    @Override
    public Resources getResources() {
        if (wrappedResources == null) {
            wrappedResources = wrapResourcesFixDateDialogCrash(super.getResources());
        }
        return wrappedResources;
    }

    @SuppressLint("DiscouragedPrivateApi")
    public Resources wrapResourcesFixDateDialogCrash(Resources r) {
        return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public String getString(int id, Object... args) throws NotFoundException {
                try {
                    return super.getString(id, args);
                } catch (IllegalFormatConversionException e) {
                    String pattern = super.getString(id);
                    // Example: a pattern with %d given a String argument throws with conversion
                    // 'd'. Every %d then becomes %s, and the string is formatted with the
                    // configuration's locale.
                    pattern = pattern.replaceAll("%" + e.getConversion(), "%s");
                    return String.format(getConfiguration().locale, pattern, args);
                }
            }
        };
    }

    @Override
    public void onSystemReady() {
        profileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (profileBeen == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        initUIData();
        renderEditProfile();
        // Coming from gender verification opens the gender picker 300 ms later, after the views
        // are filled. The handle is kept for onDestroy.
        if (mIsFromGenderVerifyPage) {
            disposable = AndroidSchedulers.mainThread()
                    .scheduleDirect(this::showChangeGenderDialog, 300, TimeUnit.MILLISECONDS);
        }
        // Asks for a fresh owner profile. The observer only forwards to BaseHttpObserver and does
        // not touch the views itself.
        ProfileDataManager.getInstance().getOwnerProfile()
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(OwnerProfileBeen ownerProfileBeen) {
                        super.onNext(ownerProfileBeen);
                    }

                    @Override
                    public void onFailure(int mCode) {
                        super.onFailure(mCode);
                    }
                });
        // Both status requests run last and independently. Until they answer, isEdit and
        // isNameEdit keep their previous values, which are true on first open.
        updateModifyGenderStatus();
        updateModifyNameStatus();
    }

    /**
     * Loads all profile photos of the current user, puts an avatar entry first and hands the list
     * to the grid adapter. The request is cut off when the activity is destroyed. The loading view
     * is shown on subscribe and hidden when the request ends either way.
     */
    private void renderEditProfile() {
        ProfileDataManager.getInstance().getAllProfilePhotos(Configs.GetUserId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> binding.loadingView.setVisibility(View.VISIBLE))
                .doOnTerminate(() -> {
                    binding.loadingView.onDestroy();
                    binding.loadingView.setVisibility(View.GONE);
                })
                .subscribe(new BaseHttpObserver<AccountPhotoBean>() {
                    @Override
                    public void onNext(AccountPhotoBean accountPhotoBean) {
                        // A null body leaves the grid untouched.
                        if (accountPhotoBean != null) {
                            // insert default avatar
                            PhotoBean userAvatarPhotoBean = getUserAvatarPhotoBean();
                            if (accountPhotoBean.getPhotoBeanList() != null) {
                                // The avatar entry goes to index 0, ahead of the server's photos.
                                // When there is no list, a one-item list holding only the avatar
                                // is created.
                                accountPhotoBean.getPhotoBeanList().add(0, userAvatarPhotoBean);
                            } else {
                                List<PhotoBean> photoBeans = new ArrayList<>();
                                photoBeans.add(userAvatarPhotoBean);
                                accountPhotoBean.setPhotoBeanList(photoBeans);
                            }

                            mEditProfileAdapter.setData(accountPhotoBean);
                            // Other screens receive the same list, avatar included.
                            EventBus.getDefault().post(new EBUser.EditProfilePhotosSuccess(accountPhotoBean.getPhotoBeanList()));
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // A failure only shows a note, and the grid keeps what it had.
                        CoreApp.showNote(Util.getText(R.string.fail_to_load));
                    }
                });
    }

    /**
     * Wraps the cached owner's avatar URL as both big and small picture, marked with the adapter's
     * DEFUALT_AVATAR_ID. It reads the cache again rather than profileBeen.
     */
    private PhotoBean getUserAvatarPhotoBean() {
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        String avastarPhotoUrl = ownerProfileBeen.getAvatar();

        return PhotoBean.builder()
                .bigPic(avastarPhotoUrl)
                .smallPic(avastarPhotoUrl)
                .id(EditProfileThumbnailsAdapter.DEFUALT_AVATAR_ID)
                .build();
    }

    @Override
    protected void onStop() {
        // Any loading bar from the base activity is closed before stopping.
        dismissLoadingBar();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the keyboard hidden each time the screen becomes visible again, for example when
        // returning from the name or status editor.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the toolbar arrow. With unsaved edits the dialog
        // consumes the key; otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (onBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks the results in request order. The first denied permission that the system will no
        // longer ask about shows the tip and stops, so handlerGrantResult is not reached.
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // denied without asking again: show a tip and stop
                if (!shouldShowRequestPermissionRationale(permission)) {
                    CommonDialogManager.showAlert(this,
                            "",
                            Util.getText(R.string.tips_for_update_permission_s, new Object[]{"Loops"}),
                            null,
                            null,
                            null,
                            null,
                            false,
                            true);
                    return;
                }
            }
        }
        // Reached when no such denial occurred. Any remaining denials are ones the system still
        // allows asking about.
        handlerGrantResult(requestCode, grantResults);
    }

    /**
     * Codes 32905 and 32906 share the check. An empty grantResults array leaves the flag true and
     * counts as granted. Any denial posts UI task 8204 with the request code, and handlerTask's
     * 8204 case then offers to ask again.
     */
    private void handlerGrantResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 32905:
            case 32906: {
                boolean isAllPermissionsGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllPermissionsGranted = false;
                        break;
                    }
                }
                if (isAllPermissionsGranted) {
                    requestPermissionSuccess(requestCode);
                } else {
                    new KTask(EditProfileActivity.this, 8204).PostToUI(
                            null,
                            requestCode,
                            requestCode);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Requests the image permissions plus the camera under requestCode. An empty list from Util is
     * taken as nothing to ask, so the success path runs at once. Answers arrive in
     * onRequestPermissionsResult.
     */
    public void requestPermission(int requestCode) {
        ArrayList<String> list = Util.getImagePermissionsWithOther(this, Manifest.permission.CAMERA);
        if (list.size() > 0) {
            String[] permissionsArray = new String[list.size()];
            list.toArray(permissionsArray);
            PermissionRequestUtil.requestMultiplePermission(this,
                    permissionsArray, requestCode);
        } else {
            requestPermissionSuccess(requestCode);
        }
    }

    private void requestPermissionSuccess(int requestCode) {
        // Only 32906 leads anywhere; 32905 can arrive here but has no action.
        switch (requestCode) {
            case 32906:
                createAddProfilePhotoDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Requires external storage and a network connection before offering the photo sheet, and
     * shows a note for whichever is missing. Nothing happens while the activity is going away.
     */
    private void createAddProfilePhotoDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (FileUtil.hasExternalStorage()) {
            if (NetworkStateManager.isConnected()) {
                showAddProfilePhotoDialog();
            } else {
                CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            }
        } else {
            CoreApp.showShortNote(Util.getText(R.string.open_external_to_use));
        }
    }

    private void showAddProfilePhotoDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        // Both options use request code 12288, the only code onActivityResult handles, with the
        // same size limits. The avatar width bounds both sides.
        builder.addOption(Util.getText(R.string.take_photo),
                        Color.BLACK,
                        () -> MediaProxyPhoto.Launcher.with(EditProfileActivity.this,
                                        12288)
                                .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                                .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                                .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                                .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                                .takePhotoAndEdit())
                .addOption(Util.getText(R.string.choose_existing),
                        Color.BLACK,
                        () -> MediaProxyPhoto.Launcher.with(EditProfileActivity.this,
                                        12288)
                                .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                                .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                                .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                                .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                                .selectPhotoAndEdit()
                ).create().show();
    }

    /**
     * Each option sends a change only when it differs from the current gender. On success it
     * refreshes the sidebar flag and asks again whether gender may still be edited. Male logs flag
     * 0 and female flag 1; the secret option adds no statistics entry.
     */
    private void showChangeGenderDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setTitle(Util.getText(R.string.gender_edit_tips), Color.DKGRAY)
                .addOption(Util.getText(R.string.male),
                        Color.DKGRAY,
                        () -> {
                            if (profileBeen.getUser().getGender() != TMonetPeerGender.EGENDER_MALE.getIntValue()) {
                                OwnerProfileBeen ownerProfileBeenM = OwnerProfileBeen.newBuilder(profileBeen).build();
                                ownerProfileBeenM.getUser().setGender(TMonetPeerGender.EGENDER_MALE.getIntValue());
                                ProfileDataManager.getInstance().modifyProfile(this, ownerProfileBeenM)
                                        .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                                            @Override
                                            public void onNext(@NonNull OwnerProfileBeen ownerProfileBeen) {
                                                updateSideBarState();
                                                updateModifyGenderStatus();
                                            }
                                        });
                                LogObject log = new LogObject(14362).putParam("flag", 0);
                                StatisticsFactory.getLoginStatIns().addLogObject(log);
                            }
                        })
                .addOption(Util.getText(R.string.female),
                        Color.DKGRAY,
                        () -> {
                            if (profileBeen.getUser().getGender() != TMonetPeerGender.EGENDER_FEMALE.getIntValue()) {
                                OwnerProfileBeen ownerProfileBeenF = OwnerProfileBeen.newBuilder(profileBeen).build();
                                ownerProfileBeenF.getUser().setGender(TMonetPeerGender.EGENDER_FEMALE.getIntValue());
                                ProfileDataManager.getInstance().modifyProfile(this, ownerProfileBeenF)
                                        .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                                            @Override
                                            public void onNext(@NonNull OwnerProfileBeen ownerProfileBeen) {
                                                updateSideBarState();
                                                updateModifyGenderStatus();
                                            }
                                        });
                                LogObject log = new LogObject(14362).putParam("flag", 1);
                                StatisticsFactory.getLoginStatIns().addLogObject(log);
                            }
                        })
                .addOption(Util.getText(R.string.gender_secret),
                        Color.DKGRAY,
                        () -> {
                            if (profileBeen.getUser().getGender() != TMonetPeerGender.EGENDER_SECRET.getIntValue()) {
                                OwnerProfileBeen ownerProfileBeenD = OwnerProfileBeen.newBuilder(profileBeen).build();
                                ownerProfileBeenD.getUser().setGender(TMonetPeerGender.EGENDER_SECRET.getIntValue());
                                ProfileDataManager.getInstance().modifyProfile(this, ownerProfileBeenD)
                                        .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                                            @Override
                                            public void onNext(@NonNull OwnerProfileBeen ownerProfileBeen) {
                                                updateSideBarState();
                                                updateModifyGenderStatus();
                                            }
                                        });
                            }
                        }
                ).create().show();
    }

    private void updateModifyGenderStatus() {
        // Updates isEdit from the server. A failure leaves the previous value.
        ProfileDataManager.getInstance().getGenderModifyStatus()
                .subscribe(new BaseHttpObserver<GenderModifyStatusResponse>() {
                    @Override
                    public void onNext(GenderModifyStatusResponse genderModifyStatusResponse) {
                        super.onNext(genderModifyStatusResponse);
                        isEdit = genderModifyStatusResponse.isEdit();
                    }
                });
    }

    private void updateModifyNameStatus() {
        // The name status reuses the gender response type. Once it arrives, initUserNameStatus
        // applies it to the name field.
        ProfileDataManager.getInstance().getNameModifyStatus()
                .subscribe(new BaseHttpObserver<GenderModifyStatusResponse>() {
                    @Override
                    public void onNext(GenderModifyStatusResponse genderModifyStatusResponse) {
                        super.onNext(genderModifyStatusResponse);
                        isNameEdit = genderModifyStatusResponse.isEdit();
                        initUserNameStatus();
                    }
                });
    }

    /**
     * Makes the name field editable only when allowed; otherwise taps show a hint. When allowed,
     * the name watcher shows the count like "7/20", toggles the delete icon and re-evaluates the
     * save button. Its focus listener works like the tagline's.
     */
    private void initUserNameStatus() {
        binding.nameContent.setFocusableInTouchMode(isNameEdit);
        binding.nameContent.setFocusable(isNameEdit);
        if (!isNameEdit) {
            binding.nameContent.setOnClickListener(view -> CoreApp.showNote(Util.getText(R.string.modify_name_hint)));
            return;
        }
        binding.nameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = String.valueOf(binding.nameContent.length());
                binding.tvNameCount.setText(text + "/20");

                if (editable.length() > 0) {
                    binding.imgNameDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.imgNameDelete.setVisibility(View.GONE);
                }
                updateEditStatus();
            }
        });
        binding.nameContent.setOnFocusChangeListener((view, isFocus) -> {
            binding.tvNameCount.setVisibility(isFocus ? View.VISIBLE : View.INVISIBLE);
            if (isFocus && !TextUtils.isEmpty(binding.nameContent.getText().toString())) {
                binding.imgNameDelete.setVisibility(View.VISIBLE);
            } else {
                binding.imgNameDelete.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Called after every accepted profile change. It stores false under SIDEBAR_SHOW_EDIT_BUTTON
     * plus the user id in shared preferences, then tells listeners that the core profile changed.
     */
    private void updateSideBarState() {
        Log.d("EditProfileActivitySP", "updateSideBarState");
        SharePrefsManager.with(EditProfileActivity.this).setBool("SIDEBAR_SHOW_EDIT_BUTTON" + Configs.GetUserId(), false);
        EventBus.getDefault().post(new EBUser.CoreProfileInfoUpdateEvent());
    }
}
