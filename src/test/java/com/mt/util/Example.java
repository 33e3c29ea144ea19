/*
 * Walks through the library as an app would use it. It sets Firmware up to answer the
 * customer-data request and prints the platform numbers and the paths PathManager reports. It then
 * prints every storage root with its total size as text and a type chosen by FileModeType, asks
 * CustomerParam for customer data, and prints what came back. It asserts nothing and only shows
 * the values the library gives on Robolectric's own hardware.
 */
package com.mt.util;

import android.content.Context;
import android.os.Looper;

import com.mt.util.custom.CustomerParam;
import com.mt.util.file.FileModeType;
import com.mt.util.plat.PathManager;
import com.mt.util.plat.PlatformManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library as a host app uses it, run by Robolectric in place of the set-top box. Firmware
 * stands in for the box's firmware: it answers the customer-data request.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run(){
		Context context = RuntimeEnvironment.getApplication();
		// The reply has to be filled before initCustomerData below, because Firmware sends this
		// same intent back for each request.
		new Firmware(context).reply
				.putExtra(CustomerParam.KEY_CUSTOMER_ID, 27)
				.putExtra(CustomerParam.KEY_PLAT_ID, 3)
				.putExtra(CustomerParam.KEY_HARD_ID, 12)
				.putExtra(CustomerParam.KEY_IS_FAC, true);

		System.out.println("platform: " + PlatformManager.CUR_PLATFORM + ", sub-platform: " + PlatformManager.SUB_PLATFORM);
		PathManager paths = PathManager.getInstance();
		System.out.println("mount root: " + paths.getMountRootPath());
		System.out.println("SD card: " + paths.getSDMountPath());
		System.out.println("USB FAT: " + paths.getUSBFATPath());
		System.out.println("hard disk SMB: " + paths.getHardDiskSMBPath());
		System.out.println("SD card SMB: " + paths.getSDCardSMBPath());
		System.out.println("bluetooth: " + paths.getBluetoothFileReceivePath());
		System.out.println("data: " + PathManager.DATA_PATH);
		for(File file : paths.getAllRootListFiles(context)){
			String name = file.getName();
			// The first matching check wins, in the order video, audio, picture, document,
			// archive. A name that matches none of them is called folder or file, depending on
			// what is on disk.
			String type = FileModeType.isVideo(name) ? "video" : FileModeType.isAudio(name) ? "audio"
					: FileModeType.isPicture(name) ? "picture" : FileModeType.isDocument(name) ? "document"
					: FileModeType.isZip(name) ? "archive" : file.isDirectory() ? "folder" : "file";
			System.out.println("root: " + file + " (" + FileModeType.getFileSizeString(file.getTotalSpace()) + ", " + type + ")");
		}

		CustomerParam customer = CustomerParam.getInstance();
		customer.initCustomerData(context);
		// Delivers the queued request and Firmware's reply on the main looper; until this runs, no
		// reply has been taken.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("customer data received: " + customer.isGetCustomerDataStatus()
				+ ", customer " + customer.getCustomerID() + ", plat " + customer.getPlatID()
				+ ", hardware " + customer.getHardID() + ", factory " + customer.isFactorySoft());
	}
}
