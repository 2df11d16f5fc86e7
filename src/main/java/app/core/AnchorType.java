/*
 * Fixed set of six anchor types, each pairing an int code with a string name. Each private
 * constructor call stores its instance in the static VALUES array at the given index. fromCode and
 * fromName scan that array linearly. The int constants repeat each instance's code as compile-time
 * values.
 */
package app.core;

public final class AnchorType
{
	public static final int PC_CODE = 1;
	public static final int AISANT_CODE = 2;
	public static final int ANDROID_CODE = 3;
	public static final int IPHONE_CODE = 4;
	public static final int IPAD_CODE = 5;
	public static final int ANDROID_PAD_CODE = 6;
	private int code;
	private String name = new String();
	/**
	 * index is the array slot: it must be below 6 and distinct per instance, or the store throws
	 * or overwrites an earlier entry.
	 */
	private AnchorType(int index, int codeArg, String nameArg)
	{
		name = nameArg;
		code = codeArg;
		VALUES[index] = this;
	}
	public int getCode()
    {
        return code;
    }
    @Override
    public String toString()
    {
        return name;
    }
	/**
	 * Returns the first instance whose code matches, e.g. 3 gives ANDROID; for an unknown code
	 * such as 7 the assert throws AssertionError only when assertions are enabled, otherwise null
	 * is returned.
	 */
	public static AnchorType fromCode(int codeArg)
    {
        for (int i = 0; i < VALUES.length; i++)
        {
            if (VALUES[i].getCode() == codeArg)
            {
                return VALUES[i];
            }
        }
        assert(false);
        return null;
    }
    /**
     * Matches the stored names with case-sensitive equals, so "ENUM_ANCHOR_TYPE_PC" works but the
     * field name PC does not; null or unknown input ends in the same assert-or-null path.
     */
    public static AnchorType fromName(String nameArg)
    {
        for (int i = 0; i < VALUES.length; i++)
        {
            if (VALUES[i].toString().equals(nameArg))
            {
                return VALUES[i];
            }
        }
        assert(false);
        return null;
    }
	// filled by the constructor, so it has to exist before the instances below
	private static AnchorType VALUES[] = new AnchorType[6];
	public static final AnchorType PC = new AnchorType( 0, 1,  "ENUM_ANCHOR_TYPE_PC" );
	public static final AnchorType AISANT = new AnchorType( 1, 2,  "ENUM_ANCHOR_TYPE_AISANT" );
	public static final AnchorType ANDROID = new AnchorType( 2, 3,  "ENUM_ANCHOR_TYPE_ANDROID" );
	public static final AnchorType IPHONE = new AnchorType( 3, 4,  "ENUM_ANCHOR_TYPE_IPHONE" );
	public static final AnchorType IPAD = new AnchorType( 4, 5,  "ENUM_ANCHOR_TYPE_IPAD" );
	public static final AnchorType ANDROID_PAD = new AnchorType( 5, 6,  "ENUM_ANCHOR_TYPE_ANDROID_PAD" );
}
