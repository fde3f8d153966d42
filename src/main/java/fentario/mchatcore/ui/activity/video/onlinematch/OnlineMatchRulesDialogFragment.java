/*
 * A bottom dialog, 250 dp tall, that loads the online match rules from OnLineMatchManager as a raw
 * response body and shows its text. onCreateView sets the window animation and binds the views;
 * onViewCreated then starts the request. The request lives until the fragment's DESTROY event, and
 * the back button dismisses the dialog.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.io.IOException;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.OnLineMatchManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import okhttp3.ResponseBody;

public class OnlineMatchRulesDialogFragment extends BaseBottomDialogFragment {

    @BindView(R.id.rules_content) TextView mRulesContent;

    @OnClick(R.id.guard_ic_back)
    public void back() {
        this.dismiss();
    }

    @Override
    protected int getHeight() {
        // Converts 250 dp to pixels for the dialog height.
        return Util.getPxFromDp(250);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The slide animation direction follows the RTL setting; getDialog() must already exist
        // when this runs.
        getDialog().getWindow().setWindowAnimations(Configs.IsRTL() ? R.style.popwin_anim_left : R.style.popwin_anim_right);
        View rootView = inflater.inflate(R.layout.frag_pk_rules, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRulesContent();
    }

    private void setRulesContent() {
        // Bound until DESTROY, so a response arriving after the fragment is destroyed is not
        // written into mRulesContent.
        OnLineMatchManager.getInstance().getOnLineMatchRule()
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read as one string and shown as is; a read failure
                            // is only printed, and the text stays as laid out.
                            mRulesContent.setText(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {

                    }
                });
    }

    /**
     * Creates the dialog, shows it under the tag "pk_rules" and returns it so the caller can keep
     * a handle on it.
     */
    public static OnlineMatchRulesDialogFragment show(FragmentManager fragmentManager) {
        OnlineMatchRulesDialogFragment fragment = new OnlineMatchRulesDialogFragment();
        fragment.show(fragmentManager, "pk_rules");
        return fragment;
    }

}
