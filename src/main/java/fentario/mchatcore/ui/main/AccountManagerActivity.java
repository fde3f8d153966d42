/*
 * Shows the signed-in user's email and phone from the cached owner profile and links to pages that
 * edit them. initView paints the fields on creation and again whenever an owner-profile update
 * event arrives. start runs on every resume and new intent, rebinding the two edit rows and
 * requesting a fresh owner profile. The phone edit row is offered only when the last login was by
 * mobile.
 */
package fentario.mchatcore.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.EditEmailActivity;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutAccountManagerBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagerActivity extends BaseActivity {

    /**
     * Starts as the cached profile and is replaced by each update event. initView and the phone
     * click read it without a null check, so a cached profile must exist when the screen opens.
     */
    protected OwnerProfileBeen profileBeen;
    private LayoutAccountManagerBinding binding;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.manager_my_account);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = LayoutAccountManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        binding.toolbar.setTitleTextAppearance(this, R.style.LoopsToolbarTitle);
        profileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        initView();
    }

    public static void startAccountManagerActivity(Context context) {
        Intent intent = new Intent(context, AccountManagerActivity.class);

        context.startActivity(intent);
    }

    private void initView() {
        // An empty email shows the input hint and hides the badge with INVISIBLE, which keeps its
        // space; otherwise the text color and icon both follow isEmailVerified.
        if (TextUtils.isEmpty(profileBeen.getEmail())) {
            binding.emailContent.setTextColor(getResources().getColor(R.color.c_c3_e2_e));
            binding.emailContent.setText(Util.getText(R.string.input_email));
            binding.imgVerify.setVisibility(View.INVISIBLE);
        } else {
            binding.emailContent.setText(profileBeen.getEmail());
            binding.emailContent.setTextColor(getResources().getColor(profileBeen.isEmailVerified() ?
                    R.color.color33 : R.color.c_c3_e2_e));
            binding.imgVerify.setVisibility(View.VISIBLE);
            binding.imgVerify.setImageResource(profileBeen.isEmailVerified() ? R.drawable.email_active :
                    R.drawable.icon_exclamation_mark_red);
        }

        String phoneNum = profileBeen.getPhone();
        if (!TextUtils.isEmpty(phoneNum)) {
            binding.phoneNum.setText(phoneNum);
            binding.phoneNum.setTextColor(getResources().getColor(R.color.color33));
        } else {
            binding.phoneNum.setText(R.string.add_mobile_hint);
            binding.phoneNum.setTextColor(getResources().getColor(R.color.color90));
        }
        // The stored last login type is parsed to a LoginType; only MOBILE shows the phone edit
        // row, and any other type hides it.
        LoginType loginType = LoginType.parseTPId(SharedPreferencesFactory.getLastLoginType(this));
        binding.editProfilePhone.setVisibility(loginType == LoginType.MOBILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        start();
    }

    /**
     * Runs on the main thread because it writes views; it swaps in the event's profile and
     * repaints.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOwnerProfileUpdate(EBUser.OwerProfileUpdateEvent event) {
        profileBeen = event.been;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        start();
    }

    private void start() {

        // Listeners are set again on each call, replacing the earlier ones, so repeated resumes
        // add no duplicate handlers. The phone page gets the number from profileBeen at tap time.
        binding.editProfilePhone.setOnClickListener(v -> {
            Navigator.openCurrentMobilePage(AccountManagerActivity.this, profileBeen.getPhone());

        });

        binding.spEditProfileEmail.setOnClickListener(v -> {
            // Unlike the phone row, this passes the profile re-read from the ProfileDataManager
            // cache at tap time, not profileBeen.
            Intent intent = new Intent(this, EditEmailActivity.class);
            intent.putExtra("EXT_OWNER_PROFILE", ProfileDataManager.getInstance().getCachedOwnerProfile());
            this.startActivity(intent);
        });

        // The observer adds nothing beyond the base handling, so the fields shown change only
        // through onOwnerProfileUpdate.
        ProfileDataManager.getInstance().getOwnerProfile().subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
            @Override
            public void onNext(OwnerProfileBeen been) {
                super.onNext(been);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
            }
        });
    }

}
