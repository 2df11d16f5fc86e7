/*
 * Pairs each constant with a key and a description; the one-argument constructor derives the key
 * from the descriptor with ReflectTypes.simpleNameOf.
 */
package com.duowan.ark.def;

import app.core.NamedEntry;
import app.core.ReflectTypes;

public enum E_Data implements NamedEntry {
	
	E_Data_End("", "");

	String key;
	String value;
	
	E_Data(String key, String descriptor)
	{
		this.key = key;
		value = descriptor;
	}
	
	E_Data(String descriptor)
	{
		this.key = ReflectTypes.simpleNameOf(descriptor);
		value = descriptor;
	}
	
	@Override
	public String getTarget()
	{
		return key;
	}
	
	@Override
	public String getDescription()
	{
		return value;
	}
}
