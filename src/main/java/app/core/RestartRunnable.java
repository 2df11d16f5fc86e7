/*
 * Runnable wrapper that lets copyDebugConfig schedule restartApp with a delay.
 */
package app.core;

final class RestartRunnable implements Runnable
{
	@Override
	public void run()
	{
		AppLifecycleHelper.restartApp();
	}
}
