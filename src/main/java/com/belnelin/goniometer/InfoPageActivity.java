/*
 * Shows a fixed about page made of two text blocks: one describing the app's features and one
 * describing who built it. Setup follows the same pattern as the help page. The shared action and
 * bottom bars hide info, help and next, the back button finishes the activity, and HTML strings
 * become styled text through Html.fromHtml. One variable, dates, is reused for both blocks, so the
 * first block must reach its view before the string is rebuilt for the second.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

public class InfoPageActivity extends Activity {
	ActionBar actionBar;
	BottomBar bottomBar;
	TextView webView;
	/**
	 * Second text view, filled with its own HTML block so the two sections stay separate in the
	 * layout.
	 */
	TextView companyWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infopage_layout);
		
		// These ids match the help page's, so this screen's layout must declare the same custom
		// widgets under them.
		actionBar = (ActionBar) findViewById(R.id.actionBarAddPatient);
		actionBar.setTitle("Goniometer Records");
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
		// Hidden through the ActionBar helper, whereas the last-reading screen hides the same
		// button by looking it up by id.
		actionBar.setNextButtonVisibility(View.GONE);
		
		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		

		// Both views are plain TextViews; the WebView in their ids is only a name.
		webView = (TextView) findViewById(R.id.infoWebView);
		companyWebView = (TextView) findViewById(R.id.sinfoWebView);

		// First block: the feature description, parsed into a Spanned before the variable is
		// reused.
		String dates = "<html><body style=\"font-family:helvetica;color:#000000;background-color:#ffffff\">";
		dates += "<div style=\"text-align: left; line-height:20px; font-size:14px;\">";
		dates += "<p> The first app to combine Goniometer Readings with basic patient records </p>";
		dates += "<p><b>Salient Feature</b></p>";
		dates += "-Highly accurate digital goniometer to measure angles in large joints, small joints and also of spine</p>";
		dates += "<p>-Readings can be recorded with separate profile for each patient to keep a good record to check the sequential improvement in the range of motion at different follow up.</p>";
		dates += "<p><b>Details:</b></p>";
		dates += "<p><b>'Goniometer Records' </b>not only records the range of motion of all joints but also helps you keep a record of all the readings so you can compare patient's readings at various visits. Especially for surgeons and therapists who are following up a patient at regular intervals.</p>";
		dates += "<p>Goniometer is based on accelerometer technology and tested for its accuracy by scientific methods with paper published in peer review Journal1. It is simple to use and very accurate. It can be used for large joints and also small joints of hand. We have specifically tested this for spine and found it as accurate as a digital goniometer [research under way and first results to be published soon].</p>";
		dates += "<p>Records is based on simple patient record sheet which will be useful in capturing and recording specific data of the patient including demographic and diagnosis along with what treatment schedule. This will help in keeping watchful eyes on the patient's improvement and also compare the range of motion at sequential intervals of time. Easy to see the improvement in patients range of motion.</p>";
		dates += "<div>";
		dates += "</body></html>";
		
		// setText receives the Spanned built from the first string, a separate object, so
		// reassigning dates afterwards leaves this view unchanged.
		webView.setText(Html.fromHtml(dates));
		
		// Plain assignment, not +=, starts the second block from an empty string; appending would
		// repeat the whole feature text in the company view.
		dates = "<html><body style=\"font-family:helvetica;color:#000000;background-color:#ffffff\">";
		dates += "<div style=\"text-align: left; line-height:20px; font-size:14px;\">";
		dates += "<p> This app has been developed by <b> Bluepeak Mobile </b>, a Pune based mobile solutions company. </p>";
		dates += "<p><b> Bluepeak Mobile </b> offers end-to-end services for mobile application development across all major platforms like iOS, Android, Blackberry OS,Windows Mobile and HTML5 based webapps.</p>";
		dates += "<p>If you would like to know more about the company ,please visit www.bluepeak.example.</p>";
		dates += "<div>";
		dates += "</body></html>";
		
		// The second Spanned goes only to the company view.
		companyWebView.setText(Html.fromHtml(dates));
	}	
}
