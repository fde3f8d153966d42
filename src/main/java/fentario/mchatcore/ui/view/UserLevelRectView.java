/*
 * Level badge view whose background drawable is chosen from Configs.UserLevelAndLocalResources by
 * the current level.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import fentario.mchatcore.Configs;

public class UserLevelRectView extends LevelRectView {

    public UserLevelRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLevelRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    @Override
    protected int getBgResId() {
        // The layout editor preview uses the level-0 rect icon instead of the live level.
        if (isInEditMode()) return Configs.UserLevelAndLocalResources.getRectIcon(0);
        return Configs.UserLevelAndLocalResources.getRectIcon(getLevel());
    }


}
