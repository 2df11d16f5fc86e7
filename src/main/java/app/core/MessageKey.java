package app.core;

/**
 * Key with a numeric id, which getVersion returns.
 */
public class MessageKey implements VersionedEntry {

    /**
     * Ids start at 100000000; the keys below get 100000000 to 100000010 in declaration order.
     */
    public static final MessageKey KEY_FIRST = new MessageKey();
    public static final MessageKey KEY_SECOND = new MessageKey();
    public static final MessageKey KEY_THIRD = new MessageKey();
    public static final MessageKey KEY_FOURTH = new MessageKey();
    public static final MessageKey KEY_FIFTH = new MessageKey();
    public static final MessageKey KEY_SIXTH = new MessageKey();
    public static final MessageKey KEY_SEVENTH = new MessageKey();
    public static final MessageKey KEY_EIGHTH = new MessageKey();
    public static final MessageKey KEY_NINTH = new MessageKey();
    public static final MessageKey KEY_TENTH = new MessageKey();
    static final MessageKey KEY_ELEVENTH = new MessageKey();

    public String name;
    public int id;
    public Class<?>[] paramTypes = null;

    static int idCounter = 0;

    static int nextId() {
        // Not synchronized, so keys are meant to be made during class setup.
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
