/*
 * Fixed set of six client terminal types, each with an int code from 1 to 6 and a string name.
 * Each private constructor call stores its instance in the static VALUES array at its index, and
 * both lookups scan that array in index order. The public int constants repeat the codes as
 * compile-time values.
 */
package app.core;

public final class ClientTermType
{
	public static final int PC_CODE = 1;
	public static final int WEB_CODE = 2;
	public static final int ANDROID_CODE = 3;
	public static final int IPHONE_CODE = 4;
	public static final int IPAD_CODE = 5;
	public static final int ANDROID_PAD_CODE = 6;
	private int code;
	private String name = new String();
	/**
	 * index must be unique and below the array size of 6; a repeated index silently replaces the
	 * earlier instance in lookups.
	 */
	private ClientTermType(int index, int codeArg, String nameArg)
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
	 * Linear search by code: 2 returns WEB, while 0 or 7 find nothing and reach the assert, which
	 * throws only with assertions enabled and otherwise lets null through.
	 */
	public static ClientTermType fromCode(int codeArg)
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
     * Uses the stored names like "ENUM_CLIENT_TERM_TYPE_WEB", not the field names; the comparison
     * is exact and case-sensitive.
     */
    public static ClientTermType fromName(String nameArg)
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
	private static ClientTermType VALUES[] = new ClientTermType[6];
	public static final ClientTermType PC = new ClientTermType( 0, 1,  "ENUM_CLIENT_TERM_TYPE_PC" );
	public static final ClientTermType WEB = new ClientTermType( 1, 2,  "ENUM_CLIENT_TERM_TYPE_WEB" );
	public static final ClientTermType ANDROID = new ClientTermType( 2, 3,  "ENUM_CLIENT_TERM_TYPE_ANDROID" );
	public static final ClientTermType IPHONE = new ClientTermType( 3, 4,  "ENUM_CLIENT_TERM_TYPE_IPHONE" );
	public static final ClientTermType IPAD = new ClientTermType( 4, 5,  "ENUM_CLIENT_TERM_TYPE_IPAD" );
	public static final ClientTermType ANDROID_PAD = new ClientTermType( 5, 6,  "ENUM_CLIENT_TERM_TYPE_ANDROID_PAD" );
}
