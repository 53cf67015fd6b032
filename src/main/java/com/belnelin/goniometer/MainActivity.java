/*
 * Home screen: each button opens a separate activity. Startup also requests storage and camera
 * permissions, copies a bundled SQLite database into place if it is missing, and binds to the Play
 * Store in-app billing service. Purchase gating runs through two Handlers. When the service
 * connects, serviceHandler calls setServiceConnected. If onResume has loaded exactly 25 goniometer
 * readings and no owned goniometer product is found, a dialog offers to buy, and its buttons post
 * to purchaseHandler, which either starts the billing flow or disables the new reading button. If
 * the connection arrives while list is still null, the check is skipped.
 */
package com.belnelin.goniometer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.widget.BottomBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private static final String TAG = MainActivity.class.getSimpleName();
	Button newReadingBtn, lastReadingBtn, patientProfileBtn, yourProfileBtn, emailrecordsBtn, searchDbBtn;
	BottomBar bottomBar;

	/**
	 * Combined with DB_Name, this gives the file path copyDataBase writes to.
	 */
	public static String DB_PATH = "/data/data/com.belnelin.goniometer/";
	public static final String DB_Name = "goniometer.sqlite";
	Intent intent;

	/**
	 * The reading list behind the 25-reading check; it is null until the first onResume.
	 */
	List<Integer> list;
	PatientDataSource pdDataSource;
	IInAppBillingService mService; 
	int PERMISSION_ALL = 1;
	String PERMISSIONS[] = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};


	Handler purchaseHandler;
	Handler serviceHandler;
	/**
	 * The last choice from the buy dialog: 0 for Buy, 1 for Cancel.
	 */
	int purchaseStatus;
	/**
	 * The result of getPurchaseData: an owned product id, or null.
	 */
	String purchaseData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Permissions are requested only if any one is missing. The request is asynchronous, so
		// the rest of onCreate runs before the user answers.
		if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
			ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, PERMISSION_ALL);
		}

		// Any exception from binding is ignored and the bind result is only logged; without a
		// connection onServiceConnected never fires, so the purchase check never runs.
		try {
			Intent serviceIntent = new Intent(
					"com.android.vending.billing.InAppBillingService.BIND");
			// Setting the package makes the bind intent explicit to the Play Store app, which
			// newer Android versions require for service binds.
			serviceIntent.setPackage("com.android.vending");
			boolean serviceBindStatus = bindService(serviceIntent,
					mServiceConn, Context.BIND_AUTO_CREATE);
			Log.d(TAG, "Service Bind: " + serviceBindStatus);
		} catch (Exception e) {
		}

		try {
			// A missing asset throws IOException, which is only printed, so the screen still
			// opens.
			copyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		setupUI();
		// Receives the buy dialog's choice. 0 queries the product details and launches the
		// purchase screen; 1 disables new readings.
		purchaseHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				purchaseStatus = msg.getData().getInt("purchase");
				Log.d(TAG, "status ="+msg.getData().getInt("purchase"));
				if (purchaseStatus == 0) {
					//purchase request 
					String sku = null;
					try {
						//get sku id from the google play store
						ArrayList<String> skuList = new ArrayList<String>() ;
						skuList.add("goniometer");
						Bundle querySkus = new Bundle();
						querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
						// A billing API version 3 query for the single product id; on success the
						// bundle carries RESPONSE_CODE 0 and a DETAILS_LIST of JSON strings.
						Bundle skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);

						int response = skuDetails.getInt("RESPONSE_CODE");
						if (response == 0) {
							Iterator<String> responses
							= skuDetails.getStringArrayList("DETAILS_LIST").iterator();

							// only the first listed product is used
							if (responses.hasNext()) {
								JSONObject object = new JSONObject(responses.next());
								sku = object.getString("productId");
								object.getString("price");
							}
						}
						// The random 32-character string is passed as the developer payload for
						// this purchase request.
						Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), sku,"inapp", randomString(32));
						PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
						// Request code 1001 routes the outcome to onActivityResult; flagsMask 0
						// means the fill-in intent changes no flags.
						startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));	

					} catch (RemoteException e) {
						e.printStackTrace();
					} catch (IntentSender.SendIntentException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if(purchaseStatus == 1) {
					//No request
					newReadingBtn.setEnabled(false);	
				}
			}

		};


		// bindService callbacks arrive on the main thread after onCreate returns, so this handler
		// exists before onServiceConnected can use it.
		serviceHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The value is 1 only when the message comes from onServiceConnected.
				int isServiceConnected = msg.getData().getInt("service");
				if (isServiceConnected == 1) {
					setServiceConnected();
				}
			}
		};

		newReadingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, GoniometerActivity.class);
				startActivity(intent);
			}
		});


		lastReadingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this,
						LastReadingActivity.class);
				startActivity(intent);
			}
		});

		patientProfileBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this,
						ExistingPatientActivity.class);
				// The profile button passes gonioreading -1, while the search button below passes
				// search 1 to the same activity.
				intent.putExtra("gonioreading", -1);
				startActivity(intent);

			}
		});

		yourProfileBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, AddDoctorProfileActivity.class);
				startActivity(intent);
			}
		});

		emailrecordsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, EmailRecordActivity.class);
				startActivity(intent);
			}
		});
		
		searchDbBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ExistingPatientActivity.class);
				intent.putExtra("search", 1);
				startActivity(intent);
			}
		});
		
		bottomBar.findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MainActivity.this,
						InfoPageActivity.class);
				MainActivity.this.startActivity(intent);
				
			}
		});
		
		bottomBar.findViewById(R.id.btnHelp).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG, "clicked");
				Intent intent = new Intent(MainActivity.this,
						HelpPageActivity.class);
				MainActivity.this.startActivity(intent);

				
			}
		});
	}

	/**
	 * The check fires only when the list holds exactly 25 entries; with 24 or 26 readings no
	 * dialog appears. When it fires, a null or different product id shows the buy dialog.
	 */
	private void setServiceConnected() {
		Log.d(TAG, "in setService");
		if (list != null) {
			if (list.size() == 25) {
				purchaseData = getPurchaseData();
				Log.d(TAG, " "+purchaseData);
				if (purchaseData ==null || !purchaseData.equalsIgnoreCase("goniometer")) {
					showMessageDialog(purchaseHandler);
				}
			}
		}
	}

	/**
	 * mService is non-null only between onServiceConnected and onServiceDisconnected;
	 * getPurchaseData and the purchase handler read it.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			Log.d(TAG, "Service Disconnected");
		}

		@Override
		public void onServiceConnected(ComponentName name, 
				IBinder service) {
			// asInterface wraps the binder in the AIDL proxy, and the follow-up work goes through
			// serviceHandler's message queue.
			mService = IInAppBillingService.Stub.asInterface(service);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("service", 1);
			msg.setData(bundle);
			serviceHandler.sendMessage(msg);
			Log.d(TAG, "Service Connected");
		}
	};

	static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	static Random random = new SecureRandom();
	 
	/**
	 * Builds len characters, each drawn uniformly by SecureRandom from the 36 digits and
	 * upper-case letters; randomString(32) has 36^32 possible values.
	 */
	String randomString(int len) {
		StringBuilder sb = new StringBuilder( len );
		for( int i = 0; i < len; i++ )
			sb.append( ALPHABET.charAt( random.nextInt(ALPHABET.length()) ) );
		return sb.toString();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "on Start");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "on Resume");

		// A fresh data source is opened and closed on every resume, so the count includes readings
		// saved in screens opened from here.
		pdDataSource = new PatientDataSource(getApplicationContext());
		pdDataSource.open();

		list = pdDataSource.getAllGonioReadings();
		Log.d(TAG, "list size: "+list.size());
		pdDataSource.close();
	}

	// Release the service
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mServiceConn != null) {
			unbindService(mServiceConn);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only request 1001 is handled. On RESULT_OK the product id is parsed from
		// INAPP_PURCHASE_DATA; on RESULT_CANCELED new readings are disabled, as with the dialog's
		// Cancel.
		if (requestCode == 1001) {           
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (resultCode == RESULT_CANCELED) {
				newReadingBtn.setEnabled(false);
			}
		}
	}

	private void setupUI() {
		newReadingBtn = (Button) findViewById(R.id.btnNewReading);
		lastReadingBtn = (Button) findViewById(R.id.btnLastReading);
		patientProfileBtn = (Button) findViewById(R.id.btnPatientProfile);
		yourProfileBtn = (Button) findViewById(R.id.btnYourProfile);
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);
		emailrecordsBtn = (Button)findViewById(R.id.btnEmail);
		searchDbBtn = (Button) findViewById(R.id.btnSearch);
	}

	/**
	 * Copies the bundled asset only when the target file is absent, so an existing database is
	 * never overwritten. The copy goes 1 KB at a time: a 2500-byte asset takes reads of 1024, 1024
	 * and 452 bytes.
	 */
	private void copyDataBase() throws IOException {
		Context context = getApplicationContext();
		InputStream myInput = context.getAssets().open(DB_Name);
		String outFileName = DB_PATH + DB_Name;
		File dbFile = context.getDatabasePath(outFileName);

		if (!dbFile.exists()) {
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;

			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
	}


	/**
	 * The dialog cannot be dismissed without a choice. Each button sends the Message, created once
	 * here, with purchase set to 0 or 1 to the given handler.
	 */
	private void showMessageDialog(final Handler handler){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setCancelable(false);

		final Bundle bundle = new Bundle();
		final Message msg = new Message();

		builder.setMessage("This is a free version with only 25 readings of Goniometer. If you want to record more readings, click the Buy button.")
		.setCancelable(false)
		.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				bundle.putInt("purchase", 0);
				msg.setData(bundle);
				handler.sendMessage(msg);
				dialog.dismiss();
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				bundle.putInt("purchase", 1);
				msg.setData(bundle);
				handler.sendMessage(msg);
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	/**
	 * Returns the first owned SKU equal to goniometer, ignoring case. Otherwise it returns the
	 * last SKU examined, or null when the service is missing, the call fails, the response is not
	 * 0 or nothing is owned. Example: owned [a, b] returns b, which setServiceConnected still
	 * treats as not purchased.
	 */
	public  String getPurchaseData() {
		Log.d(TAG, "Purchase Data");
		String purchase_data = null;
		if (mService == null) {
			Toast.makeText(this, "Something Went Wrong. Try later",
					Toast.LENGTH_LONG).show();
			return null;
		}
		Bundle ownedItems = null;
		try {
			// A null continuation token asks for the first page of owned in-app items.
			ownedItems = mService.getPurchases(3, getPackageName(), "inapp",
					null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (ownedItems == null) {
			Log.d(TAG, "no owned items");
			return null;
		} else {
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> owndedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int i = 0; i < owndedSkus.size(); ++i) {
					purchase_data = owndedSkus.get(i);
					Log.d(TAG, "purchase data" + purchase_data);
					if (purchase_data.equalsIgnoreCase("goniometer")) {
						return purchase_data;
					}
				}
			}
		}
		return purchase_data;
	}
	
	/**
	 * Returns false at the first permission not granted; a null context or null array counts as
	 * granted, so nothing is requested.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

}
