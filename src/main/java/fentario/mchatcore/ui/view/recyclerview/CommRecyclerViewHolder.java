/*
 * Attaches throttled click listeners to views through RxBinding.
 */
package fentario.mchatcore.ui.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

public abstract class CommRecyclerViewHolder extends RecyclerView.ViewHolder {
    protected CommRecyclerViewHolder() {
        super(null);
    }

    /**
     * throttleFirst lets the first click in each one-second window through and drops the rest;
     * with a null view or listener nothing is attached.
     */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null && listener != null) {
            RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(unit -> listener.onClick(view));
        }
    }
}
