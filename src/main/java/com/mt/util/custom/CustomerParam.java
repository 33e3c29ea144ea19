/*
 * Holds a customer ID, platform ID, hardware ID and factory-software flag, all taken from a
 * broadcast reply sent by another app. initCustomerData has to run first. On three platforms it
 * registers a one-shot receiver and sends a request broadcast. The receiver stores the values from
 * the reply and then sets the ready flag. Until that flag is true, the getters return the defaults
 * 0 or false.
 */
package com.mt.util.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.mt.util.plat.PlatformManager;

public class CustomerParam {
	private final String TAG   =   "CustomerParam";   

	/**
	 * Created lazily by getInstance. The public constructor can still make other instances, and
	 * those do not share this state.
	 */
	private static CustomerParam instance = null;   
	
	/**
	 * The request goes out under the first action. The reply is expected under the second action
	 * and carries the KEY_* extras that the receiver reads.
	 */
	public static final String BROADCAST_REQUEST_CFG = "com.excellence.appmarket.BROADCAST_SW";
	public static final String BROADCAST_RETURN_CFG = "com.dvb.spring.IS_FACTORY_SW";
	
	public static final String KEY_CUSTOMER_ID = "CUSTOMER_ID";
	public static final String KEY_IS_FAC = "IS_FACTORY_SW";
	public static final String KEY_PLAT_ID = "PLAT_ID";
	public static final String KEY_HARD_ID = "HARD_ID";
	
	private int iCustomerID = 0;
	private int iPlatID = 0;
	private int iHardID = 0;//硬件id
	
	private boolean bFactorySoft  = false;//默认是非工厂软件
	/**
	 * Only the receiver sets this, and only after all four values are stored. A true value
	 * therefore means they came from a reply.
	 */
	private boolean bDataOK = false;//是否已经获取到数据
	
    public static synchronized CustomerParam getInstance() {   
        if (instance == null) {
        	instance = new CustomerParam();   
        }   
        return instance;   
    }   
    
    public CustomerParam(){
    	
    }
    
    public void initCustomerData(Context context){
    	switch(PlatformManager.CUR_PLATFORM){
    	case PlatformManager.PLAT_ENTROPIC:
    	case PlatformManager.PLAT_HISI:    		
    	case PlatformManager.PLAT_MSTAR:
    		// The receiver is registered before the request is sent, so a reply that arrives at
    		// once is not missed. On the other platforms nothing is sent and every value keeps its
    		// default.
    		context.registerReceiver(broadcastReceiver, new IntentFilter(BROADCAST_RETURN_CFG));
        	context.sendBroadcast(new Intent(BROADCAST_REQUEST_CFG));
    		break;
    	case PlatformManager.PLAT_REALTEK:
    		break;
    	case PlatformManager.PLAT_ALI:
    		break;
    	case PlatformManager.PLAT_AMLOGIC:
    	default:
    		break;
    	}
    }
    
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {    		
    		// A missing extra falls back to false or 0, the same as the field defaults. Only the
    		// ready flag tells an empty reply apart from no reply.
    		setFactorySoftStatus(intent.getBooleanExtra(KEY_IS_FAC, false));
    		setCustomerID(intent.getIntExtra(KEY_CUSTOMER_ID, 0));
    		setPlatID(intent.getIntExtra(KEY_PLAT_ID, 0));
    		setHardID(intent.getIntExtra(KEY_HARD_ID, 0));
    		// Unregistering here means the receiver handles a single reply. A later
    		// initCustomerData call registers it again.
    		context.unregisterReceiver(broadcastReceiver);
    		
    		setGetCustomerDataStatus(true);
    	}
    };
    
    public void setFactorySoftStatus(boolean bFac){
    	bFactorySoft = bFac;
    	Log.i(TAG,"--- is factory software: " + bFactorySoft);
    }
    
    public void setCustomerID(int id){
    	iCustomerID = id;
    	Log.i(TAG,"--- customer ID: " + iCustomerID);
    }
    
    public void setPlatID(int id){
    	iPlatID = id;
    	Log.i(TAG,"--- plat ID: " + iPlatID);
    }
    
    public void setHardID(int id){
    	iHardID = id;
    	Log.i(TAG,"--- iHardID: " + iHardID);
    }
    
    public int getHardID(){
    	return iHardID;
    }
    
    public int getCustomerID(){
    	return iCustomerID;
    }
    
    public int getPlatID(){
    	return iPlatID;
    }
    
    public boolean isFactorySoft(){
    	return bFactorySoft;
    }
    
    public boolean isGetCustomerDataStatus(){
    	return bDataOK;
    }
    
    private void setGetCustomerDataStatus(boolean bOK){
    	// This is only called with true from the receiver, so once the flag is set it never
    	// returns to false.
    	if(bDataOK != bOK){
    		bDataOK = bOK;
    	}
    }
    
}
