/*
 * Message types that extend the Messages2 base classes, each tagged with a TYPE_ID constant.
 * Classes with fields override writeTo and readFrom by calling the base first and then handling
 * their own single int value, so base fields always precede subclass fields in the stream. The
 * others add nothing and serialize exactly as their base does.
 */
package app.core;

public final class ExtensibleProtocol {

    /**
     * No fields of its own, so writing and reading are inherited unchanged from ExtensibleBase.
     */
    public static class BareExtensibleOne extends Messages2.ExtensibleBase {
        public static final int TYPE_ID = 692312;
    }

    public static class ValueWrapperA extends Messages2.ValueBase {
        public static final int TYPE_ID = 692056;
        public ProtoIntValue value3;

        /**
         * Base fields are written first, then value3. readFrom must read in this same order, or
         * every later value shifts by one.
         */
        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(value3);
        }

        /**
         * Mirrors writeTo: the base state is restored before value3 is read.
         */
        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            value3 = input.readIntValue();
        }
    }

    public static class BareExtensibleTwo extends Messages2.ExtensibleBase {
        public static final int TYPE_ID = 691800;
    }

    /**
     * Same layout as ValueWrapperA under a different TYPE_ID and field name.
     */
    public static class ValueWrapperB extends Messages2.ValueBase {
        public static final int TYPE_ID = 691544;
        public ProtoIntValue value4;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(value4);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            value4 = input.readIntValue();
        }
    }

    /**
     * Holds only ValueBase state; both BareValue classes add no serialization steps.
     */
    public static class BareValue extends Messages2.ValueBase {
        public static final int TYPE_ID = 693080;

    }

    public static class BareValueB extends Messages2.ValueBase {
        public static final int TYPE_ID = 692568;

    }

    /**
     * Same layout as the value wrappers, but built on ExtensibleBase instead of ValueBase.
     */
    public static class ExtensibleValue extends Messages2.ExtensibleBase {
        public static final int TYPE_ID = 693336;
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

    public static class ExtensibleValueB extends Messages2.ExtensibleBase {
        public static final int TYPE_ID = 692824;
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

}
