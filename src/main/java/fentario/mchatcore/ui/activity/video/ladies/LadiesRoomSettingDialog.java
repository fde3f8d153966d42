/*
 * Shows a watcher a bottom sheet filled from the host's topic setting for the room being watched.
 * show() puts the LiveBean into the arguments and adds the dialog with a commit that tolerates
 * state loss. onCreateView inflates the layout, binds the views and calls load(). The request in
 * load() is tied to the view's lifecycle, so its callback only writes into views that are still
 * bound. onDestroyView releases the binding.
 */
package fentario.mchatcore.ui.activity.video.ladies;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import butterknife.Unbinder;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.rings.R;

/**
 * Shows a watcher the settings of the ladies room being watched: its photo, name, topic and
 * announcement, as the host set them.
 */
public class LadiesRoomSettingDialog extends BaseBottomDialogFragment {

    /**
     * View fields are assigned by the binding made in onCreateView. They stay null until then, and
     * the load callback writes into them.
     */
    SimpleDraweeView imgCover;
    TextView tvTitle;
    TextView tvRoomName;
    TextView tvTagName;
    TextView tvAnnouncement;
    ImageView imgClose;

    /**
     * Kept so onDestroyView can release the bound views; it is set back to null once released.
     */
    private Unbinder unbinder;

    /**
     * The room goes into the arguments so the fragment can rebuild it after re-creation.
     * commitAllowingStateLoss avoids the exception a normal commit throws after
     * onSaveInstanceState. The dialog is returned so callers can dismiss it.
     */
    public static DialogFragment show(FragmentManager fragmentManager, LiveBean liveBean) {
        LadiesRoomSettingDialog dialog = new LadiesRoomSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIVE_BEAN", liveBean);
        dialog.setArguments(bundle);
        fragmentManager.beginTransaction().add(dialog, "LadiesRoomSettingDialog").commitAllowingStateLoss();
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ladies_room_setting, container, false);
        // Binding must come before imgClose is used on the next line, or the listener would be set
        // on a null field.
        unbinder = new LadiesRoomSettingDialog_ViewBinding(this, view);
        imgClose.setOnClickListener(v -> dismissAllowingStateLoss());
        // A missing arguments bundle or room leaves the views as laid out, and no request is made.
        LiveBean liveBean = getArguments() == null ? null : (LiveBean) getArguments().getSerializable("LIVE_BEAN");
        if (liveBean != null) {
            load(liveBean);
        }
        return view;
    }

    private void load(LiveBean liveBean) {
        // Asks for the host's topic setting for this host id and session.
        // bindUntilEvent(DESTROY_VIEW) drops the result once the view is destroyed, so onNext does
        // not reach released views.
        LadiesLiveManager.getsInstance().getLadiesTopicSetting(liveBean.getHostId(), liveBean.getSession_id())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<TopicSettingResponseBean>() {
                    @Override
                    public void onNext(TopicSettingResponseBean bean) {
                        // A null response or setting leaves the layout's placeholders untouched.
                        if (bean == null || bean.getSetting() == null) {
                            return;
                        }
                        TopicSettingResponseBean.TopicResponseBean setting = bean.getSetting();
                        // The room photo wins unless it is null or empty. For example, roomPhoto
                        // "" and photo "a.jpg" shows a.jpg.
                        String photo = TextUtils.isEmpty(setting.getRoomPhoto()) ? setting.getPhoto() : setting.getRoomPhoto();
                        FrescoProxy.displayImage(imgCover, photo);
                        tvRoomName.setText(setting.getRoomName());
                        tvTagName.setText(setting.getTopicTitle());
                        tvAnnouncement.setText(setting.getAnnounce());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a repeated call harmless, because unbinder is cleared after the
        // first unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
