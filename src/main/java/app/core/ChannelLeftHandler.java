/*
 * Describes a method signature with the name onChannelLeftUpdate and a single
 * DAModel.ChannelLeftInfo parameter, keeping the GetTicketModule it was built with.
 */
package app.core;

import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.tickets.GetTicketModule;

public class ChannelLeftHandler implements MethodSignature
{
	final GetTicketModule module;

	public ChannelLeftHandler(GetTicketModule module)
	{
		this.module = module;
	}

	@Override
	public String getName()
	{
		return "onChannelLeftUpdate";
	}

	@Override
	public Class<?>[] getParameterTypes()
	{
		return new Class<?>[]{ DAModel.ChannelLeftInfo.class };
	}
}
