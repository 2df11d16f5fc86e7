/*
 * Three stream types whose codes, 0, 1 and 4, are not contiguous, each with a string name. The
 * private constructor stores them in the static VALUES array by index, and fromCode and fromName
 * search that array.
 */
package app.core;

public final class StreamType
{
	public static final int OLD_YY_CODE = 0;
	public static final int WS_CODE = 1;
	public static final int BOTH_LINE_CODE = 4;
	private int code;
	private String name = new String();
	/**
	 * Index and code differ here: BOTH_LINE sits at index 2 but has code 4, so the index only
	 * picks the array slot.
	 */
	private StreamType(int index, int codeArg, String nameArg)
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
	 * Codes 2 and 3 have no instance, so they reach the assert and return null when assertions are
	 * off; 4 returns BOTH_LINE.
	 */
	public static StreamType fromCode(int codeArg)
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
     * Requires stored names such as "ENUM_STREAM_TYPE_WS", matched exactly.
     */
    public static StreamType fromName(String nameArg)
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
	private static StreamType VALUES[] = new StreamType[3];
	public static final StreamType OLD_YY = new StreamType( 0, 0,  "ENUM_STREAM_TYPE_OLD_YY" );
	public static final StreamType WS = new StreamType( 1, 1,  "ENUM_STREAM_TYPE_WS" );
	public static final StreamType BOTH_LINE = new StreamType( 2, 4,  "ENUM_STREAM_TYPE_BOTH_LINE" );
}
