/*
 * Builds the settings screen from a cached inflated layout and routes row taps through one click
 * handler that dispatches on view ID, opening a page, dialog or help URL, or logging out.
 * onCreateView only looks up the rows. onViewCreated then creates the settings presenter and its
 * view object, sets listeners, the login-method icon, the notification red dot and the
 * blocked-user counts, and onDestroyView tears the presenter down, so onViewCreated must have run
 * first. A static tap counter on the version text decides whether the options menu shows its debug
 * item. Logout re-checks connectivity, runs the logout stream and closes the local database once
 * it ends.
 */
package fentario.mchatcore.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ReservedItem;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.DebugInfoActivity;
import fentario.mchatcore.ui.activity.privatemessage.db.OrmLiteDBHelper;
import fentario.mchatcore.ui.activity.setting.AutoPlaySettingActivity;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.dialog.NewVersionDialog;
import fentario.mchatcore.ui.invitation.InvitaionManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.GoogleAccountsUtil;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

public class FragmentSettings extends DrawerToolbarFragmentBase implements View.OnClickListener, ITaskHandler, CompoundButton.OnCheckedChangeListener
{
	/**
	 * Counts taps on the version text. It is static, so the count outlives this fragment instance
	 * for the life of the process, and nothing here resets it.
	 */
	private static int              speCount;

	LinearLayout mBlockedUserLayout;
	LinearLayout mNotificationLayout;
	LinearLayout mRateUs;
	TextView      mTopUpCoin;
	View          mFeedBack;
	TextView      mVersion;
	View          mLogout;
	LinearLayout aboutUs;
	ImageView loginMethod;
	View redDotNotification;
	TextView myBlockCount;
	View layoutStore;
	View layoutInterest;
	View layoutInvite;
	View layoutPeople;
	/**
	 * Root view kept after the first inflation: onCreateView reuses it instead of inflating again,
	 * and onStart skips its refresh while it is still null.
	 */
	View        view;
	View layoutBlock;
	View layoutLivePreview;
	View accountLayout;

	/**
	 * Created in onViewCreated and released in onDestroyView; no null check guards that release.
	 */
	private SettingsContract.Presenter presenterImpl;

	/**
	 * Shows an update prompt when the remote latest version is newer than the running version name,
	 * otherwise a "no new version" note.
	 */
	private void checkIsNewestVersion()
	{
		// Stays null unless every link of the remote config chain exists, and a null value falls
		// through to the no-new-version note below.
		String latestVersion = null;
		if (FireBaseConfigs.getInstance().getSystemConfigs() != null
				&& FireBaseConfigs.getInstance().getSystemConfigs().getSettings_version() != null
				&& FireBaseConfigs.getInstance().getSystemConfigs().getSettings_version().getAndroid() != null)
		{
			latestVersion = FireBaseConfigs.getInstance().getSystemConfigs().getSettings_version().getAndroid().getLatestVersion();
		}

		// The compare goes part by part, numerically where both parts are numbers. For example
		// "1.10" counts as newer than "1.9".
		if (latestVersion != null && NewVersionDialog.compareVersions(latestVersion, CoreApp.GetVersionName()) > 0)
		{
			if (getActivity() == null)
			{
				return;
			}
			// The update button reads the URL from the config again when tapped, not when the
			// dialog is built.
			CommonDialogManager.showAlert(getActivity(), Util.getText(R.string.has_new_version),
					FireBaseConfigs.getInstance().getSystemConfigs().getSettings_version().getAndroid().getDescription(),
					(dialog, arg1) -> CoreApp.getInst().OpenBrowser(FireBaseConfigs.getInstance().getSystemConfigs().getSettings_version().getAndroid().getUrl()),//
					(dialog, arg1) -> { },//
					Util.getText(R.string.update_now), Util.getText(R.string.cancel));
		}
		else
		{
			CommonDialogManager.showAlert(getActivity(),
					"",
					Util.getText(R.string.no_new_version),
					null, null);
		}
	}

