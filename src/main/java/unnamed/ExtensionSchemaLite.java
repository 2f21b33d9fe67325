/*
 * Adapts extendable messages to the generic ExtensionSchema. Field numbers come from the
 * ExtensionDescriptor keys of extension entries, and the extension set is read from an
 * ExtendableMessage's extensions field or obtained through ensureMutableExtensions. Parsing is
 * delegated to the ExtensionReader. writeField serializes one entry by switching on the ordinal of
 * the descriptor's type and calling the matching Writer2 method. Objects passed in must be
 * ExtendableMessage instances, because any other type fails the casts with ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ExtensionSchemaLite extends ExtensionSchema {

    @Override
    public final int getEntryNumber(Map.Entry entry) {
        return ((ExtensionDescriptor) entry.getKey()).number;
    }

    @Override
    public final UnknownFieldSet getUnknownFields(Object obj) {
        // Returns the message's extensions field itself. getMutableExtensions goes through
        // ensureMutableExtensions instead.
        return ((ExtendableMessage) obj).extensions;
    }

    @Override
    public final UnknownFieldSet getMutableExtensions(Object obj) {
        return ((ExtendableMessage) obj).ensureMutableExtensions();
    }

    @Override
    public final Object parseExtension(ExtensionReader extensionReader, MessageLite messageLite, int number) {
        return extensionReader.findExtension(messageLite, number);
    }

    /**
     * Freezes the stored extension set in place through makeImmutable rather than replacing it, so
     * every holder of that set sees the change.
     */
    @Override
    public final void markImmutable(Object obj) {
        ((ExtendableMessage) obj).extensions.makeImmutable();
    }

    @Override
    public final boolean isMessageSetInstance(MessageLite messageLite) {
        // Any ExtendableMessage counts as a message-set instance here, and every other MessageLite
        // does not.
        return messageLite instanceof ExtendableMessage;
    }

    @Override
    public final void writeField(Writer2 writer, Map.Entry entry) throws IOException {
        ExtensionDescriptor descriptor = (ExtensionDescriptor) entry.getKey();
        FieldType fieldType = FieldType.DOUBLE;
        // The case numbers are ordinals, that is, declaration positions in the type enum, so
        // reordering that enum changes which writer a value reaches. Each case casts the boxed
        // value to the Java type its writer takes, and a value of another type throws
        // ClassCastException. For example, ordinal 2 expects a Long and calls writeInt64.
        switch (descriptor.type.ordinal()) {
            case 0:
                writer.writeDouble(descriptor.number, ((Double) entry.getValue()).doubleValue());
                return;
            case 1:
                writer.writeFloat(descriptor.number, ((Float) entry.getValue()).floatValue());
                return;
            case 2:
                writer.writeInt64(descriptor.number, ((Long) entry.getValue()).longValue());
                return;
            case 3:
                writer.writeUInt64(descriptor.number, ((Long) entry.getValue()).longValue());
                return;
            case 4:
                writer.writeInt32(descriptor.number, ((Integer) entry.getValue()).intValue());
                return;
            case 5:
                writer.writeFixed64(descriptor.number, ((Long) entry.getValue()).longValue());
                return;
            case 6:
                writer.writeFixed32(descriptor.number, ((Integer) entry.getValue()).intValue());
                return;
            case 7:
                writer.writeBool(descriptor.number, (Boolean) entry.getValue());
                return;
            case 8:
                writer.writeString(descriptor.number, (String) entry.getValue());
                return;
            case 9:
                // Groups and messages (ordinals 9 and 10) look up a schema for the value's runtime
                // class in SchemaRegistry and pass it to the writer with the value. A null value
                // throws at getClass().
                writer.writeGroup(descriptor.number, entry.getValue(), SchemaRegistry.getInstance().schemaFor(entry.getValue().getClass()));
                return;
            case 10:
                writer.writeMessage(descriptor.number, entry.getValue(), SchemaRegistry.getInstance().schemaFor(entry.getValue().getClass()));
                return;
            case 11:
                writer.writeBytes(descriptor.number, (ByteString) entry.getValue());
                return;
            case 12:
                writer.writeUInt32(descriptor.number, ((Integer) entry.getValue()).intValue());
                return;
            case 13:
                writer.writeInt32(descriptor.number, ((Integer) entry.getValue()).intValue());
                return;
            case 14:
                writer.writeSFixed32(descriptor.number, ((Integer) entry.getValue()).intValue());
                return;
            case 15:
                writer.writeSFixed64(descriptor.number, ((Long) entry.getValue()).longValue());
                return;
            case 16:
                writer.writeSInt32(descriptor.number, ((Integer) entry.getValue()).intValue());
                return;
            case 17:
                writer.writeSInt64(descriptor.number, ((Long) entry.getValue()).longValue());
                return;
            // Ordinals above 17 write nothing and return without error.
            default:
                return;
        }
    }
}
