/*
 * Forwards the device's phone call state to the rest of the app as EventBus events. A single
 * shared instance owns one PhoneStateListener, and init() registers it with the system
 * TelephonyManager. From then on, each idle, ringing or off-hook change is posted as an
 * EBPhoneStateEvent.PhoneState that carries the matching TelephonyManager constant.
 */
package fentario.mchatcore.logic.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPhoneStateEvent;

import org.greenrobot.eventbus.EventBus;

public class PhoneStateManager {

    private static PhoneStateManager mInstance = null;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static PhoneStateManager getInstance() {
        if(mInstance == null) {
            mInstance = new PhoneStateManager();
        }
        return mInstance;
    }

    /**
     * Each of the three known call states is re-posted as an event carrying the same constant. Any
     * other state value falls to the default branch and posts nothing.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    EventBus.getDefault().post(new EBPhoneStateEvent.PhoneState(TelephonyManager.CALL_STATE_IDLE));
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    EventBus.getDefault().post(new EBPhoneStateEvent.PhoneState(TelephonyManager.CALL_STATE_RINGING));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    EventBus.getDefault().post(new EBPhoneStateEvent.PhoneState(TelephonyManager.CALL_STATE_OFFHOOK));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * No events flow until this runs. It uses the application context from CoreApp to obtain the
     * TelephonyManager.
     */
    public void init() {
        TelephonyManager telephonyManager = (TelephonyManager) CoreApp.getInst().getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE limits callbacks to call-state changes, so only onCallStateChanged on
        // the listener fires.
        telephonyManager.listen(mPhoneStateListener,  PhoneStateListener.LISTEN_CALL_STATE);
    }
}
