/*
 * Runs the library with the bigfish hardware name and the Hi3796MV100 device name and checks what
 * it reports there. That covers the HISI 3796 paths and the /private/ data folder, the SMB share
 * listing, USB listing from /mnt/sda, and .iso names counting as video. Storage removes the
 * folders it made after each test.
 */
package com.mt.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mt.util.file.FileModeType;
import com.mt.util.plat.PathManager;
import com.mt.util.plat.PlatformManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

/** A HISI 3796 box: surefire gives this class a JVM of its own, so the library loads on this hardware. */
@RunWith(RobolectricTestRunner.class)
public class HisiTest {
	private final Storage storage = new Storage();

	@Before
	public void hisi(){
		// Both names are set before the library is first used in this JVM; under bigfish the
		// device name picks the sub-platform.
		ShadowBuild.setHardware("bigfish");
		ShadowBuild.setDevice("Hi3796MV100");
	}

	@After
	public void undo(){
		storage.undo();
	}

	@Test
	public void givesThePlatformsPaths(){
		PathManager paths = PathManager.getInstance();
		assertEquals(PlatformManager.PLAT_HISI_3796, PlatformManager.SUB_PLATFORM);
		assertEquals("/mnt/mmcblk1/mmcblk1p1", paths.getSDMountPath());
		assertEquals("/mnt/smb/mountpoint_01", paths.getHardDiskSMBPath());
		assertEquals("/mnt/smb/mountpoint_02", paths.getSDCardSMBPath());
		assertEquals("/mnt/sdcard/bluetooth", paths.getBluetoothFileReceivePath());
		// On this platform the USB FAT path is the mount root itself.
		assertEquals("/mnt", paths.getUSBFATPath());
		assertEquals("/private/", PathManager.DATA_PATH);
	}

	@Test
	public void listsSMBShares(){
		File share = storage.dir("/mnt/smb/mountpoint_01");
		// Only a share folder that exists is listed; mountpoint_02 is not made, so it does not
		// appear.
		assertEquals(java.util.List.of(share), PathManager.getInstance().getSMBFiles());
	}

	@Test
	public void listsSMBThenTheContentsOfSdFoldersButNotSdcard(){
		File share = storage.dir("/mnt/smb/mountpoint_02");
		File usb = storage.dir("/mnt/sda/sda1");
		storage.dir("/mnt/sdcard/photos");
		// Folders under /mnt/sda are listed but the contents of /mnt/sdcard are not. The full root
		// list puts the SMB share before USB.
		assertArrayEquals(new File[]{usb}, PathManager.getInstance().getUSBListFiles());
		assertArrayEquals(new File[]{share, usb}, PathManager.getInstance().getAllRootListFiles(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void countsIsoAsVideo(){
		assertTrue(FileModeType.isVideo("/mnt/sda/sda1/Disc.ISO"));
	}
}
