/*
 * Process-wide singleton that tracks Model.Reg entries and their read state for the logged-in
 * user. requestByType loads the DataModel loader for a type with the user's uid. updateRegs then
 * drops entries already marked read and saves the current aids. When a new aid from another sub
 * channel appears, it sets AppConfig2.isLoggedIn once. Read aids and last-seen aids live in the
 * preference store, while regs, flaggedAids and lastInformTime are held in memory.
 */
package app.core;

import android.util.SparseBooleanArray;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RegistrationManager {

    private List<Model.Reg> regs;
    /**
     * Built from API_HOST_BASE when the singleton is constructed, so any host override set by
     * AppConfig's static initializer is already in effect.
     */
    private final String baseUrl = AppConfig.API_HOST_BASE + "/a";
    private final String checkRegUrl = baseUrl + "/checkReg";
    private final String actRegUrl = baseUrl + "/actreg";
    private final String actRegFallbackUrl = "http://s.voicehost.example/actreg";
    /**
     * Minimum gap of one minute between inform refreshes in refreshInformIfDue.
     */
    private final long intervalMillis = TimeUnit.MINUTES.toMillis(1);
    /**
     * hasFlag tells whether an aid has an entry at all, and isFlagged gives its value, which is
     * false for absent aids.
     */
    SparseBooleanArray flaggedAids;

    private long lastInformTime;
    DataModel model;

    static RegistrationManager instance;

    /**
     * The DataModel from the first call is kept; later calls return the same instance whatever
     * model they pass.
     */
    public static RegistrationManager getInstance(DataModel dataModel) {
        if(null == instance) {
            instance = new RegistrationManager(dataModel);
        }

        return instance;
    }

    private RegistrationManager(DataModel dataModel) {
        this.flaggedAids = new SparseBooleanArray();
        this.regs = new ArrayList<Model.Reg>();
        this.lastInformTime = 0L;
        this.model = dataModel;
    }

    public List<Model.Reg> getRegs() {
        return this.regs;
    }

    void requestRandomLive() {
        requestByType(AppConfig.RANDOM_LIVE_PARAM);
    }

    void requestReg() {
        requestByType(AppConfig.REG_TYPE);
    }

    /**
     * Measures from the last request of any type, so a reg or random live request also postpones
     * the next inform refresh. A lastInformTime of 0 makes the call due at once.
     */
    public void refreshInformIfDue() {
        if ((System.currentTimeMillis() - this.lastInformTime) >= this.intervalMillis) {
            requestByType(AppConfig.INFORM_TYPE);
        }
    }

    public void clearRegs() {
        this.regs.clear();
    }

    public boolean hasFlag(int aid) {
        if (this.flaggedAids.indexOfKey(aid) >= 0) {
            return true;
        }
        return false;
    }

    public boolean isFlagged(int aid) {
        return this.flaggedAids.get(aid);
    }

    /**
     * Zeroing lastInformTime makes the next refreshInformIfDue call fire immediately.
     */
    public void reset() {
        this.lastInformTime = 0L;
        clearFlags();
        refreshRegState();
    }

    /**
     * When logged out, no request is sent and event 7 with the aid and false goes to the model at
     * once. Otherwise the answer arrives through CheckRegCallback.
     */
    void checkReg(int aid) {
        if (!BizFacade.isUserLoggedIn()) {
            model.notifyEvent(7, aid, false);
            return;
        }
        HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
        params.put("aid", String.valueOf(aid));
        params.put("uid", String.valueOf(BizFacade.getAppId()));
        BaseApp.gAsyncHttpClient.request(this.checkRegUrl, params, new CheckRegCallback(this, aid));
    }

    /**
     * A false flag adds cancel=1 to the same request. Type 2 sends it to the fallback URL instead
     * of the actreg URL. The callback receives the type, aid and flag.
     */
    void sendActReg(int aid, boolean flag, int type) {
        HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
        params.put("aid", String.valueOf(aid));
        params.put("uid", String.valueOf(BizFacade.getAppId()));
        if (!flag) {
            params.put("cancel", "1");
        }
        BaseApp.gAsyncHttpClient.request(type == 2 ? this.actRegFallbackUrl : this.actRegUrl, params, new ActionResultCallback(this, type, aid, flag));
    }

    /**
     * A null list leaves all state untouched. Afterwards lastLivingAids holds only this batch's
     * aids, so an aid counts as new only if it was absent from the previous batch.
     */
    public void updateRegs(List<Model.Reg> regs) {
        if (regs != null) {
            this.regs = filterReadedRegs(regs);
            Set<String> currentAids = new HashSet<String>();
            boolean showSystemNotification =true;
            for (Model.Reg reg : this.regs) {
                currentAids.add(String.valueOf(reg.aid));
                if (showSystemNotification && !getLastLivingAids().contains(String.valueOf(reg.aid))) {
                    // Only the first new aid whose subChannelId differs from the provider value
                    // sets the flag; showSystemNotification then stops further checks.
                    if(AppConfig2.presenterTypeProvider.get() != reg.subChannelId ){
                        AppConfig2.isLoggedIn.setValue(true);
                        showSystemNotification = false;
                    }
                }
            }
            saveLastLivingAids(currentAids);
        }
    }

    /**
     * Mutates the given list: each read aid removes its first matching entry and stays read. Read
     * aids no longer served are dropped from the stored set. E.g. read {3,8} with incoming aids 3
     * and 5 leaves 5 and stores read {3}.
     */
    private synchronized List<Model.Reg> filterReadedRegs(List<Model.Reg> regs) {
        Set<String> readedAids = getReadedAids();
        Iterator iterator = readedAids.iterator();
        while (iterator.hasNext()) {
            String readedAid = (String) iterator.next();
            boolean contains = false;
            Iterator regIterator = regs.iterator();
            while (regIterator.hasNext()) {
                Model.Reg reg = (Model.Reg) regIterator.next();
                if (readedAid.equals(String.valueOf(reg.aid))) {
                    contains = true;
                    regIterator.remove();
                    break;
                }
            }
            if (!contains) {
                iterator.remove();
            }
        }
        saveReadedAids(readedAids);
        return regs;
    }

    /**
     * Marks the aid read first, so filterReadedRegs also hides it from later lists; only the first
     * matching entry is removed here.
     */
    public synchronized void removeReg(int aid) {
        markAidReaded(aid);
        Iterator<Model.Reg> iterator = this.regs.iterator();
        while (iterator.hasNext()) {
            Model.Reg reg = (Model.Reg) iterator.next();
            if (reg.aid == aid) {
                iterator.remove();
                return;
            }
        }
    }

    private Set<String> getLastLivingAids() {
        return PreferenceStore.getInstance(BaseApp.gContext).getStringSet("lastLivingAids", new HashSet<String>());
    }

    private void saveLastLivingAids(Set<String> lastLivingAids) {
        PreferenceStore.getInstance(BaseApp.gContext).putStringSet("lastLivingAids", lastLivingAids);
    }

    /**
     * Adds to a new copy, so the set returned by getReadedAids is not changed in place.
     */
    private void markAidReaded(int aid) {
        Set<String> readedAids = getReadedAids();
        Set<String> newSet = new HashSet<String>();
        newSet.addAll(readedAids);
        newSet.add(String.valueOf(aid));
        saveReadedAids(newSet);
    }

    private Set<String> getReadedAids() {
        return PreferenceStore.getInstance(BaseApp.gContext).getStringSet("readedAids", new HashSet<String>());
    }

    private void saveReadedAids(Set<String> readedAids) {
        PreferenceStore.getInstance(BaseApp.gContext).putStringSet("readedAids", readedAids);
    }

    /**
     * Does nothing when loginState is 0, and lastInformTime is then left unchanged. Inform and
     * random live requests also send isLiving=1.
     */
    private void requestByType(String type) {
        int uid = AppConfig2.loginState.getValue().intValue();
        if (uid != 0) {
            HttpClient2.HttpRequest params = HistoryManager.buildRequestParams();
            params.put("uid", String.valueOf(uid));
            if (AppConfig.INFORM_TYPE.equals(type) || AppConfig.RANDOM_LIVE_PARAM.equals(type)) {
                params.put("isLiving", "1");
            }
            model.getModelByType(type).load(params, false);
            lastInformTime = System.currentTimeMillis();
        }
    }

    private void refreshRegState() {
        AppConfig2.isLoggedIn.reset();
        Notifier.cancelMessageNotice();
    }

    /**
     * Event 10 is sent to the model after the flags are cleared.
     */
    private void clearFlags() {
        this.flaggedAids.clear();
        model.notifyEvent(10);
    }
}
