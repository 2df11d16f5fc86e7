/*
 * Two message types built on Messages2 holder bases, each appending int values after the base
 * fields, plus a pair of result-code constants. Serialization order in writeTo must match readFrom
 * exactly.
 */
package app.core;

public final class ExtraProtocol {

    /**
     * One extra int value follows the AmountHolder fields in the stream.
     */
    public static class AmountExtra extends Messages2.AmountHolder {
        public static final int TYPE_ID = 552024;
        public ProtoIntValue value;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(value);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            value = input.readIntValue();
        }
    }

    public static class QuadExtRecord extends Messages2.ExtensionHolder {
        public static final int TYPE_ID = 552280;
        public ProtoIntValue first;
        public ProtoIntValue second;
        public ProtoIntValue third;
        public ProtoIntValue fourth;

        /**
         * The four values are written after the base fields, in order first to fourth. readFrom
         * reads them back in the same order, so reordering either side misaligns every value after
         * the change.
         */
        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(first);
            output.write(second);
            output.write(third);
            output.write(fourth);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            first = input.readIntValue();
            second = input.readIntValue();
            third = input.readIntValue();
            fourth = input.readIntValue();
        }
    }

    /**
     * Consecutive integer codes: CODE_TWO equals CODE_ONE plus one.
     */
    public static final class ResultCodes {
        public static final int CODE_ONE = 2156;
        public static final int CODE_TWO = 2157;
    }

}
