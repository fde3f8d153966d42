/*
 * Shows one page of stickers in a four-column grid and turns raw touches into taps and long-press
 * previews. A StickerActionLayout passes each touch to handleMotionEvent. On down it records the
 * press. On long-press moves it hit-tests the grid with whereEventLanded and keeps a preview popup
 * above the sticker under the finger. On up it reports a quick tap to the click listener and
 * clears the highlight and popup. Gesture state lives in beginX, beginY, touchTime, hasMovedAction
 * and lastHitView, and is reset on every up. The intercept listener must be set before
 * onActivityCreated, which hands it to the layout.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;
import fentario.rings.databinding.FragmentStickerPannelBinding;
import fentario.rings.databinding.LayoutItemStickerBinding;

public class StickerPannelFragment extends BaseFragment {
    private FragmentStickerPannelBinding binding;
    private List<StickerBean> stickerBeanList;
    private OnStickerClickListener listener;
    private InterceptTouchEventListener interceptTouchEventListener;
    private PopupWindowWithArrow popupWindowWithArrow;
    /**
     * Set by any move in the current gesture. A long press with no move is replayed as a move so
     * the preview still appears.
     */
    private boolean hasMovedAction;
    private StickerPackageBean stickerPackageBean;
    /**
     * beginX, beginY and touchTime hold the raw screen position and wall-clock time of the last
     * ACTION_DOWN, and ACTION_UP sets them back to zero.
     */
    private float beginX = 0;
    private float beginY = 0;
    private long touchTime = 0;
    /**
     * The sticker currently highlighted for the long-press preview, or null when nothing is
     * highlighted.
     */
    HitView lastHitView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStickerPannelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Four columns, matching onBindViewHolder, which sizes each cell to a quarter of the
        // screen width.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(new StickerViewAdapter());
        binding.llEventHandler.setInterceptTouchEventListener(interceptTouchEventListener);
        binding.llEventHandler.setTouchEventHandler(new StickerActionLayout.OnTouchEventHandler() {
            @Override
            public void handleOnTouchEvent(boolean isLongPress, MotionEvent event) {
                handleMotionEvent(isLongPress, event);
            }

            @Override
            public void handleLongClickEvent() {
                if(!hasMovedAction) {
                    // Long press without movement: replay it as a move at the press position
                    MotionEvent touchEvent = MotionEvent.obtain(touchTime, System.currentTimeMillis(), MotionEvent.ACTION_MOVE, beginX, beginY, 0);
                    handleOnTouchEvent(true, touchEvent);
                    touchEvent.recycle();
                }

            }
        });
    }

    /**
     * Returns true for down, move and up, and false for any other action, which it leaves
     * untouched.
     */
    private boolean handleMotionEvent(boolean longPressFlag, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beginX = event.getRawX();
                beginY = event.getRawY();
                touchTime = System.currentTimeMillis();
                MoLog.d("StickerPannelFragment", "touchTime=" + touchTime);
                hasMovedAction = false;
                break;
            case MotionEvent.ACTION_MOVE:
                hasMovedAction = true;
                // Only long-press moves drive the preview; a plain drag just sets hasMovedAction.
                if(longPressFlag) {
                    MoLog.d("StickerPannelFragment", "enter long press circle.");
                    HitView hitView = whereEventLanded(event, 0);
                    if(hitView != null) {
                        // On the first hit, the item is simply remembered. Moving onto a different
                        // position clears the old highlight and popup so a new preview is built
                        // below. Staying on the same position keeps the existing popup and skips
                        // rebuilding.
                        if(lastHitView == null) {
                            lastHitView = hitView;
                        } else if (lastHitView.position != hitView.position) {
                            lastHitView.hitView.setBackgroundColor(getResources().getColor(R.color.transparent));
                            hidePopWindow();
                            popupWindowWithArrow = null;
                        }
                        MoLog.d("StickerPannelFragment", "SHOW POP WINDOW,  popWindow is null : " + (popupWindowWithArrow == null));
                        if(popupWindowWithArrow == null) {
                            showPopWindow(hitView);
                            lastHitView = hitView;
                            hitView.hitView.setBackgroundResource(R.drawable.bg_sticker_pressed);
                        }
                    } else {
                        hidePopWindow();
                        if(lastHitView != null)
                        {
                            lastHitView.hitView.setBackgroundColor(getResources().getColor(R.color.transparent));
                            lastHitView = null;
                        }
                        MoLog.d("StickerPannelFragment", "DISMISS POP WINDOW");
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                MoLog.d("StickerPannelFragment", "INTERVAL=" + (System.currentTimeMillis() - touchTime));
                HitView hitView = whereEventLanded(event, 0);
                // Under 200 ms from down to up counts as a tap. For example, down at t=1000 and up
                // at t=1150 gives 150, which clicks the sticker under the finger if a listener is
                // set. At 200 or more, the up only clears the background. An up with no recorded
                // down has touchTime 0, so the interval is huge and no click fires.
                if(System.currentTimeMillis() - touchTime < 200){
                    if(hitView != null) {
                        if(listener != null)
                            listener.onClick(stickerBeanList.get(hitView.position));
                    }
                } else {
                    if(hitView != null)
                        hitView.hitView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if(lastHitView != null)
                    lastHitView.hitView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Resets gesture state so the next gesture starts fresh, and calls
                // setInterceptEvent(false) on the intercept listener at the end of every gesture.
                beginX = 0;
                beginY = 0;
                touchTime = 0;
                lastHitView = null;
                hidePopWindow();
                interceptTouchEventListener.setInterceptEvent(false);
                MoLog.d("StickerPannelFragment", "MotionEvent.ACTION_UP");
                break;
            default:
                return false;
        }
        MoLog.d("StickerPannelFragment", "beginX = " + beginX + ",  beginY = " + beginY + ",  X = "+ event.getRawX() + ", Y =  " + event.getRawY() );
        return true;
    }

    /**
     * Does nothing when no popup is shown. Nulling the field is what lets the move handler build a
     * new one later.
     */
    private void hidePopWindow() {
        if(popupWindowWithArrow != null) {
            popupWindowWithArrow.dismiss();
            popupWindowWithArrow = null;
        }
    }

    /**
     * Builds a fresh popup anchored to the hit sticker with setArrowUp(false). The preview comes
     * from a bundled animated resource for local stickers and through StickerManager otherwise.
     */
    private void showPopWindow(HitView hitView) {
        if(popupWindowWithArrow != null)
            popupWindowWithArrow.dismiss();
        popupWindowWithArrow = new PopupWindowWithArrow(getContext(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_sticker_preview, null);
        SimpleDraweeView imageView = view.findViewById(R.id.iv_sticker);
        popupWindowWithArrow.setContentView(view);
        popupWindowWithArrow.setArrowUp(false);
        popupWindowWithArrow.show(hitView.hitView, false);

        StickerBean sticker = stickerBeanList.get(hitView.position);
        if(sticker.isLocalSticker()) {
            FrescoProxy.autoPlayImageRes(imageView, sticker.getWebpResId());
        } else {
            StickerManager.getInstance().loadStickerImage(imageView, sticker);
        }
    }

    /**
     * Hit-tests only the grid children currently attached, comparing the event's raw screen point
     * with each child's sticker image bounds, edges inclusive. It returns the first match with its
     * adapter position, or null. For example, an image at left 0, top 500, sized 270x270 matches
     * points with x in 0..270 and y in 500..770.
     */
    private HitView whereEventLanded(MotionEvent event, int position) {
        int childCount = binding.recyclerView.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = binding.recyclerView.getChildAt(i);
            SimpleDraweeView itemView = child.findViewById(R.id.iv_sticker);
            int[] viewLocation = new int[2];
            itemView.getLocationOnScreen(viewLocation);
            int left = viewLocation[0];
            int top = viewLocation[1];
            int right = left + itemView.getWidth();
            int bottom = top + itemView.getHeight();
            float locationX = event.getRawX();
            float locationY = event.getRawY();
            MoLog.d("StickerPannelFragment", "left : " + left + ", top=" + top + ", right : " + right + ", bottom =" + bottom + ",  eventX = " + locationX + ",  eventY = " + locationY);
            if(locationX >= left && locationX <= right && locationY >= top && locationY <= bottom) {
                HitView hitView = new HitView();
                hitView.hitView = itemView;
                hitView.position = binding.recyclerView.getChildAdapterPosition(child);
                return hitView;
            }
        }
        return null;
    }

    /**
     * Pairs the hit sticker image with its adapter position, which indexes stickerBeanList.
     */
    class HitView{
        SimpleDraweeView hitView;
        int position;
    }

    @Override
    public void onDestroyView() {
        // Dismisses any open preview before the binding is released.
        hidePopWindow();
        super.onDestroyView();
        binding = null;

    }

    class StickerViewAdapter extends RecyclerView.Adapter<StickerViewHolder> {

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutItemStickerBinding binding = LayoutItemStickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new StickerViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            // Each cell is a quarter of the screen width; for example, a 1080 px wide display
            // gives 270 px cells.
            int width = getContext().getResources().getDisplayMetrics().widthPixels/4;
            holder.binding.parentView.getLayoutParams().width = width;
            StickerBean stickerBean = stickerBeanList.get(position);
            // Local stickers use bundled resources and getStickerName; the others load
            // getCoverImage and use getName.
            if(stickerBean.isLocalSticker()) {
                FrescoProxy.displayImageRes(holder.binding.ivSticker, stickerBean.getResId());
                holder.binding.tvStickerName.setText(stickerBean.getStickerName());
            } else {
                FrescoProxy.displayImage(holder.binding.ivSticker, stickerBean.getCoverImage());
                holder.binding.tvStickerName.setText(stickerBean.getName());
            }
        }

        @Override
        public int getItemCount() {
            // With no list set, the grid simply shows no items.
            if(stickerBeanList == null)
                return 0;
            return stickerBeanList.size();
        }
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {

        LayoutItemStickerBinding binding;

        public StickerViewHolder(LayoutItemStickerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public void setInterceptTouchEventListener(InterceptTouchEventListener interceptTouchEventListener) {
        this.interceptTouchEventListener = interceptTouchEventListener;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    public void setStickerBeanList(List<StickerBean> stickerBeanList) {
        this.stickerBeanList = stickerBeanList;
    }

    public void setStickerPackageBean(StickerPackageBean stickerPackageBean) {
        this.stickerPackageBean = stickerPackageBean;
    }

    /**
     * Receives the StickerBean of a quick tap, not of a long press.
     */
    public interface OnStickerClickListener {
        void onClick(StickerBean sticker);
    }
}
