package app.core;

/**
 * A named task; in debug builds its run time is logged.
 */
public abstract class DownloadThreadTask implements Runnable
{

    private String taskName;


    public DownloadThreadTask()
    {
        taskName = "";
        checkTaskName();
    }

    public DownloadThreadTask(String name)
    {
        taskName = name;
        checkTaskName();
    }

    /**
     * Runs from the constructor, before subclass fields are set. The fallback simple name is empty
     * for anonymous classes, so those must pass a name or this throws.
     */
    private void checkTaskName()
    {
        if (StringUtils3.isEmpty(getTaskName()))
            throw new IllegalStateException("Task name is not specified, if this task is an anonymous class, please define a task name in constructor!");
    }


    /**
     * The work of this task, implemented by subclasses.
     */
    public abstract void execute();

    @Override
    public final void run()
    {
        // Only execute() is timed. If it throws, no time is logged.
        final long start = System.currentTimeMillis();

        execute();

        if (AppEnvironment.debuggable)
        {
            final long end = System.currentTimeMillis();
            final long elapse = end - start;
            Logger4.debug(this, "DownloadTask: " + getTaskName() + ", run time: " + elapse + "ms");
        }
    }


    /**
     * @return Name of this task, either defined in constructor or it's class name.
     */
    private final String getTaskName()
    {
        return taskName.length() > 0 ? taskName : super.getClass().getSimpleName();
    }
}
