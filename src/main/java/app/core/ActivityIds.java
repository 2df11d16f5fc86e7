package app.core;

/**
 * The task types this client handles (DynamicActivityModel.dispatchTask: 1 to 3 go to the report
 * timers, 4 to 12 to the task handler), announced to the server when the app is ready.
 */
public class ActivityIds {
    public static final int[] IDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
}
