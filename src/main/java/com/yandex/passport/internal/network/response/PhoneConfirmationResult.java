package com.yandex.passport.internal.network.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reply to a request for a phone confirmation code: the phone is confirmed already, or a code was sent.
 * Parcelable: the code screens get it in their arguments ("phone_confirmation_result").
 */
public abstract class PhoneConfirmationResult implements Parcelable {

    private static final int CONFIRMED = 0;
    private static final int CODE_SENT = 1;
    private static final int BIND_PHONE = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneConfirmationResult> CREATOR = new Creator<PhoneConfirmationResult>() {
        @Override
        public PhoneConfirmationResult createFromParcel(Parcel in) {
            switch (in.readInt()) {
                case CODE_SENT:
                    return new CodeSent(in.readLong(), in.readString(), in.readInt());
                case BIND_PHONE:
                    return new BindPhoneConfirmationResult(in.readString(), in.readString(), in.readLong(), in.readInt());
                default:
                    return new Confirmed();
            }
        }

        @Override
        public PhoneConfirmationResult[] newArray(int size) {
            return new PhoneConfirmationResult[size];
        }
    };

    /** The phone needs no code: it is confirmed already. */
    public static class Confirmed extends PhoneConfirmationResult {
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(CONFIRMED);
        }
    }

    /**
     * A code was sent. No new one may be asked before denyResendUntil (ms; 0 when no limit was given);
     * callingNumberTemplate is null and codeLength -1 when the reply had none.
     */
    public static class CodeSent extends PhoneConfirmationResult {

        public final long denyResendUntil;

        public final String callingNumberTemplate;

        public final int codeLength;

        public CodeSent(long denyResendUntil, String callingNumberTemplate, int codeLength) {
            this.denyResendUntil = denyResendUntil;
            this.callingNumberTemplate = callingNumberTemplate;
            this.codeLength = codeLength;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(CODE_SENT);
            dest.writeLong(denyResendUntil);
            dest.writeString(callingNumberTemplate);
            dest.writeInt(codeLength);
        }
    }

    /** A code was sent to bind a phone: the track, the number as the backend writes it, the resend limit and length. */
    public static class BindPhoneConfirmationResult extends PhoneConfirmationResult {

        public final String trackId;

        public final String number;

        public final long denyResendUntil;

        public final int codeLength;

        public BindPhoneConfirmationResult(String trackId, String number, long denyResendUntil, int codeLength) {
            this.trackId = trackId;
            this.number = number;
            this.denyResendUntil = denyResendUntil;
            this.codeLength = codeLength;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(BIND_PHONE);
            dest.writeString(trackId);
            dest.writeString(number);
            dest.writeLong(denyResendUntil);
            dest.writeInt(codeLength);
        }
    }
}
