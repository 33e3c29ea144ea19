/*
 * Maps the detected platform to fixed mount directories and builds the lists of storage roots
 * offered for browsing. Each getter switches on the platform captured when the singleton is built.
 * Unknown platforms fall back to the PLAT_ENTROPIC paths or to an empty or null value. getUsbFiles
 * appends USB entries to a caller's list. getAllRootListFiles combines SMB mount points, USB
 * entries and the SD card path into one array, adding the SD path only when it seems distinct from
 * those entries. DATA_PATH is chosen once at class load from the platform and sub-platform.
 */
package com.mt.util.plat;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class PathManager {
	private static PathManager mInstance = null; 
	
	private final String TAG   =   "PathManager";   
	
	private final String ENTROPIC_MOUNT_ROOT_DIR = "/mnt";//默认的mount根路径
	private final String ENTROPIC_USB_FAT_ROOT_DIR = "/mnt/usb-vfat";//USB FAT mount根路径
	private final String ENTROPIC_USB_NTFS_ROOT_DIR = "/mnt/usb-ntfs";//USB NTFS mount根路径
	private final String ENTROPIC_SD_MOUNT_DIR = "/mnt/sdcard";//SD卡mount路径
	
	private final String HAISI_MOUNT_ROOT_DIR = "/mnt";//默认的mount根路径
	/**
	 * This holds the same value as HAISI_MOUNT_ROOT_DIR, so on PLAT_HISI both the root check and
	 * the USB check match "/mnt".
	 */
	private final String HAISI_USB_MOUNT_DIR = "/mnt";//USB2 mount路径
	private final String HAISI_SD_MOUNT_DIR = "/mnt/mmcblk1/mmcblk1p1";//SD卡mount路径
	
	//蓝牙路径
	private final String HAISI_BLUETOOTH_PATH = "/mnt/sdcard/bluetooth";
	
	//硬盘挂载的SMB路径
	private final String HAISI_GATEWAY_HD_SMB_PATH = "/mnt/smb/mountpoint_01";
	//SD卡挂载的SMB路径
	private final String HAISI_GATEWAY_SD_SMB_PATH = "/mnt/smb/mountpoint_02";
	

	private final String AMLOGIC_MOUNT_ROOT_DIR = "/storage/external_storage";//默认的mount根路径
	private final String AMLOGIC_USB_MOUNT_DIR = "/storage/external_storage/sda1";//USB2 mount路径 
	private final String AMLOGIC_SD_MOUNT_DIR = "/storage/external_storage/sdcard1";//SD卡mount路径
	
	private final String MSTAR_MOUNT_ROOT_DIR = "/mnt";//默认的mount根路径
	private final String MSTAR_USB_MOUNT_DIR = "/mnt/usb";//USB2 mount路径
	private final String MSTAR_SD_MOUNT_DIR = "/mnt/sdcard";//SD卡mount路径
	
	private final String REALTEK_MOUNT_ROOT_DIR = "/storage";//默认的mount根路径
	/**
	 * Unlike the root constant, this ends with a slash. String.equals treats "/storage" and
	 * "/storage/" as different paths.
	 */
	private final String REALTEK_USB_MOUNT_DIR = "/storage/";//USB2 mount路径
	private final String REALTEK_SD_MOUNT_DIR = "/storage/sdcard0";//SD卡mount路径
	
	private final String ALI_MOUNT_ROOT_DIR = "/storage";//默认的mount根路径
	private final String ALI_USB_MOUNT_DIR = "/storage/ext";//USB2 mount路径
	private final String ALI_SD_MOUNT_DIR = "/storage/ext/sdcard1";//SD卡mount路径
	
	/**
	 * Stays -1 until the first getInstance call, when the private constructor copies the platform
	 * into it.
	 */
	private static int iCurPlatform = -1;
	public static String DATA_PATH = "/database/";
	
    public static synchronized PathManager getInstance() {   
        if (mInstance == null) {   
        	mInstance = new PathManager();   
        }   
        return mInstance;   
    }
    
    static { 
    	// Reading CUR_PLATFORM first initializes PlatformManager, so the platform is known here.
    	// For PLAT_HISI and PLAT_ALI the path is "/private/" only when SUB_PLATFORM is
    	// PLAT_HISI_3796. SUB_PLATFORM is set only on PLAT_HISI, so PLAT_ALI always gets
    	// "/data/local/". Other platforms keep "/database/".
    	switch(PlatformManager.CUR_PLATFORM){
			case PlatformManager.PLAT_HISI:
			case PlatformManager.PLAT_ALI: {
				if (PlatformManager.SUB_PLATFORM == PlatformManager.PLAT_HISI_3796) {
					DATA_PATH = "/private/";
				} else {
					DATA_PATH = "/data/local/";
				}
			}
				break;
			case PlatformManager.PLAT_AMLOGIC:
			default:
				DATA_PATH = "/database/";
				break;

    	}
    } 
    
    /**
     * Copies the platform into the static iCurPlatform. Every path getter except
     * getBluetoothFileReceivePath switches on that field.
     */
    private PathManager(){
    	iCurPlatform = PlatformManager.CUR_PLATFORM;
    }
    
    /**
     * 获得各平台的默认mount路径，不同平台可能有不同的路径或是默认路径。
     */
    public String getMountRootPath(){
    	String rootDir = null;
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		rootDir = ENTROPIC_MOUNT_ROOT_DIR;
    		break;
    	case PlatformManager.PLAT_HISI:
    		rootDir = HAISI_MOUNT_ROOT_DIR;
    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		rootDir = AMLOGIC_MOUNT_ROOT_DIR;
    		break;
    	case PlatformManager.PLAT_MSTAR:
    		rootDir = MSTAR_MOUNT_ROOT_DIR;
    		break;
    	case PlatformManager.PLAT_REALTEK:
    		rootDir = REALTEK_MOUNT_ROOT_DIR;
    		break;
    	case PlatformManager.PLAT_ALI:
    		rootDir = ALI_MOUNT_ROOT_DIR;
    		break;
    	default:
    		rootDir = ENTROPIC_MOUNT_ROOT_DIR;//默认返回 "/mnt"
    		break;
    	}
    	return rootDir;
    }
    
    /**
     * 获得各平台的SD卡路径。
     */
    public String getSDMountPath(){
    	String sdDir = null;
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		sdDir = ENTROPIC_SD_MOUNT_DIR;
    		break;
    	case PlatformManager.PLAT_HISI:
    		sdDir = HAISI_SD_MOUNT_DIR;
    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		sdDir = AMLOGIC_SD_MOUNT_DIR;
    		break;
    	case PlatformManager.PLAT_MSTAR:
    		sdDir = MSTAR_SD_MOUNT_DIR;
    		break;
    	case PlatformManager.PLAT_REALTEK:
    		sdDir = REALTEK_SD_MOUNT_DIR;
    		break;
    	case PlatformManager.PLAT_ALI:
    		sdDir = ALI_SD_MOUNT_DIR;
    		break;
    	default:
    		sdDir = ENTROPIC_SD_MOUNT_DIR;//默认返回 "/mnt/sdcard"
    		break;
    	}
    	return sdDir;
    } 
    
    /**
     * 获得各平台硬盘的SMB路径。
     */
    public String getHardDiskSMBPath(){
    	// Only PLAT_HISI has a value here. Every other platform yields "", which getSMBFiles
    	// skips.
    	String smbDir = "";//默认返回空字符串。
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		break;
    	case PlatformManager.PLAT_HISI:
    		smbDir = HAISI_GATEWAY_HD_SMB_PATH;
    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		break;
    	case PlatformManager.PLAT_MSTAR:
    		break;
    	case PlatformManager.PLAT_REALTEK:
    		break;
    	default:
    		break;
    	}
    	return smbDir;
    } 
    
    /**
     * 获得各平台SD卡的SMB路径。
     */
    public String getSDCardSMBPath(){
    	String smbDir = "";//默认返回空字符串。
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		break;
    	case PlatformManager.PLAT_HISI:
    		smbDir = HAISI_GATEWAY_SD_SMB_PATH;
    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		break;
    	case PlatformManager.PLAT_MSTAR:
    		break;
    	case PlatformManager.PLAT_REALTEK:
    		break;
    	default:
    		break;
    	}
    	return smbDir;
    } 
    
    /**
     * 获得各平台的蓝牙文件接收路径。
     */
    public String getBluetoothFileReceivePath(){
    	// Returns null, not an empty string, on every platform except PLAT_HISI, so callers must
    	// check for null.
    	String sdDir = null;
    	switch(PlatformManager.CUR_PLATFORM){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		break;
    	case PlatformManager.PLAT_HISI:
    		sdDir = HAISI_BLUETOOTH_PATH;
    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		break;
    	case PlatformManager.PLAT_MSTAR:
    		break;
    	case PlatformManager.PLAT_REALTEK:
    		break;
    	default:
    		break;
    	}
    	return sdDir;
    }   
    
    /**
     * Appends the current platform's USB entries to listFiles and returns that same list. Mount
     * directories that do not exist or cannot be listed add nothing. PLAT_ENTROPIC adds the
     * children of both the FAT and NTFS roots, FAT first.
     */
    private List<File> getUsbFiles(List<File> listFiles){
    	File fatFile = null;//USB mount根路径
    	File ntfsFile = null;//USB NTFS mount根路径
    	File[] usbFiles = null;
    	File[] usbFatFiles = null;
    	File[] usbNtfsFiles = null;
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		fatFile = new File(ENTROPIC_USB_FAT_ROOT_DIR);
    		ntfsFile = new File(ENTROPIC_USB_NTFS_ROOT_DIR);
    		// exists() guards listFiles(), which returns null for a missing directory. The null
    		// checks below also catch a directory that cannot be read.
    		if(fatFile != null && fatFile.exists()){
    			usbFatFiles = fatFile.listFiles();
    		}
    		if(ntfsFile != null && ntfsFile.exists()){
    			usbNtfsFiles = ntfsFile.listFiles();
    		}

    		if(usbFatFiles != null){
    			for(int z=0;z<usbFatFiles.length;z++){
        			listFiles.add(usbFatFiles[z]);
        		}
    		}
    		if(usbNtfsFiles != null){
    			for(int z=0;z<usbNtfsFiles.length;z++){
        			listFiles.add(usbNtfsFiles[z]);
        		}
    		}
    		break;
    	case PlatformManager.PLAT_HISI:
    		fatFile = new File(HAISI_MOUNT_ROOT_DIR);
    		if(fatFile != null && fatFile.exists()){
    			usbFiles = fatFile.listFiles();
    		}
    		if(usbFiles != null){
    			for(int z=0;z<usbFiles.length;z++){
    				// Only directories under /mnt whose path contains "/mnt/sd" and whose name
    				// lacks "sdcard" are opened. Their children are added, not the directories
    				// themselves. For example, a directory /mnt/sda holding sda1 adds
    				// /mnt/sda/sda1, while /mnt/sdcard fails the name test.
    				if(usbFiles[z].isDirectory() && usbFiles[z].getAbsolutePath().contains("/mnt/sd") && !usbFiles[z].getName().contains("sdcard")){
    	    			File tempfiles[] = usbFiles[z].listFiles();
    	    			if(tempfiles != null){
    	        			for(int i=0;i<tempfiles.length;i++){
    	        				listFiles.add(tempfiles[i]);//添加USB文件
    	        			}
    	    			}
    				}
    			}
    		}

    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		fatFile = new File(AMLOGIC_USB_MOUNT_DIR);
    		if(fatFile != null && fatFile.exists()){
    			usbFiles = fatFile.listFiles();
    		}
    	
    		if(usbFiles != null){
    			for(int z=0;z<usbFiles.length;z++){
    				listFiles.add(usbFiles[z]);
    			}
    		}
    		break;
    	case PlatformManager.PLAT_MSTAR:
    		fatFile = new File(MSTAR_USB_MOUNT_DIR);
    		if(fatFile != null && fatFile.exists()){
    			usbFiles = fatFile.listFiles();
    		}
    	
    		if(usbFiles != null){
    			for(int z=0;z<usbFiles.length;z++){
    				listFiles.add(usbFiles[z]);
    			}
    		}
    		break;
    	case PlatformManager.PLAT_REALTEK:
    		// Every child of "/storage/" is added, with no name filter on this platform.
    		fatFile = new File(REALTEK_USB_MOUNT_DIR);
    		if(fatFile != null && fatFile.exists()){
    			usbFiles = fatFile.listFiles();
    		}
    	
    		if(usbFiles != null){
    			for(int z=0;z<usbFiles.length;z++){
    				listFiles.add(usbFiles[z]);
    			}
    		}
    		break;
    	case PlatformManager.PLAT_ALI:
    		fatFile = new File(ALI_USB_MOUNT_DIR);
    		if(fatFile != null && fatFile.exists()){
    			usbFiles = fatFile.listFiles();
    		}
    	
    		if(usbFiles != null){
    			for(int z=0;z<usbFiles.length;z++){
    				if(!usbFiles[z].getName().contains("sdcard1")) {		//阿里平台SD卡路径为/storage/ext/sdcard1,不能加载到列表中
    					listFiles.add(usbFiles[z]);
    				}
    			}
    		}
    		break;
    		
    	default:
    		break;
    	}
    	
    	return listFiles;
    }
    
    /**
     * Collects the hard-disk and SD-card SMB mount points, in that order, keeping only those that
     * exist on disk. Empty paths are dropped first, so on platforms other than PLAT_HISI the
     * result is an empty list.
     */
    public List<File> getSMBFiles(){
    	List<File> listFiles = new ArrayList<File>();
    	List<String> listFilePath = new ArrayList<>();//存放所有的SMB挂载路径
    	
    	for(int i = 0; i < 2; i++){//2代表硬盘和SD存储卡的挂载路径。
    		String path = null;
    		switch(i){
    			case 0:
    				path = getHardDiskSMBPath();
    				break;
    			case 1:
    				path = getSDCardSMBPath();
    				break;
    			default:
    				break;
    		}
    		if(path != null && path.length() > 0){
    			listFilePath.add(path);
    		}
    	}
    	
    	for(int j = 0; j < listFilePath.size(); j++){
    		File file = new File(listFilePath.get(j));
    		
    		// Existence is checked at call time, so an unmounted share is simply missing from the
    		// list.
    		if(file != null && file.exists()){
    			listFiles.add(file);
    		}
    	}
    	return listFiles;
    }
    
    
    public File[] getUSBListFiles(){
    	List<File> listFiles = new ArrayList<File>();
		// getUsbFiles fills the list it is given and returns it, so this reassignment keeps the
		// same object.
		listFiles = getUsbFiles(listFiles);
		
		// The array is sized to the list. With no USB entries the result is an empty array, never
		// null.
		File[] usbAllFiles = new File[listFiles.size()];
		for(int i=0; i<listFiles.size(); i++){
			usbAllFiles[i] = listFiles.get(i);
		}
		
		return usbAllFiles;//获取根目录下所有文件列表
    }
    
    @SuppressLint("NewApi")
	public File[] getAllRootListFiles(Context context){
    	List<File> listFiles = new ArrayList<File>();
    	
    	// The result is ordered as SMB mount points, then USB entries, then the SD path if it is
    	// added.
    	listFiles.addAll(getSMBFiles());
    	listFiles = getUsbFiles(listFiles);
        
        File sdCard = new File(getSDMountPath());
        boolean bHaveSD = true;
        // getTotalSpace returns 0 for a path that does not name a partition, so a missing SD card
        // fails this test. The value is in whole megabytes: an 8 GiB card gives 8192 > 500 and
        // passes, while a 400 MiB volume is left out.
        if((sdCard.getTotalSpace()/(1024*1024)) > 500){//SD卡大于500M的时候认为有SD卡。
        	for(int j=0; j<listFiles.size(); j++){
        		// An entry whose total and free bytes both equal the SD card's is taken to be the
        		// same volume already listed. The SD path is then not added a second time.
        		if(listFiles.get(j).getTotalSpace() == sdCard.getTotalSpace() 
        				&& listFiles.get(j).getFreeSpace() == sdCard.getFreeSpace()){
        			bHaveSD = false;
        			break;
        		}
        	}
        	if(bHaveSD){
        		listFiles.add(new File(getSDMountPath()));//添加SD卡路径
        	}
        }
        	
        File[] allFiles = new File[listFiles.size()];
		for(int i=0; i<listFiles.size(); i++){
			allFiles[i] = listFiles.get(i);
		}
		
		return allFiles;//获取根目录下所有文件列表
    }
    
    /**
     * Tells whether path is exactly one of the platform's root or USB root directories. path must
     * be non-null, and unknown platforms return false.
     */
    public boolean equalMountRootPath(String path){
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		if(path.equals(ENTROPIC_MOUNT_ROOT_DIR)
    				||path.equals(ENTROPIC_USB_FAT_ROOT_DIR)
    				||path.equals(ENTROPIC_USB_NTFS_ROOT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_HISI:
    		if(path.equals(HAISI_MOUNT_ROOT_DIR)||path.equals(HAISI_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		if(path.equals(AMLOGIC_MOUNT_ROOT_DIR)||path.equals(AMLOGIC_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_MSTAR: 
    		if(path.equals(MSTAR_MOUNT_ROOT_DIR)||path.equals(MSTAR_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_REALTEK: 
    		if(path.equals(REALTEK_MOUNT_ROOT_DIR)||path.equals(REALTEK_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_ALI: 
    		if(path.equals(ALI_MOUNT_ROOT_DIR)||path.equals(ALI_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    		
    	default:
    		break;
    	}
    	return false;
    }
    
    /**
     * Narrower than equalMountRootPath, because only the USB roots match. For PLAT_HISI that root
     * is "/mnt", and for PLAT_REALTEK it is "/storage", not the slash-ended USB constant.
     */
    public boolean equalsUSBMountRootPath(String path){
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		if(path.equals(ENTROPIC_USB_FAT_ROOT_DIR)||path.equals(ENTROPIC_USB_NTFS_ROOT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_HISI:
    		if(path.equals(HAISI_MOUNT_ROOT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_AMLOGIC: 
    		if(path.equals(AMLOGIC_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_MSTAR: 
    		if(path.equals(MSTAR_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_REALTEK: 
    		if(path.equals(REALTEK_MOUNT_ROOT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    	case PlatformManager.PLAT_ALI: 
    		if(path.equals(ALI_USB_MOUNT_DIR)){//USB2 mount根路径
    			return true;
    		}
    		break;
    		
    	default:
    		break;
    	}
    	return false;
    }
    
    /**
     * 
     * @return USB硬盘的路径
     */
    public String getUSBFATPath(){
    	
    	
    	// Returns the USB directory rather than the mount root. For PLAT_HISI that is the shared
    	// "/mnt" root, and unknown platforms get the PLAT_ENTROPIC FAT directory.
    	switch(iCurPlatform){
    	
    	case PlatformManager.PLAT_ENTROPIC:
    		return ENTROPIC_USB_FAT_ROOT_DIR;
    	case PlatformManager.PLAT_HISI:
    		return HAISI_MOUNT_ROOT_DIR;
    	case PlatformManager.PLAT_AMLOGIC: 
    		return AMLOGIC_USB_MOUNT_DIR;
    	case PlatformManager.PLAT_MSTAR:
    		return MSTAR_USB_MOUNT_DIR;
    	case PlatformManager.PLAT_REALTEK: 
    		return REALTEK_USB_MOUNT_DIR;
    	case PlatformManager.PLAT_ALI: 
    		return ALI_USB_MOUNT_DIR;
    	default:
    		return ENTROPIC_USB_FAT_ROOT_DIR;
    	}
    }
    
    
}
