/*
 * A started service that puts a full-width, 60 dp tall overlay window at the top of the screen and
 * fills it with notification items on demand. onCreate registers with the event bus and adds the
 * container view to the window manager. Each InAppNotificationEvent is delivered on the main
 * thread and makes the container add and animate a new item. onDestroy removes the view and
 * unregisters from the bus.
 */
package fentario.mchatcore.logic.inappnotification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import fentario.mchatcore.event.InAppNotificationEvent;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示app内消息通知的服务
 */
public class InAppNotificationService extends Service {

    //通知view
    InAppNotificationView inAppNotificationView;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only by starting it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册事件总线
        EventBus.getDefault().register(this);

        // get the window management service
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }

        int screenWidth = DeviceInfoUtil.getScreenWidth(this);
        DeviceInfoUtil.getScreenHeight(this, false);
        // The overlay window type draws over other apps; FLAG_NOT_TOUCH_MODAL lets touches outside this window
        // reach the windows behind it, and FLAG_NOT_FOCUSABLE leaves key input to the app beneath.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // Origin (0,0) with START|TOP gravity pins the window to the top-left corner, and the
        // width set below makes it span the screen.
        layoutParams.y = 0;
        layoutParams.x = 0;
        layoutParams.width = screenWidth;
        // Converts 60 dp to pixels so the strip has the same physical height on every screen
        // density.
        layoutParams.height = Util.getPxFromDp(this, 60);

        layoutParams.gravity = Gravity.START | Gravity.TOP;

        inAppNotificationView = new InAppNotificationView(this);
        // The system rejects an overlay window unless the app holds the draw-over-other-apps
        // permission.
        wm.addView(inAppNotificationView, layoutParams);
    }

    @Override
    public void onDestroy() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            if (inAppNotificationView != null) {
                wm.removeView(inAppNotificationView);
                // Clears the field so the removed container is not used again.
                inAppNotificationView = null;
            }
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveInappNotification(InAppNotificationEvent event) {
        // Each event stacks one more item in the same container.
        inAppNotificationView.addNotificationView();
    }
}
