package fentario.mchatcore.game.sud;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.SudGameGetCodeResponse;
import fentario.mchatcore.util.MoLog;
import tech.sud.gip.SudGIPWrapper.state.SudGIPAPPState;

/**
 * Runs one SUD mini game for SudGameActivity and reports to it through LiveData: the game view
 * to show (null to clear), a quit request, and a robot request (with the room id). The SUD game
 * engine is not part of this build: it takes the login code from the server, the game view is an
 * empty container and the engine's own events (quit, robot request) do not arrive.
 */
public class QuickStartGameViewModel {
    private static final String TAG = "QuickStartGameViewModel";

    public final MutableLiveData<View> gameViewLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> gameQuitLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> gameAddRobotLiveData = new MutableLiveData<>();

    private String roomId;
    private long gameId;
    private boolean paused;
    private final List<SudGIPAPPState.AIPlayers> aiPlayers = new ArrayList<>();

    /**
     * Loads the game into the room; a game already running is torn down first.
     */
    public void switchGame(Activity activity, String roomId, long gameId) {
        if (this.roomId != null) {
            destroyMG();
        }
        this.roomId = roomId;
        this.gameId = gameId;
        MoLog.d(TAG, "switchGame room=" + roomId + " game=" + gameId);
        // The engine logs in with the code the app's server issues, then shows the game.
        GameRequestManager.getInstance().getSudCode()
                .subscribe(new BaseHttpObserver<SudGameGetCodeResponse>() {
                    @Override
                    public void onNext(@NonNull SudGameGetCodeResponse response) {
                        if (roomId.equals(QuickStartGameViewModel.this.roomId) && !activity.isFinishing()) {
                            MoLog.d(TAG, "logged in to room " + roomId + " with code " + response.getCode());
                            gameViewLiveData.setValue(new FrameLayout(activity));
                        }
                    }
                });
    }

    /**
     * Hands AI players to the game; isReady 1 seats them as ready.
     */
    public void notifyAPPCommonGameAddAIPlayers(List<SudGIPAPPState.AIPlayers> players, int isReady) {
        if (roomId == null || players == null) {
            return;
        }
        aiPlayers.addAll(players);
        MoLog.d(TAG, "add " + players.size() + " AI players, ready=" + isReady);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /**
     * Ends the game and clears its view.
     */
    public void destroyMG() {
        if (roomId == null) {
            return;
        }
        MoLog.d(TAG, "destroy game " + gameId + " paused=" + paused);
        roomId = null;
        gameId = 0;
        aiPlayers.clear();
        gameViewLiveData.setValue(null);
    }
}
