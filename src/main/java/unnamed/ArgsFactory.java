/*
 * Base for factories that build a Screen from a Context, view id and args, and that hold the codec
 * for those args.
 */
package unnamed;

import android.content.Context;

public abstract class ArgsFactory {
    private final ArgsCodec<Object> createArgsCodec;

    public ArgsFactory(ArgsCodec<Object> argsCodec) {
        this.createArgsCodec = argsCodec;
    }

    public abstract Screen create(Context context, int viewId, Object args) throws ContentException, CodecException;

    public final ArgsCodec<Object> getCreateArgsCodec() {
        return this.createArgsCodec;
    }
}
