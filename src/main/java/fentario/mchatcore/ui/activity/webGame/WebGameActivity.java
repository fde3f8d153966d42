/*
 * Hosts a web mini-game full screen, with a loading mask that shows the game's size and download
 * progress until the game is ready. The game is resolved from the launch intent, either by package
 * name or by app id and version, first from the local game cache and otherwise from a network
 * request. Once resolved, loadGame builds an IndependentWebGameController, which renders into
 * webViewRoot and reports progress back through the GameStateListener callbacks. Closing goes
 * through a confirmation dialog, and teardown destroys the view holder and controller before
 * logging a statistics record for the game that was played.
 */
package fentario.mchatcore.ui.activity.webGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.text.NumberFormat;

import fentario.loops.minigame.GameStateListener;
import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.loops.minigame.WebGameViewholder;
import fentario.loops.minigame.interfaces.IGame;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.game.IndependentWebGameController;
import fentario.mchatcore.game.LoopsGame;
import fentario.mchatcore.game.LoopsGameFactory;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.widget.HorizontalProgressBarWithNumber;
import fentario.mchatcore.util.GameUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebGameActivity extends BaseActivity implements GameStateListener, View.OnClickListener {

    @BindView(R.id.web_view_root)
    ViewGroup webViewRoot;
    @BindView(R.id.loading_mask)
    View mask;

    @BindView(R.id.game_size)
    TextView gameSize;

    @BindView(R.id.game_icon)
    SimpleDraweeView gameIcon;

    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.progress)
    HorizontalProgressBarWithNumber progressBar;
    @BindView(R.id.close)
    View close;

    @BindView(R.id.game_unpack_tv)
    TextView unpackTv;


    /**
     * Package name from the launch intent; when it is non-empty it selects the package-name lookup
     * path in onCreateCustom instead of the app id/version path.
     */
    private String gamePackageName;
    /**
     * Created in onCreateCustom before any game is loaded; loadGame relies on it already being
     * initialised when it attaches the controller.
     */
    WebGameViewholder webGameViewholder;
    IndependentWebGameController independentWebGameController;
    /**
     * Set only once loadGame receives a non-null game; onGameExit reads it, so no exit statistic
     * is logged when loading never succeeded.
     */
    IGame iGame;



    /**
     * While true, the close button and back key post a "userCloseVideo" event to the game's
     * JavaScript instead of asking to leave.
     */
    private boolean needTakeEndAction = false;

     /**
      * A null game closes the activity; this is how both failed and empty network responses end.
      * The controller is attached to the view holder and given this activity as its listener
      * before loadGame, so that download progress reaches onProgress.
      */
     private void loadGame(IGame game) {
         if (game == null) {
             finish();
             return;
         }
         this.iGame = game;
         if (game.isLandscapeGame()) {
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         }
         FrescoProxy.displayImage(gameIcon, game.getIcon());
         gameName.setText("" + game.getName());
         // The controller is given the activity's lifecycle so its work can be tied to this
         // activity.
         independentWebGameController = new IndependentWebGameController(LoopsGameFactory.getInstance(), this, game, lifecycle());
         webGameViewholder.setGameViewHandler(independentWebGameController);
         independentWebGameController.initGameView(LayoutInflater.from(this), webViewRoot, Configs.GetUserId(), Configs.GetUserId(), Configs.getZone().toLowerCase(), new UrlActionHandler(this));

         independentWebGameController.setGameStateListener(this);
         independentWebGameController.loadGame(game);

     }


     /**
      * Read only on the app id/version path in onCreateCustom, so a launch by package name always
      * leaves it false.
      */
     boolean fromSplash = false;
     /**
      * Opens the game screen from an Activity context, because the context is cast to Activity to
      * set the transition and, when fromSplash is set, to finish the caller. A negative appId only
      * shows an error note. A game that is not cached, or has no download URL, is fetched first
      * behind a loading dialog.
      */
     public static void startActivityInstance(final Context context, final int appId, final int version, boolean fromSplash) {
         final Intent intent = new Intent(context, WebGameActivity.class);
         intent.putExtra("EXTRA_GAME_APP_ID", appId);
         intent.putExtra("EXTRA_GAME_VERSION", version);
         intent.putExtra("EXTRA_FROM_SPLASH", fromSplash);
         if (appId < 0) {
             CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
             return;
         } else {
             IGame game = LoopsGameFactory.getInstance().getGameBy(appId, version);
             if (game == null || TextUtils.isEmpty(game.getDownloadUrl())) {
                 //展示loadingdialog，
                 LoadingDialog loadingDialog = LoadingDialog.show(context);
                 GameRequestManager.getInstance().getGameInfo(Configs.GetUserId(), appId, version).subscribe(new BaseHttpObserver<GameInfosBean>() {


                     @Override
                     public void onFailure(int errorCode) {
                         loadingDialog.dismiss();
                         CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                         super.onFailure(errorCode);

                     }

                     @Override
                     public void onNext(GameInfosBean gameInfosBean) {
                         super.onNext(gameInfosBean);
                         loadingDialog.dismiss();
                         if (gameInfosBean != null) {
                             context.startActivity(intent);
                             // After a fetch the transition comes from the server layout value:
                             // layout 1 opens with no animation, and any other value slides in
                             // from the left.
                             if (gameInfosBean.getLayout() == 1) {
                                 ((Activity) context).overridePendingTransition(0, 0);
                             } else {
                                 ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                             }
                             if (fromSplash) {
                                 ((Activity)context).finish();
                             }
                         } else {
                             CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                         }
                     }
                 });
             } else {
                 context.startActivity(intent);
                 // For a cached game, landscape games open without animation, the same choice the
                 // fetched path makes from its layout value.
                 if (game.isLandscapeGame()) {
                     ((Activity) context).overridePendingTransition(0, 0);
                 } else {
                     ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                 }
                 if (fromSplash) {
                     ((Activity) context).finish();
                 }
             }
         }
     }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    /**
     * Because a caller launched from the splash finished itself, leaving the game would otherwise
     * close the app, so the main page is opened instead.
     */
    @Override
    public void finish() {
        super.finish();
        if (fromSplash) {
            Navigator.openMainPage(this, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // When needTakeEndAction is false, the close button asks for confirmation through
        // tryClose; otherwise it only notifies the game's JavaScript and leaves the activity open.
        int id = v.getId();
        if (id == R.id.close) {
            if (!needTakeEndAction) {
                tryClose();
            } else {
                EventBus.getDefault().post(new MsgEmitEventToJS("userCloseVideo", new JSONObject()));
            }
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_game);
        ButterKnife.bind(this);
        setKeepScreenStatus(true);
        close.setOnClickListener(this);
        // This is the value of Intent.EXTRA_PACKAGE_NAME; when it is empty, the app id and version
        // extras are used instead.
        gamePackageName = getIntent().getStringExtra("android.intent.extra.PACKAGE_NAME");
        if (!TextUtils.isEmpty(gamePackageName)) {
            webGameViewholder = new WebGameViewholder();
            // The web view's user agent carries the app version, e.g. "loops/" followed by
            // CoreApp.GetVersionName().
            String userAgent = "loops/" + CoreApp.GetVersionName();
            webGameViewholder.init(LayoutInflater.from(this), webViewRoot, userAgent, new UrlActionHandler(this));
            IGame game = LoopsGameFactory.getInstance().getGameByPackageName(gamePackageName);
            if (game == null || TextUtils.isEmpty(game.getDownloadUrl())) {
                // bindUntilEvent(DESTROY) stops the response from reaching loadGame after the
                // activity is destroyed. A successful response is cached in the factory before it
                // is parsed, so later lookups can find it.
                GameRequestManager.getInstance().getGameInfo(Configs.GetUserId(), gamePackageName).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<GameInfosBean>() {
                    @Override
                    public void onFailure(int errorCode) {
                        // A failure shows a note and closes the activity.
                        super.onFailure(errorCode);
                        CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                        loadGame(null);
                    }

                    @Override
                    public void onNext(GameInfosBean gameInfosBean) {
                        super.onNext(gameInfosBean);
                        if (gameInfosBean != null) {
                            LoopsGameFactory.getInstance().cacheCurrentGames(gameInfosBean);
                            LoopsGame loopsGame = LoopsGame.parse(gameInfosBean);
                            loadGame(loopsGame);
                        } else {
                            loadGame(null);
                        }
                    }
                });
            } else {
                loadGame(game);
            }
        } else {
            // Missing extras default to -1 for both the id and the version.
            int appId = getIntent().getIntExtra("EXTRA_GAME_APP_ID", -1);
            int version = getIntent().getIntExtra("EXTRA_GAME_VERSION", -1);
            fromSplash = getIntent().getBooleanExtra("EXTRA_FROM_SPLASH", false);
            webGameViewholder = new WebGameViewholder();
            String userAgent = "loops/" + CoreApp.GetVersionName();
            webGameViewholder.init(LayoutInflater.from(this), webViewRoot, userAgent, new UrlActionHandler(this));
            IGame game = LoopsGameFactory.getInstance().getGameBy(appId, version);
            if (game == null || TextUtils.isEmpty(game.getDownloadUrl())) {
                GameRequestManager.getInstance().getGameInfo(Configs.GetUserId(), appId, version).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<GameInfosBean>() {
                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                        loadGame(null);
                    }

                    @Override
                    public void onNext(GameInfosBean gameInfosBean) {
                        super.onNext(gameInfosBean);
                        if (gameInfosBean != null) {
                            LoopsGameFactory.getInstance().cacheCurrentGames(gameInfosBean);
                            LoopsGame loopsGame = LoopsGame.parse(gameInfosBean);
                            loadGame(loopsGame);
                        } else {
                            loadGame(null);
                        }
                    }
                });
            } else {
                loadGame(game);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The holder and the controller are released before super.onDestroy. The exit statistic is
        // logged afterwards, using the iGame reference that is still held.
        if (webGameViewholder != null) {
            webGameViewholder.destroy();
        }
        if (independentWebGameController != null) {
            independentWebGameController.destroy();
        }
        super.onDestroy();
        onGameExit();
    }

    /**
     * Adds one statistics record with the game's id, version and package name, and is_host fixed
     * at 0. Returns without logging if no game was ever loaded.
     */
    public void onGameExit() {
        if (iGame == null) {
            return;
        }
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14285);
        logObject.putParam("app_id", iGame.getGameId());
        logObject.putParam("gameVersion", iGame.getVersion());
        logObject.putParam("package_name", iGame.getPackageName());
        logObject.putParam("is_host", 0);
        statistics.addLogObject(logObject);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When needTakeEndAction is false, the back key is consumed by returning true so the
        // dialog decides whether to leave. Otherwise the JavaScript event is posted and the key is
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!needTakeEndAction) {
                tryClose();
                return true;
            } else {
                EventBus.getDefault().post(new MsgEmitEventToJS("userCloseVideo", new JSONObject()));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartLoadGame(IGame game) {

    }

    /**
     * Equal counts, including 0 of 0, hide the mask as finished. Otherwise the mask is shown and
     * the bar is set to the downloaded percentage.
     */
    @Override
    public void onProgress(int bytesDownloaded, int streamMaxSize) {
        if (bytesDownloaded == streamMaxSize) {
            mask.setVisibility(View.GONE);
        } else {
            int progress = 0;
            // The size label is written once, marked by the view tag, and is skipped when the
            // total is 100. For example, 3145728 bytes is 3072 KB; since that is over 1024, it
            // becomes 3072/1024 = 3, and rounding to two places gives "3.0MB".
            if (streamMaxSize != 100 && gameSize.getTag() == null) {
                float gameSizeKb = streamMaxSize / 1024f;
                NumberFormat instance = NumberFormat.getNumberInstance();
                instance.setMaximumFractionDigits(2);
                String gameSizeStr;
                if (gameSizeKb > 1024){
                    gameSizeStr = Math.round((gameSizeKb / 1024) * 100) / (float)100 + "MB";
                } else {
                    // For example, 512000 bytes becomes 500 KB, and Math.round(50000)/100 gives
                    // "500.0KB".
                    gameSizeStr = Math.round(gameSizeKb * 100) / (float)100 + "KB";
                }
                gameSize.setText(Util.getText(R.string.game_size, gameSizeStr));
                gameSize.setTag(1);
            }

            if (mask.getVisibility() == View.GONE) {
                mask.setVisibility(View.VISIBLE);
            }
            if (bytesDownloaded > 0) {
                // The percentage is truncated, e.g. 1572864 of 3145728 bytes gives 50. Without the
                // float cast, the integer division would always yield 0.
                progress = (int) (((float) bytesDownloaded / streamMaxSize) * 100);
            }
            MoLog.d("WebGameActivity", "onProgress:" + progress);

            // Float rounding can reach 100 before the counts are equal. Capping at 99 keeps the
            // bar from showing full until the equal-count branch hides the mask.
            if (progress == 100) {
                progress = 99;
            }
            progressBar.setProgress(progress);

        }
        MoLog.d("WebGameActivity", "onProgress:" + bytesDownloaded + "/" + streamMaxSize);

    }

    @Override
    public void onLoadGame(int bytesDownloaded, int streamMaxSize) {
        MoLog.d("WebGameActivity", "onLoadGame");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The page is told its view state through GameUtil: 1 when the activity restarts, and 3
        // from onStop.
        GameUtil.callbackGameViewStateToHtml(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUtil.callbackGameViewStateToHtml(3);
    }

    /**
     * Shows a confirmation with an empty title; cancelling does nothing and confirming calls
     * finish, which also opens the main page for splash launches.
     */
    public void tryClose() {
        CommonDialogManager.showAlert(this, "", Util.getText(R.string.confirm_to_leave_game_lobby),
                (dialog, which) -> {
                }, (dialog, which) -> {
                    finish();
                }, Util.getText(R.string.cancel), Util.getText(R.string.confirm), false, false);
    }

}
