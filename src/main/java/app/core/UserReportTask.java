/*
 * Runnable that, when run, attaches the held report module's listeners through
 * UserReportModule.attachListeners.
 */
package app.core;

import com.duowan.biz.report.UserReportModule;

public class UserReportTask implements Runnable
{
	final UserReportModule module;

	public UserReportTask(UserReportModule module)
	{
		this.module = module;
	}

	@Override
	public void run()
	{
		UserReportModule.attachListeners(module);
	}
}
