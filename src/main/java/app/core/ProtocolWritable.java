/*
 * Objects that write themselves to a ProtoWriter and read themselves back from a ProtoReader.
 */
package app.core;

public interface ProtocolWritable
{
	public void writeTo(ProtoWriter writer);
	public void readFrom(ProtoReader reader);
}
