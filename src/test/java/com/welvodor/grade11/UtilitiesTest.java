/*
 * Checks Utilities' time formatting and its conversions between position and percent, both ways.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The media time helpers. */
public class UtilitiesTest {

    @Test
    public void timesPercentsAndProgress() {
        Utilities u = new Utilities();
        // 5400 ms gives 0:05, so the extra 400 ms is dropped, not rounded up.
        assertEquals("0:05", u.milliSecondsToTimer(5400));
        assertEquals("4:10", u.milliSecondsToTimer(250000));
        // 3723000 ms is 1 h 2 min 3 s. Hours and minutes show unpadded and seconds are padded to
        // two digits.
        assertEquals("1:2:03", u.milliSecondsToTimer(3723000));
        // 45000 of 180000 is 25 percent, and 50 percent of 180000 converts back to 90000 ms.
        assertEquals(25, u.getProgressPercentage(45000, 180000));
        assertEquals(90000, u.progressToTimer(50, 180000));
    }
}
