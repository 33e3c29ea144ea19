/*
 * Formats byte counts as short size strings, runs chmod on a path, and sorts file names into kinds
 * by extension. Each classifier lowercases its argument and tests endsWith against a fixed list.
 * Matching is therefore case-insensitive, and a null argument throws NullPointerException. isVideo
 * also checks the detected platform.
 */
package com.mt.util.file;

import com.mt.util.plat.PlatformManager;

import java.io.IOException;
import java.util.Locale;

public class FileModeType {
	
	/**
	 * These are doubles, so the divisions below keep fractions instead of truncating.
	 */
	public static final double KB = 1024;
	public static final double MB = KB*KB;
	public static final double GB = KB*KB*KB;
	
	public static String getFileSizeString(long size){
		return getFileSizeString(size, 1);
	}
	
	public static String getFileSizeString(long size, int n)
	{
		String fileSizeString = "";
		// n sets the number of decimal places, e.g. n = 2 builds "%.2f".
		String s = "%."+String.valueOf(n)+"f";//%.1f
		
		// Below 1024 the raw count is printed with no decimals, e.g. 500 gives "500B". Larger
		// sizes are divided, e.g. 1536 with n = 1 gives 1536/1024 = 1.5, formatted as "1.5KB".
		// Locale.US keeps the decimal separator a dot.
		if(size < KB){
			fileSizeString = String.valueOf(size)+"B";
		}else if(size < MB){
			fileSizeString = String.format(Locale.US, s, size/KB)+"KB";
		}else if(size < GB){
			fileSizeString =  String.format(Locale.US, s, size/MB)+"MB";
		}else{
			fileSizeString =  String.format(Locale.US, s, size/GB)+"GB";
		}
		return fileSizeString;
	}
	
	/**
	 * Runs chmod as a child process with no shell, so the arguments need no quoting. The process
	 * is waited for and its streams are closed, but its exit status is not read. A failure to start
	 * it is only printed.
	 */
	public static void changeFileMode(String file, String type)
	{
		String [] command = new String[3];

		command[0] = "chmod";
		command[1] = type;
		command[2] = file;

		ProcessBuilder pb = new ProcessBuilder(command);
		try {
			Process process = pb.start();
			process.waitFor();
			process.getOutputStream().close();
			process.getInputStream().close();
			process.getErrorStream().close();
		}
		catch(IOException e) { 
			e.printStackTrace();
		}
		catch(InterruptedException e) {
			// Restores the interrupt flag so callers can still see it. On this path the process
			// streams are not closed.
			Thread.currentThread().interrupt();
		}
	}
	
	public static boolean isAudio(String type)
	{
		type = type.toLowerCase();
		// e.g. "Song.MP3" is lowercased to "song.mp3" and matches.
		if(type.endsWith(".mp3")||type.endsWith(".wma")||type.endsWith(".aac")||type.endsWith(".wav")||
						type.endsWith(".flac")||type.endsWith(".m4a")||type.endsWith(".ogg")||type.endsWith(".ac3"))
			return true;		
		else
			return false;		
	}

	public static boolean isPicture(String type)
	{
		type = type.toLowerCase();
		if(type.endsWith(".png")||type.endsWith(".jpg")||type.endsWith(".bmp")||type.endsWith(".gif")||
			type.endsWith(".pcx")||type.endsWith(".psd")||type.endsWith(".jpeg")||type.endsWith(".tif")||type.endsWith(".tiff"))
			return true;		
		else
			return false;		
	}

	public static boolean isVideo(String type)
	{
		boolean bMovie;
		type = type.toLowerCase();
		bMovie = false;
		if(type.endsWith(".mp4") ||
		type.endsWith(".ts") ||
		type.endsWith(".mov") ||
		type.endsWith(".3gp") ||
		type.endsWith(".rmvb") ||
		type.endsWith(".avi")	||
		type.endsWith(".dat") ||
		type.endsWith(".flv") ||
		type.endsWith(".mkv") ||
		type.endsWith(".vob") ||
		type.endsWith(".mpg") ||
		type.endsWith(".m2ts") ||
		type.endsWith(".ogm") ||
		type.endsWith(".m2t") ||
		type.endsWith(".wmv") ||
		type.endsWith(".asf") ||
		type.endsWith(".rm")){
			bMovie = true;
		}
			
		// The ".iso" extension counts as video only when the detected platform is PLAT_HISI.
		switch(PlatformManager.CUR_PLATFORM){
			case PlatformManager.PLAT_HISI:
				if(type.endsWith(".iso")){
					bMovie = true;
				}				
				break;
			default:
				break;			
		}

		return bMovie;				
	}
	
	public static boolean isDocument(String type)
	{
		type = type.toLowerCase();
		if(type.endsWith(".txt")||type.endsWith(".doc")||type.endsWith(".pdf")||type.endsWith(".ppt")||
			type.endsWith(".xls")||type.endsWith(".chm")||type.endsWith(".xml")||type.endsWith(".html"))
			return true;		
		else
			return false;		
	}
	
	public static boolean isAPK(String type) {
		type = type.toLowerCase();
		if(type.endsWith(".apk")) {
			return true;
		}else {
			return false;
		}
	}
	
	public static boolean isBin(String type) {
		type = type.toLowerCase();
		if(type.endsWith(".bin")) {
			return true;
		}else {
			return false;
		}
	}
	public static boolean isDatabase(String type) {
		type = type.toLowerCase();
		if(type.endsWith(".db")) {
			return true;
		}else {
			return false;
		}
	}

	public static boolean isKey(String type) {
		type = type.toLowerCase();
		if(type.endsWith(".key")) {
			return true;
		}else {
			return false;
		}

	}

	public static boolean isZip(String type){
		type = type.toLowerCase();
		// Only the end of the name is tested, so "a.tar.gz" matches through ".gz".
		if(type.endsWith(".zip") ||
				type.endsWith(".7z") ||
				type.endsWith(".ar") ||
				type.endsWith(".bz2") ||
				type.endsWith(".cbr") ||
				type.endsWith(".cbz") ||
				type.endsWith(".cpio") ||
				type.endsWith(".gz") ||
				type.endsWith(".jar") ||
				type.endsWith(".rar") ||
				type.endsWith(".tar") ||
				type.endsWith(".xz")
		){
			return true;
		}else {
			return false;
		}
	}

}
