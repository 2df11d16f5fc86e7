// Stand-in for the task runner of libmedialibrary, the native audio/video engine, which can't be had
// here: stubs/jni/medialibrary.c forwards com.duowan.mobile.media.TaskQueue's native RunTask to the
// static method below. The engine queues its timed jobs through MediaInterface.putToQueue and runs
// them here; the stand-in engine queues none, so a job id that reaches it belongs to no job and
// nothing runs.
package stubs.media;

import com.duowan.mobile.media.TaskQueue;

public class TaskQueueStandIn {

    public static void RunTask(TaskQueue self, long jobId, int type_duration, int type, int arg3) {
    }
}
