/*
 * Groups plain data holders and integer constant sets as nested static classes. The holders have
 * only public fields, filled directly or through constructors that copy their arguments into them.
 * The constant classes carry only static final ints.
 */
package app.core;

import java.util.List;

public class MediaConstants {

  public static class ModeConstants {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
  }

  public static class TypeConstants {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
  }

  /**
   * StatsData and ConfigData have identical fields but are separate types, and no conversion
   * between them exists here.
   */
  public static class StatsData {
    public long timestamp;
    public int width;
    public int height;
    public int fps;
    public int frames;
    public int bitrate;
  }

  public static class ConfigData {
    public long timestamp;
    public int width;
    public int height;
    public int fps;
    public int frames;
    public int bitrate;
  }

  public static class TimeData {
    public long timestamp;
    public int value;
  }

  public static class FrameData {
    public long timestamp;
    public int width;
    public int height;
  }

  public static class EmptyHolder {}

  /**
   * SIZE_A to SIZE_C are static and independent of the width, height and depth fields that the
   * constructor sets.
   */
  public static class VideoSize {
    public static final int SIZE_A = 1;
    public static final int SIZE_B = 2;
    public static final int SIZE_C = 3;
    public int width;
    public int height;
    public int depth;
    public VideoSize(int w, int h, int d) {
      width = w;
      height = h;
      depth = d;
    }
  }

  public static class SingleValue {
    public static final int KIND_A = 1;
    public static final int KIND_B = 2;
    public int value;
    public SingleValue(int v) {
      value = v;
    }
  }

  public static class PairValue {
    public int first;
    public int second;
    public PairValue(int f, int s) {
      first = f;
      second = s;
    }
  }

  public static class ColorPair {
    public static final int CODE_A = 1;
    public static final int CODE_B = 2;
    public int first;
    public int second;
    public ColorPair(int a, int b) {
      first = a;
      second = b;
    }
  }

  public static class TripleMode {
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public int first;
    public int second;
    public int third;
    public TripleMode(int a, int b, int c) {
      first = a;
      second = b;
      third = c;
    }
  }

  /**
   * The constructor stores the list reference itself, and count is not checked against the list's
   * size.
   */
  public static class ListHolder {
    public int count;
    public List<Integer> items;
    public ListHolder(int c, List<Integer> list) {
      count = c;
      items = list;
    }
  }

  public static class TripleValue {
    public int first;
    public int second;
    public int third;
    public TripleValue(int a, int b, int c) {
      first = a;
      second = b;
      third = c;
    }
  }

  public static class UnitType {
    public static final int UNIT_A = 0;
    public static final int UNIT_B = 1;
    public int value;
    public UnitType(int v) {
      value = v;
    }
  }

  public static class FloatValue {
    public int first;
    public int second;
    public float ratio;
    public FloatValue(int a, int b, float f) {
      first = a;
      second = b;
      ratio = f;
    }
  }

  /**
   * Each instance field starts at zero until it is assigned.
   */
  public static class PlaybackState {
    public static final int STATE_A = 1;
    public static final int STATE_B = 2;
    public static final int STATE_C = 3;
    public long startTime = 0;
    public long endTime = 0;
    public int code = 0;
    public int count = 0;
    public int flags = 0;
  }

  public static class FlagState {
    public static final int FLAG_A = 1;
    public static final int FLAG_B = 2;
    public int flags = 0;
  }

  public static class ErrorCodes {
    public static final int ERROR_A = 301;
    public static final int ERROR_B = 302;
    public static final int ERROR_C = 303;
  }

  /**
   * CODE_ONE, CODE_TWO and EventCodes.EVENT_A all equal 101, so a comparison against the bare
   * number cannot tell which of them was meant.
   */
  public static class CodeOne {
    public static final int CODE_ONE = 101;
  }

  public static class CodeTwo {
    public static final int CODE_TWO = 101;
  }

  /**
   * STATUS_A through STATUS_F run consecutively from 0 to 5, and STATUS_MAX sits apart at 127.
   */
  public static class StatusCodes {
    public static final int STATUS_A = 0;
    public static final int STATUS_B = 1;
    public static final int STATUS_C = 2;
    public static final int STATUS_D = 3;
    public static final int STATUS_E = 4;
    public static final int STATUS_F = 5;
    public static final int STATUS_MAX = 127;
  }

  /**
   * The codes fall in two consecutive runs, 101 to 111 for EVENT_A to EVENT_K and 201 to 206 for
   * EVENT_L to EVENT_Q.
   */
  public static class EventCodes {
    public static final int EVENT_A = 101;
    public static final int EVENT_B = 102;
    public static final int EVENT_C = 103;
    public static final int EVENT_D = 104;
    public static final int EVENT_E = 105;
    public static final int EVENT_F = 106;
    public static final int EVENT_G = 107;
    public static final int EVENT_H = 108;
    public static final int EVENT_I = 109;
    public static final int EVENT_J = 110;
    public static final int EVENT_K = 111;
    public static final int EVENT_L = 201;
    public static final int EVENT_M = 202;
    public static final int EVENT_N = 203;
    public static final int EVENT_O = 204;
    public static final int EVENT_P = 205;
    public static final int EVENT_Q = 206;
  }
}
