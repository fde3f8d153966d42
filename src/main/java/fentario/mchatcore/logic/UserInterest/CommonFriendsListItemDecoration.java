/*
 * Adds a fixed gap of 15 dp after each item in the common-friends list, on the left in
 * right-to-left layouts and on the right otherwise.
 */
package fentario.mchatcore.logic.UserInterest;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.util.Util;

public class CommonFriendsListItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted once, when the decoration is created, and reused for every item.
     */
    final int dp15 = Util.getPxFromDp(15);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only one side is set, so the other three offsets stay zero.
        if(Configs.IsRTL()){
            outRect.left = dp15;
        }else {
            outRect.right = dp15;
        }
    }
}
