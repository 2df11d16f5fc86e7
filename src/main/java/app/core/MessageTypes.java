/*
 * Defines record types that serialize themselves field by field through ProtoWriter and restore
 * themselves from ProtoReader. Each readFrom reads exactly the sequence its writeTo writes, so
 * wire order, not declaration order, is the contract; Trade and Profile write fields in an order
 * different from their declarations. Records nest: a Catalog holds Groups, each Group holds Units,
 * each Unit holds Component slots, and Profile and Roster hold Item lists. Most types first
 * delegate to their base class so its fields come before their own, while Item, Group and
 * Component skip that step.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class MessageTypes {
    /**
     * Appends a single label value after whatever ExtensibleBase writes; readFrom mirrors that
     * order.
     */
    public static class Tag extends Messages2.ExtensibleBase {
        public static final int typeId = 565848;
        public ProtoIntValue label;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(label);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            label = reader.readValue();
        }
    }

    /**
     * Serialized without calling super, so only these ten fields, in this order, form its wire
     * body; it is the element type of Profile.matches and Roster.entries.
     */
    public static class Item extends Messages2.BaseRecord {
        public ProtoIntValue itemId;
        public String name;
        public ProtoIntValue quantity;
        public ProtoIntValue price;
        public ProtoIntValue level;
        public ProtoIntValue durability;
        public ProtoIntValue rarity;
        public ProtoIntValue owner;
        public String icon;
        public String description;

        @Override
        public void writeTo(ProtoWriter writer) {
            writer.writeValue(itemId);
            writer.writeString(name);
            writer.writeValue(quantity);
            writer.writeValue(price);
            writer.writeValue(level);
            writer.writeValue(durability);
            writer.writeValue(rarity);
            writer.writeValue(owner);
            writer.writeString(icon);
            writer.writeString(description);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            itemId = reader.readValue();
            name = reader.readString();
            quantity = reader.readValue();
            price = reader.readValue();
            level = reader.readValue();
            durability = reader.readValue();
            rarity = reader.readValue();
            owner = reader.readValue();
            icon = reader.readString();
            description = reader.readString();
        }
    }

    /**
     * Wire order is giver, taker, item, which differs from the declaration order; writeTo and
     * readFrom must keep that same sequence or values land in the wrong fields.
     */
    public static class Trade extends Messages2.BaseRecord {
        public static final int typeId = 571992;
        public ProtoIntValue taker;
        public ProtoIntValue item;
        public ProtoIntValue giver;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(giver);
            writer.writeValue(taker);
            writer.writeValue(item);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            giver = reader.readValue();
            taker = reader.readValue();
            item = reader.readValue();
        }
    }

    /**
     * Layout is base fields, six scalar and string fields, the slots list, then five stats; the
     * list sits mid-record, so every stat read after it depends on readList consuming exactly what
     * writeWritableList produced.
     */
    public static class Unit extends Messages2.BaseRecord {
        public ProtoIntValue unitId;
        public ProtoIntValue ownerId;
        public ProtoIntValue level;
        public String name;
        public ProtoIntValue state;
        public String tag;
        /**
         * Created with the object, so a new Unit has a list to write and a list for readFrom to
         * fill.
         */
        public List<Component> slots = new ArrayList<>();
        public ProtoIntValue hp;
        public ProtoIntValue mp;
        public ProtoIntValue attack;
        public ProtoIntValue defense;
        public ProtoIntValue speed;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(unitId);
            writer.writeValue(ownerId);
            writer.writeValue(level);
            writer.writeString(name);
            writer.writeValue(state);
            writer.writeString(tag);
            ProtocolWriter.writeWritableList(writer, slots);
            writer.writeValue(hp);
            writer.writeValue(mp);
            writer.writeValue(attack);
            writer.writeValue(defense);
            writer.writeValue(speed);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            unitId = reader.readValue();
            ownerId = reader.readValue();
            level = reader.readValue();
            name = reader.readString();
            state = reader.readValue();
            tag = reader.readString();
            // Passes Component.class as the element type, matching what writeTo wrote for slots.
            ProtoReaders.readList(reader, slots, Component.class);
            hp = reader.readValue();
            mp = reader.readValue();
            attack = reader.readValue();
            defense = reader.readValue();
            speed = reader.readValue();
        }
    }

    /**
     * titles is declared last but written first, and matches goes between losses and rating;
     * readFrom repeats that exact sequence.
     */
    public static class Profile extends Messages2.BaseRecord {
        public static final int typeId = 569432;
        public ProtoIntValue rank;
        public ProtoIntValue score;
        public ProtoIntValue wins;
        public ProtoIntValue losses;
        public ProtoIntValue rating;
        public List<String> titles = new ArrayList<>();
        /**
         * Match entries reuse the Item layout, so a change to Item's fields changes Profile's wire
         * form too.
         */
        public List<Item> matches = new ArrayList<>();

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            ProtocolWriter.writeStringList(writer, titles);
            writer.writeValue(rank);
            writer.writeValue(score);
            writer.writeValue(wins);
            writer.writeValue(losses);
            ProtocolWriter.writeWritableList(writer, matches);
            writer.writeValue(rating);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            ProtoReaders.readStringList(reader, titles);
            rank = reader.readValue();
            score = reader.readValue();
            wins = reader.readValue();
            losses = reader.readValue();
            // Reads matches as Item records at the same point where writeTo placed them, between
            // losses and rating.
            ProtoReaders.readList(reader, matches, Item.class);
            rating = reader.readValue();
        }
    }

    /**
     * Writes owner and capacity before the slots list; capacity and slots are written
     * independently and neither method compares them.
     */
    public static class Inventory extends Messages2.BaseRecord {
        public static final int typeId = 569176;
        public ProtoIntValue owner;
        public ProtoIntValue capacity;
        public List<Component> slots = new ArrayList<>();

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(owner);
            writer.writeValue(capacity);
            ProtocolWriter.writeWritableList(writer, slots);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            owner = reader.readValue();
            capacity = reader.readValue();
            // Fills the existing slots list with Component records, the same element type Unit
            // uses.
            ProtoReaders.readList(reader, slots, Component.class);
        }
    }

    /**
     * Its whole body is the units list, and it does not call super, so no base-class fields are
     * written or read; Catalog depends on this layout for each of its entries.
     */
    public static class Group extends Messages2.BaseRecord {
        public List<Unit> units = new ArrayList<>();

        @Override
        public void writeTo(ProtoWriter writer) {
            ProtocolWriter.writeWritableList(writer, units);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            // Fills the existing units list with Unit records, each of which in turn reads its own
            // Component slots.
            ProtoReaders.readList(reader, units, Unit.class);
        }
    }

    /**
     * Leaf record stored in Unit and Inventory slots; it writes no base-class fields, only these
     * four in order.
     */
    public static class Component extends Messages2.BaseRecord {
        public ProtoIntValue componentId;
        public String kind;
        public ProtoIntValue value;
        public ProtoIntValue extra;

        @Override
        public void writeTo(ProtoWriter writer) {
            writer.writeValue(componentId);
            writer.writeString(kind);
            writer.writeValue(value);
            writer.writeValue(extra);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            componentId = reader.readValue();
            kind = reader.readString();
            value = reader.readValue();
            extra = reader.readValue();
        }
    }

    /**
     * Top of the nesting: each entry is a Group, each Group a list of Units, each Unit a list of
     * Components, so a Catalog round trip walks all three levels.
     */
    public static class Catalog extends Messages2.BaseRecord {
        public static final int typeId = 564568;
        public List<Group> entries = new ArrayList<>();

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            ProtocolWriter.writeWritableList(writer, entries);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            ProtoReaders.readList(reader, entries, Group.class);
        }
    }

    /**
     * Declares no fields or overrides, so its reading and writing are exactly those of
     * ExtensibleBase.
     */
    public static class Ping extends Messages2.ExtensibleBase {
        public static final int typeId = 565336;
    }

    /**
     * Five position values follow the base fields in a fixed order that readFrom mirrors.
     */
    public static class Formation extends Messages2.ExtensibleBase {
        public static final int typeId = 567896;
        public ProtoIntValue leader;
        public ProtoIntValue left;
        public ProtoIntValue right;
        public ProtoIntValue center;
        public ProtoIntValue reserve;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(leader);
            writer.writeValue(left);
            writer.writeValue(right);
            writer.writeValue(center);
            writer.writeValue(reserve);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            leader = reader.readValue();
            left = reader.readValue();
            right = reader.readValue();
            center = reader.readValue();
            reserve = reader.readValue();
        }
    }

    /**
     * Extends ValueBase rather than BaseRecord; its note string sits between destination and
     * amount on the wire.
     */
    public static class Transfer extends Messages2.ValueBase {
        public static final int typeId = 567640;
        public ProtoIntValue source;
        public ProtoIntValue destination;
        public String note;
        public ProtoIntValue amount;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(source);
            writer.writeValue(destination);
            writer.writeString(note);
            writer.writeValue(amount);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            source = reader.readValue();
            destination = reader.readValue();
            note = reader.readString();
            amount = reader.readValue();
        }
    }

    /**
     * Adds index and then count after the fields ValueBase writes.
     */
    public static class Slot extends Messages2.ValueBase {
        public static final int typeId = 573016;
        public ProtoIntValue index;
        public ProtoIntValue count;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(index);
            writer.writeValue(count);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            index = reader.readValue();
            count = reader.readValue();
        }
    }

    /**
     * sender, receiver and content are all ProtoIntValue, so content is carried as a value, not a
     * string.
     */
    public static class Mail extends Messages2.ExtensibleBase {
        public static final int typeId = 598872;
        public ProtoIntValue sender;
        public ProtoIntValue receiver;
        public ProtoIntValue content;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(sender);
            writer.writeValue(receiver);
            writer.writeValue(content);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            sender = reader.readValue();
            receiver = reader.readValue();
            content = reader.readValue();
        }
    }

    /**
     * text is a ProtoIntValue rather than a String, so it is read with readValue to match writeTo.
     */
    public static class Notice extends Messages2.ValueBase {
        public static final int typeId = 568664;
        public ProtoIntValue text;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            writer.writeValue(text);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            text = reader.readValue();
        }
    }

    /**
     * Writes the Item list before startTime and endTime, so both times are read only after every
     * entry has been consumed.
     */
    public static class Roster extends Messages2.ExtensibleBase {
        public static final int typeId = 568920;
        public List<Item> entries = new ArrayList<>();
        public ProtoIntValue startTime;
        public ProtoIntValue endTime;

        @Override
        public void writeTo(ProtoWriter writer) {
            super.writeTo(writer);
            ProtocolWriter.writeWritableList(writer, entries);
            writer.writeValue(startTime);
            writer.writeValue(endTime);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            super.readFrom(reader);
            // Each entry is decoded with Item's own field order, which skips base-class fields.
            ProtoReaders.readList(reader, entries, Item.class);
            startTime = reader.readValue();
            endTime = reader.readValue();
        }
    }
}
