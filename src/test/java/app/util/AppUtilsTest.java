/*
 * Checks AppUtils against Robolectric's application. Typed preference values read back, strings
 * that fail to encrypt are not stored, plain files round-trip, JSON objects flatten to string
 * maps, and the probability helper behaves at both ends. The last test reads version, package and
 * debug flag through both AppInfoUtils and AppInfoUtil.
 */
package app.util;

import static org.junit.Assert.*;

import android.app.Application;

import com.appsflyer.publish.AppInfoUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepsNumbersAndBooleans() {
        AppUtils.putAndCommitKey(app, "i", 7);
        // 1L << 40 does not fit in an int, so this checks that a long keeps its full value.
        AppUtils.putAndCommitKey(app, "l", 1L << 40);
        AppUtils.putAndCommitKey(app, "f", 2.5f);
        AppUtils.putAndCommitKey(app, "b", true);
        // Each read passes a default of the type written: 0, 0L, 0f, false.
        assertEquals(7, AppUtils.getByKey(app, "i", 0));
        assertEquals(1L << 40, AppUtils.getByKey(app, "l", 0L));
        assertEquals(2.5f, AppUtils.getByKey(app, "f", 0f), 0f);
        assertTrue(AppUtils.getByKey(app, "b", false));
    }

    @Test
    public void stringsThatFailToEncryptAreNotStoredAndMissingOnesReadAsTheDefault() {
        // the hidden keystore name "#" makes TinkEncryptor.getInstance throw, so nothing is stored
        AppUtils.putAndCommitKey(app, "s", "hello");
        assertEquals("default", AppUtils.getByKey(app, "s", "default"));
        assertEquals("default", AppUtils.getByKey(app, "never stored", "default"));
        // Both encryption helpers return an empty string on failure rather than throwing.
        assertEquals("", AppUtils.encryptString(app, "hello", app.getPackageName()));
        assertEquals("", AppUtils.decryptString(app, "aGVsbG8=", app.getPackageName()));
    }

    @Test
    public void writesAndReadsPlainFile() {
        AppUtils.writeFile(app, "plain.txt", "{\"coins\":5}", false);
        assertEquals("{\"coins\":5}", AppUtils.readFile(app, "plain.txt", false));
    }

    @Test
    public void parsesJsonToMap() {
        Map<String, String> map = AppUtils.parseJsonToMap("{\"a\":\"x\",\"n\":1}");
        assertEquals(2, map.size());
        assertEquals("x", map.get("a"));
        // Numeric JSON values come back as their text, so 1 becomes "1".
        assertEquals("1", map.get("n"));
        // Unparseable input yields null, not an empty map.
        assertNull(AppUtils.parseJsonToMap("not json"));
    }

    @Test
    public void hitsAtHundredOnlyNotAtZero() {
        // 0 must never hit and 100 must always hit.
        assertFalse(AppUtils.isHitProbability(0));
        assertTrue(AppUtils.isHitProbability(100));
    }

    @Test
    public void readsVersionPackageAndDebugFlag() {
        assertEquals(1, AppInfoUtils.getVersionCode(app));
        assertEquals("1.0", AppInfoUtils.getVersionName(app));
        assertFalse(AppInfoUtils.isDebug(app));
        assertEquals("com.appsflyer.sdk.host", AppInfoUtils.getPackageName(app));
        // Both utilities must report the same version code and debug flag.
        assertEquals(1, AppInfoUtil.getVersionCode(app));
        assertFalse(AppInfoUtil.isDebuggable(app));
    }
}
