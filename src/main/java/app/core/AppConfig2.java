/*
 * Holds process-wide state as public static fields, most wrapped in ObservableValue with a
 * starting value, so any class can read or replace them. Login, channel, presenter and playback
 * values are seeded here, while the two ValueProvider fields compute their result from
 * ConnectionFacade on every get() call. ChannelHeartbeatTask reads both providers and networkType,
 * and VerifyCodeCallback writes verifyBitmap. Three defaults are read from Android string
 * resources while the class initialises, so BizApp.gContext must already be set when AppConfig2 is
 * first used.
 */
package app.core;

import android.graphics.Bitmap;

import com.duowan.BizApp;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.sdk.def.Tables;

public class AppConfig2 {

  public static final String DEFAULT_CHANNEL_KEY = "kiwi_default";
  /**
   * Resolved once, at class load. A later locale change does not update this value or the
   * channelName default built from it.
   */
  private static final String DEFAULT_CHANNEL_NAME = BizApp.gContext.getString(R.string.default_channel_name);
  public static final String DEFAULT_PRESENTER_NAME = BizApp.gContext.getString(R.string.default_presenter_name);
  /**
   * Marks an unset id. currentSubSid starts at this value.
   */
  public static final int INVALID_ID = -1;

  public static ObservableValue<String> channelName = new ObservableValue<String>(DEFAULT_CHANNEL_NAME);

  /**
   * Each get() on these providers queries the current channel again, so the value follows the live
   * connection.
   */
  public static ValueProvider<Integer> presenterIdProvider = new PresenterIdProvider();
  
  public static ValueProvider<Integer> presenterTypeProvider = new PresenterTypeProvider();
  
  public static ObservableValue<Integer> currentTopSid = new ObservableValue<Integer>(0);
  public static ObservableValue<Integer> currentSubSid = new ObservableValue<Integer>(INVALID_ID);
  /**
   * The channel key starts as the string "-1", not as INVALID_ID, so checks for the unset key must
   * compare strings.
   */
  public static ObservableValue<String> currentChannelKey = new ObservableValue<String>("-1");
  public static ObservableValue<Long> currentUid = new ObservableValue<Long>(0L);
  public static ObservableValue<Long> currentYyUid = new ObservableValue<Long>(0L);

  // 用户登录模式
  public static ObservableValue<LoginModel.LoginMode> loginMode = new ObservableValue<LoginModel.LoginMode>(LoginModel.LoginMode.LM_GuestLogin);
  /**
   * Starts with a new UserAccount object rather than null, so readers can use it before any login
   * fills it.
   */
  public static ObservableValue<Tables.UserAccount> userAccount = new ObservableValue<Tables.UserAccount>(new Tables.UserAccount());
  public static ObservableValue<String> userName = new ObservableValue<String>("");
  public static ObservableValue<Integer> loginState = new ObservableValue<Integer>(0);
  public static ObservableValue<Long> yyNumber = new ObservableValue<Long>(0l);
  public static ObservableValue<String> nickName = new ObservableValue<String>("");
  /**
   * This field and the other byte-array and Bitmap values below start as null until something sets
   * them.
   */
  public static ObservableValue<byte[]> verifyImageBytes = new ObservableValue<byte[]>(null);
  public static ObservableValue<byte[]> captchaBytes = new ObservableValue<byte[]>(null);
  public static ObservableValue<String> avatarUrl = new ObservableValue<String>("");
  // 验证码图片bitmap
  public static ObservableValue<Bitmap> verifyBitmap = new ObservableValue<Bitmap>(null);
  // 主播名称
  public static ObservableValue<String> presenterName = new ObservableValue<String>(DEFAULT_PRESENTER_NAME);
  /**
   * Starts at the channel key constant, not at the channel name.
   */
  public static ObservableValue<String> channelType = new ObservableValue<String>(DEFAULT_CHANNEL_KEY);
  public static ObservableValue<Integer> networkType = new ObservableValue<Integer>(0);
  public static ObservableValue<Boolean> isLoggedIn = new ObservableValue<Boolean>(false);
  public static ObservableValue<Integer> lineIndex = new ObservableValue<Integer>(0);
  public static ObservableValue<Boolean> isMuted = new ObservableValue<Boolean>(false);
  public static ObservableValue<String> sign = new ObservableValue<String>("");
  public static ObservableValue<Double> volume = new ObservableValue<Double>(0.0d);
  /**
   * Starts at -1, while most numeric fields here start at 0.
   */
  public static ObservableValue<Integer> guardianLevel = new ObservableValue<Integer>(-1);
  public static ObservableValue<Boolean> isFirstRun = new ObservableValue<Boolean>(false);
  public static ObservableValue<Long> lastLoginTime = new ObservableValue<Long>(0L);
  public static ObservableValue<Long> lastSyncTime = new ObservableValue<Long>(0L);
  
  
  
  /**
   * Pairs a name with raw image bytes. VerifyCodeCallback decodes data into verifyBitmap.
   */
  public static class VerifyImage {

    public String name;
    public byte[] data;
  }
  
  /**
   * Supplies a value on demand. Implementations compute it on every get() call.
   */
  public static abstract class ValueProvider<T> {
    public abstract T get();
  }

}
