/*
 * Shows a bottom dialog with the current online-match count, a match button and a rules link.
 * launch puts the session id in the arguments and shows the dialog. onViewCreated creates the
 * presenter, asks it for the count, which comes back through updateOnLineCount, and then reads the
 * session id. A match click dismisses the dialog and has the presenter post a connecting event. A
 * rules click logs a statistics entry carrying the session id and opens the rules dialog.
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

import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class OnLineMatchEntranceFragment extends BaseBottomDialogFragment implements OnLineMatchEntranceFragmentContact$View {
  private OnLineMatchEntranceFragmentPresenterImp presenter;
  @BindView(R.id.online_count) TextView onLineCount;
  private String sessionId;

  /**
   * Arguments are set before show, so onViewCreated can read the session id under the same
   * "session_id" key.
   */
  public static OnLineMatchEntranceFragment launch(FragmentManager manager, String sessionId) {
    OnLineMatchEntranceFragment fragment = new OnLineMatchEntranceFragment();
    Bundle b = new Bundle();
    b.putString("session_id", sessionId);
    fragment.setArguments(b);
    fragment.show(manager, "online_match");
    return fragment;
  }

  @Override
  public void bindView(View root) {
    ButterKnife.bind(this, root);
  }

  @Override
  protected int getHeight() {
    return Util.getPxFromDp(250);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.online_match_entrance_fragment_layout, container, false);
    this.bindView(root);
    return root;
  }

  @OnClick({R.id.match_btn, R.id.rules})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.match_btn:
        // Returns without dismissing or posting when Util.isFastDoubleClick reports true; this
        // check comes on top of the binding's own debounce.
        if (Util.isFastDoubleClick()) {
          return;
        }

        dismiss();
        presenter.clickMatchButton();
        break;
      case R.id.rules:
        Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14369);
        logObject.putParam("sid", sessionId);
        loginStatIns.addLogObject(logObject);
        OnlineMatchRulesDialogFragment.show(getFragmentManager());
        break;
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setPresenter(new OnLineMatchEntranceFragmentPresenterImp(this));
    presenter.fetchCurrentOnLineCount();
    sessionId = getArguments().getString("session_id");
  }

  public void setPresenter(OnLineMatchEntranceFragmentContact$Presenter presenter) {
    // Any presenter other than OnLineMatchEntranceFragmentPresenterImp fails the cast with a
    // ClassCastException.
    this.presenter = (OnLineMatchEntranceFragmentPresenterImp) presenter;
  }

  public void updateOnLineCount(int count) {
    // Concatenation turns the int into its decimal text, so 42 shows as "42".
    onLineCount.setText("" + count);
  }

}
