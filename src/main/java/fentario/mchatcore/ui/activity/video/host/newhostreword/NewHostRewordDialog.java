/*
 * Shows a full-screen dialog that lists a new host's reward tasks in a horizontal RecyclerView
 * above an expiry line. Its content panel scales in and out around the anchor point given to the
 * constructor. The inner adapter reads the dialog's reward object on every call, and only the
 * first task is listed until that task's status is 1. onCreate creates the binding that the pivot
 * math and exitDialog read, so the animation methods and exitDialog need onCreate to have run
 * first. Taps, touch releases and the back key all go through exitDialog, which calls dismiss only
 * once the exit animation ends.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveReward;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveTask;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutNewHostRewardBinding;
import fentario.rings.databinding.LayoutNewHostRewardItemBinding;

public class NewHostRewordDialog extends AlertDialog {
    private Context context;
    private LayoutNewHostRewardBinding binding;
    private NewHostLiveReward newHostLiveReward;

    /**
     * Anchor coordinates from the constructor. computeScaleYPivo compares them with the sizes of
     * rootView and contentView to find the pivot for the scale animations.
     */
    private int anchorX;
    private int anchorY;

    /**
     * Binds the item layout once per created view, so onBindViewHolder reaches the child views
     * through the holder's binding.
     */
    class RewardViewHolder extends RecyclerView.ViewHolder {

        LayoutNewHostRewardItemBinding binding;
        public RewardViewHolder(View r) {
            super(r);
            binding = LayoutNewHostRewardItemBinding.bind(r);
        }
    }


    /**
     * Holds no data of its own and reads newHostLiveReward from the outer dialog on each call.
     * getItemCount and onBindViewHolder therefore agree only while that field is not replaced
     * between calls.
     */
    class RewardAdapter extends RecyclerView.Adapter<RewardViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
            // These null checks mirror getItemCount, which returns 0 in the same cases, so
            // normally no bind happens then.
            if(newHostLiveReward == null) return;
            List<NewHostLiveTask> newHostLiveTaskList = newHostLiveReward.getAchievementDetailList();
            if(newHostLiveTaskList ==null) return ;

            NewHostLiveTask task = newHostLiveTaskList.get(position);
            // Achievement id 101 shows the avatar with a border when its status is 1, and
            // otherwise a fixed gift image with a five-minute stream prompt. Every other id shows
            // either the earned diamonds or a countdown prompt.
            if( task.getAchievementId() == 101) {
                if( task.getStatus() == 1) {
                    // The border resource is looked up by the privilege value with an underscore
                    // in front, so a privilege value of 3 gives the key "_3".
                    String avatar = GuardianManager.getGuardAvatarBorderRes( "_"+ task.getReward().getPrivilegeValue());
                    FrescoProxy.displayImage(holder.binding.ivRewardIcon, UserManager.getInstance().avatar());
                    holder.binding.ivBoardIcon.setVisibility(View.VISIBLE);
                    // ivBoardIcon draws the border found above over the user avatar shown in
                    // ivRewardIcon.
                    FrescoProxy.displayImage(holder.binding.ivBoardIcon, avatar);
                    holder.binding.rewardClaimIcon.setVisibility(View.VISIBLE);
                    holder.binding.tvExpireTime.setVisibility(View.GONE);
                }
                else {
                    holder.binding.rewardClaimIcon.setVisibility(View.GONE);
                    holder.binding.tvExpireTime.setVisibility(View.VISIBLE);
                    holder.binding.ivRewardIcon.setVisibility(View.GONE); // user avatar

                    holder.binding.ivBoardIcon.setImageResource(R.drawable.ic_gift_5_mins);
                    // The literal 5 fills the number placeholder of stream_for_reward.
                    holder.binding.tvExpireTime.setText(String.format(Util.getText(R.string.stream_for_reward), 5));
                }

            }
            else {
                if(task.getStatus() == 1 ) {
                    holder.binding.rewardClaimIcon.setVisibility(View.GONE);
                    holder.binding.tvExpireTime.setVisibility(View.VISIBLE);
                    holder.binding.ivRewardIcon.setVisibility(View.GONE);

                    holder.binding.ivBoardIcon.setImageResource(R.drawable.earned);
                    // The earned text is filled with this task's reward diamond count.
                    holder.binding.tvExpireTime.setText(String.format(Util.getText(R.string.new_stream_reward_earned_text), task.getReward().getDiamond()));
                }
                else {
                    // unclaimed task
                    holder.binding.rewardClaimIcon.setVisibility(View.GONE);
                    holder.binding.tvExpireTime.setVisibility(View.VISIBLE);
                    holder.binding.ivRewardIcon.setVisibility(View.GONE);

                    holder.binding.ivBoardIcon.setImageResource(R.drawable.popup_big);
                    // Ids 301 and 302 show the remaining minutes by integer division, so 150
                    // countdown seconds shows 2. The text is narrowed to 68dp for this short
                    // prompt.
                    if(task.getAchievementId() == 301 || task.getAchievementId() == 302) {
                        holder.binding.tvExpireTime.setWidth(Util.getPxFromDp(68));
                        holder.binding.tvExpireTime.setText(String.format(Util.getText(R.string.stream_for_reward), task.getCountDownSeconds() /60) );
                    }
                    else {
                        // Other unclaimed tasks take the day count and diamond reward from the
                        // remote common config. They fall back to 7 days and 0 diamonds when that
                        // config is null.
                        CommonBean commonBean = FireBaseConfigs.getInstance().getCommonConfig();
                        int streams = 7;
                        int rewardDiamond = 0;
                        if(commonBean!=null) {
                            streams = commonBean.getNew_host_task_days();
                            rewardDiamond = commonBean.getNew_host_task_reward();
                        }

                        holder.binding.tvExpireTime.setWidth(Util.getPxFromDp(200));
                        // "#,###" groups thousands, so 12000 is shown as "12,000".
                        NumberFormat formatter = new DecimalFormat("#,###");
                        // This cast needs tvExpireTime's parent to be a RelativeLayout, or it
                        // throws ClassCastException. The margins are zeroed so the 200dp text has
                        // no side insets.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.binding.tvExpireTime.getLayoutParams();
                        lp.setMarginStart(0);
                        lp.setMarginEnd(0);
                        // The three arguments fill the template in order: the day count, the whole
                        // minutes left, and the formatted diamond reward.
                        holder.binding.tvExpireTime.setText(String.format(Util.getText(R.string.stream_task_text),
                                streams,
                                task.getCountDownSeconds() /60,
                                formatter.format(rewardDiamond)) );
                    }

                }
            }
        }

        @NonNull
        @Override
        public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout_ attributes do not become
            // layout params here. RecyclerView assigns its layout manager's default params
            // instead.
            View root = LayoutInflater.from( context).inflate(R.layout.layout_new_host_reward_item, null);
            RewardViewHolder holder = new RewardViewHolder(root);
            return holder;
        }

        @Override
        public int getItemCount() {
            // A list of 3 whose first task has status 0 gives 1. The same list with the first
            // status at 1 gives 3, and an empty list gives 0.
            if(newHostLiveReward ==null) return 0;
            List<NewHostLiveTask> newHostLiveTaskList = newHostLiveReward.getAchievementDetailList();
            if(newHostLiveTaskList == null) return 0;
            // When the first task is not at status 1, only that task is shown and the rest of the
            // list stays hidden.
            if(newHostLiveTaskList.size()>0 && newHostLiveTaskList.get(0).getStatus()!= 1) {
                return 1; // if first is not claimed just show one
            }
            return newHostLiveTaskList.size();
        }


    }

    /**
     * Keeps the anchor point and makes the window background transparent, so only the layout's own
     * views draw.
     */
    public NewHostRewordDialog(@NonNull Context context, NewHostLiveReward newHostLiveReward, int x, int y) {
        super(context,R.style.new_host_reward_dialog);
        this.context =context;
        this.newHostLiveReward =newHostLiveReward;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        anchorX = x;
        anchorY = y;
    }

    // Anchor position as fractions of the root view, used as animation pivot
    private void computeScaleYPivo(float[] data) {
        // Leaves the array untouched when it has fewer than two slots. Both callers pass a fresh
        // two-slot array, so they get zeros in that case.
        if(data ==null || data.length<2) return;
        int h = binding.contentView.getHeight();
        int height = binding.rootView.getHeight();
        int w = binding.rootView.getWidth();
        // y is contentView's top edge, taking contentView as vertically centred in rootView. With
        // a root height of 2000 and a content height of 800, y is 600, and anchorY 900 gives
        // yScale (900-600)/2000 = 0.15.
        int y = (height - h)/2;
        float yScale = (anchorY - y) * 1.0f / height;

        // With a root width of 1080 and a content width of 900, middleX is 90, and anchorX 540
        // gives xScale (540-90)/1080 ≈ 0.417.
        int middleX = (w - binding.contentView.getWidth()) / 2;
        float xScale = (anchorX - middleX) * 1.0f / w;

        data[0] = xScale;
        data[1] = yScale;
        MoLog.d("NewHostRewordDialog", "yScale="+ yScale + ",  scaleX="+ xScale );
    }

    /**
     * Computes the pivot again on each call so it reflects the current view sizes, then hands the
     * pair to DialogAnimationUtils.
     */
    public AnimationSet createEnterAnimation(){
        float[] data = new float[2];
        computeScaleYPivo(data);
        return DialogAnimationUtils.createEnterAnimation(data);
    }

    public AnimationSet createExitAnimation() {
        float[] data = new float[2];
        computeScaleYPivo(data);
        return DialogAnimationUtils.createExitAnimation(data);
    }


    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Only logs the touch Y and passes the event through unchanged.
        Log.d("NewHostRewordDialog", "dispatchTouchEvent-->"+ ev.getY());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any code reads contentView or rootView, including the
        // delayed enter animation and exitDialog.
        binding = LayoutNewHostRewardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A full-window size with no decor padding makes rootView cover the whole screen. That
        // gives the pivot math its frame and lets rootView catch touches outside the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(lp);

        LinearLayoutManager layoutManager = new LinearLayoutManager( context, RecyclerView.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(new RewardAdapter());

        // Unlike the adapter, this line needs newHostLiveReward to be non-null.
        int expireDays = newHostLiveReward.getRemainingDays();
        // A count of 1 picks the singular text and 3 picks the plural. A count of 0 or less also
        // picks the singular, but the next line then hides it.
        int intStringsId = expireDays <=1? R.string.new_host_reward_expire_date_singular : R.string.new_host_reward_expire_date_plural;

        binding.tvExpireDate.setText( String.format(Util.getText(intStringsId),expireDays));
        binding.tvExpireDate.setVisibility( expireDays<=0? View.INVISIBLE: View.VISIBLE);

        binding.rootView.setOnClickListener((View r) -> {
            exitDialog();
        });

        binding.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("NewHostRewordDialog", "onTouch: "+ event.getY());
                // Any touch release on rootView starts the exit and returns true to consume the up
                // event. Other actions return false and fall through.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    exitDialog();
                    return true;
                }
                return false;
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed so the dialog closes through the exit animation rather than the
                // default cancel.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    exitDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Stays hidden until the delayed enter animation shows it, so the panel never appears at
        // full size first.
        binding.contentView.setVisibility(View.INVISIBLE);

        // The 100 ms delay on the main thread lets a layout pass finish, so computeScaleYPivo
        // reads real view sizes.
        AndroidSchedulers.mainThread().scheduleDirect(()-> {
            Animation enter = createEnterAnimation();
            binding.contentView.setAnimation(enter);
            binding.contentView.setVisibility(View.VISIBLE);
            enter.start();
        },100, TimeUnit.MILLISECONDS);
    }

    private void exitDialog() {
        // The panel is set GONE at once while the exit animation attached to it plays.
        Animation exit = createExitAnimation();
        binding.contentView.setAnimation(exit);
        binding.contentView.setVisibility(View.GONE);
        exit.start();
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                MoLog.d("NewHostRewordDialog", "onAnimationStart-->EXIT");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MoLog.d("NewHostRewordDialog", "onAnimationEnd-->EXIT");
                // The dialog is dismissed only here, after the exit animation has finished.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                MoLog.d("NewHostRewordDialog", "onAnimationRepeat-->EXIT");
            }
        });
        MoLog.d("NewHostRewordDialog", "setOnClickListener--->111");
    }
}
