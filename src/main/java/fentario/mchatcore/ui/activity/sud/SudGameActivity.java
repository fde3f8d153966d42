/*
 * Runs one full-screen game session. On creation it reads a game id and an instant-start flag from
 * the launching intent and asks the server for a room id. On success it hands the room and the
 * game to the view model and starts a repeating heartbeat. The view model then drives the screen
 * through three observed streams: a game view to attach or clear, a quit signal, and a robot
 * request that is logged and, for instant-start sessions, answered with robot players fetched from
 * the server. Pause and resume are forwarded to the view model, and onDestroy releases the game,
 * cancels the heartbeat and lets the screen sleep again.
 */
package fentario.mchatcore.ui.activity.sud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.game.sud.QuickStartGameViewModel;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.SudGameGetRobotResponse;
import fentario.mchatcore.net.retrofit.entities.SudGameGetRoomIdResponse;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.rings.R;

import tech.sud.gip.SudGIPWrapper.state.SudGIPAPPState;

public class SudGameActivity extends BaseActivity {

  /**
   * Kept so stopHeartbeat can dispose it: the request streams below end on the DESTROY event
   * through bindUntilEvent, but this subscription has no lifecycle binding.
   */
  private Disposable heartbeatTask;
  /**
   * One instance for the activity's lifetime, so the observers, switchGame and the lifecycle
   * forwarding all act on the same game.
   */
  private final QuickStartGameViewModel gameViewModel = new QuickStartGameViewModel();

  @Override
  protected void onCreateCustom(Bundle savedInstanceState) {

    setContentView(R.layout.activity_sud_game);

    // The game fills the screen and keeps the display on; the keep-on flag is cleared again in
    // onDestroy.
    clearLightStatusBar();
    StatusBarUtil.fullScreenUI(this);
    setKeepScreenStatus(true);

    FrameLayout gameContainer = findViewById(R.id.game_container);
    // Kept as a string here; switchGame later parses it as a long for the game and heartbeat
    // calls.
    String gameId = getIntent().getStringExtra("gameId");
    // Defaults to true when the extra is absent; the static starter passes its argument.
    boolean instantStart = getIntent().getBooleanExtra("instantStart", true);

    // A null value detaches whatever the container shows; a non-null view is added so that it
    // fills the container.
    gameViewModel.gameViewLiveData.observe(this, data -> {
      if (data == null) {
        gameContainer.removeAllViews();
      } else {
        gameContainer.addView(data,
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
    });

    // Only true closes the screen; false leaves it open.
    gameViewModel.gameQuitLiveData.observe(this, data -> {
      if (data) {
        finish();
      }
    });

    // The emitted value is logged as "sid" under event 14680 whatever the flag, but robots are
    // requested only when instantStart is true.
    gameViewModel.gameAddRobotLiveData.observe(this, data -> {
      LogObject leaveLog = new LogObject(14680)
        .putParam("user_id", Configs.GetUserId())
        .putParam("game_id", gameId)
        .putParam("sid", data);
      StatisticsFactory.getLoginStatIns().addLogObject(leaveLog);
      if (instantStart) {
        getGameRobot(gameId, data);
      }
    });

    switchGame(gameId, instantStart);
  }

  /**
   * Turns each returned robot into an AI player entry (numeric user id converted to a string,
   * name, avatar) and hands the whole list to the view model with the fixed argument 1; a null or
   * empty list sends nothing.
   */
  private void getGameRobot(String gameId, String sid) {
    GameRequestManager.getInstance()
      .getSudGameRobots(gameId, sid)
      .compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new BaseHttpObserver<SudGameGetRobotResponse>() {
        @Override
        public void onNext(@NonNull SudGameGetRobotResponse response) {
          super.onNext(response);
          if (response.robotList != null && !response.robotList.isEmpty()) {
            List<SudGIPAPPState.AIPlayers> aiPlayers = new ArrayList<>();
            for (SudGameGetRobotResponse.RobotBean bean : response.robotList) {
              SudGIPAPPState.AIPlayers player = new SudGIPAPPState.AIPlayers();
              player.userId = String.valueOf(bean.userId);
              player.name = bean.userName;
              player.avatar = bean.avatar;
              aiPlayers.add(player);
            }
            gameViewModel.notifyAPPCommonGameAddAIPlayers(aiPlayers, 1);
          }
        }
      });
  }

  private void switchGame(String sudGameId, boolean instantStart) {
    // The room request is bound to DESTROY, so a reply that arrives after the screen is gone
    // reaches neither handler.
    GameRequestManager.getInstance().getSudGameRoomId(sudGameId, instantStart).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<SudGameGetRoomIdResponse>() {
      @Override
      public void onNext(@NonNull SudGameGetRoomIdResponse response) {
        // A response that arrives but carries any code other than 200 closes the screen before
        // anything is parsed or started.
        if (response.code != 200) {
          CoreApp.showNote("Join game failed!");
          finish();
          return;
        }

        final long gameId;
        // A non-numeric id such as "abc" makes parseLong fail, and the error is rethrown unchecked
        // out of onNext.
        try {
          gameId = Long.parseLong(sudGameId);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }

        gameViewModel.switchGame(SudGameActivity.this, response.roomId, gameId);
        // The heartbeat starts only after a successful join, using the same numeric game id and
        // room id as the game.
        startHeartbeat(gameId, response.roomId);
      }

      @Override
      public void onFailure(int error) {
        super.onFailure(error);
        LogObject leaveLog = new LogObject(14681)
          .putParam("user_id", Configs.GetUserId())
          .putParam("game_id", sudGameId)
          .putParam("reason", error);
        StatisticsFactory.getLoginStatIns().addLogObject(leaveLog);
        CoreApp.showNote("Join game failed!");
        finish();
      }
    });
  }

  private void startHeartbeat(long gameId, String roomId) {
    // repeatWhen resubscribes 5 seconds after each completed call, and retryWhen resubscribes 5
    // seconds after each error, so the heartbeat runs about every 5 seconds until it is disposed.
    this.heartbeatTask = RetrofitManager.getApiService().sendSudGameHeartbeat(gameId, 1, Configs.GetUserId(), roomId).repeatWhen(objectObservable -> objectObservable.delay(5, TimeUnit.SECONDS))
      .retryWhen(objectObservable -> objectObservable.flatMap(throwable -> Observable.timer(5, TimeUnit.SECONDS))).subscribeWith(new BaseHttpObserver<>());
  }

  /**
   * Clears the field after disposing, so a second call does nothing.
   */
  private void stopHeartbeat() {
    if (this.heartbeatTask != null) {
      if (!this.heartbeatTask.isDisposed()) {
        this.heartbeatTask.dispose();
      }
      this.heartbeatTask = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The game is released before the heartbeat stops; onDestroy is the only place the heartbeat
    // is stopped.
    gameViewModel.destroyMG();
    stopHeartbeat();
    setKeepScreenStatus(false);
  }

  @Override
  protected void onPause() {
    super.onPause();
    gameViewModel.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    gameViewModel.onResume();
  }

  @Override
  protected View getCustomTitle() {
    // No custom title view and an empty main title, which suits the full-screen layout.
    return null;
  }

  @Override
  protected String getMainTitle() {
    return "";
  }

  /**
   * A null or blank id opens nothing; the instantStart argument is forwarded as given.
   */
  public static void startSudGameActivity(Context context, String gameId, boolean instantStart) {
    if (gameId != null && !gameId.isBlank()) {
      context.startActivity(new Intent(context, SudGameActivity.class)
            .putExtra("gameId", gameId)
            .putExtra("instantStart", instantStart)
        );
    }
  }
}
