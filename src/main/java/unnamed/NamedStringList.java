/*
 * Abstract pair of a name and a list of strings; create builds the HeartBeatResult implementation.
 */
package unnamed;

import java.util.List;

public abstract class NamedStringList {
    public abstract String getName();

    public abstract List<String> getValues();

    public static NamedStringList create(String name, List<String> values) {
        return new HeartBeatResult(name,values);
    }
}
