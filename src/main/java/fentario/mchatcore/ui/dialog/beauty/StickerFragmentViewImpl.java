/*
 * Builds the sticker grid inside a given root view and keeps it in step with StickerManager, which
 * holds the sticker list, the selected sticker and the live sticker path. bindView adds a
 * RecyclerView, registers on the EventBus only while the root is attached, and asks the presenter
 * to fetch. renderStickers then loads StickerManager's list into the adapter. A tap updates
 * selection and StickerManager, sets or clears the sticker in FaceSdk, and posts an EBSticker
 * event. Purchase and download events redraw the grid afterwards.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBSticker;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.facedetection.BeautyDownEvent;
import fentario.mchatcore.logic.facedetection.Constant;
import fentario.mchatcore.logic.facedetection.FaceDownLoaderManager;
import fentario.mchatcore.logic.facedetection.FaceSdk;
import fentario.mchatcore.logic.facedetection.Model;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.rings.R;
import fentario.rings.databinding.LayoutItemStickerBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The sticker grid of the face dialog: two rows of half a page each, the close item first. A tap
 * selects a sticker and puts it on the live picture, downloading it first when needed; a sticker
 * that must be bought is put on only after the purchase.
 */
public class StickerFragmentViewImpl implements StickerFragmentContract$View {
    /**
     * The column count is the presenter's page size divided by this: a page size of 8 gives 4
     * columns, so a page fills two rows.
     */
    private static final int ROWS_PER_PAGE = 2;

    /**
     * Set in the constructor. bindView reads getPageSize and calls fetchStickers on it, so it must
     * exist before bindView.
     */
    private StickerFragmentContract$Presenter presenter;
    /**
     * One adapter per instance; renderStickers replaces its list.
     */
    private final StickerAdapter adapter = new StickerAdapter();

    /**
     * The pages are plain views, so the fragment manager of the host page is not needed here.
     */
    public StickerFragmentViewImpl(Activity activity, FragmentManager fragmentManager) {
        // The view creates its own presenter and hands itself over as that presenter's view.
        setPresenter(new StickerFragmentPresenterImpl(activity, this));
    }

