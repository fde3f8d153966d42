/*
 * Business logic behind the report-issue screen: supplies the reason list from the general
 * settings config, tracks the chosen reason, picks a default dial code and sends the report. All
 * choices live in one ReportIssueInfo that checkReason fills and sendReport reads, so sendReport
 * does nothing until a reason has been checked. Both network calls are bound to the activity's
 * DESTROY event. The report request closes the activity whether it succeeds or fails.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ReportIssueEntity;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.logic.login.BindPhoneManager;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyReportIssue;
import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class ReportAccountIssuePresenter {
  private ReportIssueContract$View view;
  private Activity activity;
  /**
   * Created once in the constructor, mutated in place, and never null.
   */
  private ReportIssueInfo reportIssueInfo;
  private LifecycleProvider<ActivityEvent> eventLifecycleProvider;

  public ReportAccountIssuePresenter(
      Activity activity,
      ReportIssueContract$View view,
      LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
    this.activity = activity;
    this.view = view;
    this.eventLifecycleProvider = eventLifecycleProvider;
    this.reportIssueInfo = new ReportIssueInfo();
  }

  public void checkReason(ReportIssueEntity reportIssueEntity) {
    // A null entity is ignored, keeping the earlier choice.
    if (reportIssueEntity != null) {
      reportIssueInfo.entity = reportIssueEntity;
    }
  }

  public void getDefaultCountry() {
    // The device country code is later matched, ignoring case, against each country's code in the
    // fetched list.
    final String countryCode = DeviceInfoUtil.getCountryCode(activity);
    if (!TextUtils.isEmpty(countryCode)) {
      MbLoginManager.getInstance()
          .fetchCountryList(activity)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(
              new Observer<ArrayList<Country>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {}

                @Override
                public void onNext(@NonNull ArrayList<Country> countries) {
                  // The first match sets its dial code and stops. With no match, or on an error,
                  // the view keeps whatever code it already has.
                  for (Country country : countries) {
                    String code = country.getCountryCode();
                    if (code != null && code.equalsIgnoreCase(countryCode)) {
                      view.setCountryCode(country.getDialCode());
                      return;
                    }
                  }
                }

                @Override
                public void onError(@NonNull Throwable e) {}

                @Override
                public void onComplete() {}
              });
    } else {
      // Without a device country code, a fixed dial code is used instead.
      view.setCountryCode("+966");
    }
  }

  public void sendReport(String content, String email, String phone) {
    // Returns without any message when no reason is chosen or the reason text is empty.
    if (reportIssueInfo.entity == null || TextUtils.isEmpty(reportIssueInfo.entity.reason)) {
      return;
    }
    // An empty or malformed email shows a message, stores nothing and leaves the screen open.
    if (TextUtils.isEmpty(email) || !Util.isEmailValid(email)) {
      view.showMessage(Util.getText(R.string.feedback_email_invalid));
    } else {
      // The inputs are stored in reportIssueInfo first, and the body below reads them back from
      // there.
      reportIssueInfo.reportMessage = content;
      reportIssueInfo.reportEmail = email;
      reportIssueInfo.reportPhone = phone;
      BodyReportIssue bodyReportIssue =
          new BodyReportIssue.Builder()
              .email(reportIssueInfo.reportEmail)
              .issue(reportIssueInfo.entity.reason)
              .more(reportIssueInfo.reportMessage)
              .phone(reportIssueInfo.reportPhone)
              .uid(Configs.GetUserId())
              .build();
      // Loading starts at subscription and is dismissed in both outcomes. The activity finishes
      // either way, so the user leaves the screen after a single attempt.
      BindPhoneManager.getInstance()
          .reportIssue(bodyReportIssue)
          .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
          .doOnSubscribe(disposable -> view.showLoading())
          .subscribe(
              new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                  CoreApp.showNote(Util.getText(R.string.feedback_succ));
                  view.dismissLoading();
                  activity.finish();
                }

                @Override
                public void onFailure(int errCode) {
                  CoreApp.showNote(Util.getText(R.string.failed_to_perforn));
                  view.dismissLoading();
                  activity.finish();
                }
              });
    }
  }

  /**
   * The list is shown only when the settings config exists and has at least one login-report
   * reason. Otherwise no rows and no reason are set, so sendReport never sends.
   */
  public void setReportReason() {
    SettingGeneralBean settingGeneralBean =
        FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (settingGeneralBean != null) {
      List<ReportIssueEntity> reportIssueEntities = settingGeneralBean.getLoginReport();
      if (reportIssueEntities != null && reportIssueEntities.size() > 0) {
        view.showReasonList(reportIssueEntities);
      }
    }
  }

  /**
   * Inner holder for the pending report. Its fields are package-private and are written by
   * checkReason and sendReport.
   */
  public class ReportIssueInfo {
    ReportIssueEntity entity;
    String reportMessage;
    String reportEmail;
    String reportPhone;
  }
}
