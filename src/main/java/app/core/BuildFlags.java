package app.core;

public final class BuildFlags
{
    public static final boolean DEBUG_MODE = false;
}
