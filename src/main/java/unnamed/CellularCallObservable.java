package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The phone's own (cellular) calls: whether one is going on, and a hook run when one starts while a
 * messenger call lasts. Without the phone-state permission no cellular call is seen.
 */
public final class CellularCallObservable {
    private final TelephonyManager telephony;

    public CellularCallObservable(Context context) {
        this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public boolean isCellularCallActive() {
        if (telephony == null) {
            return false;
        }
        try {
            return telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Runs onCellularCall each time a cellular call rings or is taken, until the subscription is closed. */
    @SuppressWarnings("deprecation")
    public Subscription observeCellular(Runnable onCellularCall) {
        if (telephony == null) {
            return () -> { };
        }
        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state != TelephonyManager.CALL_STATE_IDLE) {
                    onCellularCall.run();
                }
            }
        };
        try {
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            return () -> { };
        }
        return () -> telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
    }
}
