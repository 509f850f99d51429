/*
 * Builds License objects whose dates are set relative to the current time, loads them into a
 * CustomerLicenseData, and checks which of its derived lists each licence lands in and in what
 * order. Each list is compared by description, so both membership and order count.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model2.CustomerLicenseData;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;

/** Licence detail: which stored licences the licence view lists on each tab. */
public class LicenseFilterTest {
    /**
     * Milliseconds in one day, used to move each licence's dates that many days from now.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static License license(String description, long expiresInDays, Long secondExpiresInDays,
                                   boolean displayOnMobile, int productClassId) {
        Date now = new Date();
        Date second = secondExpiresInDays == null ? null : new Date(now.getTime() + secondExpiresInDays * DAY);
        // Starts every licence 400 days back, with its first expiry expiresInDays from now. A
        // second period is set up only when secondExpiresInDays is given: it started one day ago
        // and ends at that second expiry, and otherwise both of its dates stay null. The trailing
        // nulls fill the constructor's remaining arguments.
        return new License(description, "L-" + description, "Annual", new Date(now.getTime() - 400 * DAY),
                new Date(now.getTime() + expiresInDays * DAY), second == null ? null : new Date(now.getTime() - DAY), second,
                displayOnMobile, productClassId, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Descriptions in the list's own order, so an assertion also fails if the order changes.
     */
    private static List<String> names(List<License> licenses) {
        String[] out = new String[licenses.size()];
        for (int i = 0; i < out.length; i++) out[i] = licenses.get(i).getDescription();
        return Arrays.asList(out);
    }

    @Test
    public void activeWaterfowlAndLeqListsFollowExpiryDisplayAndProductClass() {
        License fishing = license("Fishing", 30, null, true, 1);
        License expired = license("Expired", -1, null, true, 1);
        License hidden = license("Hidden", 30, null, false, 1);
        License blind = license("Blind", 30, null, true, 25);
        License leq = license("Draw", 30, null, true, 16);
        License expiredLeq = license("OldDraw", -5, null, true, 16);
        License secondPeriod = license("Second", -2, 20L, true, 1);

        CustomerLicenseData data = new CustomerLicenseData();
        data.setLicenses(Arrays.asList(fishing, expired, hidden, blind, leq, expiredLeq, secondPeriod));

        assertTrue(expired.isExpired());
        assertFalse(secondPeriod.isExpired());
        assertEquals(Arrays.asList("Fishing", "Blind", "Draw", "Second"), names(data.getActiveLicenses()));
        assertEquals(Arrays.asList("Fishing", "Draw", "Second"), names(data.getActiveNonWaterfowlLicenses()));
        assertEquals(Arrays.asList("Draw"), names(data.getLEQs()));
        assertEquals(Arrays.asList("Fishing", "Expired", "Hidden", "Blind", "OldDraw", "Second"), names(data.getNonLEQLicenses()));
        assertEquals(secondPeriod.getExpirationDate2(), secondPeriod.getActiveExpireDate());
    }
}
