/*
 * Shared constants. Class arrays describe parameter lists and are named after their element types
 * in order. The dotted names start from ROOT_NAME, and three small ints complete the set.
 */
package app.core;

import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.ybpay.YBPayModule;

public class ServiceConstants extends ReflectTypes {
	/**
	 * Null rather than an empty array. Class.getMethod and getDeclaredMethod treat a null
	 * parameter list as no parameters.
	 */
	public static final Class<?>[] NO_PARAMS = null;
	public static final Class<?>[] MODULE_DATA_PARAMS = new Class<?>[] { ModuleData.class };
	public static final Class<?>[] STRING_PARAMS = new Class<?>[] { String.class };
	public static final Class<?>[] STRING_STRING_PARAMS = new Class<?>[] { String.class, String.class };
	public static final Class<?>[] STRING_STRING_STRING_PARAMS = new Class<?>[] { String.class, String.class, String.class };
	public static final Class<?>[] STRING_BOOLEAN_PARAMS = new Class<?>[] { String.class, Boolean.class };
	public static final Class<?>[] OBJECT_PARAMS = new Class<?>[] { Object.class };
	/**
	 * These arrays use boxed types. Reflective lookup matches parameter types exactly, so they
	 * find methods declared with Integer, Long, Boolean or Double, not with the primitive types.
	 */
	public static final Class<?>[] INTEGER_PARAMS = new Class<?>[] { Integer.class };
	public static final Class<?>[] INTEGER_INTEGER_PARAMS = new Class<?>[] { Integer.class, Integer.class };
	/**
	 * The second element is Object[], which matches a single array or varargs parameter, not
	 * separate Object parameters.
	 */
	public static final Class<?>[] INTEGER_OBJECT_ARRAY_PARAMS = new Class<?>[] { Integer.class, Object[].class };
	public static final Class<?>[] RUNNABLE_PARAMS = new Class<?>[] { Runnable.class };
	public static final Class<?>[] RUNNABLE_LONG_PARAMS = new Class<?>[] { Runnable.class, Long.class };
	public static final Class<?>[] INTEGER_INTEGER_STRING_PARAMS = new Class<?>[] { Integer.class, Integer.class, String.class };
	public static final Class<?>[] LOGIN_MODE_PARAMS = new Class<?>[] { LoginModel.LoginMode.class };
	public static final Class<?>[] INTEGER_OBJECT_PARAMS = new Class<?>[] { Integer.class, Object.class };
	public static final Class<?>[] PRODUCT_INTEGER_DOUBLE_OBJECT_PARAMS = new Class<?>[] { ProductInfo.class, Integer.class, Double.class, Object.class };
	public static final Class<?>[] STRING_OBJECT_PARAMS = new Class<?>[] { String.class, Object.class };
	public static final Class<?>[] STRING_PAY_CONFIRM_PARAMS = new Class<?>[] { String.class, YBPayModule.PayConfirm.class };
	public static final String ROOT_NAME = "yy";
	/**
	 * Each name below starts with ROOT_NAME followed by a dot.
	 */
	public static final String SERVICE_NAME = "yy.service";
	public static final String REGISTER_NAME = "yy.register";
	public static final String NET_UPDATE_NAME = "yy.net.update";
	public static final String PAY_NAME = "yy.ybpay";
	public static final int THREE = 3;
	public static final int ONE = 1;
	public static final int ZERO = 0;

}
