/*
 * Collects encoded elements into a JSON array. Each element's name is its index as text,
 * putElement turns that name back into a list position, and getCurrent wraps the list in a
 * JsonArray.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class JsonElementBuilder extends AbstractJsonTreeEncoder {
    public final ArrayList<JsonElement> elements = new ArrayList<>();

    public JsonElementBuilder(Json config, Function1<? super JsonElement, Unit> nodeConsumer) {
        super(config, nodeConsumer, null);
        Intrinsics.checkNotNullParameter(config, "json");
        Intrinsics.checkNotNullParameter(nodeConsumer, "nodeConsumer");
    }

    @Override
    public JsonElement getCurrent() {
        return new JsonArray(this.elements);
    }

    @Override
    public String elementName(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return String.valueOf(index);
    }

    @Override
    public void putElement(String key, JsonElement element) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(element, "element");
        // ArrayList.add at a position inserts there. For example, indices 0, 1 and 2 arriving in
        // order simply append. Index 3 arriving while the list holds only 2 items throws
        // IndexOutOfBoundsException.
        this.elements.add(Integer.parseInt(key), element);
    }
}
