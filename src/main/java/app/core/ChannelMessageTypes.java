/*
 * Groups one abstract channel message with many concrete variants that all share the
 * MSG_CHANNEL_MICQUEUE code. Decoding runs through a(byte[]). Each variant calls super.a(payload),
 * which runs the YYChannelMsgBase step and then sets field1 and field2 from two o() calls; the
 * variant then fills its own fields in the order written. Variants differ only in their extra
 * fields and in the constant answers they give to isCompact() and hasTrailer().
 */
package app.core;

import android.util.SparseIntArray;

import com.yy.event.YYChannelMsgBase;

import java.util.ArrayList;
import java.util.List;

public class ChannelMessageTypes {

    /**
     * Base for every variant below. None of them overrides a(), so all report
     * MSG_CHANNEL_MICQUEUE, and each sets field1 and field2 before any field of its own.
     */
    public static abstract class ChannelMessageBase extends YYChannelMsgBase {
        public int field1 = 0;
        public int field2 = 0;
        /**
         * list1 and list2 start as empty lists, and the base a(byte[]) leaves them as they are.
         */
        public List<Integer> list1 = new ArrayList<>();
        public List<Integer> list2 = new ArrayList<>();

        @Override
        public YYChannelMessageCode a() {
            return YYChannelMessageCode.MSG_CHANNEL_MICQUEUE;
        }

        @Override
        public void a(byte[] payload) {
            // Runs the parent decoding step before field1 and field2 are set. Subclasses keep this
            // order by calling super.a(payload) before their own reads.
            super.a(payload);
            field1 = o();
            field2 = o();
        }

        /**
         * Each subclass returns a constant. Ten variants answer true: SingleIntAck, IntListAck,
         * SingleIntFlagged, TwoIntNotice, TwoIntNoticeAlt, IntListNotice, EmptyNotice,
         * IntBoolNotice, EmptyTrailerNotice and FourIntAck.
         */
        public abstract boolean isCompact();
        /**
         * Each subclass returns a constant. Five variants answer true: FlaggedIntAck,
         * IntAndFlagAck, SingleIntFlagged, SingleIntNotice and ChannelAckWithValue.
         */
        public abstract boolean hasTrailer();
    }

