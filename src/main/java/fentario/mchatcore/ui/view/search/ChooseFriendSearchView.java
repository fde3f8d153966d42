/*
 * Builds its only child in code: an EditText spanning the full width, which is not kept in a
 * field.
 */
package fentario.mchatcore.ui.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Search box over the friend list: a single-line text field filling the view.
 */
public class ChooseFriendSearchView extends FrameLayout {
    public ChooseFriendSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText searchText = new EditText(context);
        searchText.setSingleLine(true);
        // Removing the background drops the field's default underline.
        searchText.setBackground(null);
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
