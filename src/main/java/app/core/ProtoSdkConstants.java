/*
 * Named int and String constants in separate groups, plus two field-only holders with no methods
 * or checks. The same name, such as CODE_1, is declared independently in several groups, so the
 * enclosing class decides which value is meant.
 */
package app.core;

public class ProtoSdkConstants {
  /**
   * Plain holder for three byte arrays, a size, an offset and keyed byte arrays; nothing ties size
   * to any array's length.
   */
  public static class ByteBlobHolder {
    public byte[] dataA;
    public byte[] dataB;
    public byte[] dataC;
    public int size;
    /**
     * Starts at 0, and size also defaults to 0.
     */
    public long offset = 0;
    /**
     * Created non-null so callers can put into it straight away; SparseArray keeps its entries in
     * ascending key order.
     */
    public android.util.SparseArray<byte[]> items = new android.util.SparseArray<byte[]>();
  }

  /**
   * Two values, 0 and 1.
   */
  public static class ModeCodes {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
  }

  /**
   * Six contiguous values from 0 to 5.
   */
  public static class LevelCodes {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
  }

  /**
   * Each value is a fixed lowercase string; renaming a constant leaves the key alone, but editing
   * its value changes the key itself.
   */
  public static class ProfileKeys {
    public static final String ID = "id";
    public static final String NICK = "nick";
    public static final String CUSTOM_LOGO = "custom_logo";
    public static final String SEX = "sex";
    public static final String BIRTHDAY = "birthday";
    public static final String AREA = "area";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String SIGN = "sign";
    public static final String JIFEN = "jifen";
    public static final String YYNO = "yyno";
    public static final String INTRO = "intro";
    /**
     * The three high-resolution logo keys differ only in their numeric suffix: 100, 144 and 640.
     */
    public static final String HD_LOGO_100 = "hd_logo_100";
    public static final String HD_LOGO_144 = "hd_logo_144";
    public static final String HD_LOGO_640 = "hd_logo_640";
    public static final String LOGO_INDEX = "logo_index";
  }

  /**
   * Values are not contiguous: 2, 3, 5, 8, 9, 10, 54 and 56.
   */
  public static class ProfileTypes {
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_5 = 5;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_54 = 54;
    public static final int CODE_56 = 56;
  }

  /**
   * Eight values from 1 to 8, plus EMPTY as a zero-length string.
   */
  public static class CodeConstants {
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final String EMPTY = "";
  }

