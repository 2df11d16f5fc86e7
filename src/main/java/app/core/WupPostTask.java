/*
 * Runnable that posts the held bytes to a fixed address through WupReportModule.send and logs the
 * boolean result.
 */
package app.core;

import com.duowan.biz.report.WupReportModule;

public class WupPostTask implements Runnable
{
	final WupReportModule module;
	final byte[] data;

	public WupPostTask(WupReportModule module, byte[] data)
	{
		this.module = module;
		this.data = data;
	}

	@Override
	public void run()
	{
		Logger4.info("WupReportModule", "doPost, %b", WupReportModule.send(module, "http://wup.example", data));
	}
}
