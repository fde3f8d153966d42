/*
 * Only the background choice differs from LevelRectView: the view's level is mapped to a rectangle
 * icon through the same user-level resource table.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import fentario.mchatcore.Configs;

/**
 * Game level badge; its background follows the level bands of the user level badge.
 */
public class UserGameLevelRectView extends LevelRectView {

    public UserGameLevelRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserGameLevelRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getBgResId() {
        // In the layout editor the icon for level 0 is always drawn, whatever level is set.
        if (isInEditMode()) return Configs.UserLevelAndLocalResources.getRectIcon(0);
        return Configs.UserLevelAndLocalResources.getRectIcon(getLevel());
    }
}
