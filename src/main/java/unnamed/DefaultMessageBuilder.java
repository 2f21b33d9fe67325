/*
 * Constructs its oqf base from the value returned by yye.I().
 */
package unnamed;

public final class DefaultMessageBuilder extends oqf implements r0g {
    public DefaultMessageBuilder(qkh marker) {
        super(yye.I());
    }
}
