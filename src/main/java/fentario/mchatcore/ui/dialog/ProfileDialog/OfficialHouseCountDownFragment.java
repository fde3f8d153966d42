/*
 * Non-cancelable centered dialog that counts down before entering or leaving the official house
 * and then closes itself. show() passes the direction as "is_start", and onViewCreated uses it to
 * pick the matching message. A one-second interval on the main thread sets each number and plays a
 * grow-and-fade animation. The end of the stream dismisses the dialog. The stream is bound to both
 * view and fragment destruction, and each view access first checks that the binding still exists.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.RxDialogFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.OfficialHouseCountdownFrBinding;

public class OfficialHouseCountDownFragment extends RxDialogFragment {

    private OfficialHouseCountdownFrBinding binding;
    /**
     * Six ticks which, after mapping, show 5, 4, 3, 2, 1 and 0.
     */
    private static final Long COUNTDOWN_TOTAL_SECONDS = 6L;

    public static OfficialHouseCountDownFragment show(FragmentManager fm, boolean isEnter) {
        OfficialHouseCountDownFragment fragment = new OfficialHouseCountDownFragment();
        // Not cancelable, so only the end of the countdown dismisses it.
        fragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_start", isEnter);
        fragment.setArguments(bundle);
        fragment.show(fm, "official-house-countdown");
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getActivity(), R.style.common_dialog_btm);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Fixed at 270dp wide and centered, over a transparent background with a fade animation.
        wl.width = Util.getPxFromDp(270);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.popwin_anim_fade);
        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = OfficialHouseCountdownFrBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // When the flag is missing, the entering message is used.
        boolean isEnter = bundle.getBoolean("is_start", true);
        binding.countdownContent.setText(isEnter ? R.string.enter_official_house_countdown : R.string.exit_official_house_countdown);
        // intervalRange(1, 6, 0, 1s) emits 1 through 6, the first at once and then one per second.
        // The map turns them into 6 − t, giving 5 down to 0, and the last value arrives 5 seconds
        // in, completing the stream.
        Observable.intervalRange(1, COUNTDOWN_TOTAL_SECONDS, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY_VIEW))
                .map(t -> COUNTDOWN_TOTAL_SECONDS - t)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnTerminate(() -> {
                    // Dismissal runs only while the activity is alive; dismissAllowingStateLoss
                    // lets the dialog close even after state has been saved.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        binding.countdown.clearAnimation();
                        dismissAllowingStateLoss();
                    }
                })
                .subscribe(integer -> {
                    // Ticks can arrive after onDestroyView has cleared the binding, so they are
                    // dropped.
                    if (binding == null) {
                        return;
                    }

                    binding.countdown.setText(String.valueOf(integer));
                    // The 800ms grow-and-fade fits inside the one-second tick. Its end action
                    // restores scale and alpha before the next number appears.
                    binding.countdown.animate()
                            .scaleX(2f)
                            .scaleY(2f)
                            .alpha(0f)
                            .setDuration(800)
                            .withEndAction(() -> {
                                // The animation can end after the view is destroyed, so the reset
                                // is skipped when the binding is gone.
                                if (binding == null) {
                                    return;
                                }

                                binding.countdown.setAlpha(1f);
                                binding.countdown.setScaleX(1f);
                                binding.countdown.setScaleY(1f);
                                // Once 1 finishes animating, the view is hidden. The final 0 is
                                // therefore set on an invisible view and is not seen before the
                                // dialog is dismissed.
                                if (integer == 1) {
                                    binding.countdown.setVisibility(View.INVISIBLE);
                                }
                            })
                            .start();
                });
    }
}
