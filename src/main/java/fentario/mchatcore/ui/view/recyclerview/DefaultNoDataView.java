/*
 * Empty-state view for lists: it inflates a layout with an icon and a text label into itself and
 * binds both children to fields through ButterKnife.
 */
package fentario.mchatcore.ui.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fentario.rings.loops.R;

public class DefaultNoDataView extends LinearLayout {
    @BindView(R.id.iv_no_data_icon)
    ImageView mIvNoDataImg;
    @BindView(R.id.tv_no_data_text)
    TextView mTvText;

    public DefaultNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as parent with attach set to true adds the layout's children directly under
        // this LinearLayout, so binding must follow inflation for the ids to resolve.
        LayoutInflater.from(context).inflate(R.layout.default_no_data_view, this, true);
        ButterKnife.bind(this);
    }
}