	private void startTopUpActivity()
	{
		final Intent intent = new Intent(getActivity(), TopUpCoinsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.pg_settings_notification)
		{
			redDotNotification.setVisibility(View.GONE);
			// The stored flag keeps the red dot hidden on later visits, because onViewCreated
			// reads the same key when deciding its visibility.
			SharePrefsManager.with(getActivity()).setBool("KEY_HAS_CLICK_NEW_NOTIFICATION_ITEM", true);
			Navigator.openNotificationSettingPage(getActivity());
		}
		else if (v.getId() == R.id.pg_settings_logout)
		{
			// Connectivity is checked here and again in logout, because the network can drop while
			// the confirm dialog is open.
			if (!NetworkStateManager.isConnected())
			{
				CoreApp.showNote(Util.getText(R.string.network_unavailable));
				return;
			}
			if (getActivity() != null)
			{
				CommonDialogManager.showAlert(getActivity(),//
						Util.getText(R.string.logout),//
						Util.getText(R.string.submit_logout),//
						(dialog, arg1) -> logout(),//
						(dialog, arg1) -> { },//
						Util.getText(R.string.logout),//
						Util.getText(R.string.cancel)
				);
			}
		}
		else if (v.getId() == R.id.version_text)
		{
			// Every tap on the version text shows the version dialog and also advances the static
			// counter.
			checkIsNewestVersion();
			// repeated taps on the version reveal the debug menu item
			if (++speCount > 7)
			{
				// Example: the eighth tap makes the count 8, which passes the > 7 test and asks
				// for the menu to be rebuilt; onPrepareOptionsMenu then shows the debug item
				// because 8 >= 7.
				getActivity().invalidateOptionsMenu();
			}
		}
		else if (v.getId() == R.id.top_up)
		{
			this.startTopUpActivity();
		}
		else if (v.getId() == R.id.pg_settings_blocked_users)
		{
			if (getActivity() != null)
			{
				Navigator.openBlockedUserListPage(getActivity());
			}
		}
		else if (v.getId() == R.id.feedback_lable)
		{
			final String helpURL;
			// The production flag chooses which host serves the help pages; both go through the
			// same URL handler.
			if (Configs.IsProductionEnv())
			{
				helpURL = "https://www.faq-host.example/web/faqs/index";
			}
			else
			{
				helpURL = "https://www-test.faq-host.example/web/faqs/index";
			}
			UrlActionHandler handler = new UrlActionHandler(getActivity());
			handler.handlerUrl(helpURL);
		}
		else if (v.getId() == R.id.rateus_lable)
		{
			Util.gotoPlayStore(getActivity());
		}
		else if (v.getId() == R.id.about_lable)
		{
			final Intent intent = new Intent(getActivity(), AboutUsActivity.class);
			startActivity(intent);
		}
		else if (v.getId() == R.id.pg_settings_store)
		{
			// The store tap is always logged, but only opens a page when a reserved item with its
			// URL is loaded.
			ReservedItem item = ProfileDataManager.getInstance().getReservedData();
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14447));
			if (item != null)
			{
				UrlActionHandler handler = new UrlActionHandler(getContext());
				handler.handlerUrl(item.url);
			}
		}
		else if (v.getId() == R.id.user_profile_interest)
		{
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14348));
			UserInterestActivity.startUserInterestActivity(getActivity(), false);
		}
		else if (v.getId() == R.id.ref_code_layout)
		{
			InvitaionManager.getsInstance().handleProfileRefCodeClick(getContext());
		}
		else if (v.getId() == R.id.pg_settings_people)
		{
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14304)
					.putParam("type", 4));
			SuggestUserActivity.startActivityInstance(getActivity(), 0);
		}
		else if (v.getId() == R.id.my_block_layout)
		{
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14239));
			Navigator.openBlockedUserListPage(getActivity());
		}
		else if (v.getId() == R.id.live_preview_layout)
		{
			AutoPlaySettingActivity.startActivityInstance(getActivity());
		}
		else if (v.getId() == R.id.account_layout)
		{
			AccountManagerActivity.startAccountManagerActivity(getActivity());
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14546).putParam("user_id", Configs.GetUserId()));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this the menu callbacks below are never invoked, so the debug item could never
		// appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_main_drawer_activity_setting, menu);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		// The lookups below run on every call, so the fields point into the cached view even when
		// it is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.pg_settings, container, false);
		}
		mNotificationLayout = view.findViewById(R.id.pg_settings_notification);
		mFeedBack = view.findViewById(R.id.feedback_lable);
		mTopUpCoin = view.findViewById(R.id.top_up);
		mRateUs = view.findViewById(R.id.rateus_lable);
		aboutUs = view.findViewById(R.id.about_lable);
		redDotNotification = view.findViewById(R.id.red_dot_notification);
		myBlockCount = view.findViewById(R.id.my_block_count);
		layoutStore = view.findViewById(R.id.pg_settings_store);
		layoutInterest = view.findViewById(R.id.user_profile_interest);
		layoutInvite = view.findViewById(R.id.ref_code_layout);
		layoutPeople = view.findViewById(R.id.pg_settings_people);
		layoutBlock = view.findViewById(R.id.my_block_layout);
		layoutLivePreview = view.findViewById(R.id.live_preview_layout);
		accountLayout = view.findViewById(R.id.account_layout);
		loginMethod = view.findViewById(R.id.image_login_method);

		mBlockedUserLayout = view.findViewById(R.id.pg_settings_blocked_users);
		mLogout = view.findViewById(R.id.pg_settings_logout);
		mVersion = view.findViewById(R.id.version_text);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Relies on onViewCreated having created the presenter for this same view.
		presenterImpl.onDestroy();
	}

	@Override
	public void handlerTask(final int taskID, final int subID, final int param, final Object obj)
	{
		switch (taskID)
		{
		case 32772:
		{
			GoogleAccountsUtil.hasGoogleAccount(getActivity());

			break;
		}
		case 32773:
		{
			// This task expects obj to be the URL string; any other type fails the cast.
			CoreApp.getInst().OpenBrowser((String) obj);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_debug_info)
		{
			startActivity(new Intent(getActivity(), DebugInfoActivity.class));
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Visibility is recomputed each time the menu is prepared. Because the count is static and
		// only grows, the item stays visible for the rest of the process once it reaches 7.
		menu.findItem(R.id.menu_debug_info).setTitle("Debug Info");
		menu.findItem(R.id.menu_debug_info).setVisible(speCount >= 7);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (view == null) {
			return;
		}
		// Runs on each start, so the count refreshes after returning from the blocked-user page.
		// The same update also runs in onViewCreated.
		int blocks = PublicBroadcastBlockManager.getInst().getBlockedUserCount();
		if (blocks > 0)
		{
			((TextView) view.findViewById(R.id.blocked_users_count)).setText("" + blocks);
			view.findViewById(R.id.blocked_users_count).setVisibility(View.VISIBLE);
		}
		else
		{
			view.findViewById(R.id.blocked_users_count).setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The view object needs the presenter before bindView so that its widgets can report to
		// it.
		SettingsViewImpl viewImp = new SettingsViewImpl(getActivity());
		presenterImpl = new SettingsPresenterImpl(getContext(), viewImp, lifecycle());
		viewImp.setPresenter(presenterImpl);
		viewImp.bindView(view);

		mNotificationLayout.setOnClickListener(this);
		mBlockedUserLayout.setOnClickListener(this);

		// A NONE result, or any type not listed in the switch, leaves the icon as the layout
		// defines it.
		LoginType loginType = LoginType.parseTPId(SharedPreferencesFactory.getLastLoginType(getActivity()));
		if (loginType != LoginType.NONE)
		{
			switch (loginType)
			{
				case FACEBOOK:
					loginMethod.setImageResource(R.drawable.login_fb);
					break;
				case GOOGLE:
					loginMethod.setImageResource(R.drawable.login_gp);
					break;
				case TWITTER:
					loginMethod.setImageResource(R.drawable.login_tw);
					break;
				case MOBILE:
					loginMethod.setImageResource(R.drawable.login_mb);
					break;
				case INSTAGRAM:
					loginMethod.setImageResource(R.drawable.login_in);
					break;
			}
		}

		mVersion.setOnClickListener(this);

		refreshText();

		mTopUpCoin.setOnClickListener(this);

		mNotificationLayout.setOnClickListener(this);
		mRateUs.setOnClickListener(this);
		aboutUs.setOnClickListener(this);

		mFeedBack.setOnClickListener(this);
		mLogout.setOnClickListener(this);

		layoutStore.setOnClickListener(this);
		layoutInterest.setOnClickListener(this);
		layoutInvite.setOnClickListener(this);
		layoutPeople.setOnClickListener(this);
		layoutBlock.setOnClickListener(this);
		layoutLivePreview.setOnClickListener(this);

		accountLayout.setOnClickListener(this);

		// The red dot shows until the notification row has been tapped once, since onClick stores
		// true under this key.
		boolean hasClickNewNotificationItem = SharePrefsManager.with(getActivity()).defaultBool(false).getBool("KEY_HAS_CLICK_NEW_NOTIFICATION_ITEM");
		redDotNotification.setVisibility(hasClickNewNotificationItem ? View.GONE : View.VISIBLE);

		int blocks = PublicBroadcastBlockManager.getInst().getBlockedUserCount();
		if (blocks > 0)
		{
			((TextView) view.findViewById(R.id.blocked_users_count)).setText("" + blocks);
			view.findViewById(R.id.blocked_users_count).setVisibility(View.VISIBLE);
		}
		else
		{
			view.findViewById(R.id.blocked_users_count).setVisibility(View.GONE);
		}

		final FragmentActivity activity = getActivity();
		if (activity != null)
		{
			((BaseActivity) activity).updateActionBar();
		}

		// This count uses INVISIBLE rather than GONE, so its space in the layout is kept when
		// there are no blocks.
		myBlockCount.setText(PublicBroadcastBlockManager.getInst().getBlockedUserCount() + "");
		myBlockCount.setVisibility(PublicBroadcastBlockManager.getInst().getBlockedUserCount() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private void logout()
	{
		if (!NetworkStateManager.isConnected())
		{
			CoreApp.showNote(Util.getText(R.string.network_unavailable));
			return;
		}

		// The loading dialog stays up until the logout stream ends.
		LoadingDialog dialog = LoadingDialog.show(getContext());
		LoginLogicManager.getInstance().startLogoutLogic()//
				.doAfterTerminate(() -> {
					// doAfterTerminate runs on success or error. The database close and the
					// dismissal happen only while the host activity is still alive and not
					// finishing.
					if (getActivity() != null && !getActivity().isFinishing())
					{
						OrmLiteDBHelper.getInstance().close();
						// The check avoids dismissing a dialog that has already been closed.
						if (dialog.isShowing())
						{
							dialog.dismiss();
						}
					}
				})
				.subscribe(new BaseHttpObserver<Object>()
				{
				});
	}

	/**
	 * Fills the labels from string resources; the version line formats the running version name
	 * into the about_version string.
	 */
	private void refreshText()
	{
		((TextView) mNotificationLayout.findViewById(R.id.notification_text)).setText(Util
				.getText(R.string.notification));

		mVersion.setText(Util.getText(R.string.about_version, CoreApp.GetVersionName()));
		((TextView) mBlockedUserLayout.findViewById(R.id.blocked_users_text)).setText(Util.getText(R.string.blocked_users));

		FireBaseConfigs.getInstance().getTargetZoneConfigBean();
		mTopUpCoin.setText(Util.getText(R.string.top_up_coins));
	}
}
