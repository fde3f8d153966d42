/*
 * Binds the entrance dialog's count text and routes clicks on the match button and the rules link
 * to onViewClick. The two clicked views are kept in fields, so unbind can remove their listeners
 * as well as null the bound count field.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class OnLineMatchEntranceFragment_ViewBinding implements Unbinder {
    private OnLineMatchEntranceFragment target;
    private View matchBtnView;
    private View rulesView;

    @UiThread
    public OnLineMatchEntranceFragment_ViewBinding(OnLineMatchEntranceFragment target, View source) {
        this.target = target;

        target.onLineCount = Utils.findRequiredViewAsType(source, R.id.online_count, "field 'onLineCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.match_btn, "method 'onViewClick'");
        matchBtnView = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so
        // a rapid double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rules, "method 'onViewClick'");
        rulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnLineMatchEntranceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.onLineCount = null;

        // Removing the listeners stops later taps from calling onViewClick on the fragment after
        // its fields are nulled.
        matchBtnView.setOnClickListener(null);
        matchBtnView = null;
        rulesView.setOnClickListener(null);
        rulesView = null;
    }
}
