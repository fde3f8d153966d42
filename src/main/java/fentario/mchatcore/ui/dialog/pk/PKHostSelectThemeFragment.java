/*
 * Shows the PK topic dialog: a fixed-width centered window that first shows a loading ring, then
 * two sets of tag rows, one for themes and one for penalties, from which the host picks one of
 * each. onViewCreated reads the PKDataBean argument, creates the presenter and calls bindView,
 * which binds the views and asks the presenter to prepare. The presenter drives the loading
 * progress, then calls setData, which redraws both tag sets and starts the auto-start countdown.
 * Selections live in selectThemePos and selectPenaltyPos, and the presenter reads them back
 * through getSelectThemOrPenalty when the start button is pressed or the countdown ends.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.trello.rxlifecycle4.components.RxDialogFragment;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKTopicContentBean;
import fentario.mchatcore.ui.widget.FillCircleProgressView;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class PKHostSelectThemeFragment extends RxDialogFragment implements PKHostSelectThemeFragmentContract$View {

    private PKDataBean pkDataBean;
    /**
     * Horizontal gap between tags in pixels, computed once from 10dp when the class loads.
     */
    private static int topicLayoutSpace = Util.getPxFromDp(10);
    @BindView(R.id.pk_theme_content_row1)
    FlexboxLayout pkThemeContentRow1;
    @BindView(R.id.pk_theme_content_row2)
    FlexboxLayout pkThemeContentRow2;

    @BindView(R.id.pk_penalty_content_row1)
    FlexboxLayout pkPenaltyContentRow1;
    @BindView(R.id.pk_penalty_content_row2)
    FlexboxLayout pkPenaltyContentRow2;


    @BindView(R.id.preparing_group)
    Group preparingGroup;

    @BindView(R.id.preparing_progress)
    FillCircleProgressView prepareingProgress;

    @BindView(R.id.select_pk_theme_view)
    ConstraintLayout selectPkThemeView;


    @BindView(R.id.start_btn)
    ConstraintLayout startBtn;
    @BindView(R.id.countdown)
    TextView startBtnCountDown;

    private PKHostSelectThemePresentImpl present;
    /**
     * Index of the chosen theme within the first topic bean's names; it starts at 0, so the first
     * entry counts as chosen until another is tapped.
     */
    private int selectThemePos = 0;
    private int selectPenaltyPos = 0;
    /**
     * True when the current user is the host according to PKDataBean.isHost; only then is the
     * start button shown and a check mark drawn on the chosen tags.
     */
    private boolean isInitiativeHost = false;
    /**
     * Topic categories in order: index 0 holds the themes and index 1 the penalties, and both
     * drawing and read-back rely on that order.
     */
    private List<PKTopicContentBean> pkTopicContentBeans = new ArrayList<>();

    /**
     * Rebuilds one tag set from scratch. Type 0 is the theme set and type 1 the penalty set, which
     * decides which selection index marks a tag and which one a tap updates. Returns without
     * touching the rows when data is null or empty.
     */
    private void setContent(FlexboxLayout contentView1, FlexboxLayout contentView2, List<String> data,int type) {
        if (Util.isNullOrEmpty(data)) return;
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        contentView1.removeAllViews();
        contentView2.removeAllViews();
        int row1Length = 0;
        int row2Length = 0;
        for (int index = 0; index < data.size(); index++) {
            View topicTag = layoutInflater.inflate(R.layout.item_pk_suggestion_tag, null);
            TextView contentText = ((TextView) topicTag.findViewById(R.id.pk_topic_tag));
            contentText.setText(data.get(index));
            // The tag index is stored on the view so the click handler can tell which entry was
            // tapped.
            topicTag.setTag(index);
            if (!isInitiativeHost) {
                contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            } else if (type == 0 && selectThemePos == index || type == 1 && selectPenaltyPos == index) {
                contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(topicTag.getContext(), R.drawable.ic_category_done_focus), null, null, null);
            }
            // put each tag into the row with less text so far
            if (row1Length <= row2Length) {
                // Ties go to row 1. With labels of length 5, 3 and 4: the first goes to row 1 (0
                // vs 0), the second to row 2 (5 > 0), and the third to row 2 (5 > 3), ending with
                // lengths 5 and 7.
                contentView1.addView(topicTag);
                row1Length += data.get(index).length();
            } else {
                contentView2.addView(topicTag);
                row2Length += data.get(index).length();
            }
            // Flexbox layout params exist only after addView, so margins are set after the tag is
            // placed. Every tag gets an end gap, and indexes 0 and 1, normally the first tag of
            // each row, also get a start gap.
            ViewGroup.LayoutParams lp = topicTag.getLayoutParams();
            if (lp instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams flexboxLayoutParams = (FlexboxLayout.LayoutParams) lp;
                flexboxLayoutParams.setMarginEnd(topicLayoutSpace);
                if (index == 0 || index == 1) {
                    flexboxLayoutParams.setMarginStart(topicLayoutSpace);
                }
            }
            // Tapping a different tag stores its index and redraws the whole set so the check mark
            // moves; tapping the current tag does nothing.
            contentText.setOnClickListener(v -> {
                int choosePos = (int) v.getTag();
                if (type == 0 && choosePos != selectThemePos) {
                    selectThemePos = choosePos;
                    setPKThemeContent();
                } else if (type == 1 && choosePos != selectPenaltyPos) {
                    selectPenaltyPos = choosePos;
                    setPKPenaltyContent();
                }
            });

        }

    }

    /**
     * Draws the penalty set only when a second topic bean exists.
     */
    private void setPKPenaltyContent() {
        if (!Util.isNullOrEmpty(pkTopicContentBeans) && pkTopicContentBeans.size() > 1) {
            setContent(pkPenaltyContentRow1, pkPenaltyContentRow2, pkTopicContentBeans.get(1).getName(),1);
        }
    }

    /**
     * Draws the theme set from the first topic bean.
     */
    private void setPKThemeContent() {
        if (!Util.isNullOrEmpty(pkTopicContentBeans)) {
            setContent(pkThemeContentRow1, pkThemeContentRow2, pkTopicContentBeans.get(0).getName(),0);
        }
    }

    /**
     * The presenter must already be set, because preparation starts here; a null presenter means
     * nothing is prepared. The start button is hidden for non-hosts.
     */
    @Override
    public void bindView(View root) {
        ButterKnife.bind(this, root);
        startBtn.setVisibility(isInitiativeHost ? View.VISIBLE : View.GONE);
        if (present != null) {
            present.preparePk();
        }
    }

    /**
     * Returns the label at the stored index for type 0 (theme) or 1 (penalty). Returns null when
     * fewer than two topic beans are loaded, the list is empty, the index is past its end, or the
     * type is unknown. Example: names ["A","B"] with selectThemePos 1 give "B".
     */
    @Override
    public String getSelectThemOrPenalty(int type) {
        if (Util.isNullOrEmpty(pkTopicContentBeans) || pkTopicContentBeans.size() < 2) {
            return null;
        }
        switch (type) {
            case 0:
                List<String> theme = pkTopicContentBeans.get(0).getName();
                if (!Util.isNullOrEmpty(theme) && theme.size() > selectThemePos) {
                    return theme.get(selectThemePos);
                }
                break;
            case 1:
                List<String> penalty = pkTopicContentBeans.get(1).getName();
                if (!Util.isNullOrEmpty(penalty) && penalty.size() > selectPenaltyPos) {
                    return penalty.get(selectPenaltyPos);
                }
                break;
            default:
                return null;
        }
        return null;
    }

    /**
     * Redraws both tag sets and then starts the presenter's countdown to the automatic start.
     */
    public void notifyDataChange() {
        setPKThemeContent();
        setPKPenaltyContent();
        present.countdownStartPkTimer();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is fixed at 270dp wide and centered, with a transparent background so that
        // only the inflated layout is visible.
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_btm);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams windowAttributes = mWindow.getAttributes();
        windowAttributes.width = Util.getPxFromDp(270);
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttributes.gravity = Gravity.CENTER;
        mWindow.setAttributes(windowAttributes);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setWindowAnimations(R.style.popwin_anim_fade);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_pk_topic, container, false);
        return v;
    }

    /**
     * Only the start button is wired here; pressing it sends the current selection through the
     * presenter.
     */
    @OnClick({
            R.id.start_btn,
    })
    public void onViewClick(View v) {
        if (v.getId() == R.id.start_btn){
            present.startPk();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a pk_data argument the method returns early, leaving the views unbound and no
        // presenter set.
        Bundle pramas = getArguments();
        if (pramas == null || pramas.get("pk_data") == null) {
            return;
        }
        pkDataBean = (PKDataBean) pramas.get("pk_data");
        isInitiativeHost = pkDataBean.isHost(Configs.GetUserId());
        // The presenter is created before bindView because bindView calls preparePk on it.
        setPresenter(new PKHostSelectThemePresentImpl(this, this, pkDataBean));
        bindView(view);
    }

    @Override
    public void setData(List<PKTopicContentBean> data) {
        // Replaces the held beans with the new ones; an empty list clears them without redrawing
        // anything.
        pkTopicContentBeans.clear();
        pkTopicContentBeans.addAll(data);
        if (!Util.isNullOrEmpty(pkTopicContentBeans)) {
            notifyDataChange();
        }
    }

    @Override
    public void setPresenter(PKHostSelectThemeFragmentContract$Presenter presenter) {
        // The cast accepts only PKHostSelectThemePresentImpl; any other Presenter type throws
        // ClassCastException.
        present = (PKHostSelectThemePresentImpl) presenter;
    }

    @Override
    public void showLoadingPKThemeView() {
        // While loading, the dialog can't be dismissed by back press or an outside touch.
        setCancelable(false);
        preparingGroup.setVisibility(View.VISIBLE);
        selectPkThemeView.setVisibility(View.GONE);
    }

    @Override
    public void showSelectPKThemeView() {
        // Once the topics are shown, only the inviting host may dismiss the dialog.
        setCancelable(pkDataBean.isInviteHost(Configs.GetUserId()) ? true : false);
        preparingGroup.setVisibility(View.GONE);
        selectPkThemeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePreparingPKProgress(long time, long totalTime) {
        // Maps elapsed time to a sweep angle out of 360; for example, 2500 of 5000 ms gives 180.
        // Times at or below zero are ignored.
        if (time <= 0) return;
        prepareingProgress.update(360f / totalTime * time);
    }

    @Override
    public void updateStartPKButton(int time) {
        // Shows the seconds left before the PK starts on its own, formatted with the
        // start_countdonw string.
        startBtnCountDown.setText(Util.getText(R.string.start_countdonw,String.valueOf(time)));
    }

}
