/*
 * Copies a text to the clipboard and shows a short text-copied toast in each environment except
 * development. The MessengerEnvironment visitor chooses the branch for the current environment, so
 * whether a toast appears rests on which visitor method environment.accept calls. handleError
 * returns true whether or not any text was given.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastErrorHandler {

    public final Context context;
    public final MessengerEnvironment environment;
    public final ClipboardController clipboard;

    public ToastErrorHandler(Context context, MessengerEnvironment environment, ClipboardController clipboard) {
        this.context = context;
        this.environment = environment;
        this.clipboard = clipboard;
    }

    public boolean handleError(String text) {
        // A null text skips both the copy and the toast, yet the method still returns true.
        if (text != null) {
            clipboard.copyText("", text);
            // Each toast uses the stored context and the text_copied string with
            // Toast.LENGTH_SHORT; the visitor's type is Void, so each branch returns null.
            environment.accept(new MessengerEnvironment.Visitor<Void>() {
                @Override
                public Void alpha() {
                    Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    return null;
                }

                @Override
                public Void productionTeam() {
                    Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    return null;
                }

                // No toast in this environment.
                @Override
                public Void development() {
                    return null;
                }

                @Override
                public Void testing() {
                    Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    return null;
                }

                @Override
                public Void production() {
                    Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    return null;
                }

                @Override
                public Void testingTeam() {
                    Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    return null;
                }
            });
        }
        return true;
    }
}
