/*
 * Checks two simple screens for a signed-in user. The referral screen must show the user's id as
 * the code and share it through a chooser-wrapped send intent. The privacy screen must show the
 * policy text somewhere in its window.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;

public class ReferAndPrivacyTest extends AppTest {

    @Test
    public void inviteSharesTheUsersCodeThroughAChooser() {
        String uid = signIn();
        Refer_friend refer = start(Refer_friend.class);
        // The referral code shown is the Firebase user id returned by signIn().
        assertEquals(uid, ((TextView) refer.findViewById(R.id.tv_refer_code)).getText().toString());
        click(refer, R.id.btn_share);
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in its EXTRA_INTENT extra, and that intent's
        // text must contain the code.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(uid));
    }

    @Test
    public void privacyShowsThePolicy() {
        signIn();
        PrivacyActivity privacy = start(PrivacyActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, so the test passes wherever in the layout the policy text
        // appears.
        privacy.getWindow().getDecorView().findViewsWithText(found,
                privacy.getString(R.string.privacy_policy), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }
}
