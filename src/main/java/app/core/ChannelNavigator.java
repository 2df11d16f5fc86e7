/*
 * Static launchers that each build an Intent for one screen, add the extras that screen reads, and
 * start it either as a plain activity or for a result under a fixed request code. Opening a
 * channel from a live, a schedule or a reg goes through openChannel into openChannelPage, which
 * drops repeat opens inside a short window tracked in the shared lastChannelOpenTime. The login
 * flow looks at the package of the top running task to choose between a mapped external activity
 * and the pop-up login dialog. Fans post queries are guarded by the shared fansQuerying flag,
 * which stays set until ResetQueryFlagTask clears it.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.alliance.entertainment.EntertainmentActivity;
import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.fans.api.Posts;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.base.StartActivity$1;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.discovery.DiscoveryExt;
import com.duowan.kiwipad.fans.FansDetails;
import com.duowan.kiwipad.fans.FansHome;
import com.duowan.kiwipad.fans.FansHost;
import com.duowan.kiwipad.fans.FansHostList;
import com.duowan.kiwipad.fans.FansList;
import com.duowan.kiwipad.fans.FansMessageList;
import com.duowan.kiwipad.fans.FansPreview;
import com.duowan.kiwipad.fans.FansSearch;
import com.duowan.kiwipad.fans.FansVoiceInput;
import com.duowan.kiwipad.fans.FansWrite;
import com.duowan.kiwipad.fans.SelectPhoto;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.popdialog.PopActivityDialog;
import com.duowan.kiwipad.qrcodescan.CaptureActivity;
import com.duowan.kiwipad.simpleactivity.Exchange;
import com.duowan.kiwipad.simpleactivity.FaqActivity;
import com.duowan.kiwipad.simpleactivity.Feedback;
import com.duowan.kiwipad.simpleactivity.ForgetPassword;
import com.duowan.kiwipad.simpleactivity.Guidance;
import com.duowan.kiwipad.simpleactivity.History;
import com.duowan.kiwipad.simpleactivity.InformActivity;
import com.duowan.kiwipad.simpleactivity.License;
import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.kiwipad.simpleactivity.MessageList;
import com.duowan.kiwipad.simpleactivity.MyLive;
import com.duowan.kiwipad.simpleactivity.Recharge;
import com.duowan.kiwipad.simpleactivity.RegisterWeb;
import com.duowan.kiwipad.simpleactivity.Search;
import com.duowan.kiwipad.simpleactivity.SignActivity;
import com.duowan.kiwipad.simpleactivity.SortList;
import com.duowan.kiwipad.simpleactivity.ThirdBind;
import com.duowan.kiwipad.simpleactivity.UserInfoActivity;
import com.duowan.kiwipad.simpleactivity.Version;
import com.duowan.kiwipad.simpleactivity.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelNavigator
{
  /**
   * Request codes that tell onActivityResult which screen a result came from. Most launchers below
   * pass the literal number rather than the constant, so a changed value here must also be changed
   * at the matching call; for example, openDiscovery passes 46, which equals DISCOVERY_REQUEST.
   */
  public static final int REQUEST_CODE_32 = 32;
  public static final int REQUEST_CODE_33 = 33;
  public static final int REQUEST_CODE_34 = 34;
  public static final int REQUEST_CODE_35 = 35;
  public static final int CAPTURE_REQUEST = 36;//二维码
  public static final int REQUEST_CODE_37 = 37;
  public static final int WEB_REQUEST = 38;
  public static final int GUIDANCE_REQUEST = 39;
  public static final int REQUEST_CODE_40 = 40;
  public static final int REQUEST_CODE_41 = 41;
  public static final int REQUEST_CODE_43 = 43;
  public static final int THIRD_BIND_REQUEST = 44;//第三方绑定
  public static final int EXCHANGE_REQUEST = 45;//兑换
  public static final int DISCOVERY_REQUEST = 46;//发现页面
  public static final int HOMEPAGE_REQUEST = 3;
  public static final int CHANNEL_REQUEST = 4;
  public static final int LOGIN_REQUEST = 5;
  public static final int USER_INFO_REQUEST = 6;
  public static final int SORT_LIST_REQUEST = 9;
  public static final int SEARCH_REQUEST = 10;
  public static final int VERSION_REQUEST = 11;
  public static final int MY_LIVE_REQUEST = 12;
  public static final int FEEDBACK_REQUEST = 13;
  public static final int REGISTER_WEB_REQUEST = 15;
  public static final int RECHARGE_REQUEST = 16;
  public static final int POP_DIALOG_REQUEST = 17;
  public static final int HISTORY_REQUEST = 18;
  public static final int INFORM_REQUEST = 19;
  public static final int COMPONENT_REQUEST = 20;
  public static final int REQUEST_CODE_21 = 21;
  public static final int LICENSE_REQUEST = 22;
  public static final int FORGET_PASSWORD_REQUEST = 23;
  public static final int REQUEST_CODE_24 = 24;
  public static final int ENTERTAINMENT_REQUEST = 25;
  public static final int REQUEST_CODE_26 = 26;
  public static final int REQUEST_CODE_27 = 27;
  public static final int REQUEST_CODE_28 = 28;
  public static final int REQUEST_CODE_29 = 29;
  public static final int REQUEST_CODE_30 = 30;
  public static final int REQUEST_CODE_31 = 31;
  /**
   * Maps a package name to the fully qualified activity class inside that package, which
   * openLoginFlow launches directly when that package owns the top task.
   */
  private static final Map<String, String> PACKAGE_ACTIVITIES = new HashMap();
  /**
   * Packages that still get the pop-up login when found on top, but with third-party login hidden.
   */
  private static final List<String> WHITELIST_PACKAGES = new ArrayList();
  /**
   * Uptime in milliseconds of the last accepted channel open. It starts at 0 and only
   * openChannelPage advances it, and only when it actually launches.
   */
  public static long lastChannelOpenTime = 0L;
  /**
   * Set while a fans post query is in flight so that queryFansPost rejects a second one. It is
   * package-private so that ResetQueryFlagTask can clear it.
   */
  static boolean fansQuerying = false;

  /**
   * Filled once at class load, so the lookups in openLoginFlow only ever see these entries.
   */
  static
  {
    PACKAGE_ACTIVITIES.put("com.duowan.webapp", "com.duowan.webapp.ui.UserLoginActivity");
    WHITELIST_PACKAGES.add("com.duowan.test");
    WHITELIST_PACKAGES.add("com.duowan.lolbox");
    WHITELIST_PACKAGES.add("com.duowan.mobile");
  }

  public static void openDiscovery(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, DiscoveryExt.class);
    // 46 equals DISCOVERY_REQUEST.
    paramActivity.startActivityForResult(localIntent, 46);
  }

  public static void openThirdBind(Activity paramActivity, String paramString)
  {
    Intent localIntent = new Intent(paramActivity, ThirdBind.class);
    // The bind screen gets the address under the key "url". The 44 below equals
    // THIRD_BIND_REQUEST.
    localIntent.putExtra("url", paramString);
    paramActivity.startActivityForResult(localIntent, 44);
  }

  /**
   * Passes title, url, packageName and isActivity straight through as extras for WebActivity,
   * without checking any of them, and waits for a result under WEB_REQUEST (38).
   */
  public static void openWeb(Activity paramActivity, String paramString1, String paramString2, String paramString3, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramActivity, WebActivity.class);
    localIntent.putExtra("title", paramString1);
    localIntent.putExtra("url", paramString2);
    localIntent.putExtra("packageName", paramString3);
    localIntent.putExtra("isActivity", paramBoolean);
    paramActivity.startActivityForResult(localIntent, 38);
  }

  public static void openCapture(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, CaptureActivity.class);
    paramActivity.startActivityForResult(localIntent, 36);
    // Custom enter and exit animations for the scanner. This call only applies when made right
    // after the activity is started, so it must stay after startActivityForResult.
    paramActivity.overridePendingTransition(17432576, 17432577);
  }
  
  public static void openEntertainment(Activity activity)
  {
      Intent intent = new Intent(activity, EntertainmentActivity.class);
      // 25 equals ENTERTAINMENT_REQUEST.
      activity.startActivityForResult(intent, 25);
  }

  public static void openMessageList(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, MessageList.class);
    // Started without a request code, so the caller gets no result back from the message list.
    paramActivity.startActivity(localIntent);
  }

  public static void openInform(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, InformActivity.class);
    // 19 equals INFORM_REQUEST. The 18 used by openHistory below equals HISTORY_REQUEST.
    paramActivity.startActivityForResult(localIntent, 19);
  }

  public static void openHistory(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, History.class);
    paramActivity.startActivityForResult(localIntent, 18);
  }

  public static void openPopSetting(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, PopActivityDialog.class);
    // The poptype extra tells PopActivityDialog which variant to show. openPopLogin starts the
    // same activity with "poplogin".
    localIntent.putExtra("poptype", "popsetting");
    localIntent.addFlags(268435456);
    localIntent.addFlags(67108864);
    // Started through ActivityLauncher instead of the activity itself. The 17 equals
    // POP_DIALOG_REQUEST.
    ActivityLauncher.getInstance().startForResult(paramActivity, localIntent, 17);
  }

  public static void openRecharge(Activity paramActivity)
  {
    // A temporary user gets a toast and no screen opens, so in that case the caller never receives
    // a result for code 16.
    if (BizFacade.isTemporaryUser()){
      AppUtils2.showToast(R.string.third_can_not_recharge);
      return;
    }
    Intent localIntent = new Intent(paramActivity, Recharge.class);
    // 16 equals RECHARGE_REQUEST.
    paramActivity.startActivityForResult(localIntent, 16);
  }

  public static void openRegisterWeb(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, RegisterWeb.class);
    paramActivity.startActivityForResult(localIntent, 15);
  }
  
  public static void openFeedback(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, Feedback.class);
    paramActivity.startActivityForResult(localIntent, 13);
  }

  /**
   * Unlike openFeedback, this adds a diagnostic string and starts without a request code. If the
   * providers return 100 and 200 and the presenter name is x, the extra reads " topSid: 100
   * subSid: 200 presenter: x".
   */
  public static void openFeedbackWithSids(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, Feedback.class);
    String strLog = " topSid: " + AppConfig2.presenterIdProvider.get() +
    								" subSid: " + AppConfig2.presenterTypeProvider.get();
    String presenter = AppConfig2.presenterName.getValue();
    localIntent.putExtra(Feedback.KEY_SID_LOG, strLog + " presenter: " + presenter);
    paramActivity.startActivity(localIntent);
  }

  /**
   * Forwards url, pageType and title unchanged and expects no result.
   */
  public static void openFaq(Activity paramActivity, String paramString1, String paramString2, String paramString3)
  {
    Intent localIntent = new Intent(paramActivity, FaqActivity.class);
    localIntent.putExtra("url", paramString1);
    localIntent.putExtra("pageType", paramString2);
    localIntent.putExtra("title", paramString3);
    paramActivity.startActivity(localIntent);
  }

  public static void openMyLive(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, MyLive.class);
    paramActivity.startActivityForResult(localIntent, 12);
  }

  public static void openVersion(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, Version.class);
    paramActivity.startActivityForResult(localIntent, 11);
  }

  public static void openForgetPassword(Activity activity)
  {
    Intent localIntent = new Intent(activity, ForgetPassword.class);
    activity.startActivityForResult(localIntent, 23);
  }

  /**
   * When paramBoolean is true, three launch flags are ORed onto whatever flags the new Intent
   * already has. When it is false, the flags are written back unchanged. The result comes back
   * under HOMEPAGE_REQUEST (3).
   */
  public static void openHomepage(Activity paramActivity, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramActivity, Homepage.class);
    int i = localIntent.getFlags();
    if (paramBoolean)
      i = i | 0x10000000 | 0x4000 | 0x8000;
    localIntent.setFlags(i);
    paramActivity.startActivityForResult(localIntent, 3);
  }

  public static void openSign(Activity activity)
  {
    Intent localIntent = new Intent(activity, SignActivity.class);
    activity.startActivity(localIntent);
  }

  /**
   * Does nothing for a null live. Otherwise it forwards the live's sid, subSid, snapshot, gameId
   * and users, and paramString becomes the report value.
   */
  public static void openLive(Activity activity, Model.Live live, String paramString) {
    if (live != null)
      openChannel(activity, live.sid, live.subSid, live.snapshot, live.gameId, paramString, live.users);
  }

  public static void openSchedule(Activity activity, Model.Schedule schedule)
  {
    if (schedule == null)
      return;
    // A schedule carries no game id, so -1 is passed, and every schedule open is reported as
    // "match".
    openChannel(activity, schedule.channel, schedule.subChannel, schedule.imgUrl, -1, "match", schedule.userCount);
  }

  /**
   * Same as openLive but for a Model.Reg: channelId and subChannelId become the sid and sub-sid,
   * and a null reg is ignored.
   */
  public static void openRegWithTitle(Activity activity, Model.Reg reg, String paramString) {
    if (reg != null)
      openChannel(activity, reg.channelId, reg.subChannelId, reg.thumb, reg.gameId, paramString, reg.users);
  }

  public static void openRegWithFlag(Activity activity, Model.Reg reg, boolean paramBoolean) {
    if (reg != null)
    {
      String reportEvent;
      // Chooses the report value: "inform" when the flag is set and "reg" otherwise. The online
      // count passed on is always 0 on this path.
      if (paramBoolean) {
        reportEvent = "inform";
      }
      else
        reportEvent = "reg";

      openChannel(activity, reg.channelId, reg.subChannelId, reg.thumb, reg.gameId, reportEvent, 0);
    }
  }

  /**
   * Shorthand for openChannelPage with fullscreen, attent and qr_code all set to false.
   */
  public static void openChannel(Activity paramActivity, long paramLong1, long paramLong2, String paramString1, int paramInt1,
                                 String paramString2, int paramInt2) {
    openChannelPage(paramActivity, paramLong1, paramLong2, 
    		paramString1, paramInt1, false, false, paramString2, paramInt2, false);
  }

  /**
   * Launches ChannelPage only if at least DateUtils.SecondsConverter.toMillis(1L) milliseconds of
   * uptime have passed since the last accepted open. A call inside that window is dropped, with no
   * launch and no event. Uptime does not follow wall-clock changes, so changing the clock cannot
   * shift the window. Because lastChannelOpenTime starts at 0, the first call passes as soon as
   * uptime is past the interval.
   */
  public static void openChannelPage(Activity activity, long sid, long subSid, String snapShot, 
                                    int gameId, boolean fullScreen, boolean hasAttent, String reportEvent, int onlineCount, boolean qrScan) {
    // ignore repeated opens within the minimum interval
    if (SystemClock.uptimeMillis() - lastChannelOpenTime >= DateUtils.SecondsConverter.toMillis(1L))
    {
        // Updated on every accepted open, before the page starts, from whether AppUtils2 treats
        // this sid as privileged.
        DynamicActivityState.isTaskOpen.setValue(AppUtils2.isPrivilegedId(sid));
        // Stamped before the launch, so the window runs from this accepted open and not from any
        // dropped call.
        lastChannelOpenTime = SystemClock.uptimeMillis();
        Intent localIntent = new Intent(activity, ChannelPage.class);
        localIntent.putExtra("sid", sid);
        localIntent.putExtra("sub_sid", subSid);
        localIntent.putExtra("snapshot", snapShot);
        localIntent.putExtra("game_id", gameId);
        localIntent.putExtra("fullscreen", fullScreen);
        localIntent.putExtra("attent", hasAttent);
        localIntent.putExtra("online_count", onlineCount);
        localIntent.putExtra("qr_code", qrScan);
        // This is the one place where the launcher uses the named constant, CHANNEL_REQUEST (4).
        activity.startActivityForResult(localIntent, CHANNEL_REQUEST);
        // Reports the open under event id "10104" with reportEvent as the value. This only happens
        // after a call has passed the window check.
        BizFacade.onEventWithValue("10104", reportEvent);
    }
  }

  public static void openGame(Activity activity, Model.Game game, String other)
  {
    // The game's name becomes the title and its id the type, and other is passed on as the weight
    // extra.
    openSortList(activity, game.gameName, game.gameId, other);
  }

  public static void openSortList(Activity paramActivity, String paramString1, int paramInt, String paramString2) {
    Intent localIntent = new Intent(paramActivity, SortList.class);
    localIntent.putExtra("title", paramString1);
    // The id is sent as a String, so SortList has to read "type" as a String extra.
    localIntent.putExtra("type", String.valueOf(paramInt));
    localIntent.putExtra("weight", paramString2);
    paramActivity.startActivityForResult(localIntent, 9);
  }

  public static void openSearch(Activity activity) {
    Intent localIntent = new Intent(activity, Search.class);
    activity.startActivityForResult(localIntent, 10);
  }

  /**
   * Picks the login route from the package of the top running task. A package in
   * PACKAGE_ACTIVITIES gets its own mapped activity. A package in WHITELIST_PACKAGES gets the
   * pop-up login with third-party login hidden. Anything else, including an empty name when the
   * task could not be read, gets the pop-up login with third-party login shown. paramBoolean is
   * passed on as reLogin.
   */
  public static void openLoginFlow(Activity activity, boolean paramBoolean) {
    String topPackageName = getTopPackageName(activity);
    if (!TextUtils.isEmpty(topPackageName)) {
      // This check runs before the whitelist check, so a package in both lists opens its mapped
      // activity.
      if (PACKAGE_ACTIVITIES.containsKey(topPackageName))
      {
        openComponent(activity, topPackageName);
        return;
      }
      if (WHITELIST_PACKAGES.contains(topPackageName))
      {
        openPopLogin(activity, paramBoolean, false);
        return;
      }
    }
    openPopLogin(activity, paramBoolean, true);
  }

  public static void openLogin(Activity activity, String paramString1, String paramString2) {
    // userName and password go to Login as plain extras. LOGIN_REQUEST (5) is shared with
    // openPopLogin, so both routes land in the same result branch.
    Intent localIntent = new Intent(activity, Login.class);
    localIntent.putExtra("userName", paramString1);
    localIntent.putExtra("password", paramString2);
    activity.startActivityForResult(localIntent, 5);
  }

  public static void openUserInfo(Activity activity) {
    Intent localIntent = new Intent(activity, UserInfoActivity.class);
    activity.startActivityForResult(localIntent, 6);
  }

  public static void openLicense(Activity activity) {
    Intent intent = new Intent(activity, License.class);
    activity.startActivityForResult(intent, LICENSE_REQUEST);
  }
  
  public static void openExchange(Activity activity, boolean paramBoolean)
  {
    Intent intent = new Intent(activity, Exchange.class);
    // paramBoolean goes through as is_gold, and the result returns under EXCHANGE_REQUEST (45).
    intent.putExtra("is_gold", paramBoolean);
    activity.startActivityForResult(intent, 45);
  }
  
  public static void openFansHome(Activity activity)
  {
    Intent localIntent = new Intent(activity, FansHome.class);
    activity.startActivity(localIntent);
  }

  public static void openFansHomeFollow(Activity activity)
  {
    Intent localIntent = new Intent(activity, FansHome.class);
    // Same screen as openFansHome, but with the FOLLOW_PAGE extra set to true.
    localIntent.putExtra(FansHome.FOLLOW_PAGE, true);
    activity.startActivity(localIntent);
  }

  public static void openFansHostList(Activity activity) {
    Intent localIntent = new Intent(activity, FansHostList.class);
    activity.startActivity(localIntent);
  }

  /**
   * The fragment must be attached, because its host activity supplies the Intent's context.
   */
  public static void openFansHostListFromFragment(Fragment fragment)
  {
    Intent localIntent = new Intent(fragment.getActivity(), FansHostList.class);
    fragment.startActivity(localIntent);
  }

  /**
   * Allows one fans post query at a time. The first call registers a StartActivity$1 listener for
   * FansModel events, carrying requestCode, then asks FansModel to query post_id and sets
   * fansQuerying. Every later call only shows a busy toast until ResetQueryFlagTask clears the
   * flag.
   */
  public static void queryFansPost(Activity activity, int post_id, int requestCode)
  {
    if (!(fansQuerying)) {
    	// The listener is registered before the query is sent, so even a reply that arrives
    	// quickly still finds it.
    	EventBus.register(FansModel.class, new StartActivity$1(requestCode));
    	ViewBinder.newInstance(FansModel.class).queryPostInfo(post_id);
      fansQuerying = true;
    }
    else
    {
      AppUtils2.showToast(R.string.fans_query_querying);
    }
  }

  /**
   * Wraps the post as a Serializable under FansDetails.DATA_KEY in a Bundle and starts the details
   * screen without a request code.
   */
  private static void openFansDetails(Activity activity, Posts.PostInfoSingle paramPostInfoSingle)
  {
    Intent localIntent = new Intent(activity, FansDetails.class);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable(FansDetails.DATA_KEY, paramPostInfoSingle);
    localIntent.putExtras(localBundle);
    activity.startActivity(localIntent);
  }

  public static void showHostJoin(Activity paramActivity, Hosts.HostJoinData paramHostJoinData, int paramInt) {
    openFansHost(paramActivity, paramHostJoinData, paramInt);
  }

  /**
   * Packs name, avatar, fans count and uid into a new Hosts.HostJoinData and opens the host
   * screen. paramInt3 is passed on as the mute extra.
   */
  public static void buildHostJoinData(Activity paramActivity, String paramString1, String paramString2, int paramInt1, int paramInt2, int paramInt3)
  {
    Hosts.HostJoinData localHostJoinData = new Hosts.HostJoinData();
    localHostJoinData.name = paramString1;
    localHostJoinData.avatar = paramString2;
    localHostJoinData.fansCount = paramInt1;
    localHostJoinData.uid = paramInt2;
    showHostJoin(paramActivity, localHostJoinData, paramInt3);
  }

  private static void openFansHost(Activity activity, Hosts.HostJoinData paramHostJoinData, int paramInt) {
    Intent localIntent = new Intent(activity, FansHost.class);
    // The host data travels under fanshost_head_data, and paramInt goes under mute.
    localIntent.putExtra("fanshost_head_data", paramHostJoinData);
    localIntent.putExtra("mute", paramInt);
    activity.startActivity(localIntent);
  }

  public static void openFansMessageList(Activity activity) {
    Intent localIntent = new Intent(activity, FansMessageList.class);
    activity.startActivity(localIntent);
  }

  public static void openFansList(Activity activity) {
    Intent localIntent = new Intent(activity, FansList.class);
    activity.startActivity(localIntent);
  }

  public static void openFansWrite(Activity activity) {
    Intent localIntent = new Intent(activity, FansWrite.class);
    // Both FansWrite launchers return under REQUEST_CODE_31, so the code alone cannot tell the
    // result handler whether files were attached.
    activity.startActivityForResult(localIntent, 31);
  }

  public static void openFansWriteWithFiles(Activity activity, String[] paramArrayOfString) {
    Intent localIntent = new Intent(activity, FansWrite.class);
    // The paths to attach are passed as a String array under input_files.
    localIntent.putExtra("input_files", paramArrayOfString);
    activity.startActivityForResult(localIntent, 31);
  }

  public static void openFansPreview(Activity paramActivity, String[] paramArrayOfString, int paramInt) {
    Intent localIntent = new Intent(paramActivity, FansPreview.class);
    // all_path holds the images and currentItem the index to show first; for example, 2 selects
    // the third path.
    localIntent.putExtra("all_path", paramArrayOfString);
    localIntent.putExtra("currentItem", paramInt);
    paramActivity.startActivity(localIntent);
  }

  /**
   * Multi-select mode, with paramInt passed as count. Request code 33 is shared with
   * openSelectSinglePhoto.
   */
  public static void openSelectPhoto(Activity paramActivity, int paramInt) {
    Intent localIntent = new Intent(paramActivity, SelectPhoto.class);
    localIntent.putExtra("single", false);
    localIntent.putExtra("count", paramInt);
    paramActivity.startActivityForResult(localIntent, 33);
  }

  public static void openSelectSinglePhoto(Activity paramActivity) {
    Intent localIntent = new Intent(paramActivity, SelectPhoto.class);
    // Single mode sends no count extra.
    localIntent.putExtra("single", true);
    paramActivity.startActivityForResult(localIntent, 33);
  }

  /**
   * Starts the platform's image capture action with the target Uri in the "output" extra, which
   * asks the camera app to write the picture there. The result comes back under REQUEST_CODE_34.
   */
  public static void openImageCapture(Activity paramActivity, Uri paramUri) {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    intent.putExtra("output", paramUri);
    paramActivity.startActivityForResult(intent, 34);
  }

  public static void openFansSearch(Activity activity) {
    Intent localIntent = new Intent(activity, FansSearch.class);
    activity.startActivity(localIntent);
  }

  public static void openFansVoiceInput(Activity activity) {
    Intent localIntent = new Intent(activity, FansVoiceInput.class);
    // 40 equals REQUEST_CODE_40.
    activity.startActivityForResult(localIntent, 40);
  }

  public static void openGuidance(Activity activity) {
    Intent localIntent = new Intent(activity, Guidance.class);
    // 39 equals GUIDANCE_REQUEST.
    activity.startActivityForResult(localIntent, 39);
  }

  /**
   * Opens PopActivityDialog in its "poplogin" variant, passes reLogin and showThirdLogin through,
   * and starts it via ActivityLauncher under LOGIN_REQUEST (5).
   */
  private static void openPopLogin(Activity activity, boolean reLogin, boolean thirdLogin)
  {
    Intent localIntent = new Intent(activity, PopActivityDialog.class);
    localIntent.putExtra("reLogin", reLogin);
    localIntent.putExtra("showThirdLogin", thirdLogin);
    localIntent.putExtra("poptype", "poplogin");
    // Uses the same two flags as openPopSetting.
    localIntent.addFlags(268435456);
    localIntent.addFlags(67108864);
    ActivityLauncher.getInstance().startForResult(activity, localIntent, 5);
  }

  /**
   * Builds an explicit component from the package and its mapped activity. The package must be a
   * key of PACKAGE_ACTIVITIES, which openLoginFlow checks first; otherwise the class name would be
   * null.
   */
  private static void openComponent(Activity paramActivity, String paramString) {
    Intent localIntent = new Intent();
    localIntent.setComponent(new ComponentName(paramString, PACKAGE_ACTIVITIES.get(paramString)));
    paramActivity.startActivityForResult(localIntent, COMPONENT_REQUEST);
  }

  // package name of the base activity of the top running task, or "" if it cannot be read
  private static String getTopPackageName(Activity context) {
    // Stays empty if the lookup fails, and openLoginFlow handles that the same as an unknown
    // package.
    String str = "";
    try
    {
      // Asks for only the single most recent task.
      List localList = ((ActivityManager)context.getSystemService("activity")).getRunningTasks(1);
      // An empty task list makes get(0) throw. The catch below turns that, and any other exception
      // from this lookup, into the empty result.
      str = ((ActivityManager.RunningTaskInfo)localList.get(0)).baseActivity.getPackageName();
    }
    catch (Exception localException){
    }
    return str;
  }
}
