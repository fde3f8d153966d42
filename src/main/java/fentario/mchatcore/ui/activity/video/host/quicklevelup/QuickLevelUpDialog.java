/*
 * Shows a dialog listing level-up gift rewards, either as a reminder of what level 1 gives or as a
 * level-up congratulation. showQuickLevelupDialog fetches the reward table, picks the level-1
 * entry and passes its rewards to showQuickLevelup, which keeps the one live dialog in a static
 * field until its dismiss listener clears it. onCreate inflates a landscape or portrait layout
 * from the current orientation, and the flag it records also picks the item layout and binding in
 * the adapter and holder. With exitWithAnimation, dismiss flies the first gift icon to a view in
 * the host activity and fades the dialog before it really closes.
 */
package fentario.mchatcore.ui.activity.video.host.quicklevelup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelAndRewardMap;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelUpReward;
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.LayoutLandspaceQuickLevelUpDialogBinding;
import fentario.rings.databinding.LayoutLandspaceQuickLevelupItemBinding;
import fentario.rings.databinding.LayoutQuickLevelUpDialogBinding;
import fentario.rings.databinding.LayoutQuickLevelupItemBinding;

public class QuickLevelUpDialog extends Dialog{
    private static final String TAG = "QuickLevelUpDialog";
    /**
     * The only dialog currently shown; while it is non-null, further showQuickLevelup calls do
     * nothing.
     */
    private static QuickLevelUpDialog levelupDialog;
    private boolean isLandSpace = false;
    /**
     * Set only by the three-argument constructor; it makes dismiss run the fly-out animation, and
     * in portrait it makes onCreate use a full-screen window.
     */
    private boolean exitWithAnimation = false;

    private Context context;
    private List<LevelUpReward> levelRewards;



    private LayoutQuickLevelUpDialogBinding binding;
    private LayoutLandspaceQuickLevelUpDialogBinding landscapeBinding;
    private LinearLayoutManager linearLayoutManager;

    /**
     * True shows the "current level 0 / level 1 rewards" reminder, false shows the level-up
     * congratulation.
     */
    private boolean remindHowToLevelup = false;

