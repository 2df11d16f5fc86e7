package app.core;

/**
 * Session data read from the SDK's packets.
 */
public class SessionEvents {

    /**
     * A user's role in the session.
     */
    public static class UserRole {
        public int userId;
        public int role;
    }
}
