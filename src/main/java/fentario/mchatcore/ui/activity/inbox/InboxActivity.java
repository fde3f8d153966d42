/*
 * Starts with an intent extra telling which tab to open, inflates a plain layout and gives its
 * root a generated id. On first creation it adds one InboxFragment there. After recreation, the
 * fragment manager restores the fragment into the root with the saved id.
 */
package fentario.mchatcore.ui.activity.inbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.ui.BaseActivity;
import fentario.rings.databinding.ActivityInboxBinding;

/**
 * The inbox as a screen of its own, holding an InboxFragment with a back arrow.
 */
public class InboxActivity extends BaseActivity {
    private static final String EXT_ENTER_MSG_TAB = "EXT_ENTER_MSG_TAB";
    private static final String STATE_CONTAINER_ID = "STATE_CONTAINER_ID";

    private int mContainerId = View.NO_ID;

    /**
     * @param enterMsgTab open on the messages tab, else on the notification tab
     */
    public static void enterInboxActivity(Context context, boolean enterMsgTab) {
        Intent intent = new Intent(context, InboxActivity.class);
        intent.putExtra(EXT_ENTER_MSG_TAB, enterMsgTab);
        // Starting an activity from a context that is not an Activity requires the new task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
    protected void onCreateCustom(Bundle savedInstanceState) {
        ActivityInboxBinding binding = ActivityInboxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        // The id is saved and reused so that a restored fragment finds a container with the id it
        // was added to.
        binding.getRoot().setId(mContainerId);
        // The fragment is added only on first creation; after recreation the restored fragment is
        // already there, and adding another would stack two.
        if (savedInstanceState == null) {
            // A missing extra opens the messages tab; false as the first argument keeps the back
            // arrow.
            boolean enterMsgTab = getIntent().getBooleanExtra(EXT_ENTER_MSG_TAB, true);
            getSupportFragmentManager().beginTransaction()
                    .add(binding.getRoot().getId(), InboxFragment.newInstance(false, enterMsgTab))
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, mContainerId);
    }
}
