/*
 * Each folder or tmpfs mount it makes pushes an undo step onto a stack. undo() pops the steps, so
 * mounts come off before their folders are deleted, and children go before their parents.
 */
package com.mt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Makes the mount folders that a test lists, and tmpfs volumes on them, then undoes only what it
 * made, last first.
 */
public class Storage {
	private final Deque<Runnable> undo = new ArrayDeque<>();

	public File dir(String path){
		File dir = new File(path);
		if(!dir.exists()){
			// Missing parents are made first, recursively, so their delete steps sit lower on the
			// stack and run after the child's.
			dir(dir.getParent());
			assertTrue(dir.mkdir());
			undo.push(dir::delete);
		}
		return dir;
	}

	public File mount(String path, String size){
		File dir = dir(path);
		run("mount", "-t", "tmpfs", "-o", "size=" + size, "tmpfs", path);
		undo.push(() -> run("umount", path));
		return dir;
	}

	public void undo(){
		while(!undo.isEmpty()){
			undo.pop().run();
		}
	}

	public static void run(String... command){
		try{
			// A non-zero exit status fails the test, and any exception is rethrown unchecked.
			assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
