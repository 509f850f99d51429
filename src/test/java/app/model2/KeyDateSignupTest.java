/*
 * Checks KeyDateSignup. getCategories returns the fixed codes of the switched-on categories in
 * ascending order, whatever order the setters ran in. Residency alone makes the signup initialized
 * without adding any code.
 */
package app.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** The signed-up categories sent for key dates, and residency apart from them. */
public class KeyDateSignupTest {
    @Test
    public void categoriesAreTheFixedCodesOfTheChosenSwitchesInOrder() {
        KeyDateSignup s = new KeyDateSignup();
        s.setWaterfowl(true);
        s.setBigGame(true);
        s.setFurbearer(true);
        // These three switches give 1, 5 and 6. The other three then fill in 2, 3 and 4, so the
        // list follows the codes, not the order of the calls.
        assertEquals(Arrays.asList(1, 5, 6), s.getCategories());
        s.setSmallGame(true);
        s.setPaddlefish(true);
        s.setParkReservationOpenings(true);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), s.getCategories());
    }

    @Test
    public void residencyIsNoCategoryButCountsAsSignedUp() {
        KeyDateSignup s = new KeyDateSignup();
        assertFalse(s.isInitialized());
        s.setResident(true);
        assertTrue(s.isInitialized());
        assertEquals(Collections.emptyList(), s.getCategories());
    }
}
