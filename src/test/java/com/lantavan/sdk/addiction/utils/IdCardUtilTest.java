/*
 * Tests IdCardUtil's format, date and check-character rules, plus the 18th-birthday boundary of
 * checkAdult.
 */
package com.lantavan.sdk.addiction.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class IdCardUtilTest {

    @Test
    public void validCardsHaveTheFormARealPastBirthDateAndTheCheckCharacter() {
        // Weighting the first 17 digits gives a sum of 167, and 167 mod 11 is 2. Index 2 of
        // CHECK_CODES is X, so X passes, lower case x passes after toUpperCase, and 1 in the same
        // place fails.
        assertTrue(IdCardUtil.isValidCard("11010519491231002X"));
        assertTrue(IdCardUtil.isValidCard("11010519491231002x"));
        assertTrue(IdCardUtil.isValidCard("110105202001010015"));
        assertFalse("check character", IdCardUtil.isValidCard("110105194912310021"));
        // With lenient parsing off, 30 February and month 13 both parse to null and are rejected.
        assertFalse("30 February", IdCardUtil.isValidCard("110105200002300015"));
        assertFalse("month 13", IdCardUtil.isValidCard("110105194913310021"));
        assertFalse("future", IdCardUtil.isValidCard("110105209912310010"));
        // Each of these fails the pattern of 17 digits followed by a digit or X: null, too short,
        // too long, X not last, or Y at the end.
        for (String form : new String[]{null, "", "11010519491231002", "11010519491231002X1", "1101051949123100X2", "11010519491231002Y"}) {
            assertFalse(form, IdCardUtil.isValidCard(form));
        }
    }

    @Test
    public void adultFromTheEighteenthBirthday() {
        assertEquals(new GregorianCalendar(1949, Calendar.DECEMBER, 31).getTime(), IdCardUtil.getBirthDate("11010519491231002X"));
        Calendar birth = Calendar.getInstance();
        // Born exactly 18 years ago today counts as adult, because the 18th birthday is not after
        // now. One day later is not adult.
        birth.add(Calendar.YEAR, -18);
        assertTrue(IdCardUtil.checkAdult(birth.getTime()));
        birth.add(Calendar.DATE, 1);
        assertFalse(IdCardUtil.checkAdult(birth.getTime()));
    }
}
