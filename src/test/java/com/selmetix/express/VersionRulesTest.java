/*
 * Checks VersionUtil.compareVersions part by part, then UpdateManager's private update decision,
 * reached by reflection, for an installed version of 1.0. The state helper builds the type "1"
 * version item the decision reads, or passes null to model no version info.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;

import com.selmetix.express.f.b.TypedItem;
import com.selmetix.express.update.UpdateManager;
import com.selmetix.express.util.VersionUtil;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules under J1, J2 and J16: version comparison and the update decision (installed version 1.0). */
@RunWith(RobolectricTestRunner.class)
public class VersionRulesTest {

	private static int state(UpdateManager manager, String latest, String min) throws Exception {
		// resolveUpdateState is private, so it is looked up and made accessible before each call.
		Method resolve = UpdateManager.class.getDeclaredMethod("resolveUpdateState", TypedItem.class);
		resolve.setAccessible(true);
		// A null latest version sends a null item, which models a reply with no version info.
		TypedItem item = null;
		if (latest != null) {
			item = new TypedItem();
			item.setType("1");
			item.setVersion(latest);
			item.setMinVersion(min);
		}
		return (Integer) resolve.invoke(manager, item);
	}

	@Test
	public void j1j2_versionComparisonAndUpdateDecision() throws Exception {
		// 1 when the second is newer, -1 when older, 0 when equal; the shorter one is padded with zeros
		assertEquals(1, VersionUtil.compareVersions("1.0", "1.1"));
		assertEquals(-1, VersionUtil.compareVersions("1.1", "1.0"));
		assertEquals(0, VersionUtil.compareVersions("1.0", "1.0.0"));
		assertEquals(1, VersionUtil.compareVersions("1.0", "1.0.1"));
		assertEquals(-1, VersionUtil.compareVersions("2.0", "1.9.9"));
		// Parts compare as numbers, so 10 beats 9 though "1.10" sorts lower as a string.
		assertEquals(1, VersionUtil.compareVersions("1.9", "1.10"));

		// -1 no info, 0 up to date, 1 optional update, 2 forced update
		UpdateManager manager = new UpdateManager(RuntimeEnvironment.getApplication(), null);
		assertEquals(-1, state(manager, null, null));
		assertEquals(0, state(manager, "1.0", "1.0"));
		// A latest version below the installed 1.0 still counts as up to date.
		assertEquals(0, state(manager, "0.9", "0.8"));
		assertEquals(0, state(manager, "0.9.9", "0.9"));
		assertEquals(1, state(manager, "1.0.1", "1.0"));
		// The latest is newer but the minimum 0.9 is at or below 1.0, so updating is optional.
		assertEquals(1, state(manager, "2.0", "0.9"));
		// A minimum of 1.0.1 is newer than the installed 1.0, which forces the update.
		assertEquals(2, state(manager, "1.0.1", "1.0.1"));
		assertEquals(2, state(manager, "3.0", "2.0"));
	}
}
