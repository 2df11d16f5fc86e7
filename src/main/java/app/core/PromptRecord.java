package app.core;

import com.duowan.ark.app.BaseApp;

/**
 * Remembers which upgrade version was last prompted and how many times, across launches.
 */
public class PromptRecord {
    private static final String KEY_PROMPT_COUNT = "upgrade_prompt_count";
    private static final String KEY_PROMPTED_VERSION = "upgrade_prompted_version";

    /**
     * Query errors are shown as toasts in debuggable builds only.
     */
    public static boolean isErrorToastEnabled() {
        return AppEnvironment.debuggable;
    }

    public static int getPromptCount() {
        return PreferenceStore.getInstance(BaseApp.gContext).getInt(KEY_PROMPT_COUNT, 0);
    }

    public static void setPromptCount(int count) {
        PreferenceStore.getInstance(BaseApp.gContext).putInt(KEY_PROMPT_COUNT, count);
    }

    /**
     * Returns null when no version was recorded or the stored text is not major.minor.build.
     */
    public static UpdateVersion getPromptedVersion() {
        String text = PreferenceStore.getInstance(BaseApp.gContext).getString(KEY_PROMPTED_VERSION, "");
        String[] parts = text.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new UpdateVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void setPromptedVersion(UpdateVersion version) {
        PreferenceStore.getInstance(BaseApp.gContext).putString(KEY_PROMPTED_VERSION,
                version == null ? "" : version.toString());
    }
}
