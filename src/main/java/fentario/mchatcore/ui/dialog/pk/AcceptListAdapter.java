/*
 * Binds each incoming PK challenge to one row of a CommonAdapter list. Rows are built only from
 * the PKDataBean fields, so rebinding after a countdown tick redraws both the seconds and the
 * button state. Accept taps go to one optional listener.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.rings.R;

/**
 * Incoming PK challenges: the challenger's avatar and name, the seconds left and an accept button
 * that works until the time runs out.
 */
public class AcceptListAdapter extends CommonAdapter<PKDataBean> {

    public interface onAcceptButtonClickListener {
        void onAcceptButtonClick(PKDataBean data);
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private onAcceptButtonClickListener onAcceptButtonClickListener;

    public AcceptListAdapter(Context context, int layoutId, List<PKDataBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnAcceptButtonClickListener(onAcceptButtonClickListener listener) {
        onAcceptButtonClickListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, PKDataBean data, int position) {
        SimpleDraweeView avatar = holder.getView(R.id.avatar);
        // A challenge without a host object shows no avatar instead of failing.
        FrescoProxy.displayImage(avatar, data.getHost() == null ? null : data.getHost().getAvatar());
        holder.setText(R.id.name, data.getHostName());
        // Negative timeouts are shown as 0: a value of -3 becomes "0s" and the button is disabled.
        int secondsLeft = Math.max(0, data.getCountDownTimeout());
        holder.setText(R.id.count_down, secondsLeft + "s");
        holder.getView(R.id.btn_accept).setEnabled(secondsLeft > 0);
        holder.setOnClickListener(R.id.btn_accept, v -> {
            // The bean is read again at tap time rather than secondsLeft, because the row may have
            // been bound before the countdown reached zero.
            if (onAcceptButtonClickListener != null && data.getCountDownTimeout() > 0) {
                onAcceptButtonClickListener.onAcceptButtonClick(data);
            }
        });
    }
}
