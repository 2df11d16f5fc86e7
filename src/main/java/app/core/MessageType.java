/*
 * Enum-style class with six fixed message kinds, each with a distinct single-bit code and a label.
 * The constructor registers each instance into VALUES by position, and the lookups scan that
 * array.
 */
package app.core;

public final class MessageType {
	
	private String label = new String();
	
	private int code;
	
	/**
	 * Each flag is a different bit, so kinds can be OR-ed into a mask. fromCode matches one code
	 * exactly, so a mask such as 0x03 finds nothing and returns null.
	 */
	public final static int FLAG_NOTICE = 0x01;
	public final static int FLAG_FEEDBACK = 0x02;
	public final static int FLAG_INFORMATION = 0x04;
	public final static int FLAG_GUESS = 0x08;
	public final static int FLAG_SUB_NOTICE = 0x10;
	public final static int FLAG_SCRIPT = 0x20;

	/**
	 * Declared before the instances so it exists when their constructors store into it.
	 */
	private static MessageType[] VALUES = new MessageType[6];
	
	public final static MessageType NOTICE = new MessageType(0, FLAG_NOTICE, "Notice");
	public final static MessageType FEEDBACK = new MessageType(1, FLAG_FEEDBACK, "Feedback");
	public final static MessageType INFORMATION = new MessageType(2, FLAG_INFORMATION, "Information");
	public final static MessageType GUESS = new MessageType(3, FLAG_GUESS, "Guess");
	public final static MessageType SUB_NOTICE = new MessageType(4, FLAG_SUB_NOTICE, "SubNotice");
	public final static MessageType SCRIPT = new MessageType(5, FLAG_SCRIPT, "Script");
	
	private MessageType(int position, int code, String label)
	{
		this.label = label;
		this.code = code;
		VALUES[position] = this;
	}

	public static MessageType fromCode(int code)
	{
		for (int i = 0; i < VALUES.length; ++i) {
			if (VALUES[i].getCode() == code) {
				return VALUES[i];
			}
		}
		
		assert(false);
		return null;
	}
	
	/**
	 * Case-sensitive match against the label, such as "SubNotice".
	 */
	public static MessageType fromLabel(String label)
	{
		for (int i = 0; i < VALUES.length; ++i) {
			if (VALUES[i].toString().equals(label)) {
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
		return label;
	}
}
