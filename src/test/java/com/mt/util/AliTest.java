/*
 * Runs the library with the hardware name set to the ALI board and checks two results. USB listing
 * keeps /storage/ext/sda1 but leaves /storage/ext/sdcard1 out, and starting the customer-data
 * lookup sends no request. Storage removes the folders it made after each test.
 */
package com.mt.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mt.util.custom.CustomerParam;
import com.mt.util.plat.PathManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

/** An ALI box: surefire gives this class a JVM of its own, so the library loads on this hardware. */
@RunWith(RobolectricTestRunner.class)
public class AliTest {
	private final Storage storage = new Storage();

	@Before
	public void ali(){
		// The hardware name must be set before the library is first used in this JVM, because the
		// platform classes read Build once, when they load.
		ShadowBuild.setHardware("alis3921developmentboard");
	}

	@After
	public void undo(){
		storage.undo();
	}

	@Test
	public void leavesSdcard1OutOfUSBStorage(){
		File usb = storage.dir("/storage/ext/sda1");
		storage.dir("/storage/ext/sdcard1");
		assertArrayEquals(new File[]{usb}, PathManager.getInstance().getUSBListFiles());
	}

	@Test
	public void asksForNoCustomerData(){
		Context context = RuntimeEnvironment.getApplication();
		Firmware firmware = new Firmware(context);
		CustomerParam customer = new CustomerParam();
		customer.initCustomerData(context);
		shadowOf(Looper.getMainLooper()).idle();
		// Firmware counts every request broadcast it receives, and idling the main looper first
		// delivers anything queued. Zero therefore means no request was sent, so no reply came and
		// the status stays false.
		assertEquals(0, firmware.requests);
		assertFalse(customer.isGetCustomerDataStatus());
	}
}
