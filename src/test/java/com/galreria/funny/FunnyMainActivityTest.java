/*
 * Checks where a plain launch ends when the test never calls passStartup, as the other tests do:
 * the latest toast is the failed security check, the activity is finishing and no page is on top.
 */
package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galreria.funny.iqscanner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FunnyMainActivityTest extends AppTest {

    @Test
    public void startEndsAtTheFailedSecurityCheck() {
        System.out.println("start: toast \"" + ShadowToast.getTextOfLatestToast() + "\", finishing "
                + activity.isFinishing() + ", pages shown: " + pages.getChildCount());
        assertEquals(text(R.string.security_check_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(pages.getTopPage());
    }
}
