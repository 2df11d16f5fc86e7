/*
 * Defines two record types with the same wire layout and a holder of id constants. Each record
 * writes its base-class fields, then value, then level, and readFrom reads them back in that same
 * order. RequestCodes and revision are plain int constants.
 */
package app.core;

public final class ExtraMessages {

    public static class PlayerState extends Messages2.BaseRecord {
        public static final int typeId = 770659;
        /**
         * Starts at StatusCode(3), so a newly built record has a level before any read; readFrom
         * replaces it with the decoded code.
         */
        public StatusCode level = new StatusCode(3);
        public ProtoIntValue value;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(value);
            writer.writeCode(level);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            value = reader.readValue();
            level = reader.readCode();
        }
    }

    public static class PlayerInfo extends Messages2.BaseRecord {
        public static final int typeId = 768611;
        /**
         * Same default as PlayerState.level; the two classes differ only in typeId.
         */
        public StatusCode level = new StatusCode(3);
        public ProtoIntValue value;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(value);
            writer.writeCode(level);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            value = reader.readValue();
            level = reader.readCode();
        }
    }

    public static final class RequestCodes {
        public static final int requestId = 3002;
        public static final int responseId = 3010;
    }

    public static final int revision = 3;
}
