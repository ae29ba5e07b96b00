/*
 * Drives the admin screen under Robolectric, using its clean, add and query buttons. After a
 * clean, add must insert one heart-rate row per day from 1 August of the current year up to today.
 * Query must then show that count and log under the AdminActivity tag once more than the row
 * count. A final clean must bring the count back to zero.
 */
package com.ixnofen.heartrate.finger;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;

import io.realm.Realm;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {

    @Test
    public void generatesOneRowADaySinceAugustFirstThenCleansAll() {
        // The generated rows must carry this user id, as the loop below checks.
        LocalStorage.put("userId", "admin-user");
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_show_query_data);
        // Cleaning first removes rows left in Realm by earlier tests, so the count starts from
        // zero.
        activity.findViewById(R.id.tv_clean_data).performClick();

        activity.findViewById(R.id.tv_add_test_data).performClick();
        LocalDate today = LocalDate.now();
        // Clamped at zero before August; on 10 August this is 9, so 9 rows on 9 distinct dates are
        // expected.
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.of(today.getYear(), 8, 1), today));
        // Clearing the log here makes the tag count cover only the query click.
        ShadowLog.clear();
        activity.findViewById(R.id.tv_query_data).performClick();
        assertEquals(String.valueOf(days), count.getText().toString());
        assertEquals(days + 1, ShadowLog.getLogsForTag("AdminActivity").size());
        Set<String> dates = new HashSet<>();
        for (HeartRateItem item : Realm.getDefaultInstance().where(HeartRateItem.class).findAll()) {
            assertEquals("admin-user", item.getUserId());
            // The first ten characters are the date part, so two rows on the same day would shrink
            // the set below days.
            dates.add(item.getRecordDate().substring(0, 10));
        }
        assertEquals(days, dates.size());

        activity.findViewById(R.id.tv_clean_data).performClick();
        activity.findViewById(R.id.tv_query_data).performClick();
        assertEquals("0", count.getText().toString());
    }
}
