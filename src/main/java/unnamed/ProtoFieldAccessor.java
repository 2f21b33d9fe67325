/*
 * Abstract contract for extension fields on message objects, with T bounded by ul4.b<T>. It covers
 * clearing extensions, sizing an entry, looking up the ul4<T> for reading or changing, parsing
 * from jfa or jq0 readers (including unknown fields), and writing an entry to a qce.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ProtoFieldAccessor<T extends ul4.b<T>> {
    public abstract void clearExtensions(Object obj);

    public abstract int extensionSize(Map.Entry<?, ?> entry);

    public abstract ul4<T> findExtension(Object obj);

    public abstract ul4<T> findMutableExtension(Object obj);

    public abstract boolean hasExtension(xq7 messageType);

    public abstract Object parseField(je4 extensionRegistry, xq7 messageType, int number);

    public abstract void parseExtension(jfa reader, Object obj, je4 extensionRegistry, ul4<T> fieldSet) throws IOException;

    public abstract void parseLazyExtension(jq0 reader, Object obj, je4 extensionRegistry, ul4<T> fieldSet) throws IOException;

    /**
     * Takes the accumulator ub and returns a value of the same UB type, which the caller carries
     * forward.
     */
    public abstract <UT, UB> UB parseUnknownField(jfa reader, Object obj, je4 extensionRegistry, ul4<T> fieldSet, UB ub, wed<UT, UB> unknownFieldSchema) throws IOException;

    public abstract void serializeExtension(qce writer, Map.Entry<?, ?> entry) throws IOException;
}
