/*
 * Shows a "chat is busy" dialog with a per-second countdown and an option to pay coins to skip the
 * wait. showAsDialog removes any earlier instance under the same tag and shows a new one built by
 * newInstance; onCreate reads its arguments back. onActivityCreated fills in the texts and starts
 * a KTask chain. Each what=100 tick in handlerTask advances the countdown and reposts itself until
 * countDownInSecond ticks have passed, then posts what=101, which dismisses the dialog. The host
 * activity must implement HasBroadcastSource, which onSkipClick uses to buy the privilege; if
 * coins are short it opens the top-up screen instead.
 */
package fentario.mchatcore.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.publicbroadcast.BroadcastSource;
import fentario.mchatcore.model.publicbroadcast.HasBroadcastSource;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogMessagePrivilegeBinding;

public class FragmentMessagePrivilege extends DialogFragment implements ITaskHandler {
    /**
     * The fragment tag comes from the class name, so showAsDialog can find a dialog shown earlier.
     */
    private static final String TAG_FRAGMENT_MESSAGE_PRIVLEGE = FragmentMessagePrivilege.class.getName();

    private DialogMessagePrivilegeBinding binding;

    private String sessionId;
    private String privilegeId;
    private int privilegeCoins;
    private int countDownInSecond;

    /**
     * Holds the pending tick; it is removed from the UI queue in onDestroyView and dismiss so no
     * tick runs after the binding is gone.
     */
    private KTask countDownTask;
    /**
     * Number of one-second ticks since the countdown started.
     */
    private int counts;
    /**
     * Set when the dialog is set up; onSkipClick logs the elapsed milliseconds as parameter d.
     */
    private long timestampShow;

    private BroadcastSource broadcastSource;

    /**
     * The keys sid, pid, coin and cdown must match the ones onCreate reads.
     */
    public static FragmentMessagePrivilege newInstance(String sessionId, String privilegeId, int coins, int countDown) {
        Bundle args = new Bundle();
        FragmentMessagePrivilege fragment = new FragmentMessagePrivilege();
        args.putString("sid", sessionId);
        args.putString("pid", privilegeId);
        args.putInt("coin", coins);
        args.putInt("cdown", countDown);
        fragment.setArguments(args);
        return fragment;
    }

    public static void showAsDialog(FragmentActivity fragmentActivity, String sessionId, String privilegeId, int coins, int countDownInSecond) {
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();

        // retrieve existing fragment to prevent duplicate
        FragmentTransaction ft = manager.beginTransaction();
        // The earlier dialog is removed in the same transaction that shows the new one, so only
        // one instance remains.
        Fragment prev = manager.findFragmentByTag(TAG_FRAGMENT_MESSAGE_PRIVLEGE);
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment fragment = FragmentMessagePrivilege.newInstance(sessionId, privilegeId, coins, countDownInSecond);
        fragment.show(ft, TAG_FRAGMENT_MESSAGE_PRIVLEGE);

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(12012).putParam("sid", sessionId));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogMessagePrivilegeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        timestampShow = System.currentTimeMillis();

        try {
            // A host activity that does not implement HasBroadcastSource fails here with a message
            // naming the activity.
            broadcastSource = ((HasBroadcastSource) getActivity()).getBroadcastSource();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement HasBroadcastSource");
        }

        binding.title.setText(Util.getText(R.string.chat_is_busy));
        binding.waitingTime.setText(Util.getText(R.string.waiting_time));
        // Starts by showing the full countdown, for example 10 when countDownInSecond is 10.
        binding.countDown.setText(Util.getText(R.string.message_privilege_count_down, new Object[]{countDownInSecond}));
        binding.skipWaitingCoins.setText(privilegeCoins + "");
        binding.skipWaitingText.setText(Util.getText(R.string.skip_waiting));
        binding.skipWaitingTips.setText(Util.getText(R.string.skip_waiting_is_for_current_session_only));
        // Any pending tick is dropped before a new one is posted, so two tick chains never run at
        // once.
        if (null != countDownTask) {
            CoreApp.getInst().RemoveFromUI(countDownTask);
            countDownTask = null;
        }
        countDownTask = new KTask(this, 100);
        // The first tick fires 1000 ms after setup.
        countDownTask.PostToUI(null, 1000);
        counts = 0;

        binding.close.setOnClickListener(v -> onCloseClick());
        binding.skipWaitingLayout.setOnClickListener(v -> onSkipClick());
    }

    public void onCloseClick() {
        dismiss();
    }

    public void onSkipClick() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(12013).putParam("sid", sessionId).putParam("d", System.currentTimeMillis() - timestampShow));

        // An equal balance is enough: with 50 coins and a price of 50 the privilege is bought.
        if (ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins() >= privilegeCoins) {
            broadcastSource.buyMessagePrivilege(sessionId, privilegeId);
        } else {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, TopUpCoinsActivity.class);
            activity.startActivity(intent);
        }

        // The dialog closes in both branches.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep null and 0. A countdown of 0 means the first tick
        // already reaches the limit and the dialog closes.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sessionId = bundle.getString("sid");
            privilegeId = bundle.getString("pid");
            privilegeCoins = bundle.getInt("coin");
            countDownInSecond = bundle.getInt("cdown");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.profile_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Setting FLAG_ALT_FOCUSABLE_IM alone on a focusable window makes it behave as if it
            // does not need to interact with the input method.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // Converts 320 dp to pixels; at a display density of 2.0 the width is 640 px.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != countDownTask) {
            CoreApp.getInst().RemoveFromUI(countDownTask);
            countDownTask = null;
        }
        binding = null;
    }

    @Override
    public void dismiss() {
        // The tick is also cancelled here, because the buttons and what=101 close the dialog
        // through this method.
        super.dismiss();
        if (null != countDownTask) {
            CoreApp.getInst().RemoveFromUI(countDownTask);
            countDownTask = null;
        }
    }

    @Override
    public void handlerTask(int what, int arg1, int arg2, Object argObj) {
        switch (what) {
            case 100:
                ++counts;
                // The posted tick has already run, so its reference is cleared before deciding
                // whether to post another.
                countDownTask = null;

                // With a 10-second countdown, the third tick makes counts 3 and the text shows 7.
                binding.countDown.setText(Util.getText(R.string.message_privilege_count_down, new Object[]{countDownInSecond - counts}));
                if (counts >= countDownInSecond) {
                    counts = 0;

                    // When the limit is reached, counts is reset and dismissal is posted as a
                    // separate what=101 task, which case 101 handles.
                    KTask killSelf = new KTask(this, 101);
                    killSelf.PostToUI(null);
                } else {
                    countDownTask = new KTask(this, 100);
                    countDownTask.PostToUI(null, 1000);
                }
                break;
            case 101:
                dismiss();
                break;
        }
    }
}
