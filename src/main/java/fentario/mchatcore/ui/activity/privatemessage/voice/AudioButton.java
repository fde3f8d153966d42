/*
 * Records a voice message while the button is held down after a long press. The long click checks
 * the record permission. If it is granted, it marks mReady, asks the shared AudioManager to
 * prepare and enters STATE_RECORDING; if not, it requests the permission. When the recorder
 * reports wellPrepared, a Handler message sets isRecording and starts a background thread. That
 * thread advances mTime by 0.1 s every 100 ms and posts level and remaining-time updates, or a
 * max-time stop. Finger moves switch between recording, want-to-cancel and confirm-to-cancel, and
 * touch up finishes, cancels or reports too short before reset returns to normal. changeState and
 * the handler call onRecordListener without a null check, so setRecordListener is expected before
 * any press.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;

import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnRecordListener;
import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnVoiceChangeListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * 录音控件，手指长按的时候开始录音，手指抬起的时候结束录音，通过mReady属性判断是否触发了长按。
 * 1、手指长按，判断权限问题，要是有权限就开始准备录音
 * 2、准备录音，录音器开始准备，然后变更控件状态
 * 3、录音器准备完毕，通知onPrepare，AudioButton isRecording=true,然后开始更新录音音量的线程。
 * 100ms更新一次UI
 * 4、结束（超时）录音，当用户执行touch up事件或者是超过最大录音时间的时候，结束录音并返回录音地址和时间
 * 5、重置，重置控件状态
 */
public class AudioButton extends AppCompatButton implements AudioManager.AudioStageListener
{

    private static final String TAG = "AudioButton";

    /**
     * Filled with the view's screen position once layout has run, through the runnable posted in
     * init; it is only logged.
     */
    private int[] location = new int[2];
    Context mContext;
    private AudioManager mAudioManager;

    /**
     * Compared with mTime, which is in seconds, on touch up: a recording released before ten 0.1 s
     * ticks is reported as too short.
     */
    private final int                   MIN_RECORD_TIME = 1; // 最短录音时间，单位秒.
    private OnVoiceChangeListener       onVoiceChangeListener;
    private static final int            MSG_PREPARED    = 0x110;
    private static final int            MSG_VOICE_CHANGE = 0x111;
    private static final int            MSG_DISMISS_DIALOG = 0x004;
    private OnRecordListener            onRecordListener;
    private static final int            STATE_NORMAL = 0x001;
    private static final int            STATE_RECORDING = 0x002;
    private static final int            STATE_WANT_TO_CANCEL = 0x003;
    private static final int            STATE_CONFIRM_TO_CANCEL = 0x004;
    /**
     * Changed only through changeState, so listener callbacks fire on real transitions and not on
     * every move event.
     */
    private int                         mCurrentState = STATE_NORMAL;
    private boolean                     isRecording = false;// 标志状态，是否正在录制
    /**
     * Seconds recorded so far. The level thread writes it and the handler and touch code read it.
     */
    private float                       mTime = 0;
    private int                         voiceIconWidth;
    private Bitmap                      bitmap;
    private Paint                       bitmapPaint;
    /**
     * Set only by a long click that found the permission already granted. Touch up without it just
     * resets.
     */
    private boolean                     mReady;//是否触发onLongClick
    private boolean                     isOverTime = false;
    /**
     * Once mTime passes this value, the level thread posts MSG_DISMISS_DIALOG and stops.
     */
    private int                         mMaxRecordTime = 60;//最大录音时间，单位秒
    /**
     * Threshold of remaining seconds used in showRemainedTime.
     */
    private int                         mRemainedTime = 10;//开始提示计时器

