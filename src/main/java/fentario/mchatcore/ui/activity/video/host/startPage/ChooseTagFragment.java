package fentario.mchatcore.ui.activity.video.host.startPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import fentario.mchatcore.net.retrofit.entities.RecommendTagBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.widget.ComposedClearableEditText;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutHotTagItemBinding;

/**
 * Tag chooser of the start page: the host types a tag or picks one of the recommended tags (with
 * their views and lives), and the choice goes back to the go-live form.
 */
public class ChooseTagFragment extends BaseFragment {

    ImageView ivBack;
    ComposedClearableEditText etInputTag;
    RecyclerView recyclerView;
    View rootView;

    private Unbinder unbinder;
    private StartPageContract.Presenter presenter;
    private int liveType;
    private String lastInputTag;
    private final List<RecommendTagBean> tagList = new ArrayList<>();

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setPresenter(StartPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setLastInputTag(String lastInputTag) {
        this.lastInputTag = lastInputTag;
    }

    public void setTagList(List<RecommendTagBean> tags) {
        tagList.clear();
        if (tags != null) {
            tagList.addAll(tags);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_tag, container, false);
        unbinder = new ChooseTagFragment_ViewBinding(this, view);
        if (lastInputTag != null) {
            etInputTag.getEditText().setText(lastInputTag);
            etInputTag.getEditText().setSelection(lastInputTag.length());
        }
        etInputTag.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etInputTag.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                chooseTag(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CommRecyclerViewAdapter<RecommendTagBean, LayoutHotTagItemBinding>(getContext(), tagList) {
            @Override
            protected LayoutHotTagItemBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return LayoutHotTagItemBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<LayoutHotTagItemBinding> holder, RecommendTagBean bean, int position) {
                holder.binding.tvTagName.setText("# " + bean.getRecommend_tags());
                holder.binding.tvPvCount.setText(String.valueOf(bean.getPv()));
                holder.binding.tvWatchCount.setText(String.valueOf(bean.getLives()));
                holder.itemView.setOnClickListener(v -> chooseTag(bean.getRecommend_tags()));
            }
        });
        return view;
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
     * Back keeps what was typed as the tag; a tap elsewhere on the page only closes the keyboard.
     */
    void onClick(View view) {
        if (getActivity() != null) {
            Util.hideSoftKeyboard(getActivity());
        }
        if (view.getId() == R.id.iv_back) {
            chooseTag(etInputTag.getEditText().getText().toString().trim());
        }
    }

    private void chooseTag(String tag) {
        if (presenter != null) {
            presenter.onTabChooseTagBack(tag);
        }
    }
}
