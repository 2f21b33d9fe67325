/*
 * Stores the constructor's handlers as returned by zp9.g and passes 0 and their count to zp9.e;
 * a() calls into extras and dataSource.
 */
package unnamed;

public class CompositeEventHandler implements iv9<n14> {

    public final cwc<n14>[] handlers;

    public CompositeEventHandler(cwc<n14>... handlers) {
        this.handlers = zp9.g(handlers);
        zp9.e(0, this.handlers.length);
    }

    @Override
    public void a(xd2<n14> dataSource, jv9 extras) {
        extras.j().o();
        dataSource.b(null, 1);
    }
}
