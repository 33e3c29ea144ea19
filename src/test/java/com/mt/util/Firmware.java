/*
 * Registers itself for the request broadcast when it is built, and answers each request by
 * counting it and broadcasting its reply intent.
 */
package com.mt.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mt.util.custom.CustomerParam;

/**
 * Stands in for the box's firmware: counts the customer-data requests and answers each with the
 * reply it holds.
 */
public class Firmware extends BroadcastReceiver {
	public int requests;
	/**
	 * Tests add extras to this one intent before the request is sent, and every request sends the
	 * same object, so later changes affect later replies.
	 */
	public Intent reply = new Intent(CustomerParam.BROADCAST_RETURN_CFG);

	public Firmware(Context context){
		context.registerReceiver(this, new IntentFilter(CustomerParam.BROADCAST_REQUEST_CFG));
	}

	@Override
	public void onReceive(Context context, Intent intent){
		requests++;
		context.sendBroadcast(reply);
	}
}
