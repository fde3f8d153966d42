/*
 * Wraps a session adapter in a LoadMoreWrapper and gives the wrapper to the view. The constructor
 * registers a database callback and then loads. The constructor, load-more, reloadData and the
 * session-change callback all run the same full querySessions(friendMode) through doDBOperation.
 * Each result replaces the adapter data in updateUIView. Deleting goes through a confirmation
 * dialog and then the database. The list itself is not edited, so it refreshes only when the
 * database reports a change. onDestroy must be called, because the registered anonymous callback
 * holds a reference to this presenter.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.app.Activity;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.privatemessage.BaseSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.ui.activity.privatemessage.db.OnPrivateSessionChanged;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Loads stranger or friend sessions from the local database and refreshes the list whenever the database
 * reports a session change.
 */
public class PrivateMsgContactPresenterImpl {
  Activity activity;
  PrivateMsgSessionAdapter realAdapter;
  private LoadMoreWrapper loadMoreWrapper = null;
  private PrivateMsgContactContract$View viewer;
  private int mCurrentPage = 1;
  private boolean friendMode = false;
  private boolean isLoadingData = false;
  /**
   * Shared singleton, so registered callbacks outlive this presenter unless they are removed.
   */
  PrivateMsgDBOperation dbOperation = PrivateMsgDBOperation.getsInstance();
  /**
   * Any reported session change triggers a full query again rather than an incremental update.
   */
  OnPrivateSessionChanged onPrivateSessionChanged =
      new OnPrivateSessionChanged() {
        @Override
        public void onSessionChanged() {
          loadStrangerSessionData();
        }
      };
  protected LifecycleProvider<ActivityEvent> lifecycleProvider;

  public PrivateMsgContactPresenterImpl(
      Activity activity,
      PrivateMsgContactContract$View viewer,
      LifecycleProvider<ActivityEvent> lifecycleProvider,
      boolean friendMode) {
    MoLog.d("UPLOAD_LOG_TAG", "PrivateMsgContactPresenterImpl START");
    this.activity = activity;
    this.friendMode = friendMode;
    this.lifecycleProvider = lifecycleProvider;
    realAdapter = new PrivateMsgSessionAdapter(activity);
    realAdapter.showFriendMode(friendMode);
    loadMoreWrapper = new LoadMoreWrapper<>(realAdapter);
    // Load-more queries the whole session list again instead of fetching a following page.
    loadMoreWrapper.setOnLoadMoreListener(
        () -> {
          MoLog.d("PrivateMsgContactPresenterImpl", "setOnLoadMoreListener");
          loadData();
        });
    realAdapter.setOnLongClickListener(bean -> deleteSession(bean));
    // The wrapper, not the real adapter, is what the RecyclerView displays.
    viewer.setAdapter(loadMoreWrapper);
    this.viewer = viewer;
    // Registered before the first load so changes made during that query still cause a refresh.
    dbOperation.registerSessionCallback(onPrivateSessionChanged);
    MoLog.d("UPLOAD_LOG_TAG", "PrivateMsgContactPresenterImpl loaddata start: ");
    loadData();
  }

  private void deleteSession(PrivateMsgSessionBean deleteBean) {

    // The alert has an empty title. The positive button deletes the session and the negative
    // button only closes the dialog.
    CommonDialogManager.showAlert(
        this.activity,
        "",
        Util.getText(R.string.delete_private_message_str),
        (dialog, which) -> deleteFromDB(deleteBean),
        (dialog, which) -> {},
        Util.getText(R.string.delete),
        Util.getText(R.string.cancel));
  }

  private void deleteFromDB(PrivateMsgSessionBean deleteBean) {
    // The work runs inside doDBOperation, and the result is ignored by the empty onResult.
    PrivateMsgDBOperation.doDBOperation(
        new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
          @Override
          public Boolean doOperation() {
            dbOperation.deleteSession(deleteBean.getSessionId());
            MoLog.d(
                "UPLOAD_LOG_TAG",
                "delete session succeed, sessionId : " + deleteBean.getSessionId());
            return null;
          }

          @Override
          public void onResult(Boolean data) {}
        });
  }

  private void loadData() {
    loadStrangerSessionData();
  }

  private void loadStrangerSessionData() {
    MoLog.d("UPLOAD_LOG_TAG", "PrivateMsgContactPresenterImpl loaddata start001: ");
    PrivateMsgDBOperation.doDBOperation(
        new PrivateMsgDBOperation.DBOperationCallback<List<PrivateMsgSessionBean>>() {
          @Override
          public List<PrivateMsgSessionBean> doOperation() {
            // friendMode selects friend sessions when true and non-friend sessions when false; this
            // query runs inside doDBOperation, not on the calling thread.
            List<PrivateMsgSessionBean> strangerSessionList = dbOperation.querySessions(friendMode);
            MoLog.d(
                "UPLOAD_LOG_TAG", "loadStrangerSessionData, size : " + strangerSessionList.size());
            return strangerSessionList;
          }

          @Override
          public void onResult(List<PrivateMsgSessionBean> data) {
            updateUIView(true, data);
          }
        });
  }

  /**
   * A null or empty list is still passed to the adapter, clearing any old rows, and the empty
   * state is shown. A list of, say, 3 sessions replaces the data and shows content. On failure,
   * the retry view appears only when the adapter has no rows, so existing rows stay visible.
   */
  private void updateUIView(boolean success, List<? extends BaseSessionBean> dataList) {
    LoadingAndRetryManager loadingAndRetryManager = viewer.getLoadingAndRetryManager();
    if (success) {
      if (dataList == null || dataList.isEmpty()) {
        realAdapter.setData(dataList);
        realAdapter.notifyDataSetChanged();
        loadingAndRetryManager.showEmpty();
      } else if (!dataList.isEmpty()) {
        realAdapter.setData(dataList);
        loadMoreWrapper.notifyDataSetChanged();
        loadingAndRetryManager.showContent();
      }
    } else {
      if (realAdapter.getItemCount() <= 0) {
        loadingAndRetryManager.showRetry();
      }
    }
  }

  public void onDestroy() {
    // Must match the registration in the constructor. Otherwise the singleton keeps calling into
    // this presenter after its screen is gone.
    dbOperation.unregisterSessionCallback(onPrivateSessionChanged);
  }

  /**
   * Called by the screen's retry handler and by onStart in stranger mode. It runs the same full
   * query as every other load path.
   */
  public void reloadData() {
    mCurrentPage = 1;
    loadData();
  }
}
