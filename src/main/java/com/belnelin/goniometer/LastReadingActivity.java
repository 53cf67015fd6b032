/*
 * Lists stored patient readings. It opens the patient data source and loads the readings returned
 * by getAllReadings. It wraps them in a PatientReadingListAdapter using the
 * last_reading_listitem_new row layout, then closes the source. The action bar keeps only its back
 * button and a fixed title, and the bottom bar hides info and help.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelin.goniometer.adapter.PatientReadingListAdapter;
import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.PatientReading;
import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

import java.util.List;

public class LastReadingActivity extends Activity {

	private static final String TAG = LastReadingActivity.class.getSimpleName();
	PatientReadingListAdapter pListAdapter;
	ListView listView;
	ActionBar actionBar;
	BottomBar bottomBar;
	SQLiteDatabase database;
	PatientDataSource patientDataSource;

	private String[] columns = new String[] {
			"_id", "date",
			"joint", "movement",
			"gonioreading" };
	private int[] to = new int[] { R.id.textViewName, R.id.textViewJoint,
			R.id.textViewMovement, R.id.textViewGonio };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_reading_layout);
		listView = (ListView) findViewById(R.id.listView);

		actionBar = (ActionBar) findViewById(R.id.actionBarAddPatient);
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);

		actionBar.findViewById(R.id.actinoBarBackButton)
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		actionBar.findViewById(R.id.actinoBarNextButton).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
		// The title view is reached as a child of the action bar container by id, not through an
		// ActionBar setter as on the info and help pages.
		TextView title = (TextView) findViewById(R.id.actionBarAddPatient).findViewById(R.id.actionBTitle);
		title.setText("Last 10 Entry");

		// The source must be opened before querying. It is closed at the end of onCreate, which
		// does not affect the rows because the adapter holds the already loaded List.
		patientDataSource = new PatientDataSource(getApplicationContext());
		patientDataSource.open();

		List<PatientReading> readings = patientDataSource.getAllReadings();
		pListAdapter = new PatientReadingListAdapter(LastReadingActivity.this,
				R.layout.last_reading_listitem_new, readings);

		// With no readings the adapter is still built but not attached, and null leaves the list
		// empty.
		if (readings.size() > 0) {
			listView.setAdapter(pListAdapter);
		} else {
			listView.setAdapter(null);
		}
		patientDataSource.close();
	}

}
