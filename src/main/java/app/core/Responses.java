/*
 * Incoming SDK events. Each subclass constructor sets type, which getEventType returns, and all
 * share module type 3. Where unmarshall is overridden, SdkEvent consumes the data first and the
 * subclass fields are popped after it in order. IntResponse and TypedResponse read their int
 * through parseValue instead, so a plain unmarshall leaves value at 0.
 */
package app.core;

public class Responses {
  public static class ResponseTypes {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
  }

  public static class BaseResponse extends SdkEvent {
    /**
     * Stays 0 until a subclass constructor assigns one of the ResponseTypes values.
     */
    int type;

    @Override
    public int getEventType() {
      return type;
    }

    @Override
    public int getModuleType() {
      return 3;
    }

    @Override
    public void unmarshall(byte[] data) {
      super.unmarshall(data);
    }
  }

  public static class IntResponse extends BaseResponse {

    public IntResponse() {
      type = ResponseTypes.TYPE_1;
    }

    public int value;

    /**
     * Runs SdkEvent's unmarshall through BaseResponse, then pops one int; unmarshall alone does
     * not fill value.
     */
    public void parseValue(byte[] data) {
      super.unmarshall(data);
      value = popInt();
    }
  }

  public static class NameResponse extends BaseResponse {

    public NameResponse() {
      type = ResponseTypes.TYPE_2;
    }

    public String name;

    @Override
    public void unmarshall(byte[] data) {
      super.unmarshall(data);
      name = popString();
    }
  }

  public static class TypedResponse extends BaseResponse {

    public TypedResponse() {
      type = ResponseTypes.TYPE_3;
    }

    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_0 = 0;

    public int value;

    public void parseValue(byte[] data) {
      super.unmarshall(data);
      value = popInt();
    }
  }

  public static class StringResponse extends BaseResponse {

    public StringResponse() {
      type = ResponseTypes.TYPE_4;
    }

    public String text;

    @Override
    public void unmarshall(byte[] data) {
      super.unmarshall(data);
      // Uses popString32, a different string read from NameResponse's popString.
      text = popString32();
    }
  }

  public static class BufferResponse extends BaseResponse {

    public BufferResponse() {
      type = ResponseTypes.TYPE_5;
    }

    public byte[] bufferA;
    public byte[] bufferB;

    @Override
    public void unmarshall(byte[] data) {
      super.unmarshall(data);
      // Popped in field order, A then B, so the sender must write them in that order.
      bufferA = popBytes();
      bufferB = popBytes();
    }
  }


  public static class EmptyResponse extends BaseResponse {

    public EmptyResponse() {
      type = ResponseTypes.TYPE_6;
    }

    @Override
    public void unmarshall(byte[] data) {
      super.unmarshall(data);
    }
  }

  /**
   * flag comes only from the constructor; unmarshall reads nothing into it.
   */
  public static class ParsedFlagResponse extends BaseResponse {

    public ParsedFlagResponse(boolean flag) {
      type = ResponseTypes.TYPE_7;
      this.flag = flag;
    }

    public boolean flag;

    @Override
    public void unmarshall(byte[] data) {
      super.unmarshall(data);
    }
  }
}
