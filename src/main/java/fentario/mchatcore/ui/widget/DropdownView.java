/*
 * Shows a collapsible list under a header with a toggle button. Each toggle plays open or close
 * animations on the RecyclerView and rotates two state indicator views, then flips the open flag.
 * Setup fills the list with 100 generated names and adds a text header; setAdapter and
 * setHeaderView can replace both. setInitStatus sets the state directly, without animation.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.rings.R;

public class DropdownView extends LinearLayout {

    /**
     * Starts false; toggleView flips it after each animation starts, and setInitStatus overwrites
     * it.
     */
    private boolean mIsViewOpen;
    private RecyclerView mRecyclerView;
    /**
     * The rotate pair plays when opening and the reverse pair when closing; fill-after keeps each
     * view at its end rotation.
     */
    private Animation mRotateShowAnimation;
    private Animation mRotateHideAnimation;
    private Animation mReverRotateShowAnimation;
    private Animation mReverRotateHideAnimation;
    private Animation mOpenAnimation;
    private Animation mCloseAnimation;

    private RelativeLayout mHeaderView;

    private View mToggleView;
    private View mToggleOpenStateView;
    private View mToggleCloseStateView;
    private View contentView;

    public DropdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsViewOpen = false;
        initUI();
    }

    private void initUI() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_list, null);
        // Clears any existing children, so the inflated content is the only child, filling the
        // view.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, params);
        mToggleView = contentView.findViewById(R.id.toggle_btn);
        mToggleView.setOnClickListener(mOnClickListener);
        mToggleOpenStateView = contentView.findViewById(R.id.open_status_btn);
        mToggleCloseStateView = contentView.findViewById(R.id.close_status_btn);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.dropdown_list);
        mHeaderView = (RelativeLayout) contentView.findViewById(R.id.header_wrap);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRotateShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_show);
        mRotateShowAnimation.setFillAfter(true);
        mRotateHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_hide);
        mRotateHideAnimation.setFillAfter(true);

        mReverRotateShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rever_rotate_show);
        mReverRotateShowAnimation.setFillAfter(true);
        mReverRotateHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rever_rotate_hide);
        mReverRotateHideAnimation.setFillAfter(true);

        // Default adapter with entries "user0" to "user99", installed below and replaceable
        // through setAdapter.
        NameAdapter adapter = new NameAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            names.add("user" + i);
        }
        adapter.setData(names);

        mOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.open);
        mOpenAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.close);
        mCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end lets the close animation play while the list is still visible,
                // and GONE then frees its space.
                mRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        setAdapter(adapter);
        TextView headerView = new TextView(getContext());
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(headerParams);
        headerView.setText(R.string.my);
        setHeaderView(headerView);
    }

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the toggle button is handled; other ids fall through.
            switch (v.getId()) {
                case R.id.toggle_btn:
                    toggleView();
                    break;
            }
        }
    };

    private void toggleView() {
        if (mIsViewOpen) {
            mRecyclerView.startAnimation(mCloseAnimation);
            mToggleCloseStateView.startAnimation(mReverRotateHideAnimation);
            mToggleOpenStateView.startAnimation(mReverRotateShowAnimation);
        } else {
            // Opening shows the list at once, unlike closing, which hides it only when the close
            // animation ends.
            mRecyclerView.startAnimation(mOpenAnimation);
            mRecyclerView.setVisibility(VISIBLE);
            mToggleCloseStateView.startAnimation(mRotateShowAnimation);
            mToggleOpenStateView.startAnimation(mRotateHideAnimation);
        }

        // Flipped whether the view was opening or closing, so consecutive clicks alternate.
        mIsViewOpen = !mIsViewOpen;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The null check guards against a call before the RecyclerView is found.
        if (null != mRecyclerView) {
            mRecyclerView.setAdapter(adapter);
        }
        invalidate();
    }

    public void setHeaderView(View v) {
        // Only one header at a time: any previous header is removed first.
        mHeaderView.removeAllViews();
        mHeaderView.addView(v);
        invalidate();
    }

    /**
     * Sets the state and visibility with no animation, so the next toggle goes from this state.
     */
    public void setInitStatus(boolean isViewOpen) {
        mIsViewOpen = isViewOpen;

        if (mIsViewOpen) {
            mRecyclerView.setVisibility(VISIBLE);
        } else {
            mRecyclerView.setVisibility(GONE);
        }
    }
}
