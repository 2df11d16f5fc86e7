/*
 * Behaves the same as PropertyBinding: parameter types come from Property.typesOf and the name
 * from the slot's method name, both fixed at construction.
 */
package app.core;

import com.duowan.sdk.annotation.Property;

public class PropertyBindingSecondary implements MethodSignature {
	final Property property;
	final MethodSlot eventInfo;

	public PropertyBindingSecondary(Property property, MethodSlot targetInfo) {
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
