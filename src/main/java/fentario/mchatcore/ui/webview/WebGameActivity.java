/*
 * Runs a single web game full screen. The game is resolved either by package name or by app id and
 * version. When the local factory has no entry or the entry lacks a download URL, the game details
 * are fetched from the server first. The game then goes to an IndependentWebGameController, which
 * builds the web view, loads it and reports progress back through the GameStateListener methods
 * that drive the loading mask. Closing shows a confirmation dialog unless needTakeEndAction is
 * set, and finish returns to the main page when fromSplash is set.
 */
package fentario.mchatcore.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.trello.rxlifecycle4.android.ActivityEvent;

import java.text.NumberFormat;

import fentario.loops.minigame.GameStateListener;
import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.loops.minigame.WebGameViewholder;
import fentario.loops.minigame.interfaces.IGame;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.game.LoopsGame;
import fentario.mchatcore.game.LoopsGameFactory;
import fentario.mchatcore.game.loops.IndependentWebGameController;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.GameUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityWebGameBinding;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebGameActivity extends BaseActivity implements GameStateListener, View.OnClickListener {
    /**
     * Created in onCreateCustom on both entry paths before any game is resolved, because loadGame
     * attaches the controller to it.
     */
    WebGameViewholder webGameViewholder;

    /**
     * Set only by loadGame with a non-null game. onGameExit logs nothing while it is null.
     */
    IGame iGame;

    /**
     * Built by each loadGame call and null until then, which onDestroy checks.
     */
    IndependentWebGameController independentWebGameController;

    private ActivityWebGameBinding binding;

    private String gamePackageName;

    /**
     * When true, the close button and the back key post a userCloseVideo event to the page instead
     * of showing the leave dialog.
     */
    private boolean needTakeEndAction = false;

    /**
     * Read from the intent only on the app-id path, so it stays false when the activity is opened
     * by package name.
     */
    boolean fromSplash = false;

    /**
     * A null game finishes the activity at once. This is how both failed fetches and null server
     * responses close the screen. Landscape games force landscape orientation; other games leave
     * the orientation unchanged.
     */
    private void loadGame(IGame game) {
        if (null == game) {
            finish();
            return;
        }
        iGame = game;
        if(game.isLandscapeGame()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        FrescoProxy.displayImage(binding.gameIcon, game.getIcon());
        // Through the concatenation, a null name shows as the text "null".
        binding.gameName.setText(game.getName() + "");
        independentWebGameController = new IndependentWebGameController(LoopsGameFactory.getInstance(), this, game ,lifecycle());
        webGameViewholder.setGameViewHandler(independentWebGameController);


        // The user id is passed for both id parameters, and the zone is lower-cased first.
        independentWebGameController.initGameView(LayoutInflater.from(this),
                binding.webViewRoot,
                Configs.GetUserId(),
                Configs.GetUserId(),
                Configs.getZone().toLowerCase(), new UrlActionHandler(this));
        // The listener is registered before loadGame, so callbacks raised once loading starts
        // reach onProgress.
        independentWebGameController.setGameStateListener(this);
        independentWebGameController.loadGame(game);

    }

    /**
     * Static launcher; context is cast to Activity for transitions and finishing, so it must be an
     * Activity. A negative app id shows an error note and starts nothing. If the factory already
     * has the game with a download URL, the activity starts at once. Otherwise a loading dialog
     * covers a server request, and the activity starts only if a non-null response arrives.
     */
    public static void startActivityInstance(Context context, int gameAppId, int gameVersion,boolean fromSplash) {
        Intent intent = new Intent(context, WebGameActivity.class);
        intent.putExtra("EXTRA_GAME_APP_ID", gameAppId);
        intent.putExtra("EXTRA_GAME_VERSION", gameVersion);
        intent.putExtra("EXTRA_FROM_SPLASH", fromSplash);
        if (gameAppId < 0) {
            CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
            return ;
        }
        IGame game = LoopsGameFactory.getInstance().getGameBy(gameAppId, gameVersion);
        if (null == game || TextUtils.isEmpty(game.getDownloadUrl())) {
            final LoadingDialog dlg = LoadingDialog.show(context);
            GameRequestManager
                    .getInstance()
                    .getGameInfo(Configs.GetUserId(), gameAppId, gameVersion)
                    .subscribe(new BaseHttpObserver<GameInfosBean>() {
                        @Override
                        public void onNext(GameInfosBean value) {
                            super.onNext(value);
                            // The dialog is dismissed on both success and failure before any note
                            // is shown.
                            dlg.dismiss();
                            if (value != null) {
                                context.startActivity(intent);
                                // For fetched info, a layout value of 1 uses no transition,
                                // matching the landscape case below. Any other value uses the
                                // push-left animations.
                                if (value.getLayout() == 1) {
                                    ((Activity) context).overridePendingTransition(0, 0);
                                } else {
                                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                                // With fromSplash, the calling activity is finished after this one
                                // starts.
                                if(fromSplash){
                                    ((Activity) context).finish();
                                }
                            } else {
                                CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                            }
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            dlg.dismiss();
                            CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                            super.onFailure(errorCode);
                        }
                    });
            return;
        }

        context.startActivity(intent);
        if (game.isLandscapeGame()) {
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        if(fromSplash){
            ((Activity) context).finish();
        }
    }

    /**
     * Every exit through finish, including the leave dialog and loadGame(null), opens the main
     * page with argument 0 when fromSplash is set. The main page is opened after super.finish has
     * run.
     */
    @Override
    public void finish() {
        super.finish();
        if (fromSplash) {
            Navigator.openMainPage(this,0);
        }
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the close view is handled; other clicks do nothing.
        if (view.getId() == R.id.close) {
            if (!needTakeEndAction) {
                tryClose();
            } else {
                EventBus.getDefault().post(new MsgEmitEventToJS("userCloseVideo", new JSONObject()));
            }
        }
    }

    /**
     * There are two entry paths. If the intent carries a package-name extra, the game is looked up
     * by package name. Otherwise the app id and version extras are used. Each path first creates
     * the view holder with a tag made of "loops/" and the app version, then resolves the game.
     */
    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityWebGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setKeepScreenStatus(true);
        binding.close.setOnClickListener(this);

        // This key is the value of Intent.EXTRA_PACKAGE_NAME.
        gamePackageName = getIntent().getStringExtra("android.intent.extra.PACKAGE_NAME");
        if (!TextUtils.isEmpty(gamePackageName)) {
            webGameViewholder = new WebGameViewholder();
            String tag = "loops/" + CoreApp.GetVersionName();
            webGameViewholder.init(LayoutInflater.from(WebGameActivity.this), binding.webViewRoot, tag, new UrlActionHandler(this));
            IGame game = LoopsGameFactory.getInstance().getGameByPackageName(gamePackageName);
            if (null == game || TextUtils.isEmpty(game.getDownloadUrl())) {
                // If the fetch fails, a note is shown and the activity closes.
                GameRequestManager
                        .getInstance()
                        .getGameInfo(Configs.GetUserId(), gamePackageName)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<GameInfosBean>() {
                            @Override
                            public void onNext(GameInfosBean value) {
                                super.onNext(value);
                                // A null body closes the activity without the note that onFailure
                                // shows.
                                if (value == null) {
                                    loadGame(null);
                                    return;
                                }
                                // The response is passed to the factory cache, then parsed into a
                                // LoopsGame and loaded.
                                LoopsGameFactory.getInstance().cacheCurrentGames(value);
                                LoopsGame mloopsGame = LoopsGame.parse(value);
                                loadGame(mloopsGame);
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                super.onFailure(errorCode);
                                CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                                loadGame(null);
                            }
                        });
                return;
            } else {
                loadGame(game);
            }


            return;
        }
        // Missing extras default to -1.
        int gameAppId = getIntent().getIntExtra("EXTRA_GAME_APP_ID", -1);
        int gameVersion = getIntent().getIntExtra("EXTRA_GAME_VERSION", -1);
        fromSplash = getIntent().getBooleanExtra("EXTRA_FROM_SPLASH",false);
        webGameViewholder = new WebGameViewholder();
        String tag = "loops/" + CoreApp.GetVersionName();
        webGameViewholder.init(LayoutInflater.from(WebGameActivity.this), binding.webViewRoot, tag, new UrlActionHandler(this));
        IGame game = LoopsGameFactory.getInstance().getGameBy(gameAppId, gameVersion);
        if (null == game || TextUtils.isEmpty(game.getDownloadUrl())) {
            // Uses the same fetch-then-load flow as the package-name path, keyed by app id and
            // version instead.
            GameRequestManager
                    .getInstance()
                    .getGameInfo(Configs.GetUserId(), gameAppId, gameVersion)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<GameInfosBean>() {
                        @Override
                        public void onNext(GameInfosBean value) {
                            super.onNext(value);
                            if (value == null) {
                                loadGame(null);
                                return;
                            }
                            LoopsGameFactory.getInstance().cacheCurrentGames(value);
                            LoopsGame mloopsGame = LoopsGame.parse(value);
                            loadGame(mloopsGame);
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                            CoreApp.showNote(Util.getText(R.string.failed_to_retrieve_game_list_please_try_again));
                            loadGame(null);
                        }
                    });
            return;
        }
        loadGame(game);

    }

    /**
     * The view holder and controller are destroyed before super.onDestroy. The exit statistic is
     * logged last, and only if a game was loaded.
     */
    @Override
    protected void onDestroy() {
        if(webGameViewholder != null){
            webGameViewholder.destroy();
        }
        if (independentWebGameController != null) {
            independentWebGameController.destroy();
        }
        super.onDestroy();
        onGameExit();
    }

    /**
     * Adds one statistics entry with the game id, version and package name, with is_host fixed at
     * 0.
     */
    public void onGameExit() {
        if (null == iGame) return;


        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14285)
                        .putParam("app_id", iGame.getGameId())
                        .putParam("gameVersion", iGame.getVersion())
                        .putParam("package_name", iGame.getPackageName())
                        .putParam("is_host", 0));

    }


    /**
     * When needTakeEndAction is false, the back key opens the leave dialog and is consumed. When
     * it is true, the event is posted to the page and the key still reaches super.onKeyDown. Other
     * keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    public void onLoadGame(int loaded, int total) {
        MoLog.d("WebGameActivity", "onLoadGame");

    }

    /**
     * When loaded equals total (0 of 0 included), the mask is hidden and nothing else changes.
     * Otherwise the size label is written once, using the view's tag as a set-once flag, and is
     * skipped when total is 100. Trace: total 3145728 gives 3072, which is above 1024, so the
     * label reads 3.0MB; total 512000 gives 500.0KB. Progress is loaded over total as a percentage
     * truncated to an int, so 999 of 1000 gives 99, and loaded of 0 or less stays 0.
     */
    @Override
    public void onProgress(int loaded, int total) {
        if (loaded == total) {
            binding.loadingMask.setVisibility(View.GONE);
        } else {
            if(total!=100) {
                if (binding.gameSize.getTag() == null) {
                    float sizeMB = total / 1024.0f;
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(2);
                    String size = sizeMB > 1024 ? Math.round(sizeMB / 1024 * 100) / 100.0f + "MB" : Math.round(sizeMB * 100) / 100.0f + "KB";
                    binding.gameSize.setText(Util.getText(R.string.game_size, size));
                    binding.gameSize.setTag(1);
                }
            }
            // Shows the mask again if an earlier completed call had hidden it.
            if (binding.loadingMask.getVisibility() == View.GONE) {
                binding.loadingMask.setVisibility(View.VISIBLE);
            }
            int progress = 0;
            if (loaded > 0) {
                progress = (int) (loaded * 1.0f / total * 100);
            }
            MoLog.d("WebGameActivity", "onProgress:" + progress);
            // keep the bar below full until loaded equals total
            if(progress == 100) {
                progress = 99;
            }
            binding.progress.setProgress(progress);

        }
        MoLog.d("WebGameActivity", "onProgress:" + loaded + "/" + total);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sends state 1 to the page on each restart, paired with state 3 from onStop.
        GameUtil.callbackGameViewStateToHtml(1);

    }

    @Override
    public void onStartLoadGame(IGame game) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUtil.callbackGameViewStateToHtml(3);
    }

    /**
     * The confirm button calls finish, so the fromSplash handling runs. The cancel button's
     * handler does nothing.
     */
    public void tryClose() {
        CommonDialogManager.showAlert(
                WebGameActivity.this,
                "",
                Util.getText(R.string.confirm_to_leave_game_lobby),
                (dialog, which) -> {

                },
                (dialog, which) -> {
                    finish();
                },
                Util.getText(R.string.cancel),
                Util.getText(R.string.confirm),
                false,
                false);
    }
}
