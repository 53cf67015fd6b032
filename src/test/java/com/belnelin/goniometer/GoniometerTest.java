/*
 * Feeds accelerometer events through Robolectric's sensor manager and checks the angle the
 * goniometer screen shows, stores and hands on. A measurement is Start at one pose, then Stop at
 * another. The change in tilt between the two poses is shown in whole degrees and folded into 0 to
 * 180. It is then stored as a reading and either offered for saving to a new patient or returned
 * as a result when the screen was started for one.
 */
package com.belnelin.goniometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnelin.goniometer.db.PatientDataSource;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoniometerTest {

	// y/|g| = sin 30°, then sin 70.5°, with x < 0 and y > 0 throughout: a 40.5° tilt.
	static final float[] AT_30 = { -1f, 5f, 8.6023f };
	static final float[] AT_70_5 = { -1f, 9.4264f, 3.1848f };

	@Before
	public void setUp() {
		Host.phone();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	static void tilt(float[] values) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The values are cloned so that nothing done to the event's array can change the shared
		// pose constants.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values.clone()).build());
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Start at the first pose, tilt to the second, Stop. */
	static GoniometerActivity measure(GoniometerActivity gonio, float[] from, float[] to) {
		tilt(from);
		gonio.findViewById(R.id.startStopButton).performClick();
		// Right after Start the result reads 0°, the change from the pose just given.
		assertEquals("0°", text(gonio, R.id.resultTxt));
		tilt(to);
		gonio.findViewById(R.id.startStopButton).performClick();
		return gonio;
	}

	static GoniometerActivity gonio() {
		return Robolectric.buildActivity(GoniometerActivity.class).setup().get();
	}

	@Test
	public void aTiltIsMeasuredStoredAndSavedForANewPatient() {
		GoniometerActivity gonio = gonio();
		tilt(AT_30);
		gonio.findViewById(R.id.startStopButton).performClick();
		assertEquals("Stop", text(gonio, R.id.startStopButton));
		tilt(AT_70_5);
		// While running, the result updates on each event: 70.5 - 30 = 40.5, shown as 40 with the
		// fraction dropped.
		assertEquals("40°", text(gonio, R.id.resultTxt));
		gonio.findViewById(R.id.startStopButton).performClick();
		assertEquals("Reset", text(gonio, R.id.startStopButton));
		PatientDataSource data = HomeTest.database();
		// Stop alone stores the reading, before any Save.
		assertEquals(Arrays.asList(40), data.getAllGonioReadings());
		data.close();

		gonio.findViewById(R.id.saveBtn).performClick();
		Dialog source = ShadowDialog.getLatestDialog();
		// Save opens a dialog to choose where the reading goes. The new-patient choice passes 40
		// on and closes this screen.
		source.findViewById(R.id.newPatientBtn).performClick();
		Intent next = shadowOf(gonio).getNextStartedActivity();
		assertEquals(NewPatientAddActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(40, next.getIntExtra("gonioreading", 0));
		assertTrue(gonio.isFinishing());
	}

	@Test
	public void aNegativeOrOver180ChangeIsFoldedInto0To180() {
		// Back from 70.5° to 30°: -40.5 becomes 40.5.
		assertEquals("40°", text(measure(gonio(), AT_70_5, AT_30), R.id.resultTxt));
		// From 30° with y > 0 over to 70.5° with y < 0 (x > 0): 220.5 becomes 40.5.
		assertEquals("40°", text(measure(gonio(), new float[] { 1f, 5f, 8.6023f }, new float[] { 1f, -9.4264f, 3.1848f }),
				R.id.resultTxt));
	}

	@Test
	public void rolledRightTheSameTiltReadsTheSame() {
		// 30° to 70.5° with x > 0 and y > 0 throughout reads as with x < 0.
		assertEquals("40°", text(measure(gonio(), new float[] { 1f, 5f, 8.6023f }, new float[] { 1f, 9.4264f, 3.1848f }),
				R.id.resultTxt));
	}

	@Test
	public void aTiltIsMeasuredAfterLeavingTheScreenAndComingBack() {
		ActivityController<GoniometerActivity> screen = Robolectric.buildActivity(GoniometerActivity.class).setup();
		// After pausing, stopping and coming back, the screen must still receive sensor events.
		screen.pause().stop().restart().resume();
		assertEquals("40°", text(measure(screen.get(), AT_30, AT_70_5), R.id.resultTxt));
	}

	@Test
	public void saveWithAReadingOf0AsksForOne() {
		GoniometerActivity gonio = gonio();
		gonio.findViewById(R.id.saveBtn).performClick();
		// A fresh screen holds a reading of 0, so Save asks for a measurement instead of opening
		// the dialog.
		assertEquals("Please add one entry.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void startedForResultStopReturnsTheAngle() {
		// With STARTFORRESULT set, Stop ends the screen and returns the angle as a string extra,
		// without waiting for Save.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GoniometerActivity.class).putExtra("STARTFORRESULT", true);
		GoniometerActivity gonio = measure(Robolectric.buildActivity(GoniometerActivity.class, start).setup().get(), AT_30, AT_70_5);
		assertTrue(gonio.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gonio).getResultCode());
		assertEquals("40", shadowOf(gonio).getResultIntent().getStringExtra("ANGLECALCULATED"));
	}

	@Test
	public void resetShowsTheLastReadingAndStartsAgain() {
		GoniometerActivity gonio = measure(gonio(), AT_30, AT_70_5);
		// The third press, Reset, moves 40° into the last-reading line and sets the label back to
		// Start.
		gonio.findViewById(R.id.startStopButton).performClick();
		assertEquals("Start", text(gonio, R.id.startStopButton));
		assertEquals("Last Reading = 40°", text(gonio, R.id.resultTxt2));
		FrameLayout container = gonio.findViewById(R.id.compass_container);
		assertSame(gonio.findViewById(R.id.resultTxt), container.getChildAt(4));
		// Start before the next sensor event waits for one.
		gonio.findViewById(R.id.startStopButton).performClick();
		assertEquals("Start", text(gonio, R.id.startStopButton));
		measure(gonio, AT_30, AT_70_5);
		assertEquals("40°", text(gonio, R.id.resultTxt));
	}
}
