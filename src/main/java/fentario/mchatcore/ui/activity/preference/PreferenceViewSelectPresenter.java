/*
 * Drives a preference picker view: it shows and hides the view with animation, loads the user's
 * preference list into it and uploads the chosen ids. Both requests go through PreferenceManager
 * and are bound to the DESTROY event of the supplied activity-event stream, so their callbacks
 * stop once the host is destroyed. A successful upload posts an event-bus notice and then logs the
 * names of the selected items.
 */
package fentario.mchatcore.ui.activity.preference;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.MyPreferenceResponse;
import fentario.mchatcore.net.retrofit.entities.PreferenceInfo;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PreferenceViewSelectPresenter implements PreferenceViewSelectContract.Presenter
{
  private Context context;

  private PreferenceViewSelectContract.View mView;

  private Observable<ActivityEvent> afragmentEventObservable;

  public PreferenceViewSelectPresenter(Context context, PreferenceViewSelectContract.View view, Observable<ActivityEvent> afragmentEventObservable)
  {
    this.context = context;
    this.mView = view;
    this.afragmentEventObservable = afragmentEventObservable;
    // Registers itself with the view in the constructor, so the view holds its presenter as soon
    // as this object exists.
    view.setPresenter(this);
  }

  @Override
  public void dissmiss()
  {
    mView.goneWithAnimation();
  }

  @Override
  public void showAll()
  {
    mView.showWithAnimation();
  }

  @Override
  public void initData()
  {
    mView.showLoading();
    // Loading is shown before the request and again on subscribe. A null response, a null status
    // list or a failed request all lead to the retry state, while an empty list is still passed to
    // showContent.
    PreferenceManager.getInstance().getUserPreferenceList().compose(RxLifecycle.bindUntilEvent(afragmentEventObservable, ActivityEvent.DESTROY)).doOnSubscribe((e) -> mView.showLoading()).subscribe(new BaseHttpObserver<MyPreferenceResponse>()
    {
      @Override
      public void onNext(@NonNull MyPreferenceResponse response)
      {
        super.onNext(response);
        if (response != null && response.getPreferenceStatusList() != null)
        {
          mView.showContent(response.getPreferenceStatusList());
        }
        else
        {
          mView.showRetry();
        }
      }

      @Override
      public void onFailure(int i)
      {
        super.onFailure(i);
        mView.showRetry();
      }
    });
  }

  /**
   * Uploads the selected preferences; on success notifies listeners and logs the selection.
   */
  @Override
  public void uploadPreference(List<String> selectedPreferenceIds, List<PreferenceInfo> listData)
  {
    PreferenceManager.getInstance().updatePreference(1, selectedPreferenceIds)
        .compose(RxLifecycle.bindUntilEvent(afragmentEventObservable, ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>()
    {
      @Override
      public void onNext(@NonNull ResponseBody body)
      {
        super.onNext(body);
        // Listeners hear of the change first. updateDI then builds the log entry from listData
        // rather than from the uploaded ids.
        EventBus.getDefault().post(new EBHome.OnSelectPreferenceModifiedEvent());
        updateDI(listData);
      }

      @Override
      public void onFailure(int i)
      {
        super.onFailure(i);

      }
    });
  }

  /**
   * Joins the names of the selected items with commas and logs them with the user id. With items a
   * (selected), b and c (selected), the loop builds "a,c," and the trailing comma is cut to give
   * "a,c". A null or empty list, or one with nothing selected, logs an empty string.
   */
  private void updateDI(List<PreferenceInfo> listData)
  {
    int size = 0;
    String preferences = "";
    if (listData != null && listData.size() > 0)
    {
      for (int i = 0; i < listData.size(); i++)
      {
        if (listData.get(i).isSelected())
        {
          size++;
          preferences += listData.get(i).getName() + ",";
        }
      }
      if (size > 0)
      {
        preferences = preferences.substring(0, preferences.length() - 1);
      }
    }

    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14600).putParam("user_id", Configs.GetUserId())
                                                                         .putParam("content", preferences));
  }
}
