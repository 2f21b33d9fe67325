/*
 * Keeps a stack of weakly held XML parsers to tell whether a newly seen parser starts at an
 * include tag of the parser active before it. enterInclude takes only parsers at depth 1, pops
 * stacked parsers that are collected, finished or failing, pushes the new one and checks the
 * surviving top.
 */
package unnamed;

import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IncludeDepthTracker {

    private static final String TAG_INCLUDE = "include";

    public final Deque<WeakReference<XmlPullParser>> includeStack = new ArrayDeque<>();

    public static boolean isAtEndOrDocumentEnd(XmlPullParser parser) {
        // A collected reference reads as null and, like a parser at an end tag, at end of document
        // or throwing, counts as finished.
        if (parser == null) return true;
        try {
            int eventType = parser.getEventType();
            return eventType == XmlPullParser.END_TAG || eventType == XmlPullParser.END_DOCUMENT;
        } catch (XmlPullParserException ignore) {
            return true;
        }
    }

    /**
     * Pops finished entries from the top until an active one is found; entries below an active one
     * are left, even if finished.
     */
    public static XmlPullParser topActiveParser(Deque<WeakReference<XmlPullParser>> stack) {
        XmlPullParser parser;
        while (!stack.isEmpty()) {
            parser = stack.peek().get();
            if (!isAtEndOrDocumentEnd(parser)) {
                return parser;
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

    public boolean enterInclude(AttributeSet set) {
        if (!(set instanceof XmlPullParser)) return false;

        XmlPullParser parser = (XmlPullParser) set;

        // Past these two checks the parser is pushed whether or not it starts an include.
        if (parser.getDepth() != 1) return false;

        XmlPullParser top = topActiveParser(includeStack);
        includeStack.push(new WeakReference<>(parser));
        if (isIncludeStart(parser, top)) {
            return true;
        }
        return false;
    }
}
