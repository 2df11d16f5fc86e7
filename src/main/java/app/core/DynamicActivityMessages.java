/*
 * Defines wire messages that serialize themselves through a ProtoWriter and rebuild from a
 * ProtoReader in the same field order. Each writeTo and readFrom calls the superclass first, so a
 * subclass's fields follow its parent's. For example, a KeyedTextMessage carries the
 * Messages2.ValueBase fields, then PayloadMessage's payload and extra, then type, keyOne and
 * keyTwo. Changing the order or type of one write without the matching read breaks decoding of
 * every field after it.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Protocol message types and shared values.
 */
public class DynamicActivityMessages {
    /**
     * These are shared instances: PayloadMessage.extra defaults to TYPE_ONE itself, so each new
     * payload message references this one object until the field is reassigned.
     */
    public static final ProtoIntValue TYPE_ONE = new ProtoIntValue(1);
    public static final ProtoIntValue TYPE_TWO = new ProtoIntValue(2);

    /**
     * Message carrying a single string.
     */
    public static class TextMessage extends Messages2.ExtensibleBase {
        public static final int TYPE_ID = 1639256;

        /**
         * Text field.
         */
        public String text;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            // text is written after the ExtensibleBase fields, so TextMessage and RawBytesMessage
            // differ only in the type of this last field.
            writer.writeString(text);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            text = reader.readString();
        }
    }

    /**
     * Payload message with a type value and two strings.
     */
    public static class KeyedTextMessage extends PayloadMessage {
        public static final int TYPE_ID = 1639000;

        public ProtoIntValue type;

        public String keyOne;

        public String keyTwo;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeIntValue(type);
            writer.writeString(keyOne);
            writer.writeString(keyTwo);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            type = reader.readIntValue();
            keyOne = reader.readString();
            keyTwo = reader.readString();
        }
    }

    public static class CollectionMessage extends PayloadMessage {
        public static final int TYPE_ID = 1638744;

        /**
         * Initialized to an empty ArrayList, which readFrom passes to ProtoReaders.readIntValues
         * to be filled.
         */
        public Collection<ProtoIntValue> items = new ArrayList<ProtoIntValue>();

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            ProtocolWriter.writeIntValueList(writer, items);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            ProtoReaders.readIntValues(reader, items);
        }
    }

    /**
     * Message with a byte payload and an extra value.
     */
    public static class PayloadMessage extends Messages2.ValueBase {
        public byte[] payload;

        public ProtoIntValue extra = TYPE_ONE;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeBytes(payload);
            writer.writeIntValue(extra);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            payload = reader.readBytes();
            extra = reader.readIntValue();
        }
    }

    /**
     * Raw byte array message.
     */
    public static class RawBytesMessage extends Messages2.ExtensibleBase {
        public static final int TYPE_ID = 1565272;

        public byte[] bytes;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeBytes(bytes);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            bytes = reader.readBytes();
        }
    }

    /**
     * Message with no properties.
     */
    public static class EmptyMessage extends Messages2.ValueBase {
        public static final int TYPE_ID = 1565016;

        /**
         * These overrides only delegate to super; the message adds no fields, so its encoding is
         * exactly the ValueBase fields.
         */
        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
        }
    }
}
