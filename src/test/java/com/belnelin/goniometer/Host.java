package com.belnelin.goniometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.android.vending.billing.PlayStoreStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part of a phone, under Robolectric: the app's data directory, an accelerometer and
 * the store's billing service.
 */
final class Host {

	private Host() {
	}

	/**
	 * Points DB_PATH at the app's data directory, gives the device an accelerometer and binds the
	 * stand-in store, which it returns.
	 */
	static PlayStoreStandIn phone() {
		Application app = RuntimeEnvironment.getApplication();
		// The phone's /data/data/com.belnelin.goniometer/ is the sandbox app's data directory here.
		MainActivity.DB_PATH = app.getApplicationInfo().dataDir + "/";
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PlayStoreStandIn store = new PlayStoreStandIn(app, "$0.99");
		bindStore(store);
		return store;
	}

	/** Answers MainActivity's bind intent with this binder; null is a store that gives none. */
	static void bindStore(IBinder store) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
	}
}
