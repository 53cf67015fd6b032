/*
 * Shows a fixed help page. It inflates the layout and sets up the shared action bar and bottom
 * bar, hiding the info, help and next buttons. It wires the back button to close the screen and
 * fills one TextView with HTML built in code. Html.fromHtml turns that markup into styled text
 * inside the TextView rather than showing it in a browser view.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

public class HelpPageActivity extends Activity {
	ActionBar actionBar;
	BottomBar bottomBar;
	TextView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helppage_layout);
		
		// The casts assume the layout declares the custom ActionBar and BottomBar widgets under
		// these ids; a different view type there throws ClassCastException at start.
		actionBar = (ActionBar) findViewById(R.id.actionBarAddPatient);
		actionBar.setTitle("Goniometer Records");
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);
		// GONE rather than INVISIBLE also removes the buttons' space from the bar, and the user
		// cannot reopen this page on top of itself.
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
		actionBar.setNextButtonVisibility(View.GONE);
		
		// Back only finishes this activity, returning to whichever screen started it; no result is
		// set.
		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The field name aside, this is a plain TextView, so its content is the Spanned built
		// below.
		webView = (TextView) findViewById(R.id.helpWebView);
		
		// The markup is assembled into one string by repeated concatenation and parsed once at the
		// end.
		String dates = "<html><body style=\"font-family:helvetica;color:#000000;background-color:#ffffff\">";
		dates += "<div style=\"text-align: left; line-height:20px; font-size:14px;\">";
		dates += "<p> The Northfield Clinical Study Circle (NCSC) was started in 2007 with simple definition of Research as  “Pursuit of Knowledge”. Over last six years the two subsections namely Northfield Clinical Study Circle and Global Clinical Study Circle have grown very strongly to include more than nine thousand orthopaedic surgeon connected throughout the globe. The group independently runs various activities like case discussions, online journal club, research courses, academic Journals and Informative Websites like NCSC website. “Goniometer Records’’ is a Research Tool that we have developed to help in accurately measuring joint range of motion and also keeping a record of the patients. </p>";
		dates += "<p>This application is based on accelerometer technology and can help a lot in accurately measuring anlges across joints including spine and finger joints. You can collect data on your phone and mail it to yourself to create the database online or mail to your colleague for discussion. Currently the data is send in an excel sheet format which is easy to integrate with the data sheets.  Facility to ‘sync’ the data and store it on cloud is under development and we look to release the update in mid of 2013. For receiving Information about Future Updates please REGISTER for Free on our website www.ncsc.example</p>";
		dates += "<p>If you are interested in making a customized application for yourself or your clinical study / society / institution / Association please contact us at contact@ncsc.example  /  info@ncsc.example</p>";
		dates += "<p>A detailed guide on how to use the application will be made available on the website of Northfield Clinical Study Circle   www.ncsc.example .</p>";
		dates += "<div>";
		dates += "</body></html>";
		
		// Html.fromHtml returns a Spanned: paragraphs become line breaks with styled spans, and
		// tags it does not recognise are dropped rather than shown as raw text.
		webView.setText(Html.fromHtml(dates));
		
		
	}
}
