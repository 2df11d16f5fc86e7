package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each record encodes its fields in a fixed order and decodes them in the same order. The stream
 * carries no field names, so that order is the whole contract: reorder, insert or drop a field on
 * one side only and every later field is read as the wrong type.
 */
public final class Messages2 {

    /**
     * Every subclass's encoding begins with this version int, before the subclass's own fields,
     * because each override calls super first.
     */
    public static class BaseRecord implements ProtocolWritable {
        /**
         * A fresh instance carries VERSION. After readFrom it holds whatever the sender wrote
         * instead.
         */
        public ProtoIntValue version = new ProtoIntValue(VERSION);
        static final int VERSION = 20130730;

        @Override
        public void writeTo(ProtoWriter output) {
            output.write(version);
        }

        @Override
        public void readFrom(ProtoReader input) {
            version = input.readIntValue();
        }
    }

    /**
     * The header here is a single int. Unlike BaseRecord's version it has no default, so the
     * sender must assign it before writeTo.
     */
    public static class AmountHolder implements ProtocolWritable {
        public ProtoIntValue amount;

        @Override
        public void writeTo(ProtoWriter output) {
            output.write(amount);
        }

        @Override
        public void readFrom(ProtoReader input) {
            amount = input.readIntValue();
        }
    }

    /**
     * Wire layout is version, value, followed by whatever a subclass appends.
     */
    public static class ValueBase extends BaseRecord {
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

    /**
     * The header is one status code and no version. Subclasses of this encode without the
     * BaseRecord version int.
     */
    public static class ExtensionHolder implements ProtocolWritable {
        public StatusCode extension;

        @Override
        public void writeTo(ProtoWriter output) {
            output.write(extension);
        }

        @Override
        public void readFrom(ProtoReader input) {
            extension = input.readStatusCode();
        }
    }

    /**
     * Wire layout is version then extension, so this differs from ExtensionHolder by the leading
     * version int.
     */
    public static class ExtensibleBase extends BaseRecord {
        public StatusCode extension;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(extension);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            extension = input.readStatusCode();
        }
    }

