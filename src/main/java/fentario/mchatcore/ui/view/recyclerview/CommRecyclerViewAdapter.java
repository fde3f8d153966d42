/*
 * A generic RecyclerView adapter over a list of items, where subclasses supply a ViewBinding
 * factory and a typed bind method. onCreateViewHolder inflates through createBinding and wraps the
 * binding in a BindingViewHolder; onBindViewHolder looks up the item by position and passes it to
 * the subclass hook.
 */
package fentario.mchatcore.ui.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "UnusedReturnValue", "NotifyDataSetChanged"})
public abstract class CommRecyclerViewAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<CommRecyclerViewAdapter.BindingViewHolder<VB>> {
    protected final Context context;
    // Never null, because both the constructor and setData substitute an empty list. The
    // constructor keeps the caller's list itself, so outside changes to that list show in the
    // adapter.
    protected List<T> data;

    public CommRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>(): data;
    }

    protected abstract VB createBinding(LayoutInflater layoutInflater, ViewGroup parent);

    protected abstract void onBindViewHolder(BindingViewHolder<VB> holder, T item, int position);

    @NonNull
    @Override
    public BindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = createBinding(LayoutInflater.from(context), parent);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<VB> holder, int position) {
        onBindViewHolder(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getDatas() {
        return data;
    }

    public void setData(List<T> data) {
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            // Copies the list, so later changes to the caller's list don't reach the adapter;
            // notifyDataSetChanged then redraws every row.
            this.data = new ArrayList<>(data);
        }
        notifyDataSetChanged();
    }

    public static class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        public final VB binding;

        public BindingViewHolder(@NonNull VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
