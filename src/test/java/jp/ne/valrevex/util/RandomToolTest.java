/*
 * Checks that two RandomTool instances seeded 42 give the same values for 1000 rounds, that
 * nextInt(3, 10) stays in 3..9 and nextSignInt(3) in -2..2, and that the empty ranges nextInt(0)
 * and nextInt(5, 5) give 0.
 */
package jp.ne.valrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomToolTest {
	@Test
	public void sameSeedRepeatsTheSequenceWithinTheBounds() {
		RandomTool a = new RandomTool(42);
		RandomTool b = new RandomTool(42);
		for (int i = 0; i < 1000; i++) {
			int v = a.nextInt(3, 10);
			assertEquals(v, b.nextInt(3, 10));
			assertTrue(v >= 3 && v < 10);
			int s = a.nextSignInt(3);
			assertEquals(s, b.nextSignInt(3));
			assertTrue(s >= -2 && s <= 2);
		}
		assertEquals(0, a.nextInt(0));
		assertEquals(0, a.nextInt(5, 5));
	}
}
