package com.duowan.sdk.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeRulesTest {

    private static UpgradePolicy policy(String type, String strength, int promptTime, String recent, String dest) throws Exception {
        UpgradePolicy policy = new UpgradePolicy();
        String json = "{\"upgradeType\": \"" + type + "\", \"promptTime\": " + promptTime + ", \"recentVersion\": \""
                + recent + "\", \"destVersions\": [" + dest + "], \"strength\": \"" + strength + "\"}";
        UpgradePolicy.getPolicyInfo(policy).parseJson(json.getBytes("UTF-8"));
        return policy;
    }

    /** Strength from the policy: Urgent and Weak as named, anything else Normal, a Force policy always Urgent, bad JSON the defaults. */
    @Test
    public void policyStrength() throws Exception {
        assertEquals(UpgradePolicy.Strength.Urgent, policy("Normal", "Urgent", 3, "1.1.0", "").getStrength());
        assertEquals(UpgradePolicy.Strength.Weak, policy("Normal", "Weak", 3, "1.1.0", "").getStrength());
        assertEquals(UpgradePolicy.Strength.Normal, policy("Normal", "Strong", 3, "1.1.0", "").getStrength());
        UpgradePolicy force = policy("Force", "Weak", 3, "1.1.0", "");
        assertEquals(UpgradePolicy.Strength.Urgent, force.getStrength());
        assertTrue(force.isForce());
        UpgradePolicy broken = new UpgradePolicy();
        assertFalse(UpgradePolicy.getPolicyInfo(broken).parseJson("{\"upgradeType\": \"Force\"".getBytes("UTF-8")));
        assertFalse(broken.isForce());
        assertEquals(UpgradePolicy.Strength.Normal, broken.getStrength());
    }

    /** The installed 1.0 is eligible only below the policy's recent version and in its target list (empty = all). */
    @Test
    public void versionComparison() throws Exception {
        assertTrue(policy("Force", "Urgent", 3, "1.1.0", "").isVersionEligible());
        assertTrue(policy("Force", "Urgent", 3, "1.0.1", "\"1.0.0\", \"0.9.0\"").isVersionEligible());
        assertFalse(policy("Force", "Urgent", 3, "1.0.0", "").isVersionEligible());
        assertFalse(policy("Force", "Urgent", 3, "0.9.9", "").isVersionEligible());
        assertFalse(policy("Force", "Urgent", 3, "1.1.0", "\"0.9.0\"").isVersionEligible());
        assertEquals("1.1.0", policy("Normal", "Urgent", 3, "1.1.0", "").getRecentVersion().toString());
    }

    /** Prompts are counted per version: the limit is reached after promptTime prompts, a new version restarts the count, Force and -1 never limit. */
    @Test
    public void promptCounts() throws Exception {
        UpgradePolicy policy = policy("Normal", "Urgent", 2, "1.1.0", "");
        policy.markVersionPrompted();
        assertFalse(policy.shouldPromptUser());
        policy.markVersionPrompted();
        assertTrue(policy.shouldPromptUser());
        UpgradePolicy newer = policy("Normal", "Urgent", 2, "1.2.0", "");
        assertFalse(newer.shouldPromptUser());
        newer.markVersionPrompted();
        assertEquals(1, app.core.PromptRecord.getPromptCount());
        assertFalse(newer.shouldPromptUser());
        assertFalse(policy("Force", "Urgent", 2, "1.2.0", "").shouldPromptUser());
        newer.markVersionPrompted();
        assertTrue(newer.shouldPromptUser());
        assertFalse(policy("Normal", "Urgent", -1, "1.2.0", "").shouldPromptUser());
    }
}
