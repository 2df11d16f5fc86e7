package com.duowan.biz.dynamicActivity;

import java.util.Map;

/**
 * Beans of the dynamic activities: the tasks the server sends as JSON (read with Gson) and what
 * DynamicTaskHandler makes of them for the screens.
 */
public class DAModel {

    /** One task; (task_id, activity_id) identify it. info holds the type's own keys. */
    public static class Task {
        public int activity_id;
        public int task_id;
        public int task_type;
        /** 0 on the first task of a list means the list replaces the cached tasks. */
        public int occasion_task;
        public Map<String, Object> info;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Task)) {
                return false;
            }
            Task other = (Task) o;
            return task_id == other.task_id && activity_id == other.activity_id;
        }

        @Override
        public int hashCode() {
            return 31 * task_id + activity_id;
        }
    }

    /** Banner of task types 4, 11 and 12. */
    public static class Advertisement {
        public String imageUrl;
        public String clickUrl;
    }

    /** Dialog of task type 6, shown by AppDialogs. */
    public static class DialogInfo {
        public String title;
        public String message;
        public String positive;
        public String negative;
        public String positiveUrl;
    }

    /** Row of the user's page, task type 8. */
    public static class MyRecordItem {
        public String text;
        public String iconUrl;
        public String clickUrl;
        public String clickCDKey;
    }

    /** Icon on the left of the channel page (ticket), task type 9; reportDelay in seconds. */
    public static class ChannelLeftInfo {
        public String iconUrl;
        public String clickUrl;
        public boolean clickReport;
        public long reportDelay;
        public Task task;
    }
}
