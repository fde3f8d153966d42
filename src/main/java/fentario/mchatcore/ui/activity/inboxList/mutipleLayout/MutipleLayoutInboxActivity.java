/*
 * Overrides only layoutId, so the inherited onCreateCustom inflates the multiple layout while the
 * presenter, menu and screen states stay those of SimpleLayoutInboxActivity.
 */
package fentario.mchatcore.ui.activity.inboxList.mutipleLayout;

import fentario.mchatcore.ui.activity.inboxList.simpleLayout.SimpleLayoutInboxActivity;
import fentario.rings.R;

/**
 * One channel of the notification inbox whose display type is the multiple layout: the same messages and
 * actions as the simple one, in its own layout.
 */
public class MutipleLayoutInboxActivity extends SimpleLayoutInboxActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_inbox_mutiple_layout;
    }
}
