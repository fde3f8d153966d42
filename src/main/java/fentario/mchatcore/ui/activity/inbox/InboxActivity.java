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

    /**
     * @param enterMsgTab open on the messages tab, else on the notification tab
     */
    public static void enterInboxActivity(Context context, boolean enterMsgTab) {
        Intent intent = new Intent(context, InboxActivity.class);
        intent.putExtra(EXT_ENTER_MSG_TAB, enterMsgTab);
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
        binding.getRoot().setId(View.generateViewId());
        if (savedInstanceState == null) {
            boolean enterMsgTab = getIntent().getBooleanExtra(EXT_ENTER_MSG_TAB, true);
            getSupportFragmentManager().beginTransaction()
                    .add(binding.getRoot().getId(), InboxFragment.newInstance(false, enterMsgTab))
                    .commit();
        }
    }
}
