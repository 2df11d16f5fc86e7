/*
 * Carries a message to showToastText; AppUtils2.showToastAsync passes it to KiwiBizApp.runAsync.
 */
package app.core;

final class ToastRunnable implements Runnable
{
	final String message;

	ToastRunnable(String message)
	{
		this.message = message;
	}

	@Override
	public void run()
	{
		AppUtils2.showToastText(message);
	}
}
