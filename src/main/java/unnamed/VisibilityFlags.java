/*
 * Mutable pair of flags; a() reads topVisible and b() reads bottomVisible, and both start false.
 */
package unnamed;

public final class VisibilityFlags implements BaseBrick2.BaseConfig {
    public boolean topVisible;
    public boolean bottomVisible;

    @Override
    public boolean a() {
        return this.topVisible;
    }

    @Override
    public boolean b() {
        return this.bottomVisible;
    }
}
