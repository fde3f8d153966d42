/*
 * View side of the welcome hint. It binds to either the broadcaster or the watcher layout, sets
 * the welcome text, and slides the hint panel in from off-screen over one second. When the
 * animation ends it asks the presenter to start the dismiss countdown. A click on the welcome
 * image reports the shown user's id back to the presenter.
 */
package fentario.mchatcore.ui.activity.video.welcome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;

public class NewUserWelcomeViewIml implements NewUserWelcomeContract.View {
    private Context context;
    /**
     * 1 selects the broadcaster layout; any other value selects the watcher layout.
     */
    private int viewMode;

    private ImageView imgWelcome;
    private LinearLayout layoutAnim;

    private ActivityBroadcasterBinding broadcasterBinding;
    private ActivityWatcherBinding watcherBinding;

    private NewUserWelcomeContract.Presenter mPresenter;

    @Override
    public void setPresenter(NewUserWelcomeContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public NewUserWelcomeViewIml(Context context, int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
    }

    /**
     * Must run before the other view calls, since removeWelcomeHint and showWelcomeHint use the
     * fields set here.
     */
    @Override
    public void bindView(View view) {
        // view mode 1 uses the broadcaster layout, otherwise the watcher layout
        if (viewMode == 1) {
            broadcasterBinding = ActivityBroadcasterBinding.bind(view);
            layoutAnim = broadcasterBinding.layoutLiveWelcome.layoutAnim;
            imgWelcome = broadcasterBinding.layoutLiveWelcome.imgWelcome;
        } else {
            watcherBinding = ActivityWatcherBinding.bind(view);
            layoutAnim = watcherBinding.activityWatcherChatLayout.layoutLiveWelcome.layoutAnim;
            imgWelcome = watcherBinding.activityWatcherChatLayout.layoutLiveWelcome.imgWelcome;
        }
    }

    @Override
    public void removeWelcomeHint() {
        layoutAnim.setVisibility(View.GONE);
    }

    @Override
    public void showWelcomeHint(final int id, String name) {
        int moveWidth;
        ObjectAnimator animatorHint;

        // Names longer than ten characters keep their first ten plus an ellipsis, so
        // "abcdefghijkl" becomes "abcdefghij...".
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }

        String welcomeContent = context.getString(R.string.welcome_text, name);

        TextView tvContent;
        if (viewMode == 1) {
            tvContent = broadcasterBinding.layoutLiveWelcome.tvContent;
        } else {
            tvContent = watcherBinding.activityWatcherChatLayout.layoutLiveWelcome.tvContent;
        }
        tvContent.setText(welcomeContent);
        // Slide distance is the text width plus 100 dp; if Util.getPxFromDp(100) gives 300 and the
        // text measures 200, moveWidth is 500 and the panel moves from -500 to 0.
        moveWidth = (int) (Util.getPxFromDp(100) + tvContent.getPaint().measureText(welcomeContent));

        /* Translation direction */
        animatorHint = ObjectAnimator.ofFloat(layoutAnim, "translationX", -moveWidth, 0f);
        // Right-to-left languages slide in from the right instead, replacing the left-side
        // animator built above.
        if (LanguageManager.isRLanguage()){
            animatorHint = ObjectAnimator.ofFloat(layoutAnim, "translationX", moveWidth, 0f);
        }

        animatorHint.setDuration(1000);

        // Visibility is set again here because removeWelcomeHint leaves the panel GONE.
        layoutAnim.setVisibility(View.VISIBLE);
        animatorHint.start();

        // The listener is attached right after start on the same thread, and the 1000 ms animation
        // cannot end before this line runs, so the end callback still fires.
        animatorHint.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                /* Start the 5-second countdown dismissal */
                mPresenter.startShowTimeCountDown();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Clicks pass the id captured for this hint and an empty name; each call replaces the
        // previous listener, so only the latest hint's id is sent.
        imgWelcome.setOnClickListener(view -> mPresenter.onWelComeClick(id, ""));
    }
}
