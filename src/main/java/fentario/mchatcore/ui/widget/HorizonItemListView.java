/*
 * Wraps a titled horizontal RecyclerView with a pull-from-the-left refresh gesture. A touch
 * listener on the inner list starts tracking a drag once the first item is fully visible, shifts
 * the list's wrapper right by a damped drag distance, and on release either starts a refresh with
 * a loading animation or snaps back. The refresh listener reports completion through
 * onRefreshComplete, which posts to a Handler, so the reset runs on the handler's thread even when
 * called from a background thread. Gesture state is held in mStartX, mIsRecorded, state and
 * mNeedRefresh, and the release branch resets them.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class HorizonItemListView extends RelativeLayout {
    private String TAG = "HorizonItemListView";
    private Context mContext;
    private View mRoot;
    private View mListWrap;
    private MoRecyclerView mList;
    private BallPulseLoadingView mLoadBar;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean mIsRecorded = false;
    /**
     * The sentinel -10000 means no drag start has been recorded for the current gesture.
     */
    private float mStartX = -10000;
    /**
     * Upper bound of the wrapper's left margin: 120dp in pixels.
     */
    private float mHeaderContentWidth;
    /**
     * Damped distance, 70dp in pixels, beyond which a release triggers a refresh; it is also the
     * knee of the damping curve.
     */
    private float mMinRefreshDistance;
    // Default listener: completes the refresh after two seconds
    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The sleep runs on a new thread, and completion goes through onRefreshComplete, which
            // posts to refreshHandler, so views are touched only on the handler's thread.
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                    onRefreshComplete();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }

        @Override
        public void onRefreshCompleteCallBack() {
        }
    };


    private TextView mTitleView;
    private String mTitle;
    private boolean mNeedRefresh = false;
    private boolean mIsRefreshing = false;

    public HorizonItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initUI();
    }

    @Override
    public void setOnTouchListener(OnTouchListener cb) {
    	// Replaces the drag listener installed in initUI on the inner list, so a caller's listener
    	// also turns off the pull-to-refresh gesture.
    	mList.setOnTouchListener(cb);
    }


    private void initUI() {
        // Both sizes scale with screen density; at density 3 the cap is 360px and the threshold
        // 210px.
        mHeaderContentWidth = mContext.getResources().getDisplayMetrics().density * 120;
        mMinRefreshDistance = mContext.getResources().getDisplayMetrics().density * 70;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mRoot = inflater.inflate(R.layout.horizon_item_layout, null);
        mTitleView = (TextView) mRoot.findViewById(R.id.title);
        // During construction mTitle has not been assigned yet, so setTitle is what fills the
        // label.
        if(!Util.isNullOrEmpty(mTitle)) {
        	mTitleView.setText(mTitle);
        }
        mListWrap = mRoot.findViewById(R.id.item_list_wrap);
        mLoadBar = (BallPulseLoadingView)mRoot.findViewById(R.id.loading_bar);
        mList = (MoRecyclerView)mRoot.findViewById(R.id.item_list);



        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLinearLayoutManager.setSmoothScrollbarEnabled(false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setNestedScrollingEnabled(false);
        mList.setHasFixedSize(false);
        mList.setOnTouchListener(mOnTouchListener);
        addView(mRoot);
    }


    private OnTouchListener mOnTouchListener = new OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	// Returns false in every case, so the RecyclerView still receives the same events and
        	// scrolls normally.
        	switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG,"ScrollView ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            	Log.d(TAG,"ScrollView ACTION_POINTER_DOWN");
            	break;
            case MotionEvent.ACTION_MOVE:
                // The start is recorded on the first move, and only when item 0 is fully visible
                // and no refresh is running; otherwise the drag is ordinary scrolling.
                if (mStartX == -10000) {
                    Log.d(TAG, "FirstCompletelyVisibleItemPosition:" + mLinearLayoutManager.findFirstCompletelyVisibleItemPosition());
                    if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !mIsRefreshing) {
                        mIsRecorded = true;
                        mStartX = event.getRawX();
                        Log.d(TAG,"record x:" + mStartX);
                    }
                }
                if(mIsRecorded) {
                    move(event);
                }
                Log.d(TAG,"ScrollView ACTION_MOVE");
                break;
            case MotionEvent.ACTION_POINTER_UP:
            	Log.d(TAG,"ScrollView ACTION_POINTER_UP");
                break;
            case MotionEvent.ACTION_UP:
                // Release clears the gesture state so the next touch starts fresh.
                mIsRecorded = false;
                state = RefreshState.STATUS_NORMAL;
                mStartX = -10000;
                // mNeedRefresh is only ever set true during moves, so a drag that passed the
                // threshold and then came back still refreshes.
                if(mNeedRefresh) {
                    mNeedRefresh = false;
                    doRefresh();
                } else {
                    refreshLeftMargin(0);
                }
                Log.d(TAG,"ScrollView ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG,"ScrollView ACTION_CANCEL");
                break;
            default:
                break;
            }
        	return false;
        }
    };

    /**
     * Converts raw horizontal travel since the recorded start into a damped offset. The first move
     * with a positive offset only switches state to STARTED, so margin changes begin on the
     * following move.
     */
    private void move(MotionEvent event) {
        if(mIsRecorded) {
            float newX = event.getRawX();
            Log.d(TAG,"newX:" + newX);
            float space = calculateSpace(newX - mStartX);
            Log.d(TAG,"space:" + space);
            if(space > mMinRefreshDistance) {
                mNeedRefresh = true;
            }
            switch (state) {
                case RefreshState.STATUS_NORMAL:
                    if(space > 0) {
                        state = RefreshState.STATUS_STARTED;
                    }
                    break;
                case RefreshState.STATUS_STARTED:
                    refreshLeftMargin(space);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Piecewise damping: two thirds of the drag below the threshold and half beyond it, continuous
     * at the knee. At density 3, a 300px drag gives (300 - 210) / 2 + 140 = 185, and only a drag
     * over 350px exceeds 210. Negative drags stay negative and are clamped later.
     */
    private float calculateSpace(float space) {
        if(space < mMinRefreshDistance) {
            return space * 2 / 3;
        } else {
            return (space - mMinRefreshDistance) / 2 + (mMinRefreshDistance * 2 / 3);
        }
    }

    /**
     * Clamps the offset to the range 0 to mHeaderContentWidth and moves the list wrapper by
     * changing its left margin.
     */
    private void refreshLeftMargin(float space) {
        if(space < 0) {
            space = 0;
        } else if(space > mHeaderContentWidth) {
            space = mHeaderContentWidth;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mListWrap.getLayoutParams();
        params.leftMargin = (int)space;
        mListWrap.setLayoutParams(params);
    }

    /**
     * While loading, holds the list at the threshold minus ten times Configs.GetScreenDensity();
     * with no listener it completes at once.
     */
    private void doRefresh() {
        mIsRefreshing = true;
        mLoadBar.setVisibility(VISIBLE);
        mLoadBar.startAnimation();
        refreshLeftMargin(mMinRefreshDistance - Configs.GetScreenDensity() * 10);
        if(mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        } else {
            onRefreshComplete();
        }
    }

    /**
     * Can be called from a background thread because it only posts a message; the view reset
     * happens in handleMessage.
     */
    public void onRefreshComplete() {
        Message message = refreshHandler.obtainMessage();
        message.what = 2180452;
        refreshHandler.sendMessage(message);
    }

    /**
     * Undoes doRefresh: snaps the wrapper back, hides and stops the loader, clears mIsRefreshing
     * so new drags can be recorded, then notifies the listener.
     */
    public void onRefreshCompleteInUIThread() {
        refreshLeftMargin(0);
        mLoadBar.setVisibility(GONE);
        mLoadBar.stopAnimation();
        mIsRefreshing = false;
        if(mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshCompleteCallBack();
        }

    }

    private static class RefreshState {
        private static final int STATUS_NORMAL = 0;
        private static final int STATUS_STARTED = 1;
    }

    /**
     * Starts at STATUS_NORMAL (0) and returns to it on every release.
     */
    private int state;

    public void setAdapter(RecyclerView.Adapter adapter) {
        mList.setAdapter(adapter);
    }

    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        mList.setOnScrollListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Passing null makes doRefresh complete immediately, with no onRefresh call.
        mOnRefreshListener = onRefreshListener;
    }

    public interface  OnRefreshListener{
        void onRefresh();
        void onRefreshCompleteCallBack();
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * this view.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Matches the code set in onRefreshComplete; the two values must stay equal.
                case 2180452:
                    onRefreshCompleteInUIThread();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Works before or after inflation: it stores the title and updates the label if the label
     * already exists.
     */
    public void setTitle(String title){
        mTitle = title;
        if(mTitleView != null){
            mTitleView.setText(title);
        }
    }


}
