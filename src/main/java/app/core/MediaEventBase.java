/*
 * Base for media events: parsing reads the leading int as the event type.
 */
package app.core;

public class MediaEventBase extends ByteStreamReader {
	public int eventType;
	public int getEventType(){
		return eventType;
	}
	
	@Override
	public void parse(byte[] bytes){
		super.parse(bytes);
		eventType = readInt();
	}
	
}
