package com.yandex.passport.internal.network.response;

/**
 * The reply to a request for a phone confirmation code: the phone is confirmed already, or a code was sent.
 */
public abstract class PhoneConfirmationResult {

    /** The phone needs no code: it is confirmed already. */
    public static class Confirmed extends PhoneConfirmationResult {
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
    }
}
