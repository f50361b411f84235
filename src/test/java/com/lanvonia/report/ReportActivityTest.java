/*
 * Checks the report form under Robolectric: an empty send only flags the field, and written text
 * becomes a mail draft inside a chooser.
 */
package com.lanvonia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanvonia.first_screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	@Test
	public void sendMailsAWrittenReportAndRefusesAnEmptyOne() {
		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		// The action bar title comes from the activity's manifest label, not from code.
		assertEquals("Report", activity.getSupportActionBar().getTitle());
		EditText reportText = activity.findViewById(R.id.reportText);

		// Clicking with the field still empty must set an error and start no activity.
		activity.findViewById(R.id.reportSend).performClick();
		assertNotNull(reportText.getError());
		assertNull(shadowOf(activity).getNextStartedActivity());

		reportText.setText("The sports page is empty.");
		activity.findViewById(R.id.reportSend).performClick();
		// The chooser is started directly, and the mail intent it wraps is EXTRA_INTENT; the
		// asserts check its action, address, subject and body.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:report@portal.example", mail.getDataString());
		assertEquals("Daily Brief report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("The sports page is empty.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
