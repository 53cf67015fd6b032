/*
 * Checks the free version's 25-reading limit. Readings are written straight to the database and
 * the home screen is started. The test then inspects the dialog that offers the purchase, the
 * purchase request, and whether New Reading stays enabled. Owning the goniometer item lifts the
 * limit, and a billing service that cannot be bound still ends in the dialog.
 */
package com.belnelin.goniometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.belnelin.goniometer.db.PatientDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeVersionTest {

	PlayStoreStandIn store;

	@Before
	public void setUp() {
		store = Host.phone();
		// A first home start creates the database that storeReadings writes to. It is destroyed
		// before the test starts the home screen it inspects.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
	}

	/**
	 * Adds count readings of 30, 31 and upward; the tests depend only on how many there are.
	 */
	static void storeReadings(int count) {
		PatientDataSource data = HomeTest.database();
		for (int i = 0; i < count; i++) {
			data.addGonioReading(30 + i);
		}
		data.close();
	}

	static MainActivity home() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs everything queued on the main looper, so any dialog the start posted is showing
		// before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static AlertDialog freeVersionDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog was shown or the latest one is dismissed. Any dialog still
		// showing must be the free-version one.
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This is a free version with only 25 readings"));
		return dialog;
	}

	@Test
	public void at25ReadingsBuyingIsOfferedAndACancelledPurchaseDisablesNewReading() {
		storeReadings(25);
		MainActivity home = home();
		AlertDialog dialog = freeVersionDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentSenderRequest buy = shadowOf(home).getLastIntentSenderRequest();
		// The purchase flow is started under 1001, and its result must come back under the same
		// code.
		assertEquals(1001, buy.requestCode);
		assertTrue(home.findViewById(R.id.btnNewReading).isEnabled());
		// A cancelled result with RESPONSE_CODE 1 counts as not bought.
		shadowOf(home).callOnActivityResult(1001, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		assertFalse(home.findViewById(R.id.btnNewReading).isEnabled());
	}

	@Test
	public void cancelDisablesNewReading() {
		storeReadings(25);
		MainActivity home = home();
		freeVersionDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.findViewById(R.id.btnNewReading).isEnabled());
	}

	@Test
	public void noDialogBelow25ReadingsOrWithThePurchaseOwned() {
		storeReadings(24);
		home();
		assertNull(freeVersionDialog());
		// One more reading makes 25, the limit, so only the owned purchase keeps the dialog away.
		storeReadings(1);
		store.addPurchase("goniometer");
		MainActivity home = home();
		assertNull(freeVersionDialog());
		assertTrue(home.findViewById(R.id.btnNewReading).isEnabled());
	}

	@Test
	public void withNoStoreTheCheckStillShowsTheDialog() {
		Host.bindStore(null);
		storeReadings(25);
		home();
		assertEquals("Something Went Wrong. Try later", ShadowToast.getTextOfLatestToast());
		assertNotNull(freeVersionDialog());
	}

	@Test
	public void the25thReadingClosesNewReadingAndOpensHome() {
		storeReadings(24);
		// The measured reading is the 25th, which reaches the limit right after Stop.
		GoniometerActivity gonio = GoniometerTest.measure(GoniometerTest.gonio(), GoniometerTest.AT_30, GoniometerTest.AT_70_5);
		assertFalse(gonio.findViewById(R.id.startStopButton).isEnabled());
		assertTrue(gonio.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(gonio).getNextStartedActivity().getComponent().getClassName());
	}
}
