/*
 * A TimeSource whose currentTime() returns 0 on every call.
 */
package app.core;

public final class ZeroTimeSource
  implements TimeSource
{
  @Override
  public long currentTime()
  {
    return 0L;
  }
}
