package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Keeps a shown message text's mentions readable: each "@user-id" whose user the storage knows is
 * replaced in the text by "@" and the user's name. Names are read off the main thread and written
 * into the text on it, unless the subscription was closed first.
 */
public final class SpannableMessageObservable {
    private static final Pattern MENTION = Pattern.compile("@([0-9A-Za-z][0-9A-Za-z_-]*)");

    private final UserInfoProvider users;

    public SpannableMessageObservable(UserInfoProvider users) {
        this.users = users;
    }

    /** Where the names are read and where the text is changed. */
    public static final class Scheduling {
        final Executor reader;
        final Handler writer;

        public Scheduling(Executor reader, Handler writer) {
            this.reader = reader;
            this.writer = writer;
        }

        private static Executor defaultReader;

        public static synchronized Scheduling defaults() {
            if (defaultReader == null) {
                defaultReader = Executors.newSingleThreadExecutor();
            }
            return new Scheduling(defaultReader, new Handler(Looper.getMainLooper()));
        }
    }

    public Subscription observe(Editable text, Scheduling scheduling) {
        return observe(text, scheduling, () -> { });
    }

    /** The text now, then once more when the names of its mentions are written into it. */
    public Flow<CharSequence> observe(SpannableStringBuilder text, Scheduling scheduling) {
        MutableStateFlow<CharSequence> shown = StateFlowKt.MutableStateFlow(new SpannableStringBuilder(text));
        observe(text, scheduling, () -> shown.setValue(new SpannableStringBuilder(text)));
        return shown;
    }

    /** Writes the names into the text; [written] runs after it did. */
    private Subscription observe(Editable text, Scheduling scheduling, Runnable written) {
        final String snapshot = text.toString();
        final boolean[] closed = {false};
        scheduling.reader.execute(() -> {
            List<int[]> ranges = new ArrayList<>();
            List<String> names = new ArrayList<>();
            Matcher matcher = MENTION.matcher(snapshot);
            while (matcher.find()) {
                String name = users.getDisplayName(matcher.group(1));
                if (name != null) {
                    ranges.add(new int[]{matcher.start(1), matcher.end(1)});
                    names.add(name);
                }
            }
            if (names.isEmpty()) return;
            scheduling.writer.post(() -> {
                // The text may have been changed meanwhile; then the found places no longer hold.
                if (closed[0] || !text.toString().equals(snapshot)) return;
                for (int i = names.size() - 1; i >= 0; i--) {
                    text.replace(ranges.get(i)[0], ranges.get(i)[1], names.get(i));
                }
                written.run();
            });
        });
        return () -> closed[0] = true;
    }
}
