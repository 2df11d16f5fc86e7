/*
 * Fixed set of message keys, each a distinct instance with a numeric id taken from a shared
 * counter at creation. The constructors are private, so the constants here are the only keys.
 * getVersion exposes the id.
 */
package app.core;

public class MessageKey implements VersionedEntry {

    public static final MessageKey MODULE_REGISTERED = new MessageKey();
    public static final MessageKey MODULE_UNREGISTERED = new MessageKey();
    public static final MessageKey DATA_ADDED = new MessageKey();
    public static final MessageKey DATA_REMOVED = new MessageKey();
    public static final MessageKey DELEGATE_ADDED = new MessageKey();
    public static final MessageKey DELEGATE_REMOVED = new MessageKey();
    public static final MessageKey APP_START = new MessageKey();
    public static final MessageKey APP_STOP = new MessageKey();
    public static final MessageKey COUNT_DOWN_TICK = new MessageKey();
    public static final MessageKey KEY_TENTH = new MessageKey();
    static final MessageKey KEY_ELEVENTH = new MessageKey();

    public String name;
    public int id;
    /**
     * Stays null when no parameter types are given, as with every key above.
     */
    public Class<?>[] paramTypes = null;

    static int idCounter = 0;

    /**
     * Ids follow declaration order: MODULE_REGISTERED gets 100000000, MODULE_UNREGISTERED gets
     * 100000001, and so on through KEY_ELEVENTH at 100000010.
     */
    static int nextId() {
        return 100000000 + idCounter++;
    }

    private MessageKey() {
        this.name = "";
        this.id = nextId();
    }

    private MessageKey(String name) {
        this.name = name;
        this.id = nextId();
    }

    private MessageKey(String name, Class<?>[] paramTypes) {
        this.name = name;
        this.paramTypes = paramTypes;
        this.id = nextId();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getVersion() {
        return this.id;
    }
}
