package app.core;

/**
 * One entry of SubUserListAck.subUsers.
 */
public class SubUserItem {
}
