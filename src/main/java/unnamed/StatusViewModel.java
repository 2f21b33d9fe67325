/*
 * View model built on BaseViewModel4 with the shared Tools instance.
 */
package unnamed;

public final class StatusViewModel extends BaseViewModel4 implements ProtoOrBuilder {

    public StatusViewModel(Connection connection) {
        super(Tools.getInstance());
    }
}
