/*
 * Bottom dialog that lists cached live rooms as tappable names and broadcasts the chosen room as a
 * PK selection. onCreateView inflates the layout, binds pkListContent and then fills it from the
 * home page cache. A tap posts an EBPKEvent.SelectPK on the default EventBus and closes the
 * dialog.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;

public class PKListDialogFragment extends BaseBottomDialogFragment implements View.OnClickListener {

    @BindView(R.id.pk_list_content)
    LinearLayout pkListContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_pk_list, container, false);
        // Binding must happen before initView, because initView adds its rows to pkListContent.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    @Override
    protected int getHeight() {
        // Fixed dialog height of 213 dp, converted to pixels for the screen density.
        return Util.getPxFromDp(213);
    }

    private void initView() {
        HomePageLivesBeen result = HomeDataManager.getIns().getLivesRoomFromCache(1);
        ArrayList<LiveBean> lives = new ArrayList<>();

        List<LiveBean> hotLives = result.getRecommended_lives();
        List<LiveBean> sessions = result.getSessions();
        // Recommended lives come first, then sessions, so a room that is in both lists gets two
        // rows.
        lives.addAll(hotLives);
        lives.addAll(sessions);

        for (LiveBean session : lives) {
            TextView textView = new TextView(getActivity());
            textView.setText(session.getUser().getName());
            // Each row keeps its LiveBean as its tag, so onClick can get the room back without an
            // index.
            textView.setTag(session);
            textView.setOnClickListener(this);
            textView.setGravity(Gravity.CENTER);
            textView.setHeight(Util.getPxFromDp(48));
            pkListContent.addView(textView);
        }

    }

    @Override
    public void onClick(View v) {
        LiveBean session = (LiveBean) v.getTag();
        // A view with no LiveBean tag is ignored and leaves the dialog open.
        if (session != null) {
            EventBus.getDefault().post(new EBPKEvent.SelectPK(session));
            dismiss();
        }
    }

}
