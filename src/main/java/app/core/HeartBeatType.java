/*
 * Four heartbeat message types with codes 1 to 4 and short string names, created through a private
 * constructor that stores each one in the static VALUES array. fromCode and fromName scan that
 * array and fall back to an assert followed by null when nothing matches.
 */
package app.core;

public final class HeartBeatType
{
	public static final int FPM_TVQ_UPLOAD_CODE = 1;
	public static final int FPM_TVQ_ACK_CODE = 2;
	public static final int HEARTBEAT_UPLOAD_CODE = 3;   /* 心跳上报 */
	public static final int HEARTBEAT_ACK_CODE = 4;      /* 心跳回复 */
	private int code;
	private String name = new String();
	/**
	 * The index and the array length of 4 must agree; an index of 4 or more throws
	 * ArrayIndexOutOfBoundsException during class initialization.
	 */
	private HeartBeatType(int index, int codeArg, String nameArg)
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
	 * Example: 4 returns HEARTBEAT_ACK; 5 matches nothing, so the result is null when assertions
	 * are off.
	 */
	public static HeartBeatType fromCode(int codeArg)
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
     * The stored names differ from the field names, so lookups must pass strings such as
     * "HEART_BEAT_U" rather than "HEARTBEAT_UPLOAD".
     */
    public static HeartBeatType fromName(String nameArg)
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
	private static HeartBeatType VALUES[] = new HeartBeatType[4];
	public static final HeartBeatType FPM_TVQ_UPLOAD = new HeartBeatType( 0, 1,  "FPMTVQ_U" );
	public static final HeartBeatType FPM_TVQ_ACK = new HeartBeatType( 1, 2,  "FPMTVQ_A" );
	public static final HeartBeatType HEARTBEAT_UPLOAD = new HeartBeatType( 2, 3,  "HEART_BEAT_U" /* 心跳上报 */ );
	public static final HeartBeatType HEARTBEAT_ACK = new HeartBeatType( 3, 4,  "HEART_BEAT_A" /* 心跳回复 */ );
}
