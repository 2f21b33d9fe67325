/*
 * Value object pairing a user agent with a list of date strings, exposed through NamedStringList's
 * getName and getValues.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class m30 extends NamedStringList {
    public final String userAgent;
    public final List<String> usedDates;

    public m30(String userAgent, List<String> usedDates) {
        // Both fields reject null, so equals, hashCode and toString can use them without checks.
        Objects.requireNonNull(userAgent, "Null userAgent");
        this.userAgent = userAgent;
        Objects.requireNonNull(usedDates, "Null usedDates");
        this.usedDates = usedDates;
    }

    @Override
    public String getName() {
        return userAgent;
    }

    @Override
    public List<String> getValues() {
        return usedDates;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder("HeartBeatResult{userAgent=");
        result.append(this.userAgent);
        result.append(", usedDates=");
        result.append(this.usedDates);
        result.append("}");
        return result.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any NamedStringList with the same name and values counts as equal, not only another m30.
        if (!(other instanceof NamedStringList)) {
            return false;
        }
        NamedStringList result = (NamedStringList) other;
        return userAgent.equals(result.getName()) && usedDates.equals(result.getValues());
    }

    @Override
    public final int hashCode() {
        // Uses String and List hash codes, so lists holding equal elements in the same order hash
        // alike whatever their List implementation, in line with equals.
        return (((userAgent.hashCode() ^ 1000003) * 1000003) ^ usedDates.hashCode());
    }
}
