/*
 * Keeps screen state for the dynamic activity, fans and miner features in public static
 * ObservableValue holders that are created once when the class loads and shared by every reader
 * and writer. List holders start as empty ArrayLists and single-item holders start as null, so
 * observers must handle null until a task fills them. DynamicTaskHandler both appends to the lists
 * returned by getValue and replaces single values through setValue; only setValue goes through the
 * holder's setter. lastOpenMiner is read from PreferenceStore under "last_open_miner" (0 when
 * absent) during class initialization, so KiwiBizApp.gContext must already be set when this class
 * is first used. Its MinerLiveData holder writes each new value back under the same key.
 */
package app.core;

import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivityState {

    /**
     * Marks "nothing selected or known"; selectedIndex, activityTab and activityStatus start at
     * this value.
     */
    public final static int INVALID_ID = -1;

    public static ObservableValue<Integer> hostCount = new ObservableValue<>(0);
    public static ObservableValue<Boolean> isHostLoading = new ObservableValue<>(false);
    public static ObservableValue<Integer> fansCount = new ObservableValue<>(0);
    public static ObservableValue<List<Common.HostInfo>> hostList = new ObservableValue<>(new ArrayList<Common.HostInfo>());
    public static ObservableValue<List<Common.PostInfoForList>> postListA = new ObservableValue<>(new ArrayList<Common.PostInfoForList>());
    public static ObservableValue<List<Common.PostInfoForList>> postListB = new ObservableValue<>(new ArrayList<Common.PostInfoForList>());
    public static ObservableValue<FansModel.UserType> fansUserType = new ObservableValue<>(FansModel.UserType.Anonymity);
    public static ObservableValue<Common.UserInfo> userInfo = new ObservableValue<>(new Common.UserInfo());

    public static ObservableValue<Integer> selectedIndex = new ObservableValue<>(INVALID_ID);
    public static ObservableValue<Integer> activityCount = new ObservableValue<>(0);
    public static ObservableValue<Boolean> isActivityVisible = new ObservableValue<>(false);
    public static ObservableValue<Boolean> isActivityEnabled = new ObservableValue<>(false);
    public static ObservableValue<Integer> activityTextColor = new ObservableValue<>(-2015313);
    public static ObservableValue<Integer> activityTab = new ObservableValue<>(INVALID_ID);
    public static ObservableValue<Integer> activityStatus = new ObservableValue<>(INVALID_ID);
    /**
     * -1 marks that no time has been recorded yet, unlike the start times below, which begin at 0.
     */
    public static ObservableValue<Long> lastOpenMinerTime = new ObservableValue<>(-1l);
    public static ObservableValue<Long> minerStartTime = new ObservableValue<>(-1l);
    public static ObservableValue<Long> startTimeA = new ObservableValue<>(0l);
    public static ObservableValue<Long> startTimeB = new ObservableValue<>(0l);
    public static ObservableValue<Long> startTimeC = new ObservableValue<>(0l);
    public static ObservableValue<Long> startTimeD = new ObservableValue<>(0l);
    public static ObservableValue<Integer> taskCount = new ObservableValue<>(0);
    public static ObservableValue<Boolean> isTaskOpen = new ObservableValue<>(false);
    public static ObservableValue<DynamicActivityModel.State> dynamicState = new ObservableValue<>(DynamicActivityModel.State.Null);

    //任务数据
    public static ObservableValue<ArrayList<DAModel.Advertisement>> advertisementList = new ObservableValue<>(new ArrayList<DAModel.Advertisement>());
    /**
     * Replaced whole by type 11 and type 12 tasks rather than appended to.
     */
    public static ObservableValue<DAModel.Advertisement> advertisementTop = new ObservableValue<>(null);
    public static ObservableValue<DAModel.Advertisement> advertisementBottom = new ObservableValue<>(null);
    public static ObservableValue<ArrayList<Model.DiscoveryInfo>> discoveryList = new ObservableValue<>(new ArrayList<Model.DiscoveryInfo>());
    public static ObservableValue<ArrayList<DAModel.MyRecordItem>> myRecordList = new ObservableValue<>(new ArrayList<DAModel.MyRecordItem>());
    /**
     * Compared with each incoming type 9 task to decide whether the entry must be rebuilt.
     */
    public static ObservableValue<DAModel.ChannelLeftInfo> channelLeftInfo = new ObservableValue<>(null);
    /**
     * Holds an empty string rather than null until a type 7 task sets a URL.
     */
    public static ObservableValue<String> webUrl = new ObservableValue<>("");
    public static ObservableValue<ArrayList<DAModel.DialogInfo>> dialogList = new ObservableValue<>(new ArrayList<DAModel.DialogInfo>());
    public static ObservableValue<Model.MessageTipItem> messageTip = new ObservableValue<>(null);

    //挖矿
    public static ObservableValue<Long> lastOpenMiner = new MinerLiveData(PreferenceStore.getInstance(KiwiBizApp.gContext).getLong(
            "last_open_miner", 0L));

    public static ObservableValue<Model.MinerData> minerData = new ObservableValue<>(new Model.MinerData());
}
