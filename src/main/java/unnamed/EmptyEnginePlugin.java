package unnamed;

/**
 * Attach and detach both do nothing.
 */
public class EmptyEnginePlugin implements h05 {
    @Override
    public void onAttachedToEngine(h05.b flutterPluginBinding) {

    }

    @Override
    public void onDetachedFromEngine(h05.b flutterPluginBinding) {

    }
}
