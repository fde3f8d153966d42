package fentario.mchatcore.ui.view.recyclerview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import fentario.rings.loops.R;

/**
 * Holds the icon and text views of the no-data placeholder; the fields are filled by
 * DefaultNoDataView_ViewBinding.
 */
public class DefaultNoDataView extends LinearLayout {
    @BindView(R.id.iv_no_data_icon)
    ImageView mIvNoDataImg;
    @BindView(R.id.tv_no_data_text)
    TextView mTvText;

    protected DefaultNoDataView() {
        super(null);
    }
}
