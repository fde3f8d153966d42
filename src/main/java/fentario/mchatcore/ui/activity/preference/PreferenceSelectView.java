/*
 * Builds a full-screen overlay inside a given root view and keeps it hidden until asked; it is the
 * view half of the picker contract. setPresenter and bindView must come before anything else,
 * since every other method uses the presenter or the binding created there. The presenter drives
 * it through showLoading, showContent and showRetry, and fades it in and out. Ticks are stored on
 * the PreferenceInfo objects themselves, and the Next button reads them back to upload or, with
 * nothing loaded, to load again.
 */
package fentario.mchatcore.ui.activity.preference;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.PreferenceInfo;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogSelectPreferenceBinding;
import fentario.rings.databinding.ItemPreferenceBinding;

/**
 * The preference picker laid over the main screen: a grid of the user's preferences to tick, and
 * a button that uploads the ticked ones.
 */
public class PreferenceSelectView implements PreferenceViewSelectContract.View {
    private final Activity activity;
    private PreferenceViewSelectContract.Presenter presenter;
    /**
     * Null until bindView; isShowing is the only method that checks for that.
     */
    private DialogSelectPreferenceBinding binding;
    private CommRecyclerViewAdapter<PreferenceInfo, ItemPreferenceBinding> adapter;

    public PreferenceSelectView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setPresenter(PreferenceViewSelectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindView(View rootView) {
        ViewGroup root = (ViewGroup) rootView;
        // The root is passed only for layout params, with attachToRoot false. The view is then
        // added explicitly at match-parent size so it covers the whole root.
        binding = DialogSelectPreferenceBinding.bind(LayoutInflater.from(activity).inflate(R.layout.dialog_select_preference, root, false));
        root.addView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts hidden, so binding adds nothing visible until showWithAnimation.
        binding.getRoot().setVisibility(View.GONE);
        binding.tvTitle.setText(R.string.my_interested_categories);
        adapter = new CommRecyclerViewAdapter<PreferenceInfo, ItemPreferenceBinding>(activity, null) {
            @Override
            protected ItemPreferenceBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemPreferenceBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<ItemPreferenceBinding> holder, PreferenceInfo item, int position) {
                FrescoProxy.displayImage(holder.binding.imgPreference, item.getImgUrl());
                holder.binding.tvName.setText(item.getName());
                holder.binding.imgSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    // The tick is kept on the item itself, so it survives row recycling and is
                    // what the Next button reads later.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                });
            }
        };
        // A grid of three columns.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.recyclerView.setAdapter(adapter);
        binding.imgClose.setOnClickListener(v -> presenter.dissmiss());
        // A tap on the dimmed backdrop closes the picker just as the close icon does.
        binding.layoutDim.setOnClickListener(v -> presenter.dissmiss());
        binding.tvNext.setOnClickListener(v -> {
            List<PreferenceInfo> all = adapter.getDatas();
            // With no data loaded, Next works as a retry. After showRetry the button is enabled
            // over an empty list, and a tap asks the presenter to load again.
            if (all.isEmpty()) {
                presenter.initData();
                return;
            }
            // For example, with items whose ids are 5, 8 and 9 and where 5 and 9 are ticked, this
            // gives ["5", "9"]. With none ticked, an empty list is still uploaded.
            List<String> selectedIds = new ArrayList<>();
            for (PreferenceInfo info : all) {
                if (info.isSelected()) {
                    selectedIds.add(String.valueOf(info.getId()));
                }
            }
            // The whole list goes along with the ids. The picker closes right after asking for the
            // upload and does not wait for the upload to end.
            presenter.uploadPreference(selectedIds, all);
            presenter.dissmiss();
        });
    }

    @Override
    public void showWithAnimation() {
        View root = binding.getRoot();
        // Alpha is set to 0 before the view turns visible, so it fades in from nothing over 200
        // ms.
        root.setAlpha(0f);
        root.setVisibility(View.VISIBLE);
        root.animate().alpha(1f).setDuration(200).start();
    }

    @Override
    public void goneWithAnimation() {
        View root = binding.getRoot();
        // Visibility turns GONE only when the 200 ms fade ends, so isShowing still reports true
        // during the fade-out.
        root.animate().alpha(0f).setDuration(200).withEndAction(() -> root.setVisibility(View.GONE)).start();
    }

    @Override
    public boolean isShowing() {
        return binding != null && binding.getRoot().getVisibility() == View.VISIBLE;
    }

    @Override
    public void showLoading() {
        // Next stays disabled while loading, so it can neither upload a partial list nor start a
        // second load.
        binding.tvNext.setEnabled(false);
    }

    @Override
    public void showContent(List<PreferenceInfo> list) {
        binding.tvNext.setEnabled(true);
        adapter.setData(list);
    }

    /**
     * The list could not be loaded; the button then asks for it again.
     */
    @Override
    public void showRetry() {
        binding.tvNext.setEnabled(true);
        CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
    }
}
