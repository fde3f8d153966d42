/*
 * Screen where a phone sign-in user picks one of several accounts. onCreateCustom inflates the
 * layout and creates the presenter, with this activity as both view and lifecycle provider. initUI
 * then sets up the toolbar and asks the presenter for the accounts, which come back through
 * render. Tapping a row calls checkUserBan. The loading dialog is closed in onLoginSucc or
 * showToast. After success the screen opens the profile-init page for new users or the main page
 * otherwise, then finishes.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.ui.adapter.base.BaseHeaderAndFooterWrapper;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivitySelectLoginAccountBinding;
import fentario.rings.databinding.ItemSelectLoginAccountBinding;

public class SelectLoginAccountActivity extends BaseActivity implements SelectAccountContract.View {
  private LoadingDialog loadingDialog;
  private SelectAccountPresenter selectAccountPresenter;
  private ActivitySelectLoginAccountBinding binding;

  /**
   * Needs both binding and presenter to be set: it uses binding.toolbar, and getAccounts can call
   * render straight away, and render writes into binding.
   */
  private void initUI() {
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    getSupportActionBar().setTitle(getMainTitle());
    selectAccountPresenter.getAccounts();
  }

  @Override
  protected View getCustomTitle() {
    // No custom title view; the toolbar title comes from getMainTitle.
    return null;
  }

  @Override
  protected String getMainTitle() {
    return Util.getText(R.string.select_account_text);
  }

  @Override
  protected void onCreateCustom(Bundle savedInstanceState) {
    binding = ActivitySelectLoginAccountBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The presenter must exist before initUI runs, because initUI calls getAccounts on it.
    selectAccountPresenter = new SelectAccountPresenter(this, this
    , getActivityLifecycleProvider());
    initUI();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The binding is cleared here. Presenter requests are bound until DESTROY, so their callbacks
    // do not touch the cleared binding.
    binding = null;
  }

  @Override
  public void bindView(View mainRootView) {
  }

  @Override
  public void showLoading() {
    // Each call replaces the stored dialog, so dismissLoading can reach only the most recent one.
    loadingDialog = LoadingDialog.show(this);
  }

  public void dismissLoading() {
    // Dismisses only a dialog that is still showing, then drops the reference so a second call
    // does nothing.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override
  public void onLoginSucc(@NonNull LoginResultBean loginResultBean) {
    dismissLoading();
    // New accounts go to profile setup and existing ones to the main page. finish takes this
    // screen off the back stack either way.
    if (loginResultBean.isNewUser()) {
      Navigator.openProfileInitPage(this);
    } else {
      Navigator.openMainPageByMobile(this);
    }
    this.finish();
  }

  @Override
  public void showToast(String str) {
    dismissLoading();
    CoreApp.showNote(str);
  }

  @Override
  public void render(List<MultiAccountsResult.UnSecureAccountsBean> list) {
    // The note is filled with the account count, so three accounts put 3 into the
    // select_account_des string.
    binding.selectNote.setText(
        Util.getText(R.string.select_account_des, list.size()));
    SelectAccountsAdapter adapter = new SelectAccountsAdapter(this, R.layout.item_select_login_account, list);
    // The wrapper adds a footer row after the accounts. Header binding is empty because no header
    // view is added.
    BaseHeaderAndFooterWrapper baseHeaderAndFooterWrapper = new BaseHeaderAndFooterWrapper(this, adapter) {
      @Override
      public void onBindHeaderViewHolder(ViewHolder holder, int pos) {

      }

      @Override
      public void onBindFooterViewHolder(ViewHolder holder, int pos) {

        // The footer's help button opens the report-issue page with both extra arguments null.
        holder.getView(R.id.get_help).setOnClickListener(v -> onGetHelpClick());

      }
    };
    baseHeaderAndFooterWrapper.addFootView(R.layout.select_login_account_footer);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    binding.selectAccounts.setLayoutManager(linearLayoutManager);
    binding.selectAccounts.setAdapter(baseHeaderAndFooterWrapper);
  }

  public void onGetHelpClick() {
    Navigator.openReportIssuePage(this, null, null);
  }

  /**
   * Binds each account's name, avatar and sign-in platform into a row, and wires the row's tap to
   * the ban check.
   */
  private class SelectAccountsAdapter extends BaseCommonAdapter<MultiAccountsResult.UnSecureAccountsBean> {

    public SelectAccountsAdapter(Context context, int layoutId, List<MultiAccountsResult.UnSecureAccountsBean> mDatas) {
      super(context, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, MultiAccountsResult.UnSecureAccountsBean selectAccountsBean, int position) {
      // A null entry leaves its row unbound and without a click listener.
      if (selectAccountsBean == null) {
        return;
      }
      ItemSelectLoginAccountBinding accountBinding = ItemSelectLoginAccountBinding.bind(holder.getConvertView());
      accountBinding.name.setText(selectAccountsBean.getName());
      FrescoProxy.displayImage(accountBinding.avatar, selectAccountsBean.getAvatar());
      // The raw platform string is inserted into the login_type_str text.
      accountBinding.loginType.setText(Util.getText(R.string.login_type_str, selectAccountsBean.getPlatform()));
      // Tapping footerLayout starts the ban check and sign-in for this account; the loading dialog
      // appears once the request subscribes.
      accountBinding.footerLayout.setOnClickListener(v -> {
        selectAccountPresenter.checkUserBan(selectAccountsBean);
      });

    }
  }
}
