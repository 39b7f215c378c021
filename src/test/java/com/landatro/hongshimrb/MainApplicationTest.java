/*
 * Checks under Robolectric that the app class built is MainApplication and that its onCreate has
 * stored a Context through which settings round-trip.
 */
package com.landatro.hongshimrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zhuxing.frame.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsAsMainApplicationWhoseContextServesThePreferences() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // A null context here would mean onCreate did not run before the test.
        SPUtils.put(MainApplication.getContext(), "ticket", "abc");
        assertEquals("abc", SPUtils.get(MainApplication.getContext(), "ticket", ""));
    }
}
