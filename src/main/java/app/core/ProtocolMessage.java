/*
 * Holds a protocol message's sequence number, type and status code, where a status of 200 means
 * success.
 */
package app.core;

public class ProtocolMessage {
	public static final StatusCode DEFAULT_STATUS = new StatusCode(200);
	protected ProtoIntValue sequence = ProtoIntValue.valueOf(0);
	protected ProtoIntValue type = ProtoIntValue.valueOf(0);
	/**
	 * Starts at 0, so isSuccess is false until a status is set.
	 */
	protected StatusCode status = StatusCode.valueOf(0);

	public ProtoIntValue getSequence() {
		return sequence;
	}
	public void setSequence(ProtoIntValue sequence) {
		this.sequence = sequence;
	}

	public ProtoIntValue getType() {
		return type;
	}
	public void setType(ProtoIntValue type) {
		this.type = type;
	}

	public StatusCode getStatus() {
		return status;
	}
	public void setStatus(StatusCode status) {
		this.status = status;
	}

	public boolean isSuccess() {
		return status.getValue() == 200;
	}

    public int getHighByte() {
        return sequence.getValue() >> 8;
    }

    public int getLowByte() {
        // Gives the low 8 bits, always 0 to 255. For sequence 4660 the high byte is 18 and the low
        // byte is 4660 - 4608 = 52.
        return sequence.getValue() - ((sequence.getValue() >> 8) << 8);
    }
}
