package unnamed;

import java.util.ArrayList;

public final class JsonElementBuilder extends AbstractJsonTreeEncoder {
    public final ArrayList<JsonElement> elements = new ArrayList<>();

    public JsonElementBuilder(Json config, Function1<? super JsonElement, Unit> nodeConsumer) {
        super(config, nodeConsumer, null);
        Intrinsics.f(config, "json");
        Intrinsics.f(nodeConsumer, "nodeConsumer");
    }

    /**
     * A new JsonArray is built over the current list on each call.
     */
    @Override
    public JsonElement getCurrent() {
        return new JsonArray(this.elements);
    }

    /**
     * Array elements are named by decimal index, e.g. index 2 gives "2", which putElement parses
     * back.
     */
    @Override
    public String elementName(SerialDescriptor descriptor, int index) {
        Intrinsics.f(descriptor, "descriptor");
        return String.valueOf(index);
    }

    @Override
    public void putElement(String key, JsonElement element) {
        Intrinsics.f(key, "key");
        Intrinsics.f(element, "element");
        // Elements must arrive in index order. An index above the list size makes ArrayList.add
        // throw.
        this.elements.add(Integer.parseInt(key), element);
    }
}
