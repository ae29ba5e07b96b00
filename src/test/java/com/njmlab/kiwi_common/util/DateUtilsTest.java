/*
 * Pins how DateUtils treats a record string with and without seconds: the seconds parser rejects a
 * minutes-only string with null, and a full string survives parsing and formatting unchanged.
 */
package com.njmlab.kiwi_common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateUtilsTest {

    /** DataFragment shows a record without seconds by retrying with the minutes parser. */
    @Test
    public void recordWithoutSecondsFallsBackToTheMinutesParser() {
        String record = "2018-08-01 10:20";
        assertNull(DateUtils.sToDateBydfyyyyMMddHHMMSS(record));
        // Formatting the null date gives an empty string rather than throwing.
        assertEquals("", DateUtils.dateTodfMMddHHMM(DateUtils.sToDateBydfyyyyMMddHHMMSS(record)));
        assertEquals("08-01 10:20", DateUtils.dateTodfMMddHHMM(DateUtils.sToDateBydfyyyyMMddHHMM(record)));
        // The timestamp helper also gives null for a string without seconds.
        assertNull(DateUtils.dateToTimestampByyyyyMMddHHMMSS(record));
    }

    @Test
    public void recordsRoundTripWithSeconds() {
        String record = "2018-08-01 10:20:30";
        // dateTimeStr formats with seconds, so the parsed string comes back exactly as given.
        assertEquals(record, DateUtils.dateTimeStr(DateUtils.sToDateBydfyyyyMMddHHMMSS(record)));
        // The timestamp is the parsed date's milliseconds; the cast unboxes the helper's Long.
        assertEquals(DateUtils.sToDateBydfyyyyMMddHHMMSS(record).getTime(),
                (long) DateUtils.dateToTimestampByyyyyMMddHHMMSS(record));
    }
}