    /**
     * This version is the record's own field, not BaseRecord's; the class extends ExtensionHolder.
     * Layout is extension, id, version, name.
     */
    public static class NamedVersion extends ExtensionHolder {
        public static final int TYPE_ID = 577880;
        public ProtoIntValue id;
        public ProtoIntValue version;
        public String name;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(id);
            output.write(version);
            output.write(name);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            id = input.readIntValue();
            version = input.readIntValue();
            name = input.readString();
        }
    }

    public static class TwoFieldRecord extends ExtensionHolder {
        public static final int TYPE_ID = 482904;
        public ProtoIntValue first;
        public ProtoIntValue second;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(first);
            output.write(second);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            first = input.readIntValue();
            second = input.readIntValue();
        }
    }

    /**
     * This writes and reads nothing, so subclasses start directly with their own fields. The super
     * calls below add zero bytes.
     */
    public static class EmptyRecord implements ProtocolWritable {
        @Override
        public void writeTo(ProtoWriter output) {}

        @Override
        public void readFrom(ProtoReader input) {}
    }

    public static class BoundsRecord extends EmptyRecord {
        public static final int TYPE_ID = 476504;
        public ProtoIntValue low;
        public ProtoIntValue high;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(low);
            output.write(high);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            low = input.readIntValue();
            high = input.readIntValue();
        }
    }

    /**
     * The write order differs from the declaration order. rank, rating and points come after score
     * and before badge, and tags sits between badge and motto. Follow writeTo, not the field list,
     * when changing the layout.
     */
    public static class FullProfile extends AmountHolder {
        public static final int TYPE_ID = 482392;
        public ProtoIntValue userId;
        public ProtoIntValue nickname;
        public ProtoIntValue gender;
        public ProtoIntValue age;
        public ProtoIntValue region;
        public String avatar;
        public String signature;
        public String birthday;
        public ProtoIntValue level;
        public String title;
        public ProtoIntValue score;
        public String badge;
        public String motto;
        public String bio;
        /**
         * These four have defaults, so a sender may leave them unset and still encode. The other
         * fields have no default.
         */
        public ProtoIntValue rank = new ProtoIntValue(0);
        public ProtoIntValue rating = new ProtoIntValue(0);
        public ProtoIntValue points = new ProtoIntValue(0);
        public ProtocolKeyType tags = new ProtocolKeyType(2);

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(userId);
            output.write(nickname);
            output.write(gender);
            output.write(age);
            output.write(region);
            output.write(avatar);
            output.write(signature);
            output.write(birthday);
            output.write(level);
            output.write(title);
            output.write(score);
            // These three belong here in the stream even though they are declared after bio.
            output.write(rank);
            output.write(rating);
            output.write(points);
            output.write(badge);
            output.write(tags);
            output.write(motto);
            output.write(bio);
        }

        @Override
        public void readFrom(ProtoReader input) {
            // The amount header is consumed before the error is thrown, so the stream has already
            // advanced when decoding fails.
            super.readFrom(input);
            // Decoding is not supported for this message.
            throw new AssertionError();
        }
    }

    /**
     * The key-type field sits between the first and second strings; both sides must keep it there.
     */
    public static class MixedKeyRecord extends ExtensionHolder {
        public static final int TYPE_ID = 482648;
        public ProtoIntValue first;
        public ProtoIntValue second;
        public String firstText;
        public ProtocolKeyType key;
        public String secondText;
        public String thirdText;
        public String fourthText;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(first);
            output.write(second);
            output.write(firstText);
            output.write(key);
            output.write(secondText);
            output.write(thirdText);
            output.write(fourthText);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            first = input.readIntValue();
            second = input.readIntValue();
            firstText = input.readString();
            key = input.readKeyType();
            secondText = input.readString();
            thirdText = input.readString();
            fourthText = input.readString();
        }
    }

    /**
     * Ints and strings alternate irregularly here. readFrom mirrors writeTo line for line, and the
     * two must change together.
     */
    public static class MixedFieldRecord extends AmountHolder {
        public static final int TYPE_ID = 480088;
        public ProtoIntValue first;
        public String firstText;
        public ProtoIntValue second;
        public ProtoIntValue third;
        public String secondText;
        public ProtoIntValue fourth;
        public String thirdText;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(first);
            output.write(firstText);
            output.write(second);
            output.write(third);
            output.write(secondText);
            output.write(fourth);
            output.write(thirdText);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            first = input.readIntValue();
            firstText = input.readString();
            second = input.readIntValue();
            third = input.readIntValue();
            secondText = input.readString();
            fourth = input.readIntValue();
            thirdText = input.readString();
        }
    }

    public static class PayloadRecord extends AmountHolder {
        public static final int TYPE_ID = 474456;
        public ProtocolKeyType payload;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(payload);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            payload = input.readKeyType();
        }
    }

    /**
     * This has no fields of its own, so it encodes as the amount int alone.
     */
    public static class AmountHeader extends AmountHolder {
        public static final int TYPE_ID = 514904;

    }

    /**
     * Like AmountHeader, this encodes as the amount int alone; only TYPE_ID tells the two apart.
     */
    public static class ExtraHeader extends AmountHolder {
        public static final int TYPE_ID = 478040;

    }

    public static class RefCountRecord extends AmountHolder {
        public static final int TYPE_ID = 479320;
        public ProtocolKeyType reference;
        public ProtoIntValue count;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(reference);
            output.write(count);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            reference = input.readKeyType();
            count = input.readIntValue();
        }
    }

    public static class RefRecord extends ExtensionHolder {
        public static final int TYPE_ID = 479576;
        public ProtocolKeyType reference;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(reference);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            reference = input.readKeyType();
        }
    }

    public static class CountRecord extends EmptyRecord {
        public static final int TYPE_ID = 478552;
        public ProtoIntValue count;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(count);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            count = input.readIntValue();
        }
    }

    /**
     * This has no TYPE_ID. NestedRecord embeds it inline rather than sending it as a message of
     * its own.
     */
    public static class PairValue extends EmptyRecord {

        public ProtoIntValue left;
        public ProtoIntValue right;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(left);
            output.write(right);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            left = input.readIntValue();
            right = input.readIntValue();
        }
    }

    /**
     * The nested pair is written with no length or header of its own, so the stream reads
     * extension, left, right.
     */
    public static class NestedRecord extends ExtensionHolder {
        public static final int TYPE_ID = 515160;
        public PairValue nested;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            // nested must be assigned before encoding; if it is null, this call throws
            // NullPointerException.
            nested.writeTo(output);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            // Decoding always builds a new PairValue and replaces any instance already held.
            nested = new PairValue();
            nested.readFrom(input);
        }
    }

    public static class ConfigRecord extends EmptyRecord {
        public static final int TYPE_ID = 516440;
        public ProtoIntValue mode;
        public ProtoIntValue limit;
        public ProtoIntValue timeout;
        public ProtoIntValue retries;
        public String host;
        public ProtoIntValue port;
        public String path;
        public ProtoIntValue flags;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(mode);
            output.write(limit);
            output.write(timeout);
            output.write(retries);
            output.write(host);
            output.write(port);
            output.write(path);
            output.write(flags);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            mode = input.readIntValue();
            limit = input.readIntValue();
            timeout = input.readIntValue();
            retries = input.readIntValue();
            host = input.readString();
            port = input.readIntValue();
            path = input.readString();
            flags = input.readIntValue();
        }
    }

    /**
     * This has no TYPE_ID. It appears only as a list element inside IoRecord, encoded as key,
     * label, value.
     */
    public static class IoItem extends EmptyRecord {
        public ProtoIntValue key;
        public String label;
        public ProtoIntValue value;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(key);
            output.write(label);
            output.write(value);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            key = input.readIntValue();
            label = input.readString();
            value = input.readIntValue();
        }
    }

    /**
     * Layout is version, version2, the inputs list, then the outputs list. version2 is separate
     * from the inherited version.
     */
    public static class IoRecord extends BaseRecord {
        public static final int TYPE_ID = 536664;
        public ProtoIntValue version2;
        public List<IoItem> inputs = new ArrayList<IoItem>();
        public List<IoItem> outputs = new ArrayList<IoItem>();

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(version2);
            ProtocolWriter.writeWritableList(output, inputs);
            ProtocolWriter.writeWritableList(output, outputs);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            version2 = input.readIntValue();
            // The lists the record already owns are passed in rather than reassigned. They are
            // initialised at construction, so they are never null here.
            ProtoReaders.readList(input, inputs, IoItem.class);
            ProtoReaders.readList(input, outputs, IoItem.class);
        }
    }

    public static class NamedRecord extends EmptyRecord {
        public static final int TYPE_ID = 525400;
        public String text;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(text);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            text = input.readString();
        }
    }

    public static class AmountRecord extends AmountHolder {
        public static final int TYPE_ID = 483416;
        public ProtoIntValue amount2;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(amount2);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            amount2 = input.readIntValue();
        }
    }

    public static class DetailRecord extends ExtensionHolder {
        public static final int TYPE_ID = 553048;
        public ProtoIntValue kind;
        public String label;
        public ProtoIntValue min;
        public ProtoIntValue max;
        public ProtoIntValue step;
        public ProtoIntValue extra;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(kind);
            output.write(label);
            output.write(min);
            output.write(max);
            output.write(step);
            output.write(extra);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            kind = input.readIntValue();
            label = input.readString();
            min = input.readIntValue();
            max = input.readIntValue();
            step = input.readIntValue();
            extra = input.readIntValue();
        }
    }

    public static class ExtraRecord extends AmountHolder {
        public static final int TYPE_ID = 552536;
        public ProtoIntValue extra;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(extra);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            extra = input.readIntValue();
        }
    }

    public static class QuadRecord extends ExtensionHolder {
        public static final int TYPE_ID = 552792;
        public ProtoIntValue first;
        public ProtoIntValue second;
        public ProtoIntValue third;
        public ProtoIntValue fourth;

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


    public static class CodeRecord extends ValueBase {
        public static final int TYPE_ID = 584792;
        public ProtoIntValue code;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(code);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            code = input.readIntValue();
        }
    }

    public static class MapRecord extends ExtensibleBase {
        public static final int TYPE_ID = 585048;
        public ProtoIntValue count;
        /**
         * count is a separate field. Nothing here ties it to map.size(), so the sender must keep
         * the two consistent.
         */
        public Map<ProtoIntValue, ProtoIntValue> map = new HashMap<ProtoIntValue, ProtoIntValue>();

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(count);
            ProtocolWriter.writeIntValueMap(output, map);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            count = input.readIntValue();
            ProtoReaders.readMap(input, map);
        }
    }

    public static class ValueRecord extends ValueBase {
        public static final int TYPE_ID = 635480;
        public ProtoIntValue value2;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(value2);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            value2 = input.readIntValue();
        }
    }

    /**
     * state is meant to hold one of the STATE_ constants below, but neither encoding nor decoding
     * checks its range.
     */
    public static class StateRecord extends ExtensibleBase {
        public static final int TYPE_ID = 635736;
        public ProtoIntValue state;
        public static final int STATE_IDLE = 0;
        public static final int STATE_RUNNING = 1;
        public static final int STATE_DONE = 2;
        public static final int STATE_FAILED = 3;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(state);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            state = input.readIntValue();
        }
    }

    public static class CounterRecord extends ValueBase {
        public static final int TYPE_ID = 590168;
        /**
         * Both counters start at 0, so a sender may omit them.
         */
        public ProtoIntValue successCount = new ProtoIntValue(0);
        public ProtoIntValue failCount = new ProtoIntValue(0);

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(successCount);
            output.write(failCount);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            successCount = input.readIntValue();
            failCount = input.readIntValue();
        }
    }

    /**
     * This has no TYPE_ID and is encoded only as an element of ItemListRecord's list.
     */
    public static class ItemRecord extends BaseRecord {
        public ProtoIntValue id;
        public ProtoIntValue parentId;
        public String title;
        public String description;
        public ProtoIntValue price;
        public ProtoIntValue quantity;
        public ProtoIntValue status;
        public ProtoIntValue createTime;
        public ProtoIntValue updateTime;

        // The inherited version field is not part of this encoding.
        @Override
        public void writeTo(ProtoWriter output) {
            output.write(id);
            output.write(parentId);
            output.write(title);
            output.write(description);
            output.write(price);
            output.write(quantity);
            output.write(status);
            output.write(createTime);
            output.write(updateTime);
        }

        /**
         * super.readFrom is also skipped, so a decoded item keeps the default VERSION rather than
         * a value from the stream.
         */
        @Override
        public void readFrom(ProtoReader input) {
            id = input.readIntValue();
            parentId = input.readIntValue();
            title = input.readString();
            description = input.readString();
            price = input.readIntValue();
            quantity = input.readIntValue();
            status = input.readIntValue();
            createTime = input.readIntValue();
            updateTime = input.readIntValue();
        }
    }

    /**
     * total and offset are sent as given. They are not derived from items.size().
     */
    public static class ItemListRecord extends ExtensibleBase {
        public static final int TYPE_ID = 590424;
        public ProtoIntValue total;
        public ProtoIntValue offset;
        public List<ItemRecord> items = new ArrayList<ItemRecord>();

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(total);
            output.write(offset);
            ProtocolWriter.writeWritableList(output, items);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            total = input.readIntValue();
            offset = input.readIntValue();
            ProtoReaders.readList(input, items, ItemRecord.class);
        }
    }

    public static class RangeRecord extends ValueBase {
        public static final int TYPE_ID = 591192;
        public ProtoIntValue start;
        public ProtoIntValue end;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(start);
            output.write(end);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            start = input.readIntValue();
            end = input.readIntValue();
        }
    }

    public static class PairRecord extends ExtensibleBase {
        public static final int TYPE_ID = 591448;
        public ProtoIntValue left;
        public ProtoIntValue right;

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(left);
            output.write(right);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            left = input.readIntValue();
            right = input.readIntValue();
        }
    }

    public static class TaggedRecord extends ValueBase {
        public static final int TYPE_ID = 603992;
        public ProtoIntValue seq;
        public String name;
        /**
         * flags defaults to 1, not 0, so a sender that leaves it unset still sends 1.
         */
        public ProtoIntValue flags = new ProtoIntValue(1);

        @Override
        public void writeTo(ProtoWriter output) {
            super.writeTo(output);
            output.write(seq);
            output.write(name);
            output.write(flags);
        }

        @Override
        public void readFrom(ProtoReader input) {
            super.readFrom(input);
            seq = input.readIntValue();
            name = input.readString();
            flags = input.readIntValue();
        }
    }

    /**
     * This has no fields of its own, so it encodes as version then extension only.
     */
    public static class HeaderOnly extends ExtensibleBase {
        public static final int TYPE_ID = 603736;

    }

    /**
     * This has neither a version header nor an extension header; its encoding is the single blob
     * int.
     */
    public static class BlobHolder implements ProtocolWritable {
        public static final int TYPE_ID = 1024344;
        public ProtoIntValue blob;

        @Override
        public void writeTo(ProtoWriter output) {
            output.write(blob);
        }

        @Override
        public void readFrom(ProtoReader input) {
            blob = input.readIntValue();
        }
    }

}
