/*
 * Lists stored patients from the "patient" table and lets the user narrow the list by a chosen
 * criterion or pick a patient. The intent extras decide the mode: "search" selects which criteria
 * array fills the spinner. "activity" decides whether a tap opens PatientProfileActivity (passing
 * "gonioreading") or returns the tapped row's id with result code 1 and finishes. Each edit of the
 * search box runs the adapter's filter query provider, which reopens the data source if needed and
 * queries by the spinner's selected criterion. The resulting cursor then replaces the adapter's
 * cursor.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.Spinner;

import com.belnelin.goniometer.adapter.PatientListAdapter;
import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

public class ExistingPatientActivity extends Activity {
	protected static final String TAG = ExistingPatientActivity.class.getSimpleName();
	
	
	private ListView listView;
	private String[] columns = {"_id", "name"};
	ActionBar actionBar;
	BottomBar bottomBar;
	private int[] to = {R.id.txtPName};
	private PatientDataSource pDataSource;
	PatientListAdapter pListAdapter;
	private SQLiteDatabase database;
	private Spinner searchCrtrSpinner;
	private EditText searchTxt;
	private String selectedCriteria;
	int gonioreading;
	int activity ;
	int search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.existing_patient_list);
		
		// Each extra defaults to -1 when absent, and -1 is the value the code treats as not set.
		gonioreading = getIntent().getIntExtra("gonioreading",-1);
		activity = getIntent().getIntExtra("activity",-1);
		search = getIntent().getIntExtra("search",-1);
		
		listView = (ListView) findViewById(android.R.id.list);
		searchCrtrSpinner = (Spinner) findViewById(R.id.spinnerSearchCrtr);
		searchTxt = (EditText) findViewById(R.id.searchTxt);
		
		actionBar = (ActionBar) findViewById(R.id.actionBarAddPatient);
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);
		
		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						finish();
					}
				});
		actionBar.findViewById(R.id.actinoBarNextButton).setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						Intent home = new Intent(ExistingPatientActivity.this, MainActivity.class);
						startActivity(home);
					}
				});
		
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
		
		pDataSource = new PatientDataSource(getApplicationContext());
		pDataSource.open();
		// Without a "search" extra the first criteria array is used; with any value the title
		// changes and the alternate array is loaded.
		if(search == -1){
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(),R.array.search_criteria_arr, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			searchCrtrSpinner.setAdapter(adapter);
		}else{
			actionBar.setTitle("Search Database");
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(),R.array.search_criteria_arr1, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			searchCrtrSpinner.setAdapter(adapter);
		}
		
		searchCrtrSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
				// Stores the label text; runQuery compares it case-insensitively with fixed names,
				// so the array entries must match those names.
				selectedCriteria = (String) parentView.getItemAtPosition(position);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		database = pDataSource.database;
		// The initial list holds every patient, unfiltered.
		Cursor cursor = database.query("patient",columns, null, null, null, null, null);
		if (cursor != null) {
			pListAdapter = new PatientListAdapter(getApplicationContext(),R.layout.patient_list_item,cursor,columns,to);
			listView.setAdapter(pListAdapter);
		}else{
			listView.setAdapter(null);
		}
		
		// The database is closed after the initial query; runQuery reopens the data source when it
		// finds the database closed.
		database.close();
		searchTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// Calls the provider directly rather than through a Filter, so each edit queries
				// on the UI thread.
				Cursor cursor = pListAdapter.getFilterQueryProvider().runQuery(editable);
				pListAdapter.changeCursor(cursor);
				pListAdapter.notifyDataSetChanged();
				// The data source is closed after each search, and the next search reopens it.
				if(pDataSource.database.isOpen()){
					pDataSource.close();
					}
			}

		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
			    final long id) {

				if (activity == -1) {
					Intent profile = new Intent(ExistingPatientActivity.this, PatientProfileActivity.class);
					// The patient id comes from the row view's tag, not from the id parameter.
					profile.putExtra("_id", (Long) view.getTag());
					profile.putExtra("gonioreading", gonioreading);
					startActivity(profile);
				}else {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("_id", (Long) view.getTag());
					// Result code 1 is the value EmailRecordActivity checks for before reading
					// "_id".
					setResult(1, returnIntent);
					   finish();
				}
			}
		});
		
		pListAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {
				if(!pDataSource.database.isOpen()){
					pDataSource.open();
					}
				Cursor cursor = null;
				try {
					
					// A criterion matching none of these names leaves the cursor null.
					if (selectedCriteria.equalsIgnoreCase("Name")) {
						cursor = pDataSource.database.query("patient",null, "name LIKE ?", new String[] { "%" + constraint + "%" }, null, null, null);	
					}
					else if (selectedCriteria.equalsIgnoreCase("Patient ID")) {
						// Patient ID is an exact match on _id; the other criteria are substring
						// LIKE matches with the text wrapped in %.
						cursor = pDataSource.database.query("patient", null, "_id =?", new String[] { String.valueOf(constraint) }, null, null, null);	
					}
					else if (selectedCriteria.equalsIgnoreCase("Tags")) {
						cursor = pDataSource.database.query("patient",null, "tags LIKE ?", new String[] { "%" + constraint + "%" }, null, null, null);
					}
					else if (selectedCriteria.equalsIgnoreCase("Diagnosis")) {
						cursor = pDataSource.database.query("patient",null, "diagnosis LIKE ?", new String[] { "%" + constraint + "%" }, null, null, null);	
					}
					else if (selectedCriteria.equalsIgnoreCase("Date")) {
						cursor = pDataSource.database.query("patient",null, "date LIKE ?", new String[] { "%" + constraint + "%" }, null, null, null);	
					}
				} catch (Exception e) {
					// Any exception during the query is printed and null is returned.
					e.printStackTrace();
				}
				
				return cursor;
			}
		});
	 
	}
	
	
	
	

}
