package fentario.mchatcore.ui.activity.explore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.rings.databinding.ItemExploreUserItemBinding;

/**
 * The explore page's row of recommended users: avatar and name, a tap opens the user's profile.
 */
public class ExploreUserAdapter extends RecyclerView.Adapter<ExploreUserAdapter.Holder> {

    private final Activity activity;
    private final List<UserBean> users = new ArrayList<>();

    public ExploreUserAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<UserBean> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemExploreUserItemBinding binding;

        Holder(ItemExploreUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemExploreUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserBean user = users.get(position);
        FrescoProxy.displayImage(holder.binding.avatar, user.getProfile_url());
        holder.binding.name.setText(user.getNameToDisplay());
        holder.itemView.setOnClickListener(v -> UserProfileActivity.startActivityInstance(activity, user, 2));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
