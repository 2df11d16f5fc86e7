/*
 * Six network types with codes 1 to 6, each also carrying a string name. The private constructor
 * registers each instance into the static VALUES array by index. fromCode and fromName resolve a
 * code or name back to that instance by scanning the array. The int constants repeat the codes for
 * use where an int is needed.
 */
package app.core;

public final class NetType
{
	public static final int CTCC_CODE = 1;
	public static final int CMCC_CODE = 2;
	public static final int CUCC_CODE = 3;
	public static final int CNII_CODE = 4;
	public static final int EDU_CODE = 5;
	public static final int WBN_CODE = 6;
	private int code;
	private String name = new String();
	/**
	 * A duplicate or out-of-range index would lose an entry or fail class initialization, so new
	 * entries need the next free slot and a larger array.
	 */
	private NetType(int index, int codeArg, String nameArg)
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
	 * Scans in index order, e.g. 5 returns EDU after five comparisons; an unknown code ends at the
	 * assert and then null.
	 */
	public static NetType fromCode(int codeArg)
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
     * Exact, case-sensitive match on names like "ENUM_NET_TYPE_CMCC"; unknown names give null when
     * assertions are off.
     */
    public static NetType fromName(String nameArg)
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
	private static NetType VALUES[] = new NetType[6];
	public static final NetType CTCC = new NetType( 0, 1,  "ENUM_NET_TYPE_CTCC" );
	public static final NetType CMCC = new NetType( 1, 2,  "ENUM_NET_TYPE_CMCC" );
	public static final NetType CUCC = new NetType( 2, 3,  "ENUM_NET_TYPE_CUCC" );
	public static final NetType CNII = new NetType( 3, 4,  "ENUM_NET_TYPE_CNII" );
	public static final NetType EDU = new NetType( 4, 5,  "ENUM_NET_TYPE_EDU" );
	public static final NetType WBN = new NetType( 5, 6,  "ENUM_NET_TYPE_WBN" );
}