  /**
   * Codes come in clustered ranges, not one run: 256–265, 272–297, 304 and 306–327, 337–342, 384
   * and 387–393, 400–401, 4096–4105, 4112–4121, 4608, 8192–8197, 8209–8217 and 8224–8225.
   */
  public static class CommandCodes {
    public static final int CODE_256 = 256;
    public static final int CODE_257 = 257;
    public static final int CODE_258 = 258;
    public static final int CODE_259 = 259;
    public static final int CODE_260 = 260;
    public static final int CODE_261 = 261;
    public static final int CODE_262 = 262;
    public static final int CODE_263 = 263;
    public static final int CODE_264 = 264;
    public static final int CODE_265 = 265;
    /**
     * 266 to 271 have no constant, so this block starts after that gap.
     */
    public static final int CODE_272 = 272;
    public static final int CODE_273 = 273;
    public static final int CODE_274 = 274;
    public static final int CODE_275 = 275;
    public static final int CODE_276 = 276;
    public static final int CODE_277 = 277;
    public static final int CODE_278 = 278;
    public static final int CODE_279 = 279;
    public static final int CODE_280 = 280;
    public static final int CODE_281 = 281;
    public static final int CODE_282 = 282;
    public static final int CODE_283 = 283;
    public static final int CODE_284 = 284;
    public static final int CODE_285 = 285;
    public static final int CODE_286 = 286;
    public static final int CODE_287 = 287;
    public static final int CODE_288 = 288;
    public static final int CODE_289 = 289;
    public static final int CODE_290 = 290;
    public static final int CODE_291 = 291;
    public static final int CODE_292 = 292;
    public static final int CODE_293 = 293;
    public static final int CODE_294 = 294;
    public static final int CODE_295 = 295;
    public static final int CODE_296 = 296;
    public static final int CODE_297 = 297;
    /**
     * 305 has no constant, so this run continues at 306.
     */
    public static final int CODE_304 = 304;
    public static final int CODE_306 = 306;
    public static final int CODE_307 = 307;
    public static final int CODE_308 = 308;
    public static final int CODE_309 = 309;
    public static final int CODE_310 = 310;
    public static final int CODE_311 = 311;
    public static final int CODE_312 = 312;
    public static final int CODE_313 = 313;
    public static final int CODE_314 = 314;
    public static final int CODE_315 = 315;
    public static final int CODE_316 = 316;
    public static final int CODE_317 = 317;
    public static final int CODE_318 = 318;
    public static final int CODE_319 = 319;
    public static final int CODE_320 = 320;
    public static final int CODE_321 = 321;
    public static final int CODE_322 = 322;
    public static final int CODE_323 = 323;
    public static final int CODE_324 = 324;
    public static final int CODE_325 = 325;
    public static final int CODE_326 = 326;
    public static final int CODE_327 = 327;
    public static final int CODE_337 = 337;
    public static final int CODE_338 = 338;
    public static final int CODE_339 = 339;
    public static final int CODE_340 = 340;
    public static final int CODE_341 = 341;
    public static final int CODE_342 = 342;
    public static final int CODE_384 = 384;
    public static final int CODE_387 = 387;
    public static final int CODE_388 = 388;
    public static final int CODE_389 = 389;
    public static final int CODE_390 = 390;
    public static final int CODE_391 = 391;
    public static final int CODE_392 = 392;
    public static final int CODE_393 = 393;
    public static final int CODE_400 = 400;
    public static final int CODE_401 = 401;
    /**
     * Jumps from 401 to 4096, which is 0x1000; the later 4608 and 8192 are 0x1200 and 0x2000.
     */
    public static final int CODE_4096 = 4096;
    public static final int CODE_4097 = 4097;
    public static final int CODE_4098 = 4098;
    public static final int CODE_4099 = 4099;
    public static final int CODE_4100 = 4100;
    public static final int CODE_4101 = 4101;
    public static final int CODE_4102 = 4102;
    public static final int CODE_4103 = 4103;
    public static final int CODE_4104 = 4104;
    public static final int CODE_4105 = 4105;
    public static final int CODE_4112 = 4112;
    public static final int CODE_4113 = 4113;
    public static final int CODE_4114 = 4114;
    public static final int CODE_4115 = 4115;
    public static final int CODE_4116 = 4116;
    public static final int CODE_4117 = 4117;
    public static final int CODE_4118 = 4118;
    public static final int CODE_4119 = 4119;
    public static final int CODE_4120 = 4120;
    public static final int CODE_4121 = 4121;
    public static final int CODE_4608 = 4608;
    public static final int CODE_8192 = 8192;
    public static final int CODE_8193 = 8193;
    public static final int CODE_8194 = 8194;
    public static final int CODE_8195 = 8195;
    public static final int CODE_8196 = 8196;
    public static final int CODE_8197 = 8197;
    public static final int CODE_8209 = 8209;
    public static final int CODE_8210 = 8210;
    public static final int CODE_8211 = 8211;
    public static final int CODE_8212 = 8212;
    public static final int CODE_8213 = 8213;
    public static final int CODE_8214 = 8214;
    public static final int CODE_8215 = 8215;
    public static final int CODE_8216 = 8216;
    public static final int CODE_8217 = 8217;
    public static final int CODE_8224 = 8224;
    public static final int CODE_8225 = 8225;
  }

  /**
   * Values 1, 0, -1, -2 and -3, declared out of numeric order.
   */
  public static class ErrorCodes {
    public static final int CODE_1 = 1;
    public static final int CODE_0 = 0;
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
  }

  /**
   * A single value, 2.
   */
  public static class LengthCodes {
    public static final int CODE_2 = 2;
  }

  /**
   * 200 plus every value from 0 to 22.
   */
  public static class StatusCodes {
    public static final int CODE_200 = 200;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_0 = 0;
  }

  /**
   * Values -1, 1 and 0, declared separately from ErrorCodes even though the values overlap.
   */
  public static class ResultCodes {
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_1 = 1;
    public static final int CODE_0 = 0;
  }

  /**
   * Both texts start empty rather than null, code defaults to 0, and blobs is created non-null.
   */
  public static class StringBlobHolder {
    public String textA = "";
    public String textB = "";
    public int code;
    public android.util.SparseArray<byte[]> blobs = new android.util.SparseArray<byte[]>();
  }
}
