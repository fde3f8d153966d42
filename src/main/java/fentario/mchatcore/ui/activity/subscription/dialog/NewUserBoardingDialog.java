/*
 * Fills a level-up dialog from a NewUserBoardingResponseBean. onCreate inflates the binding and
 * calls init. init picks the title, two level lines, and a highlighted privilege icon and label
 * from the bean's level and level_up flag. It then fills the experience texts and starts the
 * progress animation. The three resource arrays are read in parallel: slot 0 means level 1, so
 * level N uses slot N-1 and the next level uses slot N. The constructor only stores the bean and
 * context, and no view is touched before onCreate.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import fentario.mchatcore.net.retrofit.entities.NewUserBoardingResponseBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogNewUserBoardBinding;

public class NewUserBoardingDialog extends Dialog {

    private DialogNewUserBoardBinding binding;
    private Context context;
    private NewUserBoardingResponseBean userBoardingBean;
    /**
     * Privilege labels by level, slot N-1 for level N; a fifth entry exists so the level-4 case
     * can read slot 4 for its next-level line.
     */
    private int[] privilegeStrRes = {R.string.msg_to_stranger, R.string.send_guest_request
            , R.string.accept_guest, R.string.four_head_photos, R.string.accept_guest};
    /**
     * Icons for a privilege that has been reached, aligned slot by slot with privilegeStrRes.
     */
    private int []privilegeEnableRes = {R.drawable.ico_function_message_to_strangers_active, R.drawable.ico_function_send_guest_calls_active
            , R.drawable.ico_function_accept_guest_call_active, R.drawable.ico_function_4_personal_photos_active};
    /**
     * Icons for the next level's privilege while it is not yet reached, read at the slot equal to
     * the current level.
     */
    private int []privilegeDisableRes = {R.drawable.ico_function_message_to_strangers_active, R.drawable.ico_function_send_guest_calls_active
            , R.drawable.ico_function_accept_guest_call_inactive, R.drawable.ico_function_4_personal_photos_inactive};

    public NewUserBoardingDialog(@NonNull Context context, NewUserBoardingResponseBean userBoardingBean) {
        super(context, R.style.common_dialog);
        // The window background is made transparent so only the layout's own drawn shape appears
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.userBoardingBean = userBoardingBean;
        this.context = context;
    }

    private void init(){
        boolean levelUp = userBoardingBean.getLevel_up();
        // Zero-based slot of the current level; for level 0 it is -1, and privilegeStr below
        // becomes empty.
        int index = userBoardingBean.getLevel() - 1;
        // If levelUp is true, the title names the level just reached, otherwise the next one:
        // level 1 gives "1" with levelUp and "2" without.
        String levelUpStr = Util.getText(R.string.lv_privilege,levelUp ? userBoardingBean.getLevel() + "" : (userBoardingBean.getLevel() + 1) + "");
        String privilegeStr = index >= 0 ?  context.getString(privilegeStrRes[index]) : "";
        // Level 4 always reads as an unlock, whatever levelUp is, and its second line shows level
        // 5 using privilegeStrRes[4].
        if(userBoardingBean.getLevel() == 4) {
            binding.tvTitle.setText(Util.getText(R.string.unlock) + " " + Util.getText(R.string.lv_privilege, userBoardingBean.getLevel() + ""));
            binding.imgPrivilege.setImageResource(privilegeEnableRes[index]);
            binding.tvPrivilege1.setText(Util.getText(R.string.level) + " " + userBoardingBean.getLevel() + ": " + privilegeStr);
            binding.tvPrivilege2.setVisibility(View.VISIBLE);
            binding.tvPrivilege2.setText(Util.getText(R.string.level) + " " + (userBoardingBean.getLevel()+1) + ": " + context.getString(privilegeStrRes[userBoardingBean.getLevel()]));
            binding.tvPrivilege.setText(context.getString(privilegeStrRes[index]));
            binding.tvPrivilege.setTextColor(context.getResources().getColor(R.color.color33));
        }else if(userBoardingBean.getLevel() == 2 || userBoardingBean.getLevel() == 3){
            binding.tvTitle.setText(levelUp ? Util.getText(R.string.unlock) + " " + levelUpStr : levelUpStr);
            binding.tvPrivilege1.setText(Util.getText(R.string.level) + " 2: " + context.getString(privilegeStrRes[1]));
            binding.tvPrivilege2.setText(Util.getText(R.string.level) + " 4: " + context.getString(privilegeStrRes[3]));
            binding.tvPrivilege2.setVisibility(View.VISIBLE);
            // Level 2 shows the level-2 privilege as reached, with color33 and the unlock title.
            // Level 3 shows the level-4 privilege as not reached: disabled icon, color90, and a
            // title without the unlock prefix.
            if(userBoardingBean.getLevel() == 2){
                binding.imgPrivilege.setImageResource(privilegeEnableRes[1]);
                binding.tvPrivilege.setText(context.getString(privilegeStrRes[1]));
                binding.tvPrivilege.setTextColor(context.getResources().getColor(R.color.color33));
                String levelUpStr2 = Util.getText(R.string.lv_privilege,"2");
                binding.tvTitle.setText(Util.getText(R.string.unlock)+ " " + levelUpStr2);
            }else {
                binding.imgPrivilege.setImageResource(privilegeDisableRes[3]);
                binding.tvPrivilege.setText(context.getString(privilegeStrRes[3]));
                binding.tvPrivilege.setTextColor(context.getResources().getColor(R.color.color90));
                String levelUpStr2 = Util.getText(R.string.lv_privilege,"4");
                binding.tvTitle.setText(levelUpStr2);
            }

        } else{
            // Example: level 1 with levelUp true gives the title "unlock" plus level 1, lines for
            // levels 1 and 2, and the enabled icon and label from slot 0 in color33. With levelUp
            // false, the icon and label come from slot 1 (disabled icon) in color90.
            binding.tvTitle.setText(levelUp ? Util.getText(R.string.unlock) + " " + levelUpStr : levelUpStr);
            binding.tvPrivilege1.setText(Util.getText(R.string.level) + " " + userBoardingBean.getLevel() + ": " + privilegeStr);
            binding.tvPrivilege2.setText(Util.getText(R.string.level) + " " + (userBoardingBean.getLevel()+1) + ": " + context.getString(privilegeStrRes[userBoardingBean.getLevel()]));
            binding.tvPrivilege2.setVisibility(View.VISIBLE);
            binding.imgPrivilege.setImageResource(levelUp ? privilegeEnableRes[index] : privilegeDisableRes[userBoardingBean.getLevel()]);
            binding.tvPrivilege.setText(context.getString(levelUp ? privilegeStrRes[index] :  privilegeStrRes[userBoardingBean.getLevel()]));
            binding.tvPrivilege.setTextColor(context.getResources().getColor(levelUp ? R.color.color33 : R.color.color90));

        }
        // Shows the reward with a leading plus sign. The remaining experience is paired with the
        // next level number, so level 1 with 40 to go formats with "40" and "2".
        binding.tvExpEarn.setText("+" + userBoardingBean.getReward_exp() + " " +Util.getText(R.string.exp) );
        binding.tvExpToNext.setText(Util.getText(R.string.exp_to_next,userBoardingBean.getExp_to_next()+"",(userBoardingBean.getLevel() + 1) + ""));
        intExpAnimation();
    }

    /**
     * Animates the progress bar from 0 to rate times 100 over one second at constant speed; the
     * int cast truncates, so a rate of 0.375 ends at 37.
     */
    private void intExpAnimation(){
        final ValueAnimator animator = ValueAnimator.ofInt(0,(int)(userBoardingBean.getRate() * 100));
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            Integer mProgress = (Integer)animator.getAnimatedValue();
            binding.progressBar.setProgress(mProgress);
        });
        animator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before init runs, because init writes into its views; that is
        // why init is called here rather than in the constructor.
        binding = DialogNewUserBoardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }


}