    @Override
    public void setPresenter(StickerFragmentContract$Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindView(View rootView) {
        // The grid is created here and added to rootView, which must therefore be a ViewGroup; it
        // fills the whole root.
        RecyclerView recyclerView = new RecyclerView(rootView.getContext());
        // Math.max keeps at least one column: a page size of 1 gives 1 / 2 = 0, raised to 1, since
        // GridLayoutManager rejects a span count below one.
        int columns = Math.max(1, presenter.getPageSize() / ROWS_PER_PAGE);
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), columns));
        recyclerView.setAdapter(adapter);
        ((ViewGroup) rootView).addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Events are only wanted while the page is on screen.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The check prevents a second registration when the root is attached again, which
                // EventBus would reject.
                if (!EventBus.getDefault().isRegistered(StickerFragmentViewImpl.this)) {
                    EventBus.getDefault().register(StickerFragmentViewImpl.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Both subscriptions end here, so events posted while the page is off screen do
                // not reach it.
                EventBus.getDefault().unregister(StickerFragmentViewImpl.this);
            }
        });
        // The fetch comes after the adapter is set, so a renderStickers call it triggers lands in
        // a ready grid.
        presenter.fetchStickers();
    }

    @Override
    public void renderStickers() {
        // A null list from StickerManager becomes an empty one, so getItemCount and the tap loop
        // never meet null.
        List<UserSticker> stickers = StickerManager.getInstance().getAllStickers();
        adapter.stickers = stickers == null ? new ArrayList<>() : stickers;
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(EBSticker.OnPurchaseSuccess event) {
        // A purchased sticker is applied only if it is still the selected one, so a purchase that
        // finishes after another pick does not override it. The grid is redrawn either way.
        if (event.userSticker != null && event.userSticker.isSelected()) {
            applySticker(event.userSticker);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The host applies a sticker whose download ends; this only redraws the download state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStateChanged(BeautyDownEvent event) {
        adapter.notifyDataSetChanged();
    }

    private void onStickerClick(UserSticker sticker) {
        // Locked stickers ignore taps; the close item is never treated as locked, so it always
        // works.
        if (!sticker.isCloseType() && sticker.locked()) {
            return;
        }
        // Exactly one item ends up selected, matched by identity with the tapped sticker.
        for (UserSticker each : adapter.stickers) {
            each.setSelected(each == sticker);
        }
        // Close clears both the selected and the live sticker in StickerManager and removes the
        // sticker from FaceSdk before listeners are told.
        if (sticker.isCloseType()) {
            StickerManager.getInstance().setSelectedSticker(null);
            StickerManager.getInstance().clearLiveSticker();
            FaceSdk.setSticker(null);
            EventBus.getDefault().post(new EBSticker.OnCloseClick());
        } else {
            StickerManager.getInstance().setSelectedSticker(sticker);
            // A sticker that must be bought stays selected but is not applied here;
            // onPurchaseSuccess applies it later if it is still selected. OnItemClick is posted in
            // both cases.
            if (!sticker.needBuy()) {
                applySticker(sticker);
            }
            EventBus.getDefault().post(new EBSticker.OnItemClick(sticker));
        }
        adapter.notifyDataSetChanged();
    }

    private void applySticker(UserSticker sticker) {
        // The zip name derived from the URL names both the download and the local path, so a
        // finished download is found under the same name.
        String zipName = FaceDownLoaderManager.getZipName(sticker.getZipUrl());
        // Three cases. A downloaded sticker is applied at once from its path under
        // sStickerDownloadPath. One neither downloaded nor downloading is marked and queued. One
        // already downloading is left alone, so a second tap queues no second download.
        if (sticker.isDownloaded()) {
            String path = Constant.sStickerDownloadPath + zipName;
            FaceSdk.setSticker(path);
            StickerManager.getInstance().setLiveSticker(path);
        } else if (!sticker.isDownloading()) {
            // Marked before the download is queued, so the grid shows it half dimmed and further
            // taps skip queueing.
            sticker.setDownloadState(UserSticker.STATE_DOWNLOADING);
            Model model = new Model();
            model.setType(0);
            model.setUrl(sticker.getZipUrl());
            model.setZipName(zipName);
            FaceDownLoaderManager.getInstance().executeDownRunnable(model);
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerHolder> {
        /**
         * Starts empty, so the grid shows nothing before the first renderStickers.
         */
        List<UserSticker> stickers = new ArrayList<>();

        @NonNull
        @Override
        public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutItemStickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
            UserSticker sticker = stickers.get(position);
            LayoutItemStickerBinding binding = holder.binding;
            if (sticker.isCloseType()) {
                FrescoProxy.displayImageRes(binding.ivSticker, R.drawable.ic_white_close);
                binding.tvStickerName.setText("");
            } else {
                FrescoProxy.displayImage(binding.ivSticker, sticker.getPicUrl());
                binding.tvStickerName.setText(sticker.getName());
            }
            // Root and parentView both take the selected state. In the alpha below the lock check
            // comes first, so a locked sticker shows 0.3 even while downloading.
            binding.getRoot().setSelected(sticker.isSelected());
            binding.parentView.setSelected(sticker.isSelected());
            // Locked stickers are dimmed, one being downloaded half so.
            binding.getRoot().setAlpha(!sticker.isCloseType() && sticker.locked() ? 0.3f : sticker.isDownloading() ? 0.6f : 1f);
            // The listener captures this position's sticker and is set again on every bind, so a
            // recycled holder never acts for an old item.
            binding.getRoot().setOnClickListener(v -> onStickerClick(sticker));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    private static class StickerHolder extends RecyclerView.ViewHolder {
        final LayoutItemStickerBinding binding;

        StickerHolder(LayoutItemStickerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
