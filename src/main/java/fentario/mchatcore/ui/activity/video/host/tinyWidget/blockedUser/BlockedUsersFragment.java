package fentario.mchatcore.ui.activity.video.host.tinyWidget.blockedUser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.list.ListManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

/**
 * The blocked users page of the host's viewer dialog: the users the host blocked, page by page,
 * each with an unblock button; pull to refresh reloads from the first page.
 */
public class BlockedUsersFragment extends RxFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    View retryView;

    private Unbinder unbinder;
    private HostBlockedUsersAdapter adapter;
    private String title;
    private String sessionId;
    private int page = 1;
    private boolean hasNext;
    private boolean requesting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("EXT_TITLE");
            sessionId = bundle.getString("EXT_SESSION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blocked_users, container, false);
        unbinder = new BlockedUsersFragment_ViewBinding(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new HostBlockedUsersAdapter(getContext());
        adapter.setOnClickedListener(new HostBlockedUsersAdapter.OnClickedListener() {
            @Override
            public void onClickedblock(UserBean user) {
                PublicBroadcastBlockManager.getInst().blockUser(user.getId()).subscribe(new BaseHttpObserver<>());
            }

            @Override
            public void onClickItem(UserBean user) {
                ReportModel model = new ReportModel();
                model.setLocation(AbuseReportDialog.Location.viewer_list.value);
                model.setSessionId(sessionId);
                model.setTitle(title);
                ProfileDialog.show(getActivity(), user.getId(), model, 102, user.isGuest());
            }

            @Override
            public void onClickedUnblock(UserBean user) {
                unblock(user);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (hasNext && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 5) {
                    load(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> load(true));
        View retryButton = retryView.findViewById(R.id.retry_view_button);
        if (retryButton != null) {
            retryButton.setOnClickListener(v -> load(true));
        }
        load(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * refresh reloads from the first page; otherwise the next page is appended.
     */
    private void load(boolean refresh) {
        if (requesting && !refresh) {
            return;
        }
        requesting = true;
        if (refresh) {
            page = 1;
        }
        ListManager.getInstance().getBlockedUsersList(page)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<GetBlockedUserBean>() {
                    @Override
                    public void onNext(GetBlockedUserBean bean) {
                        requesting = false;
                        swipeRefreshLayout.setRefreshing(false);
                        page++;
                        hasNext = bean.getHas_next();
                        List<BlockedUserBean> list = bean.getBlocked_users();
                        adapter.setHasMore(hasNext);
                        adapter.add(list == null ? new ArrayList<>() : list, !refresh);
                        boolean empty = refresh && (list == null || list.isEmpty());
                        if (empty) {
                            Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, Util.getText(R.string.blocked_users), "");
                        }
                        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        retryView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        requesting = false;
                        swipeRefreshLayout.setRefreshing(false);
                        if (refresh) {
                            retryView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void unblock(UserBean user) {
        PublicBroadcastBlockManager.getInst().unBlockUser(user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        CoreApp.showNote(Util.getText(R.string.s_is_unblocked, user.getNameToDisplay()));
                        adapter.removeByUserId(user.getId());
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        CoreApp.showNote(Util.getText(R.string.failed_hint));
                    }
                });
    }
}
