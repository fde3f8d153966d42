/*
 * Copies selected fields of a GameInfosBean into the minigame library's IGame interface. parse()
 * reads the bean once and there are no setters, so later edits to the bean, such as the direct_url
 * rewrite done for live games, do not reach a LoopsGame that already exists.
 */
package fentario.mchatcore.game;

import fentario.loops.minigame.interfaces.IGame;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;

public class LoopsGame implements IGame
{
    /**
     * Bit mask tested against getEvent by needTakeEndAction.
     */
    final int NEED_TAKE_END_EVENT = 0x0001;

    // 房主游戏相关信息
    private int mGameId, mVersion;
    private String mPackageName;
    private String mDownloadUrl;
    private String mDirectUrl;
    private boolean isFullScreenGame;
    private int getEvent;
    private String name;
    private String icon;
    private int layout;

    private LoopsGame(GameInfosBean game)
    {
        mGameId = game.getRealGameId();
        mPackageName = game.getPackage_name();
        mDownloadUrl = game.getUrl();
        mVersion = game.getVersion();

        mDirectUrl = game.getDirect_url();
        isFullScreenGame = game.isFullScreenGame();
        getEvent = game.getGetEvent();

        name = game.getName();
        icon = game.getIcon();
        layout = game.getLayout();
    }

    public static LoopsGame parse(GameInfosBean game)
    {
        LoopsGame loopsGame = new LoopsGame(game);
        return loopsGame;
    }

    @Override
    public String getDirectUrl()
    {
        return mDirectUrl;
    }

    @Override
    public String getDownloadUrl()
    {
        return mDownloadUrl;
    }

    @Override
    public int getGameId()
    {
        return mGameId;
    }

    @Override
    public String getIcon()
    {
        return icon;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getPackageName()
    {
        return mPackageName;
    }

    @Override
    public int getVersion()
    {
        return mVersion;
    }

    @Override
    public boolean isFullScreenGame()
    {
        return isFullScreenGame;
    }

    @Override
    public boolean isLandscapeGame()
    {
        // Only a layout value of 1 reports landscape; every other value reports false.
        return layout == 1;
    }

    @Override
    public boolean needTakeEndAction()
    {
        // Masking with 0x0001 leaves 0 or 1, so this tests the lowest bit. getEvent 3 gives 1 and
        // returns true; getEvent 2 gives 0 and returns false.
        return (getEvent & NEED_TAKE_END_EVENT) == 1;
    }
}
