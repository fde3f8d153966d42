/*
 * Bottom dialog for inviting users into a private room. newInstance stores the LiveBean in the
 * arguments. onCreateView inflates the binding and runs init(), which registers for EventBus
 * events, builds the presenter from that bean, wires the select-all, change-password and invite
 * buttons to it, and calls start(). The presenter then drives the screen through the View
 * callbacks: the list's adapter, layout manager and scroll listener, the password hint, selection
 * counts, empty and error states, and invite success. onDestroyView unregisters the dialog and
 * drops the presenter and binding, so each new view gets a new presenter.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;

import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogPrivateRoomInviteBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateRoomInviteDialog extends RxDialogFragment implements PrivateRoomInviteContract.View {

    private DialogPrivateRoomInviteBinding binding;
    private PrivateRoomInviteContract.Presenter mPresenter;

    private void init() {
        // This registration is paired with the unregister in onDestroyView. init() is called only
        // from onCreateView, so each view registers once.
        EventBus.getDefault().register(this);

        // The bean comes from the arguments that newInstance sets. A dialog created any other way
        // has no arguments, and this line fails.
        LiveBean liveBean = (LiveBean) getArguments().getSerializable("KEY_LIVE_BEAN");

        // The presenter is created for each new view, so it attaches to the new list before start().
        if (mPresenter == null) {
            mPresenter = new PrivateRoomInvitePresenterIml(this, getActivity(), lifecycle(), liveBean);
        }

        binding.tvModifyPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvAll.setOnClickListener(v -> {
            mPresenter.selectOrCancelAll();
        });
        binding.tvModifyPwd.setOnClickListener(v -> {
            mPresenter.changePwd();
        });
        binding.tvSelectCount.setOnClickListener(v -> {
            mPresenter.invite();
        });

        // start() is called last, after the binding is inflated and the listeners are wired, so
        // any callback from it can already use the binding.
        mPresenter.start();
    }

    public static PrivateRoomInviteDialog newInstance(LiveBean liveBean) {
        PrivateRoomInviteDialog privateRoomInviteDialog = new PrivateRoomInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_LIVE_BEAN", liveBean);
        privateRoomInviteDialog.setArguments(bundle);
        return privateRoomInviteDialog;
    }

    /**
     * The empty view is only filled while the dialog is attached, because this needs the context's
     * resources. showEmptyView switches visibility either way.
     */
    private void setEmptyViewToNullDataUI() {
        if (getContext() != null && isAdded()) {
            Util.resetEmptyView(binding.emptyView.getRoot(), R.drawable.blank_logo_big,
                    Util.getText(R.string.private_room_invite_no_friends_tip) , "");
        }
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (binding.recyclerView != null) {
            binding.recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void endRefresh() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the gift_panel_dialog style and pins the window to the bottom, with a height that
        // wraps its content.
        Dialog dialog = new Dialog(getActivity(), R.style.gift_panel_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPrivateRoomInviteBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the presenter lets the next onCreateView build a new one for the new binding.
        // After this point binding is null until the view is created again.
        mPresenter = null;
        binding = null;
    }

    @Override
    public void onGetPassword(String pwd) {
        // isAdded stops a late password answer from writing to a dialog that has already been
        // removed.
        if (!isAdded()) return;
        binding.tvSharePwdHint.setText(Util.getText(R.string.private_room_share_pwd_hint, pwd));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged immersionModeEvent) {
        // Only a switch into immersion mode dismisses the dialog; leaving immersion mode does
        // nothing. dismissAllowingStateLoss also works after state has been saved, and any
        // exception is only printed.
        if (LiveStateManager.getInstance().isImmersionMode()) {
            try {
                if (!isAdded()) {
                    return;
                }
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInviteSuccess() {
        if (!isAdded()) {
            return;
        }

        // The dialog closes after a successful invite, unless it has already been removed.
        dismissAllowingStateLoss();
    }

    @Override
    public void onSelectCountChanged(int count, boolean selectedAll) {
        // The select-all button reads cancel while everything is selected, and all otherwise.
        binding.tvAll.setText(getString(selectedAll ? R.string.cancel : R.string.all));
        // The count is added only when it is positive: 3 selected gives the invite label followed
        // by (3), and 0 gives the bare label.
        binding.tvSelectCount.setText(Util.getText(R.string.private_room_invite_count) + (count > 0 ? "(" + count + ")" : ""));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (binding.recyclerView != null) {
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (binding.recyclerView != null) {
            binding.recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void showContent() {
        // In these three state methods, at most one of the retry and empty views is visible. This
        // one hides both.
        binding.retryView.getRoot().setVisibility(View.GONE);
        binding.emptyView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        setEmptyViewToNullDataUI();

        binding.emptyView.getRoot().setVisibility(View.VISIBLE);
        binding.retryView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        binding.retryView.getRoot().setVisibility(View.VISIBLE);
        binding.emptyView.getRoot().setVisibility(View.GONE);
    }
}
