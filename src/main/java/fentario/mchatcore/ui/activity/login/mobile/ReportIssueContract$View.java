/*
 * View callbacks the report presenter drives: loading state, messages, the dial code to display,
 * and the list of reasons to render.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.ReportIssueEntity;
import fentario.mchatcore.ui.BaseView;

public interface ReportIssueContract$View extends BaseView<Object> {
  void showLoading();

  void showMessage(String msg);

  void dismissLoading();

  void setCountryCode(String code);

  void showReasonList(List<ReportIssueEntity> reportIssueEntityList);
}