    /**
     * After field1 and field2 it takes one more o() result into value, and both flags are false.
     */
    public static class PlainIntAck extends ChannelMessageBase {
        public int value = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
        }
    }

    /**
     * Decodes field1, field2, value, and then flag from i(). It has the same layout as
     * IntAndFlagAck, and hasTrailer() returns true.
     */
    public static class FlaggedIntAck extends ChannelMessageBase {
        public int value = 0;
        public boolean flag = false;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return true;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
            flag = i();
        }
    }

    /**
     * Decodes the same fields as PlainIntAck and differs from it only in that isCompact() returns
     * true.
     */
    public static class SingleIntAck extends ChannelMessageBase {
        public int value = 0;

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
        }
    }

    /**
     * Matches FlaggedIntAck field for field and in both flag answers.
     */
    public static class IntAndFlagAck extends ChannelMessageBase {
        public int value = 0;
        public boolean flag = false;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return true;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
            flag = i();
        }
    }

    /**
     * Carries only the base field1 and field2, because its a(byte[]) adds no reads of its own.
     * Both flags are false.
     */
    public static class EmptyAck extends ChannelMessageBase {
        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
        }
    }

    /**
     * Sets first and then second from two further o() calls. TwoIntAckAlt is the same in layout
     * and flags.
     */
    public static class TwoIntAck extends ChannelMessageBase {
        public int first = 0;
        public int second = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            first = o();
            second = o();
        }
    }

    /**
     * Appends each element of the s() array to values in array order. Because values is created
     * once with the object, decoding the same instance twice appends the elements a second time.
     */
    public static class IntListAck extends ChannelMessageBase {
        public List<Integer> values = new ArrayList<>();

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            int[] ints = s();
            for (int i: ints) {
                values.add(i);
            }
        }
    }

    /**
     * Same decode order and flag answers as TwoIntAck.
     */
    public static class TwoIntAckAlt extends ChannelMessageBase {
        public int first = 0;
        public int second = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            first = o();
            second = o();
        }
    }

    /**
     * The only variant that answers true to both isCompact() and hasTrailer(). It decodes one
     * value after the base fields.
     */
    public static class SingleIntFlagged extends ChannelMessageBase {
        public int value = 0;

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return true;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
        }
    }

    /**
     * Takes first, second and third from three o() calls after field1 and field2, which makes five
     * o() results in one decode.
     */
    public static class ThreeIntAck extends ChannelMessageBase {
        public int first = 0;
        public int second = 0;
        public int third = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            first = o();
            second = o();
            third = o();
        }
    }

    /**
     * Decodes one value after the base fields, with hasTrailer() true and isCompact() false. The
     * hasTrailer() answer is what sets it apart from SingleIntNoticeAlt.
     */
    public static class SingleIntNotice extends ChannelMessageBase {
        public int value = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return true;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
        }
    }

    /**
     * Its a(byte[]) reads nothing beyond field1 and field2, and both flags are false.
     */
    public static class SparseArrayAck extends ChannelMessageBase {
        public SparseIntArray pairs;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
        }
    }

    /**
     * Decodes two ints after the base fields like TwoIntAck, but isCompact() returns true.
     * TwoIntNoticeAlt matches it exactly.
     */
    public static class TwoIntNotice extends ChannelMessageBase {
        public int first = 0;
        public int second = 0;

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            first = o();
            second = o();
        }
    }

    /**
     * Same layout and flag answers as TwoIntNotice.
     */
    public static class TwoIntNoticeAlt extends ChannelMessageBase {
        public int first = 0;
        public int second = 0;

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            first = o();
            second = o();
        }
    }

    /**
     * Same decode and flags as IntListAck: s() elements are appended to values in order, and an
     * empty array leaves values unchanged.
     */
    public static class IntListNotice extends ChannelMessageBase {
        public List<Integer> values = new ArrayList<>();

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            int[] ints = s();
            for (int i: ints) {
                values.add(i);
            }
        }
    }

    /**
     * Carries the base fields only, like EmptyAck, but isCompact() returns true.
     * EmptyTrailerNotice has the same shape.
     */
    public static class EmptyNotice extends ChannelMessageBase {
        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
        }
    }

    /**
     * Reads value from o() and then flag from i(). Here flag is a boxed Boolean starting at false,
     * while FlaggedIntAck uses a primitive flag.
     */
    public static class IntBoolNotice extends ChannelMessageBase {
        public int value = 0;
        public Boolean flag = false;

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
            flag = i();
        }
    }

    /**
     * After the base fields it decodes value from o(), flag from i() and then extra from o(), in
     * that order.
     */
    public static class IntBoolIntAck extends ChannelMessageBase {
        public int value = 0;
        public Boolean flag = false;
        public int extra = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
            flag = i();
            extra = o();
        }
    }

    /**
     * Like IntBoolIntAck, but without the trailing extra field.
     */
    public static class IntBoolAck extends ChannelMessageBase {
        public int value = 0;
        public Boolean flag = false;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
            flag = i();
        }
    }

    /**
     * Decodes one value after the base fields and answers hasTrailer() true. Its decode and flags
     * match SingleIntNotice.
     */
    public static class ChannelAckWithValue extends ChannelMessageBase {
        public int value = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return true;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
        }
    }

    /**
     * Same as EmptyNotice: only the base fields, isCompact() true and hasTrailer() false.
     */
    public static class EmptyTrailerNotice extends ChannelMessageBase {
        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
        }
    }

    /**
     * Reads four ints after the base fields, which makes six o() results in one decode, and
     * isCompact() returns true.
     */
    public static class FourIntAck extends ChannelMessageBase {
        public int first = 0;
        public int second = 0;
        public int third = 0;
        public int fourth = 0;

        @Override
        public boolean isCompact() {
            return true;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            first = o();
            second = o();
            third = o();
            fourth = o();
        }
    }

    /**
     * Decodes the same fields as PlainIntAck, and both flags are false, unlike SingleIntNotice,
     * whose hasTrailer() is true.
     */
    public static class SingleIntNoticeAlt extends ChannelMessageBase {
        public int value = 0;

        @Override
        public boolean isCompact() {
            return false;
        }

        @Override
        public boolean hasTrailer() {
            return false;
        }

        @Override
        public void a(byte[] payload) {
            super.a(payload);
            value = o();
        }
    }

}
