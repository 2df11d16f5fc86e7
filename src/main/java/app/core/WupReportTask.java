/*
 * Runnable that flushes the report module and then calls reschedule on it, in that order.
 */
package app.core;

import com.duowan.biz.report.WupReportModule;

public class WupReportTask implements Runnable
{
	final WupReportModule module;

	public WupReportTask(WupReportModule module)
	{
		this.module = module;
	}

	@Override
	public void run()
	{
		WupReportModule.flush(module);
		WupReportModule.reschedule(module);
	}
}
