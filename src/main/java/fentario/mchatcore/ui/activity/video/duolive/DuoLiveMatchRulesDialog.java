/*
 * Bottom dialog that fetches the match rules text from the server through DuoLiveMatchManager and
 * shows it, with a back control that dismisses it. The request starts in onViewCreated and stays
 * bound to the fragment lifecycle until DESTROY.
 */
package fentario.mchatcore.ui.activity.video.duolive;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.io.IOException;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragPkRulesBinding;

import okhttp3.ResponseBody;

public class DuoLiveMatchRulesDialog extends BaseBottomDialogFragment {
    private FragPkRulesBinding binding;

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(250);
    }

    /**
     * Shown under the tag "pk_rules" with no arguments; all of its content is fetched after the
     * view is created.
     */
    public static DuoLiveMatchRulesDialog show(FragmentManager fm) {
        DuoLiveMatchRulesDialog pkRulesFrag = new DuoLiveMatchRulesDialog();
        pkRulesFrag.show(fm, "pk_rules");
        return pkRulesFrag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Picks the left or right window animation style according to whether the layout is
        // right-to-left.
        getDialog().getWindow().setWindowAnimations(Configs.IsRTL() ? R.style.popwin_anim_left : R.style.popwin_anim_right);
        binding = FragPkRulesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRulesContent();
        binding.guardIcBack.setOnClickListener(v -> back());
    }

    private void setRulesContent() {
        DuoLiveMatchManager.getInstance()
                .getMatchRule()
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onFailure(int err) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body as text and can throw IOException.
                            // That exception is only printed, and then setText is never reached.
                            binding.rulesContent.setText(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void back() {
        dismiss();
    }
}
