/*
 * Enum-style class with four fixed instances, one per device kind, each carrying a numeric code
 * and a name string. The constructor stores each instance into VALUES at its position, and
 * fromCode and fromName scan that array linearly.
 */
package app.core;

public final class DeviceType {
	
	private String name = new String();
	
	private int code;
	
	public static final int DEVICE_ANDROID_CODE = 1;
	public static final int DEVICE_IOS_CODE = 2;
	public static final int DEVICE_ANDROID_PAD_CODE = 3;
	public static final int DEVICE_IOS_PAD_CODE = 4;
	/**
	 * Must be declared above the instances, because static initializers run in text order and the
	 * constructor writes into this array.
	 */
	private static DeviceType[] VALUES = new DeviceType[4];
	
	public final static DeviceType ANDROID = new DeviceType(0, DEVICE_ANDROID_CODE, "DEVICE_ANDROID");
	public final static DeviceType IOS = new DeviceType(1, DEVICE_IOS_CODE, "DEVICE_IOS");
	public final static DeviceType ANDROID_PAD = new DeviceType(2, DEVICE_ANDROID_PAD_CODE, "DEVICE_ANDROID_PAD");
	public final static DeviceType IOS_PAD = new DeviceType(3, DEVICE_IOS_PAD_CODE, "DEVICE_IOS_PAD");
	
	private DeviceType(int position, int code, String name)
	{
		this.name = name;
		this.code = code;
		VALUES[position] = this;
	}
	
	public static DeviceType fromCode(int code) {
		for (int i = 0; i < VALUES.length; ++i) {
			if (VALUES[i].getCode() == code) {
				return VALUES[i];
			}
		}
		
		// No match returns null; the assert fails only when assertions are enabled.
		assert(false);
		return null;
	}
	
	/**
	 * Matches the exact, case-sensitive name: "DEVICE_IOS" returns IOS.
	 */
	public static DeviceType fromName(String name) {
		for (int i = 0; i < VALUES.length; ++i) {
			if (VALUES[i].toString().equals(name)) {
				return VALUES[i];
			}
		}
		
		assert(false);
		return null;
	}
	
	public int getCode() {
		return code;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
