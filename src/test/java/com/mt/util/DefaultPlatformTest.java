/*
 * Checks the library under Robolectric's own hardware name, which it treats as the entropic
 * platform. It covers the paths and data folder reported there, the USB, SMB and all-roots
 * listings built from real folders and tmpfs mounts, and how CustomerParam requests and keeps
 * customer data through broadcasts. It also covers FileModeType's size text, file mode and file
 * type helpers. One test reloads the platform classes under each hardware and device name in turn
 * to check the platform, sub-platform and data path each picks. Storage undoes its folders and
 * mounts after every test.
 */
package com.mt.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mt.util.custom.CustomerParam;
import com.mt.util.file.FileModeType;
import com.mt.util.plat.PathManager;
import com.mt.util.plat.PlatformManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

/** Robolectric's hardware, "robolectric", is unknown to the library: platform 0, the entropic one. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPlatformTest {
	private final Storage storage = new Storage();
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void undo(){
		storage.undo();
	}

	@Test
	public void tellsThePlatform(){
		assertEquals(PlatformManager.PLAT_ENTROPIC, PlatformManager.CUR_PLATFORM);
		assertEquals(0, PlatformManager.SUB_PLATFORM);
	}

	@Test
	public void eachHardwareNamePicksItsPlatformAndDataPath() throws Exception {
		// Each row holds the hardware name, the device name, then the expected CUR_PLATFORM,
		// SUB_PLATFORM and DATA_PATH. In the bigfish rows the device name chooses the
		// sub-platform, and for 1002 also the data path. Goldfish gets platform 0, the same as
		// entropic.
		Object[][] cases = {
				{"entropic", "Hi3796MV100", 0, 0, "/database/"},
				{"bigfish", "hi3719cv100", 1, 1001, "/data/local/"},
				{"bigfish", "HI3796MV100", 1, 1002, "/private/"},
				{"bigfish", "Hi3798MV200", 1, 0, "/data/local/"},
				{"amlogic", "Hi3796MV100", 2, 0, "/database/"},
				{"edison", "Hi3796MV100", 3, 0, "/database/"},
				{"phoenix", "Hi3796MV100", 4, 0, "/database/"},
				{"alis3921developmentboard", "Hi3796MV100", 5, 0, "/data/local/"},
				{"goldfish", "Hi3796MV100", 0, 0, "/database/"}};
		for(Object[] c : cases){
			ShadowBuild.setHardware((String) c[0]);
			ShadowBuild.setDevice((String) c[1]);
			// This is a fresh copy of PathManager for each row, so its static fields are worked
			// out again from the Build values just set. The PathManager used by the other tests
			// keeps the values from its first load.
			Class<?> paths = loadAnew("com.mt.util.plat.PathManager");
			// PlatformManager is loaded through the same fresh loader, so it is the copy that was
			// loaded together with this PathManager.
			Class<?> platform = paths.getClassLoader().loadClass("com.mt.util.plat.PlatformManager");
			// The fields are read by reflection because these classes are not the ones imported
			// above. The row's two names prefix each failure message.
			assertEquals(c[0] + " " + c[1], c[2], platform.getField("CUR_PLATFORM").get(null));
			assertEquals(c[0] + " " + c[1], c[3], platform.getField("SUB_PLATFORM").get(null));
			assertEquals(c[0] + " " + c[1], c[4], paths.getField("DATA_PATH").get(null));
		}
	}

	/** The library's classes read Build when they load: a loader of their own loads them again. */
	private static Class<?> loadAnew(String name) throws Exception {
		// Loader of this test class; it serves every class outside the platform package and
		// supplies the class file bytes.
		ClassLoader parent = DefaultPlatformTest.class.getClassLoader();
		return Class.forName(name, true, new ClassLoader(parent) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Only com.mt.util.plat classes are defined again. Build and everything else come
				// from the parent, so the fresh classes see the values the test set.
				if(!name.startsWith("com.mt.util.plat.")){
					return super.loadClass(name, resolve);
				}
				// The lock and the findLoadedClass check make a second request for the same name
				// return the class already defined, because defining one name twice in a loader
				// throws a LinkageError.
				synchronized(getClassLoadingLock(name)){
					Class<?> loaded = findLoadedClass(name);
					if(loaded != null){
						return loaded;
					}
					try{
						// The parent's bytes are defined in this loader, so Class.forName with
						// initialize true runs the static initialisers again.
						byte[] code = parent.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
						return defineClass(name, code, 0, code.length);
					}catch(java.io.IOException e){
						throw new ClassNotFoundException(name, e);
					}
				}
			}
		});
	}

	@Test
	public void givesThePlatformsPaths(){
		PathManager paths = PathManager.getInstance();
		assertEquals("/mnt", paths.getMountRootPath());
		assertEquals("/mnt/sdcard", paths.getSDMountPath());
		assertEquals("", paths.getHardDiskSMBPath());
		assertEquals("", paths.getSDCardSMBPath());
		assertNull(paths.getBluetoothFileReceivePath());
		assertEquals("/mnt/usb-vfat", paths.getUSBFATPath());
		assertEquals("/database/", PathManager.DATA_PATH);
	}

	@Test
	public void listsUSBStorage(){
		// With no USB folders made yet, the result is an empty array, not null.
		assertEquals(0, PathManager.getInstance().getUSBListFiles().length);
		File fat = storage.dir("/mnt/usb-vfat/DISK_A");
		File ntfs = storage.dir("/mnt/usb-ntfs/DISK_B");
		// Both the FAT and the NTFS mount roots feed the list, FAT first. There are no SMB paths
		// on this platform, and the SMB list is empty.
		assertArrayEquals(new File[]{fat, ntfs}, PathManager.getInstance().getUSBListFiles());
		assertEquals(0, PathManager.getInstance().getSMBFiles().size());
	}

	@Test
	public void listsAllStorageRoots(){
		File usb = storage.dir("/mnt/usb-vfat/DISK_A");
		// The SD card root is a 600m tmpfs and is listed after the USB folder.
		File sd = storage.mount("/mnt/sdcard", "600m");
		assertArrayEquals(new File[]{usb, sd}, PathManager.getInstance().getAllRootListFiles(context));
	}

	@Test
	public void leavesOutAnSDCardOfFiveHundredMBOrOneAlreadyListed(){
		// The USB folder is a 600m tmpfs and the card only 500m, so the card is left out.
		File usb = storage.mount("/mnt/usb-vfat/DISK_A", "600m");
		storage.mount("/mnt/sdcard", "500m");
		assertArrayEquals(new File[]{usb}, PathManager.getInstance().getAllRootListFiles(context));
		// The card is now 600m, the same size as the USB volume, and must still be left out; the
		// test name calls this already listed.
		Storage.run("mount", "-o", "remount,size=600m", "/mnt/sdcard");
		assertArrayEquals(new File[]{usb}, PathManager.getInstance().getAllRootListFiles(context));
	}

	@Test
	public void matchesMountRootsExactly(){
		PathManager paths = PathManager.getInstance();
		// The match is on the whole string: /mnt and the NTFS root match, but /mnt with a trailing
		// slash does not. /mnt is a mount root but not a USB mount root.
		assertTrue(paths.equalMountRootPath("/mnt"));
		assertTrue(paths.equalMountRootPath("/mnt/usb-ntfs"));
		assertFalse(paths.equalMountRootPath("/mnt/"));
		assertTrue(paths.equalsUSBMountRootPath("/mnt/usb-vfat"));
		assertFalse(paths.equalsUSBMountRootPath("/mnt"));
	}

	@Test
	public void getsTheCustomerData(){
		Firmware firmware = new Firmware(context);
		// Firmware sends this intent back when the request arrives, so every key must be in place
		// before initCustomerData.
		firmware.reply.putExtra(CustomerParam.KEY_CUSTOMER_ID, 27).putExtra(CustomerParam.KEY_PLAT_ID, 3)
				.putExtra(CustomerParam.KEY_HARD_ID, 12).putExtra(CustomerParam.KEY_IS_FAC, true);
		// This test uses the shared instance; the other tests each build their own CustomerParam.
		CustomerParam customer = CustomerParam.getInstance();
		customer.initCustomerData(context);
		// The request and its reply are both broadcasts queued on the main looper. idle() runs the
		// request, then the reply, before the asserts below.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, firmware.requests);
		assertTrue(customer.isGetCustomerDataStatus());
		assertTrue(customer.isFactorySoft());
		assertEquals(27, customer.getCustomerID());
		assertEquals(3, customer.getPlatID());
		assertEquals(12, customer.getHardID());
	}

	@Test
	public void takesAReplyWithNoExtrasAsFalseAndZeros(){
		new Firmware(context);
		CustomerParam customer = new CustomerParam();
		// Values set before the request are replaced by a reply that has no extras. The flag reads
		// false and the ID 0, so missing keys take defaults instead of keeping the old values.
		customer.setCustomerID(5);
		customer.setFactorySoftStatus(true);
		customer.initCustomerData(context);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(customer.isGetCustomerDataStatus());
		assertFalse(customer.isFactorySoft());
		assertEquals(0, customer.getCustomerID());
	}

	@Test
	public void takesTheFirstReplyOnlyUntilAskedAgain(){
		Firmware firmware = new Firmware(context);
		firmware.reply.putExtra(CustomerParam.KEY_CUSTOMER_ID, 1);
		CustomerParam customer = new CustomerParam();
		customer.initCustomerData(context);
		shadowOf(Looper.getMainLooper()).idle();
		// An unrequested reply carrying ID 2 arrives after the first reply has been taken and is
		// ignored, so the ID stays 1.
		context.sendBroadcast(new Intent(CustomerParam.BROADCAST_RETURN_CFG).putExtra(CustomerParam.KEY_CUSTOMER_ID, 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, customer.getCustomerID());
		// putExtra replaces the ID in the same reply intent, and a new request accepts the next
		// reply, so the ID becomes 3.
		firmware.reply.putExtra(CustomerParam.KEY_CUSTOMER_ID, 3);
		customer.initCustomerData(context);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, customer.getCustomerID());
	}

	@Test
	public void givesSizesAsText(){
		// 1536 / 1024 = 1.5, so the text moves up to KB.
		assertEquals("1.5KB", FileModeType.getFileSizeString(1536));
	}

	@Test
	public void sizeTextChangesUnitAtEachBoundaryWithTheDecimalsAsked(){
		// 1023 stays in bytes and shows no decimals even when three are asked. 1048575 / 1024 =
		// 1023.999 stays KB. 1048576 is exactly 1MB and keeps two zeros. 1073741823 / 1048576 =
		// 1023.999999 is under a GB, so it stays MB and rounds to 1024.0. 1610612736 is 1.5GB,
		// padded to four decimals.
		assertEquals("1023B", FileModeType.getFileSizeString(1023, 3));
		assertEquals("1KB", FileModeType.getFileSizeString(1024, 0));
		assertEquals("1023.999KB", FileModeType.getFileSizeString(1048575, 3));
		assertEquals("1.00MB", FileModeType.getFileSizeString(1048576, 2));
		assertEquals("1024.0MB", FileModeType.getFileSizeString(1073741823L, 1));
		assertEquals("1.5000GB", FileModeType.getFileSizeString(1610612736L, 4));
	}

	@Test
	public void changesAFilesMode() throws Exception {
		File file = File.createTempFile("mode", ".txt");
		try{
			// The mode is given as an octal string; 600 gives the owner read and write and nobody
			// else anything.
			FileModeType.changeFileMode(file.getPath(), "600");
			assertEquals("rw-------", mode(file));
		}finally{
			file.delete();
		}
		// This call is outside the try, so a path that does not exist must not throw, or the test
		// fails.
		FileModeType.changeFileMode("/nonexistent/mode.txt", "600");
	}

	/**
	 * Returns the file's POSIX permissions as the nine-character rwx text to compare against.
	 */
	private static String mode(File file) throws Exception {
		return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
	}

	@Test
	public void tellsAFilesType(){
		assertTrue(FileModeType.isAudio("song.mp3"));
		assertTrue(FileModeType.isPicture("photo.jpeg"));
		assertTrue(FileModeType.isVideo("film.mkv"));
		assertTrue(FileModeType.isDocument("notes.txt"));
		assertTrue(FileModeType.isAPK("app.apk"));
		assertTrue(FileModeType.isBin("update.bin"));
		assertTrue(FileModeType.isDatabase("cfg.db"));
		assertTrue(FileModeType.isKey("ca.key"));
		assertTrue(FileModeType.isZip("backup.tar"));
	}

	@Test
	public void typeGoesByTheNameEndingInAnyCase(){
		// The type comes from the name's ending, in any case and after any folders. .TS and .Mp3
		// match, but a leading mp3, a .zip on a folder in the path, and .iso on this platform do
		// not.
		assertTrue(FileModeType.isVideo("/mnt/usb-vfat/DISK_A/Movie.TS"));
		assertTrue(FileModeType.isAudio("SONG.Mp3"));
		assertFalse(FileModeType.isAudio("mp3.txt"));
		assertFalse(FileModeType.isZip("/mnt/backup.zip/readme"));
		assertFalse(FileModeType.isVideo("disc.iso"));
	}
}
