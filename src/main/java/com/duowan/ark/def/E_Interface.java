/*
 * Lists module calls as reflective method descriptors, each holding a target name, parameter
 * types, a path and arguments. getTarget returns the name, while getMethodName returns the path.
 * That path is "yy" for the lifecycle entries and empty for the data and event entries. Every
 * constant listed here leaves its arguments null.
 */
package com.duowan.ark.def;

import app.core.MethodDescriptor;
import app.core.ReflectTypes;

public enum E_Interface implements MethodDescriptor
{
	E_addData			("addData",		ReflectTypes.MODULE_TYPES),
	E_removeData		("removeData",	ReflectTypes.MODULE_TYPES),
	E_containsData		("containsData",ReflectTypes.MODULE_TYPES),
	E_lookupData		("lookupData",	ReflectTypes.STRING_TYPES),
	E_sendEvent			("sendEvent", ReflectTypes.INTEGER_ARRAY_TYPES),
	
	/**
	 * Lifecycle control methods
	 */
	E_start			    ("start",		ReflectTypes.NO_TYPES,			"yy"), 
	E_startWithContext	("startWithContext", ReflectTypes.APPLICATION_TYPES,	"yy"),
	E_stop				("stop",		ReflectTypes.NO_TYPES,			"yy"),

	E_Interface_End		("end", ReflectTypes.NO_TYPES);

	public String mName;
	public Class<?>[] mParamTypes;
	public Object[] mArgs;
	public String mPath;

	private E_Interface(String name, Class<?>[] params)
	{
		mName = name;
		mParamTypes = params;
		mPath = "";
		mArgs = null;
	}

	private E_Interface(String name, Class<?>[] params, String path)
	{
		mName = name;
		mParamTypes = params;
		mPath = path;
		mArgs = null;
	}

	private E_Interface(String name, Class<?>[] params, String path, Object[] args)
	{
		mName = name;
		mParamTypes = params;
		mPath = path;
		mArgs = args;
	}

	@Override
	public String getTarget() {
		return mName;
	}

	@Override
	public String getMethodName() {
		return mPath;
	}

	@Override
	public Class<?>[] getParameterTypes() {
		return mParamTypes;
	}

	@Override
	public Object[] getArguments() {
		return mArgs;
	}
}
