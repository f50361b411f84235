/*
 * Shows a form for a written report and, on send, hands the trimmed text to a mail app as the body
 * of a message with a fixed subject; a blank form only gets an error on the field.
 */
package com.lanvonia.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.lanvonia.first_screen.R;

public class ReportActivity extends AppCompatActivity {

	private EditText reportText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_report);
		reportText = findViewById(R.id.reportText);
	}

	public void send(View view) {
		String report = reportText.getText().toString().trim();
		// Trimming first means text of only spaces counts as empty, so it gets the error and no
		// mail is started.
		if (report.isEmpty()) {
			reportText.setError("Please write your report");
			return;
		}
		// SENDTO with a mailto: address limits the chooser to mail apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:report@portal.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Daily Brief report");
		intent.putExtra(Intent.EXTRA_TEXT, report);
		startActivity(Intent.createChooser(intent, "Send report"));
	}
}
