/*
 * Shows a bottom dialog that offers to start a PK. Tapping the PK image closes it and opens
 * PKSelectDialog in normal mode with the same LiveBean; the close image just dismisses it. It is
 * registered on EventBus from onCreate to onDestroy and dismisses itself when an accepted-PK
 * message arrives. show reuses an existing instance under the "PKStartDialog" tag, so repeated
 * calls do not stack dialogs.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.websocket.event.pk.ReceivedAcceptPKMsg;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKStartDialog extends PKCommonBottomDialog {
    ImageView imgClose;
    ImageView imgPk;

    private LiveBean liveBean;

    /**
     * Must run after onCreateView has bound both images and read liveBean. It logs a type 1, flag
     * 2 event on the PK tap, and a type 1, flag 1 event each time the view is built.
     */
    private void initView() {
        imgPk.setOnClickListener(v -> {
            // Dismissing first means the select dialog replaces this one instead of opening above
            // it.
            dismissAllowingStateLoss();
            PKSelectDialog.showNormalMode(getFragmentManager(), liveBean);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658).putParam("user_id", Configs.GetUserId()).putParam("type", 1).putParam("flag", 2));
        });
        imgClose.setOnClickListener(v -> dismissAllowingStateLoss());

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658).putParam("user_id", Configs.GetUserId()).putParam("type", 1).putParam("flag", 1));
    }

    /**
     * A lookup error is swallowed and treated as no existing dialog. The LiveBean travels in the
     * arguments under "pk_livebean". An existing dialog is returned unchanged, and its arguments
     * are not updated.
     */
    public static DialogFragment show(FragmentManager fragmentManager, LiveBean liveBean) {
        PKStartDialog fragment = null;
        try {
            fragment = (PKStartDialog) fragmentManager.findFragmentByTag("PKStartDialog");
        } catch (Exception e) {
        }

        if (fragment == null) {
            fragment = new PKStartDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pk_livebean", liveBean);
            fragment.setArguments(bundle);
            fragment.show(fragmentManager, "PKStartDialog");
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; onReceiveAcceptPk is the only handler.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_start_pk, container, false);
        imgClose = v.findViewById(R.id.img_close);
        imgPk = v.findViewById(R.id.img_want_pk);
        liveBean = (LiveBean) getArguments().getSerializable("pk_livebean");
        initView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAcceptPk(ReceivedAcceptPKMsg accepPKpMsg) {
        dismissAllowingStateLoss();
    }
}
