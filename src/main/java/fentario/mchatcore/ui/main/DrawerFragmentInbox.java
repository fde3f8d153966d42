/*
 * Shows the inbox as a pull-to-refresh list, with local messages shown first and server pages
 * appended as they arrive. The fragment builds the list, the pull header and the adapter in
 * onViewCreated, then starts loading through onSystemReady. Each async request is given a
 * KWeakTask that carries one of the KTANK_ tags, and every result is dispatched back through
 * handlerTask. Tapping a row marks it read and opens its URL. A long press or the clear-all menu
 * item asks for confirmation, updates the adapter at once and then tells InboxMessageManager. The
 * clear-all item's visibility always follows whether the adapter holds any rows.
 */
package fentario.mchatcore.ui.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.InboxManager.InboxMessageManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.inbox.MoInboxMessage;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.adapter.InboxMessageAdapter;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ContextMenuDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.view.MoPtrDefaultHandler;
import fentario.mchatcore.ui.view.TEmptyState;
import fentario.mchatcore.ui.widget.CustomPtrTitleNewView;
import fentario.mchatcore.ui.widget.MoListView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * The fragment itself is the row click listener, the row long-press listener and the ITaskHandler
 * that receives every async result tagged with a KTANK_ constant.
 */
public class DrawerFragmentInbox extends DrawerToolbarFragmentBase implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ITaskHandler
{
    private PtrClassicFrameLayout mPtrFrameLayout = null;
    private MoListView mMoListView = null;
    private InboxMessageAdapter mInboxMessageAdapter = null;
    /**
     * This view is registered as the list's empty view, and refreshEmptyView swaps its picture and
     * text between the offline and no-data states.
     */
    private View mEmptyListView;
    /**
     * The load-more listener reads this flag, and server results set it, so further pages are only
     * requested after a full page has come back.
     */
    private boolean mHasMore = false;
    /**
     * Stays null until onPrepareOptionsMenu first runs, so refreshMenuClearAll does nothing before
     * the menu exists.
     */
    private MenuItem mMenuItemClearAll;
    /**
     * Created lazily in onViewCreated and kept across view re-creation because of the null check
     * there.
     */
    private UrlActionHandler mUrlActionHandler;

