/*
 * Measures a joint angle from the accelerometer: each sensor event turns the device's y-axis tilt
 * into angle, and after Start the listener compares it with the angle captured at Start, folds the
 * difference into 0 to 180 degrees and shows it. One button cycles through Start, Stop and Reset,
 * using its own label as the state. Stop stores the whole-degree reading through
 * PatientDataSource, and Save passes it to a patient screen. Two overlaid SampleView instances
 * draw the scale rotated by the shared fields angle, mValues and prevAngle. At Start one of them
 * freezes and the other keeps following the device.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.widget.StartStopButton;

public class GoniometerActivity extends Activity {
	
	/**
	 * Holds the two dial views with the Start/Stop button and result text stacked above them,
	 * because later children draw on top.
	 */
	FrameLayout comapssContainer;
	/**
	 * Baseline view: it follows the device until Start, then stays fixed at rotateAngle.
	 */
	private SampleView mView;
	/**
	 * Live view: it keeps following the device and is drawn turned a further 180 degrees once
	 * Start is pressed.
	 */
	private SampleView nView;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private TextView angleText,angleText2;
	private StartStopButton button,saveBtn;
	private Button button1;
	Double x,y;
	Double z;	
	/**
	 * angle is the latest tilt in radians and lies within ±π/2 because it comes from asin;
	 * prevAngle is the last rotation in degrees drawn by a live view; rotateAngle freezes that
	 * value at Start.
	 */
	double angle,prevAngle,setAngle,tempAngle,rotateAngle;
	protected float mSensorX,mSensorY;
	Boolean dontRotate=false;
	private boolean isOn=false;
	/**
	 * Shared by the listener, the Start/Stop handler and the live view's onDraw, so whichever
	 * wrote last decides the value.
	 */
	double result=0;
	/**
	 * Tilt in radians captured at Start, used as the reference for every reading until Stop.
	 */
	double ang;
	double ang1;
	TextView resultText,resultText1;
	/**
	 * Sign quadrant of the x and y components at Start: 1 for (+,+), 2 for (−,+), 3 for (−,−), 4
	 * for (+,−). It keeps its old value when either component is exactly zero.
	 */
	int quadrant;
	long readingId;

	/**
	 * Latest raw accelerometer values. This stays null until the first event after registration
	 * and is set back to null by Stop.
	 */
	private float mValues[];
	private boolean startForResult;
	/**
	 * Truncated copy of result, refreshed on every sensor event; this is the value that is saved
	 * and passed on.
	 */
	int actResult=0;
	private float[] gyroMatrix = new float[9];
	private float[] gyroOrientation = new float[3];
	
	 private final float[] mRotationMatrix = new float[16];
	 /**
	  * 1 while a measurement runs; the listener computes result only in that state.
	  */
	 int sAngle=0;

	public static final String TAG = GoniometerActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		// When true, Stop returns the reading to the caller as a string extra instead of leaving
		// the user on this screen.
		startForResult = getIntent().getBooleanExtra("STARTFORRESULT",false);
		mView = new SampleView(this);
		nView = new SampleView(this);
		setContentView(R.layout.compass_container);
		comapssContainer = (FrameLayout)findViewById(R.id.compass_container);
		comapssContainer.setKeepScreenOn(true);
		angleText = (TextView)findViewById(R.id.angleTxt);
		angleText2 = (TextView)findViewById(R.id.angleTxt2);
		resultText = (TextView)findViewById(R.id.resultTxt);
		button = (StartStopButton)findViewById(R.id.startStopButton);
		saveBtn = (StartStopButton)findViewById(R.id.saveBtn);
		// Sensor events arrive from here until Stop or onStop; the Reset button, or coming back
		// to this screen before Stop, registers the listener again.
		mSensorManager.registerListener(mListener, mSensor,SensorManager.SENSOR_DELAY_NORMAL);
		// The button and result text are removed and added again after the two views so that they
		// stay above the dials.
		comapssContainer.removeView(button);
		comapssContainer.removeView(resultText);
		comapssContainer.addView(mView);
		comapssContainer.addView(nView);
		comapssContainer.addView(button);
		comapssContainer.addView(resultText);
		resultText.setText("");
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {				
				// A reading of 0 counts as no entry, so saving needs at least one whole degree.
				if(actResult > 0){
				showPatientSourceDialog(GoniometerActivity.this);
				}
				else
				{
					showMessageDialog("Please add one entry.");
				}
			}
		});
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is the state: Stop ends a measurement, Start begins one, and Reset
				// prepares a new one.
				if(button.getText().equals("Stop")){
					button.setText("Reset");	
						// Clearing sAngle first means no later event can change result or the
						// shown value.
						sAngle=0;
						angleText2.setText("end ="+(-Math.toDegrees(angle)));
						// Folds result into 0 to 180, the same fold the listener applies. For
						// example, −200 becomes 200 and then 20.
						if(result < 0){
							
							result=-result;
							
						}
						if(result > 180){
							
							result=result-180;
						
						}
						isOn=false;
						mSensorManager.unregisterListener(mListener);
						mValues=null;
						// finish() does not return, so the lines below also run in this case and
						// the reading is stored as well.
						if(startForResult){
							Intent result = new Intent();
							result.putExtra("ANGLECALCULATED",""+ actResult);
							setResult(RESULT_OK,result);
							finish();
						}
						PatientDataSource pts = new PatientDataSource(getApplicationContext());
						pts.open();
						// Stores the truncated actResult, not the folded result, and keeps the new
						// row id.
						readingId=pts.addGonioReading(actResult);
						Log.d(TAG,"reading id: " + readingId);
						pts.close();
						// Only a returned row id of exactly 25 ends this screen and opens
						// MainActivity.
						if(readingId==25){
							button.setEnabled(false);
							finish();
							Intent mainActIntent = new Intent(GoniometerActivity.this,MainActivity.class);
							startActivity(mainActIntent);
						}
				}
				else if(button.getText().equals("Start") && mValues != null){
					
					// Start needs mValues, so it does nothing until the listener has received at
					// least one event.
					button.setText("Stop");
					// Freezes the baseline dial at the last rotation a live view drew, kept in
					// prevAngle.
					mView.setSetRotate(false);
					resultText.setText("0°");
				
					rotateAngle=prevAngle;
					
					dontRotate=true;
					nView.setShouldRotateBy180(true);
					
					isOn=true;
			
					// Start waits for a first sensor event, since mValues is read just below.
					result = angle;
					
					Log.d("TSG", "angle"+Math.toDegrees(angle));
					// Quadrant comes from the signs of x (mValues[0]) and y (mValues[1]). For
					// example, x = 3 and y = −5 gives quadrant 4. A zero component matches no
					// branch.
					if(mValues[1] > 0 && mValues[0] > 0)
						quadrant=1;
					else if(mValues[1] > 0 && mValues[0] < 0)
						quadrant=2;
					else if(mValues[1] < 0 && mValues[0] > 0)
						quadrant=4;
					else if(mValues[1] < 0 && mValues[0] < 0)
						quadrant=3;
					Log.d("TSG", "quadrant"+quadrant);
					
					// Captures the reference tilt. Every later reading is computed relative to
					// this value.
					ang=angle;  
					sAngle=1;
					
				}
				else if(button.getText().equals("Reset")){
						// New views replace the old ones so that the baseline's frozen flag and
						// the 180-degree flip start from their defaults.
						nView.invalidate();
						comapssContainer.removeView(mView);
						comapssContainer.removeView(nView);
						mSensorManager.registerListener(mListener, mSensor,SensorManager.SENSOR_DELAY_NORMAL);
						mView = new SampleView(GoniometerActivity.this);
						nView = new SampleView(GoniometerActivity.this);
						comapssContainer.removeView(button);
						comapssContainer.removeView(resultText);
						comapssContainer.removeView(mView);
						comapssContainer.removeView(nView);
						
						comapssContainer.addView(mView);
						comapssContainer.addView(nView);
						comapssContainer.addView(button);
						// Index 4 puts the result text after the two views and the button, so it
						// draws on top.
						comapssContainer.addView(resultText,4);
						resultText.setText("");
						button.setText("Start");
						dontRotate=false;
						
						TextView resultTxt = (TextView)findViewById(R.id.resultTxt2);
						resultTxt.setText("Last Reading = "+actResult+"°");
				}
			}

		});
		// zero orientation and identity rotation matrix
		
		gyroOrientation[0] = 0.0f;
		gyroOrientation[1] = 0.0f;
		gyroOrientation[2] = 0.0f;
		
		gyroMatrix[0] = 1.0f; gyroMatrix[1] = 0.0f; gyroMatrix[2] = 0.0f;
		gyroMatrix[3] = 0.0f; gyroMatrix[4] = 1.0f; gyroMatrix[5] = 0.0f;
		gyroMatrix[6] = 0.0f; gyroMatrix[7] = 0.0f; gyroMatrix[8] = 1.0f;
		
	}
	
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// After Stop the label reads Reset and the listener stays off; in any other state, coming
		// back to the screen resumes the sensor.
		if(!button.getText().equals("Reset"))
			mSensorManager.registerListener(mListener, mSensor,SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	protected void onStop() {
		
		Log.d(TAG, "onStop");
		
		// Stops sensor delivery whenever the screen is hidden; onRestart decides whether it
		// resumes.
		mSensorManager.unregisterListener(mListener);
		super.onStop();
	}
	
	/**
	 * Dial view that draws the scale image and a circle centred on the canvas, rotated from the
	 * activity's shared tilt fields.
	 */
	private class SampleView extends View {
		private Paint mPaint = new Paint();
		private Path mPath = new Path();
		private boolean mAnimate;
		/**
		 * True while the dial follows the device; when false it uses the activity's rotateAngle
		 * instead.
		 */
		private boolean setRotate=true;
		/**
		 * Adds 180 degrees to every live rotation, so the live dial points the opposite way from
		 * the frozen one.
		 */
		private boolean shouldRotateBy180=false;
		Context context;
		Bitmap image;
		Bitmap circle;
		/**
		 * mValues as of the previous draw. Rotation begins only from the second draw after values
		 * arrive.
		 */
		float[] prevMValues;
		Matrix matrix = new Matrix();
		
		public SampleView(Context context) {
			super(context);
			this.context=context;
			mPath.moveTo(0, -50);
			mPath.lineTo(-20, 60);
			mPath.lineTo(0, 50);
			mPath.lineTo(20, 60);
			mPath.close();
			
			
			convertDpToPixels(220);
			convertDpToPixels(150);
			int w1 = convertDpToPixels(150);

			image = BitmapFactory.decodeResource(getResources(),R.drawable.scale_04); 			//Image is lying in Drawable folder.
			circle = BitmapFactory.decodeResource(getResources(),R.drawable.circle1); 			//Image is lying in Drawable folder.
			// Scales the circle to a 150dp square. Its width is also used as its height when it is
			// centred in onDraw.
			circle = Bitmap.createScaledBitmap(circle,w1, w1, true);
			Log.d(TAG, "circle width:  " + circle.getWidth());
			Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
			matrix = new Matrix();
			float scaleX = (float)display.getWidth() / image.getWidth();
			float scaleY =	(float)display.getHeight() / image.getHeight();
			matrix.postScale(scaleX, scaleY, 0, 0);
			
		}
		
		
		public boolean isShouldRotateBy180() {
			return shouldRotateBy180;
		}


		public void setShouldRotateBy180(boolean shouldRotateBy180) {
			this.shouldRotateBy180 = shouldRotateBy180;
		}


		public void setSetRotate(boolean setRotate) {
			this.setRotate = setRotate;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			Paint paint = mPaint;
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			
			// Moves the origin to the view centre, so both the rotation and the bitmap placement
			// are relative to the middle.
			canvas.translate(w/2, h/2);
			
			if(setRotate){
				paint.setColor(Color.GREEN);
				if(mValues!=null && prevMValues!=null){
					// Writes the shared result as the change in degrees since the last draw; while
					// measuring, the listener overwrites it on the next event.
					result= tempAngle-Math.toDegrees(angle);
						// For positive x the rotation is mirrored as 180 minus the tilt. For
						// example, a tilt of −30° gives 210, and 390 with the flip. For x ≤ 0 or y
						// = 0 the tilt is used directly.
						if(mValues[1] < 0 && mValues[0] > 0){
							setAngle=(90+(float)(90-Math.toDegrees(angle)));
							if(shouldRotateBy180)
								setAngle=setAngle+180;
							
							canvas.rotate((float)setAngle);
						}else
							if(mValues[1] > 0 && mValues[0] > 0){
								setAngle=(90+(float)(90-Math.toDegrees(angle)));
								if(shouldRotateBy180)
									setAngle=setAngle+180;
								
							
								canvas.rotate((float)setAngle);
						
								
							}
							else{
								setAngle=Math.toDegrees(angle);
								
								if(shouldRotateBy180)
									setAngle=setAngle+180;							
								canvas.rotate((float)setAngle);
								
							}
						// Kept so that Start can freeze the baseline dial at exactly this
						// rotation.
						prevAngle=setAngle;
					
				}
			}
			else{
				// After Stop, mValues is null, so the frozen dial is drawn unrotated until Reset.
				if(mValues!=null){
					canvas.rotate((float)rotateAngle);
					
				}
			}
			
			// The scale's top edge sits at the centre and the scale is centred horizontally, so it
			// swings around its top middle point.
			canvas.drawBitmap(image,0 - image.getWidth() / 2, 0, new Paint());
			canvas.drawBitmap(circle,0 - circle.getWidth() / 2, 0 - circle.getWidth() / 2, new Paint());
			
			prevMValues=mValues;
			// Tilt in degrees at this draw, the reference for the next draw's difference.
			tempAngle=Math.toDegrees(angle);
		}
		
		public int convertToDp(int pixels)
	    {
	        //now convert pixels to dp
	        DisplayMetrics metrics = getResources().getDisplayMetrics();
	        // Multiplies by density and halves. For example, 100 px at density 2 gives 100.
	        int dp = (int)((pixels*metrics.density)/2);

	        return dp;
	    }
		
		public float convertPixelsToDp(float px)
	    {
	     Resources resources = context.getResources();
	     DisplayMetrics metrics = resources.getDisplayMetrics();
	     // Divides by density relative to 160 dpi. For example, 100 px at 320 dpi gives 50.
	     float dp = px / (metrics.densityDpi / 160.0f);   
	         return dp;
	    }


		@Override
		protected void onAttachedToWindow() {
			mAnimate = true;
			super.onAttachedToWindow();
		}
		


		@Override
		protected void onDetachedFromWindow() {
			mAnimate = false;
			super.onDetachedFromWindow();			
		}
	}
	
	
	private final SensorEventListener mListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			//nothing to do here
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			x= (double) event.values[0];
			y= (double) event.values[1];
			z = (double) event.values[2];
			
			// Divides by standard gravity and negates, so a device at rest gives components near
			// ±1.
			double gx = -x / SensorManager.GRAVITY_EARTH;
			double gy = -y / SensorManager.GRAVITY_EARTH;
			double gz = -z / SensorManager.GRAVITY_EARTH;
			
			// Normalize the accelerometer vector
		      double norm_Of_g = Math.sqrt(gx * gx + gy * gy + gz * gz);

		      // Each asin takes a normalised component, so the result lies within ±π/2. If all
		      // three values are zero, the norm is 0 and the results are NaN.
		      double zG = Math.asin(gx / norm_Of_g);
		      double yG = Math.asin(gy / norm_Of_g);
		      double xG = Math.asin(gz / norm_Of_g);
		      
		      double xZS = Math.sin(zG);
		      double xYS = Math.sin(yG);
		      double xXS = Math.sin(xG);

		      Double xZ1 = (SensorManager.GRAVITY_EARTH)*(Math.sin(xZS));
		      Double xY1 = (SensorManager.GRAVITY_EARTH)*(Math.sin(xYS));
		      Double xX1 = (SensorManager.GRAVITY_EARTH)*(Math.sin(xXS));
		      
		      metersToRoundedOffCentimeters(x+xZ1);
		      metersToRoundedOffCentimeters(y+xY1);
		      metersToRoundedOffCentimeters(z+xX1);
		      
		      // Only the y tilt drives the dials and the reading. For example, y = 4.905, x = 0, z
		      // = 8.496 gives gy = −0.5 and an angle of −30°.
		      angle = yG;
		      
	    		// Keeps a reference to the event's own array, which onDraw and the Start handler
	    		// read.
	    		mValues = event.values;
		    
				
				if(sAngle == 1){
					
					// Formulas are chosen by the start quadrant and the current signs, turning the
					// two asin tilts into a swept angle. If a component is zero, no branch matches
					// and result keeps its last value.
					if(quadrant==1){
					if((mValues[0] > 0) && (mValues[1] > 0)){
							// Same quadrant as at Start, so the sweep is the plain difference. For
							// example, a start of −30° and a current tilt of −75° gives 45.
							result = (Math.toDegrees(ang)-Math.toDegrees(angle));
							
							Log.d("TAAS11", "angle "+Math.toDegrees(angle));
							Log.d("TAAS11", "first angle "+Math.toDegrees(ang));
						}
			      	else if((mValues[0] < 0) && (mValues[1] > 0)){	
			      			// Crossing into x < 0 mirrors the current tilt about 180. For example,
			      			// a start of −30° and a current tilt of −60° gives −270, which the
			      			// fold turns into 90.
			      			result = (Math.toDegrees(ang)-(180.0-Math.toDegrees(angle)));
			      			
			      			Log.d("TAAS12", "angle "+Math.toDegrees(angle));
							Log.d("TAAS12", "first angle "+Math.toDegrees(ang));
			      	}
			      	else if((mValues[0] < 0) && (mValues[1] < 0)){
			      		
			      			result = (Math.toDegrees(ang)+(-Math.toDegrees(angle)));
			      			
			      			Log.d("TAAS13", "angle "+Math.toDegrees(angle));
							Log.d("TAAS13", "first angle "+Math.toDegrees(ang));
			      	}
			      	else if((mValues[0] > 0) && (mValues[1] < 0)){
			      		result =(Math.toDegrees(ang)+(Math.toDegrees(angle)+(180)));
			      		
			      		Log.d("TAAS14", "angle "+Math.toDegrees(angle));
						Log.d("TAAS14", "first angle "+Math.toDegrees(ang));
			      	}
					}
					
					else if(quadrant==2){
					if((mValues[0] > 0) && (mValues[1] > 0)){
							if(angle<=0){
								result =(Math.toDegrees(angle)+(180.0)+Math.toDegrees(ang));
							}
							else{
								result = (180.0-Math.toDegrees(angle))+Math.toDegrees(ang);
							}
							
							Log.d("TAAS21", "angle "+Math.toDegrees(angle));
							Log.d("TAAS21", "first angle "+Math.toDegrees(ang));
						}
			      	else if((mValues[0] < 0) && (mValues[1] > 0)){
			      		
			      			result = (Math.toDegrees(ang)+(-Math.toDegrees(angle)));
			      			
			      			Log.d("TAAS22", "angle "+Math.toDegrees(angle));
							Log.d("TAAS22", "first angle "+Math.toDegrees(ang));
			      	}
			      	else if((mValues[0] < 0) && (mValues[1] < 0)){	
			      		if(angle<=0){
			      			result=(Math.toDegrees(ang)-Math.toDegrees(angle));
			      		}
			      		else{
			      			result=(Math.toDegrees(ang)-Math.toDegrees(angle));
			      		}
			      			Log.d("TAAS23", "angle "+Math.toDegrees(angle));
							Log.d("TAAS23", "first angle "+Math.toDegrees(ang));
			      	}
			      	else if((mValues[0] > 0) && (mValues[1] < 0)){
			      		
			      			if(angle<=0){
			      				result=180.0-Math.toDegrees(angle)+Math.toDegrees(ang);
			      			}
			      			else{
			      				if(((Math.toDegrees(angle))+Math.toDegrees(ang))<0){
			      					result=(Math.toDegrees(angle))+Math.toDegrees(ang)+180.0;
			      				}
			      				else{
			      					result=180.0-((Math.toDegrees(angle))+Math.toDegrees(ang));
			      				}
			      				
			      			}
			      			Log.d("TAAS24", "angle "+Math.toDegrees(angle));
							Log.d("TAAS24", "first angle "+Math.toDegrees(ang));
			      	}
					}
					
					
					
					else if(quadrant==3){
				      	if((mValues[0] > 0) && (mValues[1] > 0)){
				      		if(angle<=0){					      			
				      			if(((Math.toDegrees(angle))+Math.toDegrees(ang))<0){
			      					result=(Math.toDegrees(angle))+Math.toDegrees(ang)+180.0;
			      				}
			      				else{
			      					result=180.0-((Math.toDegrees(angle))+Math.toDegrees(ang));
			      				}
			      			}
				      		else{
				      			
				      			result=(180.0-Math.toDegrees(angle)-Math.toDegrees(ang));
				      		}
				      			Log.d("TAAS31", "angle "+Math.toDegrees(angle));
								Log.d("TAAS31", "first angle "+Math.toDegrees(ang));
				      	}
				      	else if((mValues[0] < 0) && (mValues[1] > 0)){
				      		if(angle<=0){				      			
				      			result = (Math.toDegrees(ang)-Math.toDegrees(angle));
				      		}
				      		else{
				      			
				      			result = (Math.toDegrees(ang)+Math.toDegrees(angle));	
				      			
				      		}
				      			Log.d("TAAS32", "angle "+Math.toDegrees(angle));
								Log.d("TAAS32", "first angle "+Math.toDegrees(ang));
				      	}
				      	else if((mValues[0] < 0) && (mValues[1] < 0)){	
				      		
				      			result =(Math.toDegrees(ang)-Math.toDegrees(angle));
				      		
				      			Log.d("TAAS33", "angle "+Math.toDegrees(angle));
								Log.d("TAAS33", "first angle "+Math.toDegrees(ang));
				      	}
				      	else if((mValues[0] > 0) && (mValues[1] < 0)){
				      		if(angle<=0){
				      			
				      			result=(Math.toDegrees(angle)+180.0-Math.toDegrees(ang));
				      		}
				      		else{
				      			
				      			result=(180.0-Math.toDegrees(angle)-Math.toDegrees(ang));
				      		}
				      			Log.d("TAAS34", "angle "+Math.toDegrees(angle));
								Log.d("TAAS34", "first angle "+Math.toDegrees(ang));
				      	}
						}
					
					
					
					else if(quadrant==4){
				      	if((mValues[0] > 0) && (mValues[1] > 0)){
				      		if(angle<=0){
				      			result=-Math.toDegrees(ang)+Math.toDegrees(angle);
				      		}
				      		else{
				      			result=Math.toDegrees(ang)-(180.0-Math.toDegrees(angle));
				      		}
				      			Log.d("TAAS41", "angle "+Math.toDegrees(angle));
								Log.d("TAAS41", "first angle "+Math.toDegrees(ang));
				      	}
				      	else if((mValues[0] < 0) && (mValues[1] > 0)){
				      		
				      			if(angle<=0){
				      				result=(180.0-(Math.toDegrees(angle)+Math.toDegrees(ang)));
				      			
				      			Log.d("TAAS421", "angle "+Math.toDegrees(angle));
						      	Log.d("TAAS421", "first angle "+Math.toDegrees(ang));
				      			}
				      			else{
				      				result=180.0-Math.toDegrees(angle)-Math.toDegrees(ang);
				      			Log.d("TAAS42", "angle "+Math.toDegrees(angle));
						      	Log.d("TAAS42", "first angle "+Math.toDegrees(ang));
				      			}
				      			
				      	}
				      	else if((mValues[0] < 0) && (mValues[1] < 0)){	
				      		
				      			if(angle<=0){
				      				result=(Math.toDegrees(angle)+180.0-Math.toDegrees(ang));
				      			}
				      			else{
				      				result=(180.0-Math.toDegrees(angle)-Math.toDegrees(ang));
				      			}
				      			Log.d("TAAS43", "angle "+Math.toDegrees(angle));
								Log.d("TAAS43", "first angle "+Math.toDegrees(ang));
				      	}
				      	else if((mValues[0] > 0) && (mValues[1] < 0)){
				      		if(angle<=0){
				      			result=(-Math.toDegrees(angle)+Math.toDegrees(ang));
				      		}
				      		else{
				      			result=(Math.toDegrees(angle)-Math.toDegrees(ang));
				      		}
				      			Log.d("TAAS44", "angle "+Math.toDegrees(angle));
								Log.d("TAAS44", "first angle "+Math.toDegrees(ang));
				      	}
						}
					
					
					// With both tilts within ±90°, every formula stays within ±360. Taking the
					// absolute value and subtracting 180 once therefore always lands in 0 to 180;
					// for example, 360 becomes 180.
					if(result < 0){
						
						result=-result;
						
					}
					if(result > 180){
						
						result=result-180;
					
					}
					
					resultText.setText((int)result+"°");
					}
				// Runs on every event, even before Start, so actResult follows whatever result
				// last held, including values written by onDraw.
				actResult=(int)result;
				
				
				// Redraws both dials so that they follow the new tilt.
				if(mView != null)  mView.invalidate();
			    if(nView != null) nView.invalidate();
			    
			    SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
		}
	};
	
	 Integer metersToRoundedOffCentimeters(Double meters){
	      // Scales by 100 and rounds half up. For example, 0.123 gives 12.
	      return (int) Math.round(meters*100);
	 }
	
	public int convertDpToPixels(int dp){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 150dp at density
		// 2.625 gives 394.25, which becomes 394.
		int px = (int) ((dp * metrics.density) + 0.5);
		return(px);
	}
	

	/**
	 * Every choice dismisses the dialog and ends this screen. The two patient choices first open
	 * their screen with actResult as the gonioreading extra.
	 */
	public void showPatientSourceDialog(Context context) {
		final Dialog dialog = new Dialog(context);
        dialog.setTitle("Goniometer Records");
        dialog.setContentView(R.layout.patient_source_layout);
        dialog.setCancelable(true); 
        // This second title call replaces the one set above, so the app name is what is shown.
        dialog.setTitle(R.string.app_name);
        dialog.show();
        View newPatientListener = dialog.findViewById(R.id.newPatientBtn);
        newPatientListener.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				dialog.dismiss();
				
				Intent mainIntent;
				mainIntent = new Intent(GoniometerActivity.this, NewPatientAddActivity.class);
				mainIntent.putExtra("gonioreading", actResult);
				startActivity(mainIntent);
				finish();
			}
		});
        View patientListener = dialog.findViewById(R.id.existingPatientBtn);
        patientListener.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				dialog.dismiss();
				
				Intent mainIntent1;
				mainIntent1 = new Intent(GoniometerActivity.this, ExistingPatientActivity.class);
				mainIntent1.putExtra("gonioreading", actResult);
				startActivity(mainIntent1);
				finish();
			}
		});
        View cancelListener = dialog.findViewById(R.id.btnCancel);
        cancelListener.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
	}
	
	private void showMessageDialog(String msg){
		AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.app_name);
		// Not cancelable, so only the Ok button closes the message.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setCancelable(false)
		   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	dialog.dismiss();
		        	
		        }
		    });
		 
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	
}
