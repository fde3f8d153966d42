/*
 * Bottom dialog that shows an online match count and lets the host either start a duo-live match
 * or open the match rules. launch puts the session id into the arguments, and onViewCreated builds
 * the presenter, which reads the count from DuoLiveMatchManager and calls updateOnLineCount at
 * once. Tapping the match button dismisses the dialog and has the presenter post a connecting
 * event on EventBus. Tapping rules records a statistics event with the session id and opens
 * DuoLiveMatchRulesDialog.
 */
package fentario.mchatcore.ui.activity.video.duolive;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DuoliveMatchEntranceFragmentLayoutBinding;

public class DuoLiveMatchEntranceFragment extends BaseBottomDialogFragment
        implements BaseView<DuoLiveMatchEntranceFragmentContact$Presenter>,
        View.OnClickListener {

    private DuoliveMatchEntranceFragmentLayoutBinding binding;
    private DuoLiveMatchEntrancePresenter presenter;
    private String sessionId;

    /**
     * Stores the session id under "session_id", the key onViewCreated reads back, then shows the
     * dialog at once under the tag "online_match".
     */
    public static DuoLiveMatchEntranceFragment launch(FragmentManager fm, String sessionId) {
        DuoLiveMatchEntranceFragment fragment = new DuoLiveMatchEntranceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        fragment.setArguments(bundle);
        fragment.show(fm, "online_match");
        return fragment;
    }

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(250);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.match_btn) {
            // When isFastDoubleClick reports a repeat tap, this returns before dismissing, so a
            // second connecting event is not posted.
            if (Util.isFastDoubleClick()) {
                return;
            }
            dismiss();
            presenter.clickMatchButton();
        } else if (viewId == R.id.rules) {
            LogObject logObject = new LogObject(14369);
            logObject.putParam("sid", sessionId);
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            DuoLiveMatchRulesDialog.show(getFragmentManager());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DuoliveMatchEntranceFragmentLayoutBinding.inflate(inflater, container, false);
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
        // The presenter must exist before fetchCurrentOnLineCount, which calls updateOnLineCount
        // right away and so needs the binding that onCreateView has already set.
        setPresenter(new DuoLiveMatchEntrancePresenter(this));
        presenter.fetchCurrentOnLineCount();
        // Assumes the fragment was built by launch; without arguments getArguments() is null and
        // this line throws. sessionId is read only by the rules click's statistics event.
        sessionId = getArguments().getString("session_id");
        binding.matchBtn.setOnClickListener(this);
        binding.rules.setOnClickListener(this);
    }

    @Override
    public void setPresenter(DuoLiveMatchEntranceFragmentContact$Presenter presenter) {
        // Casts to the concrete presenter, so passing any other implementation of the contract
        // interface throws ClassCastException.
        this.presenter = (DuoLiveMatchEntrancePresenter) presenter;
    }

    public void updateOnLineCount(int count) {
        // Appending "" turns the count into a string, because setText(int) would look up a string
        // resource with that id. Valid only between onCreateView and onDestroyView, while binding
        // is non-null.
        binding.onlineCount.setText(count + "");
    }
}
