/*
 * A layout section whose only behavior is the constructor used for XML inflation; its two fields
 * carry ButterKnife ids for a list and a retry button and are filled only when a binder runs
 * against it.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fentario.rings.loops.R;

public class LiveTabPOCTestSection extends LinearLayoutCompat {
    @BindView(R.id.rv_blank_list)
    RecyclerView blanklist;
    @BindView(R.id.retry_view_button)
    TextView retryButton;

    public LiveTabPOCTestSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
