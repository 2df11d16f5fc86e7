/*
 * Holds a category's display name and tag id as public mutable fields.
 */
package app.core;

public class ChannelEntry {
    public String name;
    public String id;
    public ChannelEntry(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