    public QuickLevelUpDialog(@NonNull Context context, boolean remindHowToLevelup) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.remindHowToLevelup = remindHowToLevelup;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Uses a different dialog style from the two-argument constructor and turns on the animated
     * exit.
     */
    public QuickLevelUpDialog(@NonNull Context context, boolean remindHowToLevelup,  boolean exitWithAnimation) {
        super(context, R.style.new_host_reward_dialog);
        this.context = context;
        this.remindHowToLevelup = remindHowToLevelup;
        this.exitWithAnimation = exitWithAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Calls the base dismiss directly so that closing after the animation does not go back through
     * the overridden dismiss and start the animation again.
     */
    private void dismissDialog(){
        super.dismiss();
    }



    /**
     * Synchronized on the class so two callers cannot both see a null levelupDialog and open two
     * dialogs. The context must be an Activity, since it is cast to one below.
     */
    public synchronized static void showQuickLevelup(Context context, boolean remindHowToLevelup, List<LevelUpReward> levelupRewards){
        if (levelupDialog != null || context == null){
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()){
            MoLog.d(TAG, "Activity has been destroyed.");
            return;
        }
        MoLog.d(TAG, "showQuickLevelup dialog.....");
        // Only a WatcherActivity in portrait gets the animated exit; every other host gets the
        // plain dialog.
        if (activity instanceof WatcherActivity && (!DeviceInfoUtil.isLandscapeMode(activity)) ){
            levelupDialog = new QuickLevelUpDialog(context, remindHowToLevelup, true);
        }else {
            levelupDialog = new QuickLevelUpDialog(context, remindHowToLevelup);
        }

        levelupDialog.setLevelReward(levelupRewards);
        // Clearing the static field here is what allows the next showQuickLevelup call to open a
        // dialog.
        levelupDialog.setOnDismissListener(dialog -> {
            MoLog.d(TAG, "dialog has been dismissed.");
            levelupDialog = null;
        });
        // setLevelReward runs before show, so the rewards are in place by the time onCreate sets
        // up the adapter.
        levelupDialog.show();
    }


    /**
     * Asynchronous: the dialog appears only if the response holds an entry whose level is 1, and
     * then only that first match is used.
     */
    public static void showQuickLevelupDialog(Context context, boolean remindHowToLevelup){
        ChatMessageManager.getInstance().getLevelReward().subscribe(new BaseHttpObserver<List<LevelAndRewardMap>>() {
            @Override
            public void onNext(List<LevelAndRewardMap> levelAndRewardMaps) {
                super.onNext(levelAndRewardMaps);
                if (levelAndRewardMaps != null && !levelAndRewardMaps.isEmpty()){
                    for (LevelAndRewardMap levelAndRewardMap : levelAndRewardMaps){
                        if (levelAndRewardMap.getLevel() == 1){
                            showQuickLevelup(context, remindHowToLevelup, levelAndRewardMap.getRewards());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
            }

        });
    }



    /**
     * Moves animationView from the gift icon's screen position onto the target view in the
     * activity, scaling it to the target's size while the dialog root fades out, and dismisses the
     * dialog when the 500 ms animation ends.
     */
    private void startTranslateAnimation(View view, View animationView, int targetViewId, View rootView){
        if (view == null || rootView == null ){
            return;
        }
        // get gift location
        int[] location = new int[2];
        view.getLocationOnScreen(location);// x, y
        MoLog.d(TAG, "X = " + location[0] + ",  Y=" + location[1]);
        // animationView is placed at the icon's screen position and the original icon is hidden,
        // so the moving copy appears to take its place.
        view.setX(location[0]);
        view.setY(location[1]);
        animationView.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);

        // get input layout gift location
        View targetView = ((Activity)context).findViewById(targetViewId);

        if (targetView == null){
            return;
        }

        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);// x, y
        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();
        MoLog.d(TAG, "targetX = " + targetLocation[0] + ",  targetY : " + targetLocation[1] + ", targetWidth=" + targetWidth + ", targetHeight=" + targetHeight);
        int srcWidth = view.getWidth();
        int srcHeight = view.getHeight();
        int translateX = targetLocation[0] - location[0];
        int translateY = targetLocation[1] - location[1];
        MoLog.d(TAG, "translateX = " + translateX + ", translateY=" + translateY);
        // The final scale makes the moving view match the target's size, e.g. a 60 px icon and a
        // 40 px target give 40/60 ≈ 0.667.
        float scaleX = (float)((targetWidth * 1.0) / srcWidth);
        float scaleY = (float)((targetHeight * 1.0) / srcHeight);
        MoLog.d(TAG, "scaleX = " + scaleX + ", scaleY=" + scaleY + ",  statusBarHeight" +Util.getStatusBarHeight(getContext()));
        // Scaling keeps the view's centre in place, so the offset also carries half the width
        // difference. Example: icon at x=100, width 60, target at x=300, width 40 gives 100−300+10
        // = −190, so at the end x = 290; the 40 px scaled view is then centred at 290+30 = 320,
        // the target's centre.
        float xOffset = location[0] - targetLocation[0] + (srcWidth - targetWidth)/2;
        float yOffset = location[1] - targetLocation[1] + (srcHeight - targetHeight)/2;
        MoLog.d(TAG, "xOffset = " + xOffset + ", yOffset=" + yOffset);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                float x = location[0] - xOffset * value;
                float y = location[1] - yOffset * value;
                // For right-to-left languages every frame's x is shifted left by srcWidth plus
                // half the width difference, 60 + 10 = 70 px in the example above.
                if (LanguageManager.isRLanguage()){
                    x -= srcWidth + (srcWidth - targetWidth)/2;
                }
                animationView.setX(x);
                animationView.setY(y);
                // Scale moves linearly from 1 to the final scale; with scaleX ≈ 0.667, value 0.5
                // gives 1 − 0.333 × 0.5 ≈ 0.833.
                float sx = 1 - (1 - scaleX) * value;
                float sy = 1 - (1 - scaleY) * value;
                MoLog.d(TAG, "x=" + x + ", y=" + y + ", sx=" + sx + ", sy=" + sy + ",  value=" + value);

                animationView.setScaleX(sx);
                animationView.setScaleY(sy);

                // fade out view
                rootView.setAlpha(1-value);
            }
        });
        // Adding the listener after start still catches the end, because the end comes on a later
        // frame.
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }


            @Override
            public void onAnimationEnd(Animator animation) {
                // The only place the animated exit actually closes the dialog.
                dismissDialog();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }


            @Override
            public void onAnimationStart(Animator animation) {

            }

        });
    }


    /**
     * With exitWithAnimation, this uses the portrait binding and the first fully visible list
     * item. If no item is fully visible the position is -1, findViewByPosition returns null, and
     * the dialog closes without the animation.
     */
    @Override
    public void dismiss() {
        if (exitWithAnimation){
            ImageView ivAnimationGiftIcon = binding.ivAnimationGiftIcon;
            RelativeLayout rootView = binding.rootView;

            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            //get first gift view
            View giftItemView = linearLayoutManager.findViewByPosition(position);
            if (giftItemView == null){
                super.dismiss();
                return;
            }
            View giftView = giftItemView.findViewById(R.id.iv_gift_icon);
            // The activity view with this id is the destination of the moving icon.
            startTranslateAnimation(giftView, ivAnimationGiftIcon, R.id.input_normal_gift_icon, rootView);
        }else {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Exactly one of binding and landscapeBinding is inflated; isLandSpace records which, and
        // it must be set before the adapter creates holders.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscapeBinding = LayoutLandspaceQuickLevelUpDialogBinding.inflate(getLayoutInflater());
            setContentView(landscapeBinding.getRoot());
            MoLog.d(TAG, "NOW PARENT IS LANDSPACE : " + Util.getPxFromDp(320));
            isLandSpace = true;
        }else{
            MoLog.d(TAG, "NOW PARENT IS PORTRAIT");
            binding = LayoutQuickLevelUpDialogBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            isLandSpace = false;
            // The portrait animated variant fills the window with a translucent dark backdrop, and
            // tapping the backdrop runs the animated dismiss.
            if (exitWithAnimation){
                WindowManager.LayoutParams params = getWindow().getAttributes();
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(params);
                binding.rootView.setBackgroundColor(Color.parseColor("#3F000000"));
                binding.rootView.setOnClickListener(v -> dismiss());
            }
        }

        // Kept in a field because dismiss asks it for the first fully visible item.
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        RecyclerView recyclerView;
        if (isLandSpace){
             recyclerView = landscapeBinding.recyclerView;
        }else{
             recyclerView = binding.recyclerView;
        }

        recyclerView.setLayoutManager(linearLayoutManager);
        LevelupGiftAdapter adapter = new LevelupGiftAdapter();
        recyclerView.setAdapter(adapter);

        // Reminder mode returns early, so the OK button listener set up at the end of this method
        // is not attached in that mode.
        if (remindHowToLevelup){
            if (isLandSpace){
                landscapeBinding.remindLevelupView.setVisibility(View.VISIBLE);
                landscapeBinding.llLevelupSucceed.setVisibility(View.GONE);
                landscapeBinding.tvLevel.setText(R.string.your_current_level_0);
                landscapeBinding.tvLevelRewardTitle.setText(R.string.level_1_rewards);
            }else {
                binding.remindLevelupView.setVisibility(View.VISIBLE);
                binding.llLevelupSucceed.setVisibility(View.GONE);
                binding.tvLevel.setText(R.string.your_current_level_0);
                binding.tvLevelRewardTitle.setText(R.string.level_1_rewards);
            }
            return;
        }else {
            if (isLandSpace){
                landscapeBinding.remindLevelupView.setVisibility(View.GONE);
                landscapeBinding.llLevelupSucceed.setVisibility(View.VISIBLE);
                landscapeBinding.tvLevel.setText(R.string.level_up);
                landscapeBinding.tvLevelRewardTitle.setText(R.string.congratulations_text);
            }else {
                binding.remindLevelupView.setVisibility(View.GONE);
                binding.llLevelupSucceed.setVisibility(View.VISIBLE);
                binding.tvLevel.setText(R.string.level_up);
                binding.tvLevelRewardTitle.setText(R.string.congratulations_text);
                // Only the portrait congratulation layout gets the extra 10 dp top margin on the
                // title.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.tvLevelRewardTitle.getLayoutParams();
                layoutParams.topMargin = Util.getPxFromDp(10);
                binding.tvLevelRewardTitle.setLayoutParams(layoutParams);
            }
        }

        // Whichever binding onCreate inflated is the one that is non-null, so its OK button is the
        // one wired to dismiss.
        if (binding != null){
            binding.tvOk.setOnClickListener(v->{
                dismiss();
            });
        }else if (landscapeBinding != null){
            landscapeBinding.tvOk.setOnClickListener(v->{
                dismiss();
            });
        }
    }

    /**
     * The list is kept as given and read by the adapter each time it binds or counts, so it should
     * be set before show.
     */
    public void setLevelReward(List<LevelUpReward> levelRewards){
        this.levelRewards = levelRewards;
    }

    /**
     * Shows one item per reward, in list order, with an item layout that matches the dialog's
     * orientation.
     */
    class LevelupGiftAdapter extends RecyclerView.Adapter<GiftViewHolder>{
        @NonNull
        @Override
        public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            int layoutId = R.layout.layout_quick_levelup_item;
            if (isLandSpace){
                layoutId = R.layout.layout_landspace_quick_levelup_item;
            }
            // Inflating with no parent means the layout params of the item's root in XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(layoutId, null, false);
            return new GiftViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
            // Padding is set for both branches because holders are recycled: only position 0 gets
            // a 20 dp start inset, and any other item has it reset to 0.
            if (position == 0){
                holder.itemView.setPaddingRelative(Util.getPxFromDp(20), holder.itemView.getPaddingTop(), holder.itemView.getPaddingEnd(), holder.itemView.getPaddingBottom()); // start, top, end, bottom
            }else{
                holder.itemView.setPaddingRelative(0, holder.itemView.getPaddingTop(), holder.itemView.getPaddingEnd(), holder.itemView.getPaddingBottom()); // start, top, end, bottom
            }
            LevelUpReward levelUpReward = levelRewards.get(position);
            holder.bind(levelUpReward);
        }

        @Override
        public int getItemCount() {
            // A dialog shown before setLevelReward, or with a null list, shows an empty list.
            if(levelRewards == null)
            {
                return 0;
            }
            return levelRewards.size();
        }

    }

    /**
     * Binds the item view with whichever item binding matches the layout the adapter inflated,
     * chosen by the same isLandSpace flag.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder{
        private LayoutQuickLevelupItemBinding itemBinding;
        private LayoutLandspaceQuickLevelupItemBinding landscapeItemBinding;

        public GiftViewHolder(View itemView) {
            super(itemView);
            if (isLandSpace) {
                landscapeItemBinding = LayoutLandspaceQuickLevelupItemBinding.bind(itemView);
            } else {
                itemBinding = LayoutQuickLevelupItemBinding.bind(itemView);
            }
        }

        /**
         * The count is always shown; the image and the validity text are filled in only when the
         * gift id resolves to a known gift, and the validity text only when validDays is positive.
         */
        public void bind(LevelUpReward levelUpReward){

            if (isLandSpace){
                landscapeItemBinding.tvGiftCount.setText(String.valueOf(levelUpReward.getNumber()));
                GiftObject giftObject = queryGift(levelUpReward.getItemId());
                if (giftObject != null){
                    FrescoProxy.displayImage(landscapeItemBinding.iconFreeGift, giftObject.getGiftImageOriginalURL());
                    int validDays = levelUpReward.getValidDays();
                    if (validDays > 0){
                        String validDate = String.format(Util.getText(R.string.level_up_gift_valid_days), validDays);
                        landscapeItemBinding.tvGiftValideDate.setText(validDate);
                    }
                }
            }else{
                itemBinding.tvGiftCount.setText(String.valueOf(levelUpReward.getNumber()));
                GiftObject giftObject = queryGift(levelUpReward.getItemId());
                if (giftObject != null){
                    FrescoProxy.displayImage(itemBinding.iconFreeGift, giftObject.getGiftImageOriginalURL());
                    int validDays = levelUpReward.getValidDays();
                    if (validDays > 0){
                        String validDate = String.format(Util.getText(R.string.level_up_gift_valid_days), validDays);
                        itemBinding.tvGiftValideDate.setText(validDate);
                    }
                }
            }

        }

    }



    /**
     * Looks the gift up by id in GiftManager; callers treat a null result as "no image or validity
     * to show".
     */
    private GiftObject queryGift(String giftId){
        return GiftManager.getIns().getGiftObject(giftId);
    }
}
