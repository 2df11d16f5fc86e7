/*
 * Keeps one process-wide registry that maps each app type to a single app object, next to the
 * numeric codes for those types and a set of change kinds. Callers get the instance through
 * getInstance, fill or empty the map with the chainable addApp and clearApps, and read it with
 * getApp or removeApp.
 */
package com.bratevik.app;

import java.util.EnumMap;
import java.util.EnumSet;

public class Apps {
    public enum AppType {
        APP_INVALID(0),
        APP_FLOWER(1),
        APP_CARD(2),
        APP_COMBO(3),
        APP_EDUCATION(4),
        APP_VIDEO(6),
        APP_JOB(50014);

        public int value;

        AppType(int val) {
            value = val;

        }

        /**
         * A null type maps to 0, the code of APP_INVALID, so this conversion never throws.
         */
        public static int toValue(AppType at) {
            return at == null ? APP_INVALID.value : at.value;
        }

        /**
         * Scans the constants in order; a code with no match, such as 5, gives APP_INVALID rather
         * than null.
         */
        public static AppType fromValue(int val) {
            for (AppType type : values()) {
                if (type.value == val) {
                    return type;
                }
            }
            return APP_INVALID;
        }
    }

    public enum Change {
        REMOVE,
        MIC_FLOWER_COUNT_CHANGED,
        FLOWER_CONFIG_CHANGED,
        MY_FLOWER_COUNT_CHANGED,
        ADD,
        CARD_PUSH,
    }

    public interface App {
        public AppType getType();
    }

    public static class FlowerApp implements App {
        public int micFlowerCount;
        public int configId;
        public long lastFlowerTime;
        public boolean configChanged;
        public long myFlowerCount;// 人气花数 加载子应用返回人气花个数

        public AppType getType() {
            return AppType.APP_FLOWER;
        }
    }

    public static class JobApp implements App {
        public AppType getType() {
            return AppType.APP_JOB;
        }
    }

    private Apps() {
        mAppMap = new EnumMap<>(AppType.class);
    }

    public static synchronized Apps getInstance() {
        if (null == mInstance) {
            mInstance = new Apps();
        }
        return mInstance;
    }

    /**
     * Only APP_FLOWER and APP_JOB get an object; every other type, APP_INVALID included, yields
     * null.
     */
    private App createApp(AppType appType) {
        if (AppType.APP_FLOWER == appType) {
            return new FlowerApp();
        } else if (AppType.APP_JOB == appType) {
            return new JobApp();
        } else {
            return null;
        }
    }

    public Apps clearApps() {
        mAppMap.clear();
        return this;
    }

    public App getApp(AppType appType) {
        return mAppMap.get(appType);
    }

    public Apps addApp(AppType appType) {
        // The result of createApp is stored even when it is null, so adding APP_CARD leaves a key
        // whose getApp value is null. Adding a type that is already present replaces its object
        // with a fresh one.
        mAppMap.put(appType, createApp(appType));
        return this;
    }

    public App removeApp(AppType appType) {
        App app = mAppMap.remove(appType);
        return app;
    }

    private EnumMap<AppType, App> mAppMap;
    private static Apps mInstance;

    /**
     * Holds exactly the two types that createApp can build.
     */
    public static EnumSet<AppType> defaultTypes = EnumSet.of(AppType.APP_FLOWER, AppType.APP_JOB);
}
