/*
 * Adapts a Property and a MethodSlot to MethodSignature. Parameter types come from
 * Property.typesOf for the property, and the name is the slot's method name; both are fixed at
 * construction.
 */
package app.core;

import com.duowan.sdk.annotation.Property;

public class PropertyBinding implements MethodSignature {
	final Property property;
	final MethodSlot eventInfo;

	public PropertyBinding(Property property, MethodSlot targetInfo) {
		this.property = property;
		this.eventInfo = targetInfo;
	}

	@Override
	public Class<?>[] getParameterTypes() {
		return Property.typesOf(property);
	}

	@Override
	public String getName() {
		return this.eventInfo.getMethodName();
	}	

}
