package fentario.mchatcore.ui.activity.video.host.startPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.rings.R;

/**
 * Schedule form of the start page: the start page view in its schedule stage, over the go-live
 * form. While it shows, it is the presenter's view; its back goes to the callback, which gives the
 * presenter back to the go-live form.
 */
public class ScheduleLiveFragment extends BaseFragment {

    private StartPageContract.Presenter presenter;
    private GetBroadcastSessionBean broadcastSession;
    private StartPageViewCallback callback;
    private StartPageViewImpl startPageView;

    public void initData(StartPageContract.Presenter presenter, GetBroadcastSessionBean broadcastSession, StartPageViewCallback callback) {
        this.presenter = presenter;
        this.broadcastSession = broadcastSession;
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout wrap = new FrameLayout(inflater.getContext());
        wrap.setId(R.id.start_page_wrap);
        inflater.inflate(R.layout.host_live_start_page, wrap, true);
        root.addView(wrap, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        startPageView = new StartPageViewImpl(getActivity(), null);
        startPageView.bindView(root);
        startPageView.setPresenter(presenter);
        if (broadcastSession != null) {
            startPageView.setState(broadcastSession);
        }
        startPageView.setCallback(callback);
        if (presenter != null) {
            presenter.updateViewer(startPageView);
        }
        startPageView.setCurrentStage(StartPageContract.ECurrentStage.ESchedule, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (startPageView != null) {
            startPageView.clear();
        }
    }
}
