/*
 * Maps view properties to setter names and parameter types for reflective calls; for example,
 * E_View_Enable targets setEnabled. E_Property_End closes the list with an empty name and null
 * types.
 */
package com.duowan.ark.def;

import app.core.MethodSignature;
import app.core.ReflectTypes;

public enum E_Property  implements MethodSignature {
	
	E_TextView_Text("setText", ReflectTypes.CHAR_SEQUENCE_TYPES),
	E_ImageView_ImageBitmap("setImageBitmap", ReflectTypes.BITMAP_TYPES),
	E_AsyncImageView_URI("setImageURI", ReflectTypes.STRING_TYPES),
	E_View_Enable("setEnabled", ReflectTypes.PRIMITIVE_BOOLEAN_TYPES),
	E_View_Selected("setSelected", ReflectTypes.PRIMITIVE_BOOLEAN_TYPES),
	
	E_Property_End("", null);
	
	private String methodName;
	private Class<?>[] paramTypes;
	
	private E_Property(String methodName, Class<?>[] paramTypes) {
		this.methodName = methodName;
		this.paramTypes = paramTypes;
	}
	
	@Override
	public String getName() {
		return methodName;
	}

	@Override
	public Class<?>[] getParameterTypes() {
		return paramTypes;
	}
	
}
