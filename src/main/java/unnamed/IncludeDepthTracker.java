package unnamed;

import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps the parsers that supplied attribute sets. This tells whether a root element is being
 * inflated through an include tag.
 */
public class IncludeDepthTracker {

    private static final String TAG_INCLUDE = "include";

    public final Deque<WeakReference<XmlPullParser>> includeStack = new ArrayDeque<>();

    public static boolean isAtEndOrDocumentEnd(XmlPullParser xp) {
        if (xp == null) return true;
        try {
            int et = xp.getEventType();
            return et == XmlPullParser.END_TAG || et == XmlPullParser.END_DOCUMENT;
        } catch (XmlPullParserException ignore) {
            return true;
        }
    }

    /**
     * Pops collected or finished parsers until one still mid-document is on top. Returns null when
     * none remain.
     */
    public static XmlPullParser topActiveParser(Deque<WeakReference<XmlPullParser>> stack) {
        XmlPullParser p;
        while (!stack.isEmpty()) {
            p = stack.peek().get();
            if (!isAtEndOrDocumentEnd(p)) {
                return p;
            }
            stack.pop();
        }
        return null;
    }

    public static boolean isIncludeStart(XmlPullParser set, XmlPullParser top) {
        try {
            return top != null
                    && set != top
                    && top.getEventType() == XmlPullParser.START_TAG
                    && TAG_INCLUDE.equals(top.getName());
        } catch (XmlPullParserException ignore) {
            return false;
        }
    }

    /**
     * Only parser-backed sets at depth 1 are tracked, and they are pushed before the check.
     * Returns true when the previously active parser is on an include start tag.
     */
    public boolean enterInclude(AttributeSet set) {
        if (!(set instanceof XmlPullParser)) return false;

        XmlPullParser xp = (XmlPullParser) set;

        if (xp.getDepth() != 1) return false;

        XmlPullParser top = topActiveParser(includeStack);
        includeStack.push(new WeakReference<>(xp));
        if (isIncludeStart(xp, top)) {
            return true;
        }
        return false;
    }
}
