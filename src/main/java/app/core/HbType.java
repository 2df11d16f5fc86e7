/*
 * Three HB types, user, anchor and none, with codes 1 to 3 and string names. The private
 * constructor fills the static VALUES array, and fromCode and fromName search it linearly.
 */
package app.core;

public final class HbType
{
	public static final int USER_CODE = 1;
	public static final int ANCHOR_CODE = 2;
	public static final int NONE_CODE = 3;
	private int code;
	private String name = new String();
	private HbType(int index, int codeArg, String nameArg)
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
	 * For example, 3 returns NONE; an out-of-range code like 4 reaches assert(false), which throws
	 * AssertionError only when assertions are enabled, and null is returned otherwise.
	 */
	public static HbType fromCode(int codeArg)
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
     * Needs the exact stored string, e.g. "ENUM_HB_TYPE_ANCHOR"; a null argument never matches
     * because equals returns false.
     */
    public static HbType fromName(String nameArg)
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
	private static HbType VALUES[] = new HbType[3];
	public static final HbType USER = new HbType( 0, 1,  "ENUM_HB_TYPE_USER" );
	public static final HbType ANCHOR = new HbType( 1, 2,  "ENUM_HB_TYPE_ANCHOR" );
	public static final HbType NONE = new HbType( 2, 3,  "ENUM_HB_TYPE_NONE" );
}
