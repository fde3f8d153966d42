/*
 * Keeps its own copy of a list of strings and shows each one as a padded TextView row built in
 * code, with no layout file. setData replaces the whole copy and redraws every row, so later
 * changes to the caller's list do not reach the adapter.
 */
package fentario.mchatcore.ui.widget;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.util.Util;

/**
 * One text row per name, for the drop-down list.
 */
public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameHolder> {
    private final List<String> mNames = new ArrayList<>();

    public void setData(List<String> names) {
        // Null input just clears the list, leaving an empty adapter.
        mNames.clear();
        if (names != null) {
            mNames.addAll(names);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 10dp of padding on every side, converted to px for the device.
        int padding = Util.getPxFromDp(parent.getContext(), 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NameHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        ((TextView) holder.itemView).setText(mNames.get(position));
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    /**
     * Holds nothing beyond itemView; onBindViewHolder casts itemView back to the TextView made in
     * onCreateViewHolder.
     */
    static class NameHolder extends RecyclerView.ViewHolder {
        NameHolder(TextView itemView) {
            super(itemView);
        }
    }
}