    protected void onActionBarUpButtonClick()
    {
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // invoked, and the clear-all item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_public_group_notification, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.pg_public_group_request, container, false);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Dropping the adapter's rows before the fragment is torn down releases the message
        // objects it holds.
        if (mInboxMessageAdapter != null)
        {
            mInboxMessageAdapter.clear();
        }

        super.onDestroy();
        if (mPtrFrameLayout != null)
        {
            // The header was both set as the header view and added as a PtrUIHandler in
            // onViewCreated, so both links are undone here and the layout no longer calls into a
            // destroyed header.
            View headerView = mPtrFrameLayout.getHeaderView();
            if (headerView != null && headerView instanceof CustomPtrTitleNewView)
            {
                ((CustomPtrTitleNewView) headerView).destroy();
            }

            if (headerView != null && headerView instanceof PtrUIHandler)
            {
                mPtrFrameLayout.removePtrUIHandler((PtrUIHandler) headerView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        MoInboxMessage message = null;
        // List positions include header rows, so subtracting the header count gives the adapter
        // index, and a tap on a header (negative index) is ignored.
        if (position - mMoListView.getHeaderViewsCount() >= 0)
        {
            Object object = mInboxMessageAdapter.getItem(position - mMoListView.getHeaderViewsCount());
            if (object != null && object instanceof MoInboxMessage)
            {
                message = (MoInboxMessage) object;
            }

            if (message != null)
            {
                // Only an unread message is reported to the manager and redrawn, so tapping a read
                // message again costs no manager call.
                if (!message.isRead())
                {
                    // 类似这种处理UI的东东，要往下踢，在UI线程中或者handlerTask中处理，其他线程的不要做UI操作。
                    InboxMessageManager.getInst().handlerOnSetInboxMsgRead(message.getMsgId());
                    message.setIsRead();
                    mInboxMessageAdapter.notifyDataSetChanged();
                }

                if (mUrlActionHandler != null)
                {
                    // Statistics event 14106 records the URL being opened, and it is only logged
                    // when a handler exists to open it.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14106).putParam("url", message.getOpenUrl()));
                    mUrlActionHandler.handlerUrl(message.getOpenUrl());
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // items and ids are parallel arrays: choosing the single "delete" entry makes
        // ContextMenuDialog report KTANK_INBOX_MESSAGE_DELETE_CONTEXT_ALERT_CONFIRM with the
        // message as content, which handlerTask then confirms.
        String items[] = {Util.getText(R.string.delete)};
        int ids[] = {KTANK_INBOX_MESSAGE_DELETE_CONTEXT_ALERT_CONFIRM};
        MoInboxMessage msg = (MoInboxMessage) mInboxMessageAdapter.getItem(position - mMoListView.getHeaderViewsCount());
        ContextMenuDialog dialog = new ContextMenuDialog(this, msg);
        dialog.Show(getActivity(), Util.getText(R.string.delete_message_str), items, ids, true);

        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onActionBarUpButtonClick();
        }

        else if (item.getItemId() == R.id.menu_clear_all)
        {
            if (getActivity() == null) return false;
            // Positive button logs event 14107 and clears everything; the negative lambda is
            // empty, so Cancel only closes the dialog.
            CommonDialogManager.showAlert(getActivity(), "", Util.getText(R.string.public_group_clear_all_message),
                    (DialogInterface dialog, int which) -> {
                        StatisticsFactory
                                .getLoginStatIns().addLogObject(new LogObject(14107));
                        clearAllInboxMessages();},
                    (DialogInterface dialog, int which) -> {},
                    Util.getText(R.string.delete), Util.getText(R.string.cancel));
        }

        // Every branch, including home and clear-all, still falls through to the superclass
        // handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Visibility follows the adapter: 0 rows hides clear-all, 1 or more shows it; the item is
        // then cached for later toggling by refreshMenuClearAll.
        menu.findItem(R.id.menu_clear_all).setTitle(Util.getText(R.string.public_group_clear_all));
        if(mInboxMessageAdapter != null && mInboxMessageAdapter.getCount() > 0){
            menu.findItem(R.id.menu_clear_all).setVisible(true);
        } else {
            menu.findItem(R.id.menu_clear_all).setVisible(false);
        }
        mMenuItemClearAll = menu.findItem(R.id.menu_clear_all);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the rows when the fragment becomes visible again, so changes made to message
        // objects while hidden, such as read state, are shown.
        if (mInboxMessageAdapter != null)
        {
            mInboxMessageAdapter.notifyDataSetChanged();
        }
    }

    public void onSystemReady()
    {
        // When offline, both loads are skipped entirely and the empty view shows the offline
        // picture instead.
        if (!NetworkStateManager.isConnected())
        {
            onNetworkOffline();
            refreshEmptyView(TEmptyState.EOFFLINE);
            return;
        }

        // Local messages are requested first to fill the list quickly, then the newest server page
        // (isHead true).
        requestDataFromLocal();
        requestDataFromServer(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mMoListView = view.findViewById(R.id.pull_refresh_list);
        mMoListView.setIsRTL(Configs.IsRTL());

        mPtrFrameLayout = view.findViewById(R.id.material_style_ptr_frame);

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        CustomPtrTitleNewView header = new CustomPtrTitleNewView(view.getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        // Padding is given in dp and scaled to pixels: at density 2.0 it becomes 30 px at the top
        // and 20 px at the bottom.
        header.setPadding(0, (int) (15 * Configs.GetScreenDensity()), 0, (int) (10 * Configs.GetScreenDensity()));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // Both values are milliseconds: the spinner stays at least 200 ms even for fast replies,
        // and the header takes 300 ms to close.
        mPtrFrameLayout.setLoadingMinTime(200);
        mPtrFrameLayout.setDurationToCloseHeader(300);
        mPtrFrameLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it follow pull progress; onDestroy removes
        // this registration.
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Whether a pull may start is delegated to MoPtrDefaultHandler, based on the
                // frame, the content and the header.
                return MoPtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Even offline the request is still sent, so its failure result reaches
                // handlerTask and ends the refresh through KTANK_STOP_PULL_FRAME.
                if (!NetworkStateManager.isConnected())
                {
                    refreshEmptyView(TEmptyState.EOFFLINE);
                }
                // A pull asks for the head page (true), while load-more below asks for the next
                // page (false).
                requestDataFromServer(true);
            }
        });

        mMoListView.setOnLoadMoreListener(new MoListView.OnLoadMoreListener()
        {
            @Override
            public boolean isHasMoreData()
            {
                return mHasMore;
            }

            @Override
            public void onLoadMore()
            {
                if (!NetworkStateManager.isConnected())
                {
                    refreshEmptyView(TEmptyState.EOFFLINE);
                }
                // As with pull-to-refresh, the offline state is shown but the request still runs
                // so its result ends the loading state.
                requestDataFromServer(false);
            }
        });

        //inbox message adapter related
        mInboxMessageAdapter = new InboxMessageAdapter(getActivity());
        mMoListView.setAdapter(mInboxMessageAdapter);
        mMoListView.setOnItemClickListener(this);
        mMoListView.setOnItemLongClickListener(this);
        mEmptyListView = view.findViewById(R.id.list_empty_view);
        // The no-data state is applied before any load starts, so an empty list never shows a
        // blank empty view.
        mMoListView.setEmptyView(mEmptyListView);
        refreshEmptyView(TEmptyState.ENULLDATA);

        // Loading starts only here, after the adapter and empty view exist, because every result
        // handler writes to them.
        onSystemReady();
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            ((BaseActivity) activity).updateActionBar();
        }

        if (mUrlActionHandler == null)
        {
            mUrlActionHandler = new UrlActionHandler(getActivity());
        }

        // Opening the inbox resets the manager's unread counter.
        InboxMessageManager.getInst().clearUnreadCount();
    }

    @Override
    public void handlerTask(int tankTag, int param1, int param2, Object content)
    {
        // Runs for every posted KWeakTask result; the tag picks the branch, and content is cast to
        // the type that tag's sender supplies.
        switch (tankTag)
        {
            case KTANK_INBOX_MESSAGE_LOADED:
                ArrayList<MoInboxMessage> inbox_msgs = (ArrayList<MoInboxMessage>) content;
                if (inbox_msgs != null)
                {
                    // A page of 20 or more is taken to mean more may follow: 20 messages sets
                    // mHasMore to true, 19 sets it to false.
                    if (inbox_msgs.size() >= 20)
                    {
                        mHasMore = true;
                    } else
                    {
                        mHasMore = false;
                    }

                    if (inbox_msgs.size() > 0)
                    {
                        mInboxMessageAdapter.addAll(inbox_msgs);
                        mInboxMessageAdapter.notifyDataSetChanged();
                        FragmentActivity activity = getActivity();
                        if (activity != null)
                        {
                            // Both invalidation calls re-run onPrepareOptionsMenu, so clear-all
                            // becomes visible once rows exist.
                            activity.invalidateOptionsMenu();
                            activity.supportInvalidateOptionsMenu();
                        }
                    } else
                    {
                        if (NetworkStateManager.isConnected())
                        {
                            refreshEmptyView(TEmptyState.ENULLDATA);
                        } else
                        {
                            refreshEmptyView(TEmptyState.EOFFLINE);
                        }
                    }
                } else
                {
                    mHasMore = false;
                }

                // Stopping the pull header is posted as its own UI task, which runs the
                // KTANK_STOP_PULL_FRAME branch below.
                KWeakTask stopTask = new KWeakTask(this, KTANK_STOP_PULL_FRAME);
                stopTask.PostToUI(null);
                break;

            case KTANK_INBOX_MESSAGE_OFFLINE:
                if (getActivity() != null)
                {
                    ((BaseActivity) getActivity()).dismissLoadingBar();
                }
                refreshEmptyView(TEmptyState.EOFFLINE);

                KWeakTask stopOfflineTask = new KWeakTask(this, KTANK_STOP_PULL_FRAME);
                stopOfflineTask.PostToUI(null);
                break;

            case KTANK_INBOX_MESSAGE_HEAD:
                // Content is a two-element array: index 0 holds the message list and index 1 a
                // Boolean meaning "no more pages", so [list, TRUE] sets mHasMore to false.
                Object[] dataArray = (Object[]) content;
                ArrayList<MoInboxMessage> TailIbMessage = (ArrayList<MoInboxMessage>) dataArray[0];
                mHasMore = !((Boolean) dataArray[1]).booleanValue();

                // Signals success to the list's own loading state before the rows are added.
                mMoListView.refreshComplete(true);

                mInboxMessageAdapter.addAll(TailIbMessage);
                mInboxMessageAdapter.notifyDataSetChanged();

                //refresh menu item
                refreshMenuClearAll();

                //empty view
                if (mInboxMessageAdapter.getCount() == 0)
                {
                    if (NetworkStateManager.isConnected())
                    {
                        refreshEmptyView(TEmptyState.ENULLDATA);
                    } else
                    {
                        refreshEmptyView(TEmptyState.EOFFLINE);
                    }
                }

                KWeakTask stopTailTask = new KWeakTask(this, KTANK_STOP_PULL_FRAME);
                stopTailTask.PostToUI(null);
                break;

            case KTANK_INBOX_MESSAGE_FAIL:
                // Signals failure to the list's loading state; rows already shown are kept, and
                // the empty state is only set when none exist.
                mMoListView.refreshComplete(false);

                //empty view
                if (mInboxMessageAdapter.getCount() == 0)
                {
                    if (NetworkStateManager.isConnected())
                    {
                        refreshEmptyView(TEmptyState.ENULLDATA);
                    } else
                    {
                        refreshEmptyView(TEmptyState.EOFFLINE);
                    }
                }

                KWeakTask stopFailTask = new KWeakTask(this, KTANK_STOP_PULL_FRAME);
                stopFailTask.PostToUI(null);
                break;

            case KTANK_STOP_PULL_FRAME:
                // Closes the pull-to-refresh header; every load branch reaches here by posting
                // this tag.
                mPtrFrameLayout.refreshComplete();
                break;

            case KTANK_INBOX_MESSAGE_LOCAL:    //refresh local data
                // A null result leaves the list and menu untouched, so any rows already present
                // stay.
                if (content != null)
                {
                    ArrayList<MoInboxMessage> inboxMessages = (ArrayList<MoInboxMessage>) content;
                    mInboxMessageAdapter.addAll(inboxMessages);
                    mInboxMessageAdapter.notifyDataSetChanged();
                    refreshMenuClearAll();
                }
                break;

            case KTANK_INBOX_MESSAGE_DELETE_CONTEXT_ALERT_CONFIRM:
                // Content must be the message passed to ContextMenuDialog; anything else, or a
                // missing activity, drops the request silently.
                if (!(content instanceof MoInboxMessage)) return;
                MoInboxMessage msg = (MoInboxMessage) content;
                if (getActivity() == null) return;
                CommonDialogManager.showAlert(getActivity(), "", Util.getText(R.string.inbox_message_delete_this_operation),
                        (DialogInterface dialog, int which) ->
                        {
                            // Deletion only happens after this second confirmation, and the menu
                            // is refreshed in case the last row was removed.
                            deleteInboxMessage(msg);
                            refreshMenuClearAll();
                        },
                        (DialogInterface dialog, int which) ->
                        {
                        },
                        Util.getText(R.string.delete), Util.getText(R.string.cancel));
                break;

            case KTANK_INBOX_MESSAGE_CLEAR_ALL_INBOX_MESSAGES_CONFIRM:
                // This tag clears without showing a dialog, unlike the menu path, which confirms
                // first.
                clearAllInboxMessages();
                break;
        }
    }

    //region private method
    private void clearAllInboxMessages()
    {
        final List<MoInboxMessage> inboxMessageList = new ArrayList<MoInboxMessage>();
        for (int i = 0; i < mInboxMessageAdapter.getCount(); i++)
        {
            inboxMessageList.add((MoInboxMessage) mInboxMessageAdapter.getItem(i));
        }

        //UI listening behavior
        if (mInboxMessageAdapter != null)
        {
            // The UI is emptied at once and the clear-all item hidden, while the manager clears
            // the stored messages asynchronously afterwards.
            mInboxMessageAdapter.clear();
            mInboxMessageAdapter.notifyDataSetChanged();
            refreshMenuClearAll();
        }
        InboxMessageManager.getInst().handlerOnClearAllInboxMessagesAsync();
    }

    private void deleteInboxMessage(MoInboxMessage msg)
    {
        //UI listening behavior
        if (mInboxMessageAdapter != null)
        {
            // The row is removed from the adapter before the manager deletes it asynchronously,
            // and the options menu is rebuilt to re-check clear-all.
            mInboxMessageAdapter.deleteInboxMessage(msg);
            FragmentActivity activity = getActivity();
            if (activity != null)
            {
                activity.supportInvalidateOptionsMenu();
            }
        }
        InboxMessageManager.getInst().handlerOnDeleteInboxMsgAsync(msg);
    }

    private void requestDataFromLocal()
    {
        // Local messages come back under KTANK_INBOX_MESSAGE_LOCAL and are added to the adapter in
        // handlerTask.
        InboxMessageManager.getInst().getLocalInboxMsgAsync(new KWeakTask(this, KTANK_INBOX_MESSAGE_LOCAL), true);
    }

    private void onNetworkOffline()
    {
    }

    private void requestDataFromServer(boolean isHead)
    {
        // Success is routed to KTANK_INBOX_MESSAGE_HEAD and failure to KTANK_INBOX_MESSAGE_FAIL
        // for both head and next-page requests.
        InboxMessageManager.getInst().doTaskInboxGetMsgAsync(isHead, new KWeakTask(this, KTANK_INBOX_MESSAGE_HEAD), new KWeakTask(this, KTANK_INBOX_MESSAGE_FAIL), true);
    }

    private void refreshMenuClearAll()
    {
        // Mirrors the visibility rule in onPrepareOptionsMenu for later changes made without
        // rebuilding the menu.
        if (mMenuItemClearAll != null)
        {
            if (mInboxMessageAdapter != null)
            {
                if (mInboxMessageAdapter.getCount() > 0)
                {
                    mMenuItemClearAll.setVisible(true);
                } else
                {
                    mMenuItemClearAll.setVisible(false);
                }
            }
        }
    }
    //endregion

    //region empty view
    private final static int KTANK_INBOX_MESSAGE_HEAD = 2000; //server request returned
    /**
     * The local tags are consecutive offsets from 2000 (2001 to 2005), so they must stay distinct
     * from each other and from 18245 and 18246 below.
     */
    private final static int KTANK_INBOX_MESSAGE_LOCAL = KTANK_INBOX_MESSAGE_HEAD + 1; //load local, fire first time
    private final static int KTANK_INBOX_MESSAGE_FAIL = KTANK_INBOX_MESSAGE_HEAD + 2; //Request failed
    private final static int KTANK_STOP_PULL_FRAME = KTANK_INBOX_MESSAGE_HEAD + 3;

    private final static int KTANK_INBOX_MESSAGE_CLEAR_ALL_INBOX_MESSAGES_CONFIRM = KTANK_INBOX_MESSAGE_HEAD + 4;
    private final static int KTANK_INBOX_MESSAGE_DELETE_CONTEXT_ALERT_CONFIRM = KTANK_INBOX_MESSAGE_HEAD + 5;

    private final static int KTANK_INBOX_MESSAGE_LOADED = 18245; //message list delivered
    private final static int KTANK_INBOX_MESSAGE_OFFLINE = 18246; //loading failed, show offline state

    //---------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void refreshEmptyView(TEmptyState emptyState)
    {
        // Each state sets a picture and a message with an empty subtitle; any other TEmptyState
        // value leaves the view as it was.
        switch (emptyState)
        {
            case EOFFLINE:
                Util.resetEmptyView(mEmptyListView, R.drawable.blank_nointernet, Util.getText(R.string.no_internet), "");
                break;


            case ENULLDATA:
                Util.resetEmptyView(mEmptyListView, R.drawable.blank_logo_big, Util.getText(R.string.no_notification_data), "");
                break;

        }
    }//---------------------------------------------------------------------------------------------------------------------------------------------------------------

    //endregion
}