    /**
     * new Handler() binds to the looper of the thread that constructs the view. Callbacks from the
     * recorder and the level thread are therefore delivered and run there.
     */
    private final Handler mStateHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_PREPARED://成功初始化录音器
                    onRecordListener.onPrepare();
                    // Set before the thread starts, because the loop in mGetVoiceLevelRunnable
                    // exits at once while isRecording is false.
                    isRecording =  true;
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_VOICE_CHANGE:
                    // Ignores ticks that were already queued when reset cleared isRecording.
                    if (!isRecording)
                        return ;
                    showRemainedTime();
                    onVoiceChangeListener.onVoiceChange(mAudioManager.getVoiceLevel(9));
                    break;
                // reset at the end also clears mReady, so the touch up that follows takes the
                // unready branch and sends nothing further.
                case MSG_DISMISS_DIALOG://超过最大录音时间
                    isOverTime = true;
                    mAudioManager.release();
                    onRecordListener.onFinish(mTime,mAudioManager.getCurrentFilePath());
                    reset();
                    break;
            }
        }
    };

    public void setVoiceChangeListener(OnVoiceChangeListener changeListener){
        onVoiceChangeListener = changeListener;
    }

    public void setRecordListener(OnRecordListener onRecordListener){
        this.onRecordListener = onRecordListener;
    }

    public AudioButton(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * A repeat of the current state is a no-op. STATE_RECORDING notifies onStart only when
     * isRecording is true. Entering it from the long click happens before the recorder is
     * prepared, so onStart is sent only when the finger moves back from a cancel state.
     */
    private void changeState(int newState){

        if (mCurrentState != newState)
        {
            mCurrentState = newState;
            switch (mCurrentState)
            {
                case STATE_NORMAL:
                    onRecordListener.onReset();
                    break;
                case STATE_RECORDING:
                    if(isRecording)
                        onRecordListener.onStart();
                    break;
                case STATE_WANT_TO_CANCEL:
                    onRecordListener.wantToCancel();
                    break;
                case STATE_CONFIRM_TO_CANCEL:
                    onRecordListener.confirmToCancel();
                    break;
            }
        }
    }

    /**
     * init variable
     */
    private void init()
    {
        // The icon is scaled to a square of record_icon_width pixels and drawn centered in onDraw.
        voiceIconWidth = getResources().getDimensionPixelOffset(R.dimen.record_icon_width);
        bitmap= ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.ic_voice_button_normal)).getBitmap();
        bitmap= Bitmap.createScaledBitmap(bitmap,voiceIconWidth,voiceIconWidth,false);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        // Posted because the screen position is only meaningful after the view has been laid out.
        post(()->{
            getLocationOnScreen(location);
            MoLog.w(TAG,"audio layout in screen:"+location[0]+"\t"+location[1]);
        });
        // One shared recorder. Registering this button as its stage listener is what routes
        // wellPrepared back here.
        mAudioManager = AudioManager.getInstance(getContext());
        mAudioManager.setOnAudioStageListener(this);
        setOnLongClickListener(v->{
            //deal with long click
            if(onRecordListener!=null)
                onRecordListener.onLongClick();
            // Permissions still to be granted. An empty list means recording can start right away.
            ArrayList<String> list = PermissionRequestUtil.filterNeedAuthorizePermission(getActivity(getContext()), Manifest.permission.RECORD_AUDIO);
            if (list.size() == 0) {
                mReady = true;
                mAudioManager.prepareAudio();
                changeState(STATE_RECORDING);
            }else{
                String[] arrayPermission = list.toArray(new String[list.size()]);
                // Recording is not started here, so mReady stays false and the later touch up only
                // resets.
                PermissionRequestUtil.requestMultiplePermission(getActivity(getContext()), arrayPermission, 32903);
                return true;
            }
            return false;
        });
    }

    /**
     * Unwraps at most one ContextWrapper level and casts its base to Activity. Any other context
     * yields null.
     */
    private Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return (Activity) ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }


    /**
     * restart to record voice
     */
    private void reset() {
        // Clearing isRecording first ends the level thread's loop and makes pending
        // MSG_VOICE_CHANGE messages no-ops. changeState(STATE_NORMAL) then sends onReset if the
        // state was different.
        isRecording = false;
        changeState(STATE_NORMAL);
        mReady = false;
        mTime = 0;
        isOverTime = false;
    }

    /**
     * Example: with the default 60 s, mTime first exceeds 60 after about 601 ticks, roughly 60.1
     * s. The loop then posts MSG_DISMISS_DIALOG once and exits.
     */
    private Runnable mGetVoiceLevelRunnable = ()->{
            while (isRecording)
            {
                try
                {
                    if(mTime>mMaxRecordTime)
                    {
                        mStateHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                        break;
                    }else {
                        Thread.sleep(100);
                        mTime+=0.1f;
                        mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the icon. For a 200 px wide view and a 48 px icon, the left edge is 100 - 24 =
        // 76.
        canvas.drawBitmap(bitmap, getWidth() / 2 - voiceIconWidth / 2, getHeight() / 2 - voiceIconWidth / 2, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // x and y are relative to the view, so a negative y means the finger is above the
                // button.
                if (isRecording)
                {
                    MoLog.w(TAG,"onTouchEvent action move:"+x+"\t"+y);

                    // Checked first because the far zone above the button is also outside the 50
                    // px band. Example at density 3: 66 dp is 198 px, so y = -300 confirms the
                    // cancel, while y = -100 only falls under wantToCancel.
                    if(confirmToCancel(x,y)){
                        changeState(STATE_CONFIRM_TO_CANCEL);
                    }else{
                        if (wantToCancel(x, y))
                        {
                            changeState(STATE_WANT_TO_CANCEL);
                        } else
                        {
                            // After the time limit has been hit, a move does not switch back to
                            // recording.
                            if(!isOverTime)
                                changeState(STATE_RECORDING);
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // No recording was started, as with a short tap or a pending permission request.
                // The event passes on to the normal click handling.
                if(!mReady)//意外触发
                {
                    reset();
                    return super.onTouchEvent(event);
                }
                // The recorder is not yet prepared, or under a second has been recorded: the file
                // is discarded.
                if(!isRecording||mTime<MIN_RECORD_TIME)//未开始录音或录音时间过短
                {
                    mAudioManager.cancel();
                    onRecordListener.onTooshort();
                }else if(mCurrentState==STATE_RECORDING||mCurrentState==STATE_WANT_TO_CANCEL)//录好了就发送
                {
                    if (!isOverTime)
                    {
                        mAudioManager.release();
                        onRecordListener.onFinish(mTime,mAudioManager.getCurrentFilePath());
                    }else {
                        // Returns without calling reset.
                        return super.onTouchEvent(event);
                    }

                }else if(mCurrentState==STATE_CONFIRM_TO_CANCEL){
                    mAudioManager.cancel();
                    onRecordListener.onCancel();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The recorder is cancelled only if the long click actually started preparing it.
                if (mReady)
                {
                    mAudioManager.cancel();
                }
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean confirmToCancel(int x, int y) {
        MoLog.e(TAG,"confirmToCancel x:" + x + "\t"+ y + "\t" + getWidth()+"\t"+getHeight());

        // Only the vertical position matters. The threshold is 66 dp converted to pixels.
        return y < -Util.getPxFromDp(66);
    }

    private boolean wantToCancel(int x, int y)
    {
        // The horizontal test uses the exact bounds, while the vertical test allows 50 raw pixels
        // above and below.
        if (x < 0 || x > getWidth())
        {
            return true;
        }
        if (y < -50 || y > getHeight()+50)
        {
            return true;
        }
        return false;
    }

    private void showRemainedTime()
    {
        // Remaining whole seconds, rounded up: mTime 55.3 gives ceil(4.7) = 5. Both branches
        // report it; the only difference is the log line below mRemainedTime.
        int remainedTime = (int) Math.ceil(mMaxRecordTime - mTime);
        if (remainedTime < mRemainedTime)
        {
            MoLog.w(TAG, "剩余可录制时间：" + remainedTime);
            onRecordListener.onRecording(remainedTime);
        }else {
            onRecordListener.onRecording(remainedTime);
        }
    }


    /**
     * 录音机准备完毕，接下录音
     */
    @Override
    public void wellPrepared()
    {
        // Passed through mStateHandler so the prepare handling runs on the handler's thread,
        // whatever thread the recorder calls from.
        mStateHandler.sendEmptyMessage(MSG_PREPARED);
    }

    /**
     * Swaps between the focus and normal icons at the same scaled size and sets the selected
     * state. invalidate triggers onDraw with the new bitmap.
     */
    public void updateRecordUI(boolean isFocus){
        if (isFocus)
        {
            bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_voice_button_focus)).getBitmap();
            bitmap = Bitmap.createScaledBitmap(bitmap, voiceIconWidth, voiceIconWidth, false);
            setSelected(true);
        }else {
            bitmap= ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.ic_voice_button_normal)).getBitmap();
            bitmap = Bitmap.createScaledBitmap(bitmap, voiceIconWidth, voiceIconWidth, false);
            setSelected(false);

        }
        invalidate();
    }
}
