/*
 * Detects the device's hardware platform once, when the class loads, by matching Build.HARDWARE
 * against known substrings. For one platform it then refines the result using Build.DEVICE. Other
 * classes read CUR_PLATFORM and SUB_PLATFORM to pick paths and behaviour.
 */
package com.mt.util.plat;

import android.os.Build;

/**
 * 
 * 功能描述：获取平台型号
 */
public class PlatformManager {
	public static final int PLAT_ENTROPIC = 0;
	public static final int PLAT_HISI = 1;
	public static final int PLAT_AMLOGIC = 2;
	public static final int PLAT_MSTAR = 3;
	public static final int PLAT_REALTEK = 4;
	public static final int PLAT_ALI = 5;
	
	/*定义各平台Build声明厂家的字段*/
	private static final String ENTROPIC = "entropic";
	private static final String HISI = "bigfish";
	private static final String AMLOGIC = "amlogic";
	private static final String MSTAR = "edison";
	private static final String REALTEK = "phoenix";
	private static final String ALI = "alis3921developmentboard";

	private static final String HISI_3719 = "Hi3719CV100";		//Device中hisi3719的设备名字
	private static final String HISI_3796 = "Hi3796MV100";		//Device中hisi3796的设备名字

	/**
	 * These sub-platform codes use a separate range from the PLAT_* values and are compared only
	 * against SUB_PLATFORM.
	 */
	public static final int PLAT_HISI_3719 = 1001;
	public static final int PLAT_HISI_3796 = 1002;
	
	/**
	 * Set once at class load to one of the PLAT_* values.
	 */
	public static int CUR_PLATFORM;
	/**
	 * Keeps its default of 0, which matches no sub-platform code, unless the hardware is PLAT_HISI
	 * and Build.DEVICE equals one of the two device names, ignoring case.
	 */
	public static int SUB_PLATFORM;
	static{
		// The checks run in order and the first substring of Build.HARDWARE that matches wins.
		// Unknown hardware becomes PLAT_ENTROPIC.
		if(Build.HARDWARE.contains(ENTROPIC)){
			CUR_PLATFORM = PLAT_ENTROPIC;
		}else if(Build.HARDWARE.contains(HISI)){
			CUR_PLATFORM = PLAT_HISI;
			if (Build.DEVICE.toLowerCase().equals(HISI_3719.toLowerCase())) {
				SUB_PLATFORM = PLAT_HISI_3719;
			} else if (Build.DEVICE.toLowerCase().equals(HISI_3796.toLowerCase())) {
				SUB_PLATFORM = PLAT_HISI_3796;
			}

		}else if(Build.HARDWARE.contains(AMLOGIC)){
			CUR_PLATFORM = PLAT_AMLOGIC;
		}else if(Build.HARDWARE.contains(MSTAR)){
			CUR_PLATFORM = PLAT_MSTAR;
		}else if(Build.HARDWARE.contains(REALTEK)){
			CUR_PLATFORM = PLAT_REALTEK;
		}
		else if(Build.HARDWARE.contains(ALI)){
			CUR_PLATFORM = PLAT_ALI;
		}else{
			CUR_PLATFORM = PLAT_ENTROPIC;//默认是entropic平台
		}
		
	}

}
