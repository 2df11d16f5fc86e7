/*
 * Sixteen push command types with codes 1 to 16 and string names equal to their field names. Each
 * private constructor call stores its instance in the static VALUES array at index code minus one.
 * fromCode and fromName look instances up by a linear scan. The int constants repeat the codes so
 * they can be compared with raw values.
 */
package app.core;

public final class PushCommand
{
	public static final int GET_WEB_URL_RET_CODE = 1;
	public static final int ANCHOR_GET_LIVE_CODE = 2;
	public static final int ANCHOR_GET_RTMP_CODE = 3;
	public static final int ANCHOR_GET_RTMP_PUSH_CODE = 4;
	public static final int ANCHOR_SVR_RTMP_TO_WS_CODE = 5;
	public static final int ANCHOR_SVR_RTMP_TO_YY_CODE = 6;
	public static final int ANCHOR_SVR_RTMP_TO_OAM_CODE = 7;
	public static final int ANCHOR_SVR_RTMP_TO_ACC_CODE = 8;
	public static final int ANCHOR_SVR_ACC_TO_LIVE_CODE = 9;
	public static final int ANCHOR_SVR_WS_TO_ACC_CODE = 10;
	public static final int ANCHOR_SVR_RTMP_DIS_WS_CODE = 11;
	public static final int ANCHOR_SVR_RTMP_DIS_YY_CODE = 12;
	public static final int ANCHOR_SVR_RTMP_NO_AUDIO_CODE = 13;
	public static final int ANCHOR_SVR_RTMP_NO_VIDEO_CODE = 14;
	public static final int ANCHOR_SVR_WS_NO_AUDIO_CODE = 15;
	public static final int ANCHOR_SVR_WS_NO_VIDEO_CODE = 16;
	private int code;
	private String name = new String();
	/**
	 * The index is not checked against code; lookups scan every slot, so only uniqueness of index
	 * and a value below 16 matter, and adding a command also needs a larger VALUES array.
	 */
	private PushCommand(int index, int codeArg, String nameArg)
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
	 * Example: 9 returns ANCHOR_SVR_ACC_TO_LIVE, found at index 8; codes 0 or 17 match nothing and
	 * end at the assert, which throws only when assertions are enabled, otherwise returning null.
	 */
	public static PushCommand fromCode(int codeArg)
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
     * Here the stored names equal the field names, e.g. "ANCHOR_GET_RTMP", so a command's toString
     * round-trips through this method; matching is case-sensitive.
     */
    public static PushCommand fromName(String nameArg)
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
	private static PushCommand VALUES[] = new PushCommand[16];
	/**
	 * Each entry's index is its code minus one; keeping that pattern keeps VALUES dense with no
	 * null slots, which both lookups rely on since they call methods on every element.
	 */
	public static final PushCommand GET_WEB_URL_RET = new PushCommand( 0, 1,  "GET_WEB_URL_RET" );
	public static final PushCommand ANCHOR_GET_LIVE = new PushCommand( 1, 2,  "ANCHOR_GET_LIVE" );
	public static final PushCommand ANCHOR_GET_RTMP = new PushCommand( 2, 3,  "ANCHOR_GET_RTMP" );
	public static final PushCommand ANCHOR_GET_RTMP_PUSH = new PushCommand( 3, 4,  "ANCHOR_GET_RTMP_PUSH" );
	public static final PushCommand ANCHOR_SVR_RTMP_TO_WS = new PushCommand( 4, 5,  "ANCHOR_SVR_RTMP_TO_WS" );
	public static final PushCommand ANCHOR_SVR_RTMP_TO_YY = new PushCommand( 5, 6,  "ANCHOR_SVR_RTMP_TO_YY" );
	public static final PushCommand ANCHOR_SVR_RTMP_TO_OAM = new PushCommand( 6, 7,  "ANCHOR_SVR_RTMP_TO_OAM" );
	public static final PushCommand ANCHOR_SVR_RTMP_TO_ACC = new PushCommand( 7, 8,  "ANCHOR_SVR_RTMP_TO_ACC" );
	public static final PushCommand ANCHOR_SVR_ACC_TO_LIVE = new PushCommand( 8, 9,  "ANCHOR_SVR_ACC_TO_LIVE" );
	public static final PushCommand ANCHOR_SVR_WS_TO_ACC = new PushCommand( 9, 10,  "ANCHOR_SVR_WS_TO_ACC" );
	public static final PushCommand ANCHOR_SVR_RTMP_DIS_WS = new PushCommand( 10, 11,  "ANCHOR_SVR_RTMP_DIS_WS" );
	public static final PushCommand ANCHOR_SVR_RTMP_DIS_YY = new PushCommand( 11, 12,  "ANCHOR_SVR_RTMP_DIS_YY" );
	public static final PushCommand ANCHOR_SVR_RTMP_NO_AUDIO = new PushCommand( 12, 13,  "ANCHOR_SVR_RTMP_NO_AUDIO" );
	public static final PushCommand ANCHOR_SVR_RTMP_NO_VIDEO = new PushCommand( 13, 14,  "ANCHOR_SVR_RTMP_NO_VIDEO" );
	public static final PushCommand ANCHOR_SVR_WS_NO_AUDIO = new PushCommand( 14, 15,  "ANCHOR_SVR_WS_NO_AUDIO" );
	public static final PushCommand ANCHOR_SVR_WS_NO_VIDEO = new PushCommand( 15, 16,  "ANCHOR_SVR_WS_NO_VIDEO" );
}
