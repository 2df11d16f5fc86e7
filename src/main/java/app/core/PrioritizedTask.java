package app.core;

/**
 * A named task carrying a priority value.
 */
public abstract class PrioritizedTask implements Runnable
{

    /**
     * Defaults to 0. run() ignores it, so any ordering depends on whoever reads getPriority.
     */
    protected int priority;
    private String taskName;


    public PrioritizedTask()
    {
        priority = 0;
        taskName = "";
        checkTaskName();
    }

    public PrioritizedTask(String name)
    {
        priority = 0;
        taskName = name;
        checkTaskName();
    }

    /**
     * Same rule as the constructors: an anonymous subclass must pass a non-empty name or this
     * throws.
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
        execute();
    }


    /**
     * @return Name of this task, either defined in constructor or it's class name.
     */
    public final String getTaskName()
    {
        return taskName.length() > 0 ? taskName : super.getClass().getSimpleName();
    }


    public void setPriority(int priority)
    {
        this.priority = priority;
    }


    public int getPriority()
    {
        return priority;
    }
}
