package unnamed;

/** The call screens' layouts under the names their code reads. */
public final class Layouts {
    /** The call screen (CallScreen). */
    public static final int msg_b_call = com.yandex.messaging.R.layout.msg_b_call;
    /** The chat and running time of a call (CallInfoView). */
    public static final int msg_b_call_information = com.yandex.messaging.R.layout.msg_b_call_information;

    private Layouts() {
    }
}
