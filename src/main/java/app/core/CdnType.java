/*
 * Two CDN types with codes 1 and 2 and string names, registered into the static VALUES array by
 * the private constructor. They are looked up by a linear scan on code or name.
 */
package app.core;

public final class CdnType
{
	public static final int WS_CODE = 1;
	public static final int YY_CODE = 2;
	private int code;
	private String name = new String();
	private CdnType(int index, int codeArg, String nameArg)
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
	 * Only codes 1 and 2 resolve; anything else, e.g. 0, hits the assert and returns null when
	 * assertions are off.
	 */
	public static CdnType fromCode(int codeArg)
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
     * Compares against the full stored name such as "ENUM_CDN_TYPE_YY", case-sensitively; no match
     * yields null.
     */
    public static CdnType fromName(String nameArg)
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
	private static CdnType VALUES[] = new CdnType[2];
	public static final CdnType WS = new CdnType( 0, 1,  "ENUM_CDN_TYPE_WS" );
	public static final CdnType YY = new CdnType( 1, 2,  "ENUM_CDN_TYPE_YY" );
}
