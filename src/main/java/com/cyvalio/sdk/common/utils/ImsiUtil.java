/*
 * Collects the device and subscriber identifiers (IMEI, IMSI, ICCID) for up to two SIM slots. It
 * probes several vendor-specific telephony paths through reflection, and each reader returns a
 * SimInfo or null. readSimInfo runs all four active readers on every call and keeps the first
 * non-null result in a fixed order. The public getters call getSimInfo once per call, with no
 * caching, and choose one value from the result. A getter returns "" or 0 when nothing is found or
 * an error occurs.
 */
package com.cyvalio.sdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.SimInfo;
import com.cyvalio.sdk.core.util2.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ImsiUtil {
    public static int state;

    public ImsiUtil() {
    }

    // Preference order: MSimTelephonyManager, Qualcomm, android.os dual SIM, default TelephonyManager
    private static SimInfo readSimInfo(Context context) {
        SimInfo defaultSim = readDefaultSim(context);
        SimInfo multiSimInfo = readMultiSimTelephony(context);
        SimInfo gaotongInfo = readQualcommSim(context);
        SimInfo simAndroidOsInfo = readAndroidOsDualSim(context);
        if(multiSimInfo != null) {
            return multiSimInfo;
        }
        else if (gaotongInfo != null) {
            return gaotongInfo;
        }
        else if(simAndroidOsInfo != null) {
            return simAndroidOsInfo;
        }
        else if (defaultSim != null) {
            return defaultSim;
        }
        else {
            defaultSim = new SimInfo();
            defaultSim.chipName = "default";
            defaultSim.imei1 = "";
            defaultSim.imei2 = "";
            defaultSim.imsi1 = "";
            defaultSim.imsi2 = "";
            
            return defaultSim;
        }
    }
    
    /**
     * Any exception from the readers is swallowed here, and null is returned. The shown
     * readSimInfo never returns null itself, so null in practice means an exception escaped.
     */
    public static SimInfo getSimInfo(Context context) {
        try {
            SimInfo simInfo = readSimInfo(context);
            if (simInfo != null) {
                return simInfo;
            }
        } catch (Exception e) {
        }
        
        return null;
    }

    /**
     * Returns the slot id that goes with the first non-empty IMSI. Slot ids are set only by the
     * readers that assign slot1/slot2 (for example, 0 and 1 for the Qualcomm and multi-SIM paths).
     * When neither IMSI is present, or simInfo is null, the result falls back to 0.
     */
    public static int getSimSlot(Context context) {
        try {
        	SimInfo simInfo = getSimInfo(context);
            if(simInfo!= null){
                if (!StringUtils.isEmpty(simInfo.imsi1)) {
                	return simInfo.slot1;
                }
                else if (!StringUtils.isEmpty(simInfo.imsi2)) {
	                return simInfo.slot2;
	            }
            }
        } catch (Exception ignored) {
        	Logger.logTagged2("ImsiUtil getImsi Exception : %s", ignored.getMessage());
        }
        
        return 0;
    }
    
    /**
     * Reads both slots through the Gemini-style hidden API. The slot ids are the public static
     * fields GEMINI_SIM_1 and GEMINI_SIM_2 of the internal Phone class, and those ids are passed
     * to getSubscriberIdGemini and getDeviceIdGemini on TelephonyManager. A missing class, field
     * or method throws, which is caught, and the method returns null.
     */
    private static SimInfo readMtkSim(Context context) {
		try {
		    // 双卡检测，适合MTK双卡
		    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
		            PackageManager.PERMISSION_GRANTED) {
		        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		        String imsi1 = "";
		        String imsi2 = "";
		        String imei1 = "";
		        String imei2 = "";
		        java.lang.Object oGeminiSimId2;
				java.lang.Object sim1;
				java.lang.Object sim2;
				
		        // The field values are later unboxed as Integer for slot1/slot2, so they must be
		        // int constants or the cast throws and the whole read yields null.
		        Class<?> phoneClass = Class.forName("com.android.internal.telephony.Phone");
		        Field fields1 = phoneClass.getField("GEMINI_SIM_1");
		        fields1.setAccessible(true);
		        sim1 = fields1.get(null);
		        fields1 = phoneClass.getField("GEMINI_SIM_2");
		        fields1.setAccessible(true);
		        sim2 = fields1.get(null);
		        Method m = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", new Class[]{int.class});
		        
		        oGeminiSimId2 = sim2;
		        imsi1 = (String) m.invoke(tm, new java.lang.Object[]{sim1});
		        imsi2 = (String) m.invoke(tm, new java.lang.Object[]{oGeminiSimId2});
		        
		        Method methodGetIMEI = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", new Class[]{int.class});
		        imei1 = (String) methodGetIMEI.invoke(tm, new java.lang.Object[]{sim1});
		        imei2 = (String) methodGetIMEI.invoke(tm, new java.lang.Object[]{oGeminiSimId2});
		        
		        // A result is kept only if at least one IMSI is non-empty. IMEIs alone do not
		        // count.
		        if (StringUtils.isEmpty(imsi1) && StringUtils.isEmpty(imsi2)) {
		            return null;
		        }
		        
		        SimInfo temp = new SimInfo();
		        temp.chipName = "MTK芯片";
		        temp.slot1 = (Integer)sim1;
		        temp.slot2 = (Integer)sim2;
		        temp.imei1 = imei1;
		        temp.imei2 = imei2;
		        temp.imsi1 = imsi1;
		        temp.imsi2 = imsi2;

		        return temp;
		    }
        } catch (Exception ignore) {
        }
        return null;
    }
    
    /**
     * A variant of the Gemini path. Instead of per-slot Gemini methods, it calls a
     * getDefault(slot) method found by findSlotMethod to get one TelephonyManager per slot. It
     * then reads the subscriber and device ids from each with the ordinary getters.
     */
    private static SimInfo readMtkSimByDefault(Context context) {
		try {
		    // 双卡检测，适合MTK双卡
		    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
		            PackageManager.PERMISSION_GRANTED) {
		        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		        String imsi1 = "";
		        String imsi2 = "";
		        String imei1 = "";
		        String imei2 = "";
		        java.lang.Object oGeminiSimId2;
				java.lang.Object sim1;
				java.lang.Object sim2;
				
		        Class<?> phoneClass = Class.forName("com.android.internal.telephony.Phone");
		        Field fields1 = phoneClass.getField("GEMINI_SIM_1");
		        fields1.setAccessible(true);
		        sim1 = fields1.get(null);
		        fields1 = phoneClass.getField("GEMINI_SIM_2");
		        fields1.setAccessible(true);
		        sim2 = fields1.get(null);
		        Method m = findSlotMethod(TelephonyManager.class, "getDefault");
		        
		        oGeminiSimId2 = sim2;
		        // getDefault is invoked with the raw slot object, so it relies on that object
		        // matching the parameter type findSlotMethod picked.
		        TelephonyManager tm1 = (TelephonyManager)m.invoke(tm, new java.lang.Object[]{sim1});
		        TelephonyManager tm2 = (TelephonyManager)m.invoke(tm, new java.lang.Object[]{oGeminiSimId2});

		        imsi1 = tm1.getSubscriberId();
		        imsi2 = tm2.getSubscriberId();

		        imei1 = tm1.getDeviceId();
		        imei2 = tm2.getDeviceId();
		        
		        if (StringUtils.isEmpty(imsi1) && StringUtils.isEmpty(imsi2)) {
		            return null;
		        }
		        
		        SimInfo temp = new SimInfo();
		        temp.chipName = "MTK芯片";
		        temp.slot1 = (Integer)sim1;
		        temp.slot2 = (Integer)sim2;
		        temp.imei1 = imei1;
		        temp.imei2 = imei2;
		        temp.imsi1 = imsi1;
		        temp.imsi2 = imsi2;

		        return temp;
		    }
        } catch (Exception ignore) {
        }
        return null;
    }
      
	/**
	 * Uses the runtime class of the system TelephonyManager and looks for slot-indexed
	 * getDeviceId/getSubscriberId overloads taking int or long. Slots are fixed at 0 and 1.
	 */
	private static SimInfo readQualcommSim(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei1 = "";
                String imei2 = "";
                String imsi1 = "";
                String imsi2 = "";
                // 卡1
                int sim1 = 0;
                // 卡2
                int sim2 = 1;
                int curSimIndex = 0;
                Class<? extends TelephonyManager> aClazz = mTelephonyManager.getClass();
                // If neither an int nor a long overload exists, findSlotMethod throws
                // NoSuchMethodException. That is logged below, and the method returns null.
                Method mGetDeviceId = findSlotMethod(aClazz, "getDeviceId");
                Method mGetSubscriberId = findSlotMethod(aClazz, "getSubscriberId");
                imei1 = invokeSlotString(mTelephonyManager, mGetDeviceId, sim1);
                imei2 = invokeSlotString(mTelephonyManager, mGetDeviceId, sim2);
                imsi1 = invokeSlotString(mTelephonyManager, mGetSubscriberId, sim1);
                imsi2 = invokeSlotString(mTelephonyManager, mGetSubscriberId, sim2);

                boolean isMultiSim = false;
                // Optional extras used only in the chip label. If any step here fails, curSimIndex
                // stays 0 and isMultiSim stays false, and the read still succeeds.
                try {
                    Method mGetCurrentPhoneType = findSlotMethod(aClazz, "getPreferredDataSubscription");
                    Method mIsMultiSim = findSlotMethod(aClazz, "isMultiSimEnabled");
                    curSimIndex = (Integer) mGetCurrentPhoneType.invoke(mTelephonyManager);
                    isMultiSim = (Boolean) mIsMultiSim.invoke(mTelephonyManager);
                } catch (Exception ignore) {
                }
                
                if (StringUtils.isEmpty(imsi1) && StringUtils.isEmpty(imsi2)) {
                    Logger.logObject("gaotong11 imsi_1 isnull");
                    return null;
                }
                
                SimInfo temp = new SimInfo();
                // The label carries the preferred data index and the multi-SIM flag. For example,
                // index 1 with multi-SIM on gives the suffix "-1-true".
                temp.chipName = "高通芯片-" + String.valueOf(curSimIndex) + "-" + isMultiSim;
                temp.slot1 = sim1;
                temp.slot2 = sim2;
                temp.imei1 = imei1;
                temp.imei2 = imei2;
                temp.imsi1 = imsi1;
                temp.imsi2 = imsi2;

                return temp;
            }
        } catch (Exception e) {
        	Logger.logTagged("gaotong initQualcommDoubleSim exception : %s", e.getMessage());
        }
        
        return null;
    }
	
	/**
	 * Same slot-indexed probing as the Qualcomm reader, but against the separate
	 * MSimTelephonyManager class, whose instance comes from its static no-argument getDefault().
	 * Where that class does not exist, Class.forName throws, the exception is logged, and the
	 * result is null.
	 */
	private static SimInfo readMultiSimTelephony(Context context)
	{
		try {
			
			Class telephoneManager = Class.forName("android.telephony.MSimTelephonyManager");
			
			Object[] arrayOfObject1 = new Object[0];
			Object MSimTelephonyManagerObj = telephoneManager.getMethod("getDefault").invoke(null, arrayOfObject1);
			 
	        String imei1 = "";
	        String imei2 = "";
	        String imsi1 = "";
	        String imsi2 = "";
	        
	        // 卡1
	        int sim1 = 0;
	        // 卡2
	        int sim2 = 1;
	      
		    Method mGetDeviceId = findSlotMethod(telephoneManager, "getDeviceId");
		    Method mGetSubscriberId = findSlotMethod(telephoneManager, "getSubscriberId");
		    imei1 = invokeSlotString(MSimTelephonyManagerObj, mGetDeviceId, sim1);
	        imei2 = invokeSlotString(MSimTelephonyManagerObj, mGetDeviceId, sim2);
	        imsi1 = invokeSlotString(MSimTelephonyManagerObj, mGetSubscriberId, sim1);
	        imsi2 = invokeSlotString(MSimTelephonyManagerObj, mGetSubscriberId, sim2);
	        int curSimIndex = 0;
	        boolean isMultiSim = false;
	        
	        // As in readQualcommSim, a failure here leaves index 0 and false in the label without
	        // failing the read.
	        try {
	        	Method mGetCurrentPhoneType = findSlotMethod(telephoneManager, "getPreferredDataSubscription");
	        	Method mIsMultiSim = findSlotMethod(telephoneManager, "isMultiSimEnabled");
	        	curSimIndex = ((Integer) mGetCurrentPhoneType.invoke(MSimTelephonyManagerObj,new Object[] {})).intValue();
	        	isMultiSim = ((Boolean) mIsMultiSim.invoke(MSimTelephonyManagerObj,new Object[] {})).booleanValue();
	        } catch (Exception ignore) {
	        }

	        if (StringUtils.isEmpty(imsi1) && StringUtils.isEmpty(imsi2)) {
	            Logger.logObject("gaotong22 imsi_1 isnull");
	            return null;
	        }
	        
	        SimInfo temp = new SimInfo();
	        temp.chipName = "高通芯片-" + String.valueOf(curSimIndex) + "-" + isMultiSim;
	        temp.slot1 = sim1;
	        temp.slot2 = sim2;
	        temp.imei1 = imei1;
	        temp.imei2 = imei2;
	        temp.imsi1 = imsi1;
	        temp.imsi2 = imsi2;

	        return temp;
	    	    
		} catch (Exception e) {
        	Logger.logTagged("gaotong initQualcommDoubleSim exception : %s", e.getMessage());
		}
		
		return null;
	}
	
    /**
     * Asks the internal PhoneFactory for the service name of phone index 1. It then fetches a
     * second TelephonyManager by that name through getSystemService. Slot 1 is read from the
     * default manager and slot 2 from the named one.
     */
    private static SimInfo readSpreadtrumSim(Context context)
	  {
	    try
	    {
	      if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")==PackageManager.PERMISSION_GRANTED) {
	    	  Class phoneFactoryClass = Class.forName("com.android.internal.telephony.PhoneFactory");
	    	    Method getServiceName = phoneFactoryClass.getMethod("getServiceName", new Class[] {String.class, Integer.TYPE});
	    	    String spreadTmService = (String) getServiceName.invoke(phoneFactoryClass, new Object[] { "phone", Integer.valueOf(1) });
	    	    TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    	    
	            String imei1 = "";
	            String imei2 = "";
	            String imsi1 = "";
	            String imsi2 = "";
	    		
	            imsi1 = mTelephonyManager.getSubscriberId();
	            imei1 = mTelephonyManager.getDeviceId();
	            // The second manager replaces the first in the same variable, so slot-1 values
	            // must be read before this line.
	            mTelephonyManager = (TelephonyManager)context.getSystemService(spreadTmService);
	            imsi2 = mTelephonyManager.getSubscriberId();
	            imei2 = mTelephonyManager.getDeviceId();
	             
	            if (StringUtils.isEmpty(imsi1) && StringUtils.isEmpty(imsi2)) {
	                return null;
	            }
	            
	            // Slot ids are not assigned here, so slot1/slot2 keep whatever SimInfo defaults
	            // to.
	            SimInfo temp = new SimInfo();
		        temp.chipName = "展讯芯片";
		        temp.imei1 = imei1;
		        temp.imei2 = imei2;
		        temp.imsi1 = imsi1;
		        temp.imsi2 = imsi2;

		        return temp;
	      }
	    }
	    catch (Exception ignore) {}
	    
	    return null;
	  }
    
	/**
	 * Single-SIM fallback. Without the permission the manager stays null, and a record with empty
	 * id strings is still returned. With the permission, the platform getters may return null,
	 * which is stored as is. The second-slot fields are always empty.
	 */
	private static SimInfo readDefaultSim(Context context) {
		try {
			TelephonyManager mTelephonyManager = null;
		    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
		    	mTelephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		    }
		    String subscriberId = "";
		    String deviceId = "";
		    
		    if(mTelephonyManager != null) {
			    subscriberId = mTelephonyManager.getSubscriberId();
		        deviceId = mTelephonyManager.getDeviceId();
		    }
		      
		    SimInfo temp = new SimInfo();
	        temp.chipName = "默认";
	        temp.imei1 = deviceId;
	        temp.imei2 = "";
	        temp.imsi1 = subscriberId;
	        temp.imsi2 = "";

	        return temp;
		} catch (Exception e) {
		}
		
		return null;
	}
	
	/**
	 * Talks to the phone sub-info binder services directly through the hidden
	 * ServiceManager.getService. It wraps each binder with IPhoneSubInfo.Stub.asInterface and
	 * calls getSubscriberId/getDeviceId on the resulting proxy. Without the permission it returns
	 * null at once.
	 */
	public static SimInfo readAndroidOsDualSim(Context context) {
		try {
		    String imsi_1 = "";
		    String imei_1 = "";
		    String imsi_2 = "";
		    String imei_2 = "";
		      
		    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
		        Class serviceManager = Class.forName("android.os.ServiceManager");
		        
		        Method getService = serviceManager.getDeclaredMethod("getService", new Class[]{String.class});
		        getService.setAccessible(true);
		        
		        Object oRemoteService = getService.invoke(null, new Object[]{"iphonesubinfo"});
		        // The second slot is looked up as "iphonesubinfo2" first, then as "iphonesubinfo1"
		        // if that service is absent. If both are absent, only slot 1 is read.
		        Object oRemoteService1 = getService.invoke(null, new Object[]{"iphonesubinfo2"});
		        if (oRemoteService1==null) {
		        	oRemoteService1 = getService.invoke(null, new Object[]{"iphonesubinfo1"});
		        }
		        
		        // Each block runs only when its service exists, so one slot can be filled while
		        // the other stays "".
		        if (oRemoteService!=null) {
			    	Class iphonesubinfoStub = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
			    	Method asInterface = iphonesubinfoStub.getDeclaredMethod("asInterface", new Class[]{IBinder.class});
				    asInterface.setAccessible(true);
				    
				    Object iphonesubinfo_instance = asInterface.invoke(null, new Object[]{oRemoteService});
				    Class subClass = iphonesubinfo_instance.getClass();
				    Method getImsi = subClass.getMethod("getSubscriberId");
				    imsi_1 = (String) getImsi.invoke(iphonesubinfo_instance);
				    Method getImei = subClass.getMethod("getDeviceId");
					imei_1 = (String) getImei.invoke(iphonesubinfo_instance);
		        }
		        
		        if (oRemoteService1!=null) {
			    	Class iphonesubinfoStub = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
			    	Method asInterface = iphonesubinfoStub.getDeclaredMethod("asInterface", new Class[]{IBinder.class});
				    asInterface.setAccessible(true);
				    
				    Object iphonesubinfo_instance = asInterface.invoke(null, new Object[]{oRemoteService1});
				    Class subClass = iphonesubinfo_instance.getClass();
				    Method getImsi = subClass.getMethod("getSubscriberId");
				    imsi_2 = (String) getImsi.invoke(iphonesubinfo_instance);
				    Method getImei = subClass.getMethod("getDeviceId");
					imei_2 = (String) getImei.invoke(iphonesubinfo_instance);
		        }
		        
		        // If both IMSIs are empty, null is returned even when IMEIs were read, which lets
		        // readSimInfo fall through to the default reader.
		        if (StringUtils.isEmpty(imsi_1) && StringUtils.isEmpty(imsi_2)) {
		            Logger.logObject("AndriodOsSms imsi_1 isnull");
		            return null;
		        }
		        
		        SimInfo temp = new SimInfo();
		        temp.chipName = "andriodos-";
		        temp.imei1 = imei_1;
	        	temp.imei2 = imei_2;
	        	temp.imsi1 = imsi_1;
	        	temp.imsi2 = imsi_2;

		        return temp;
		    }
		    
		    return null;
	    } catch (Exception exception) {
	    	Logger.logTagged("initAndriodOsSmsDoubleSim exception : %s", exception.getMessage());
	    	
	    	return null;
	    }
	}
	
	/**
	 * Prefers an IMEI whose slot also has an IMSI, then any non-empty IMEI. For example, with
	 * imsi1 empty, imsi2 set, imei1 "a" and imei2 "b", the second branch returns "b". With both
	 * IMSIs empty, the third branch returns "a".
	 */
	public static String getImei(Context context) {
        if(context == null) {
            return "";
        }
        try {
        	SimInfo simInfo = getSimInfo(context);
            if(simInfo!= null){
                if (!StringUtils.isEmpty(simInfo.imsi1) && !StringUtils.isEmpty(simInfo.imei1)) {
                    return simInfo.imei1;
                }
                else if (!StringUtils.isEmpty(simInfo.imsi2) && !StringUtils.isEmpty(simInfo.imei2)) {
	                return simInfo.imei2;
	            }
                
                else if (!StringUtils.isEmpty(simInfo.imei1)) {
                    return simInfo.imei1;
                }
                else if (!StringUtils.isEmpty(simInfo.imei2)) {
	                return simInfo.imei2;
	            }
            }
        } catch (Exception ignored) {
        	Logger.logTagged2("ImsiUtil getImei Exception : %s", ignored.getMessage());
        }
        
        return "";
    }
	
	/**
	 * Returns the first non-empty IMSI, slot 1 before slot 2, or "" when none is found.
	 */
	public static String getImsi(Context context) {
        if(context == null) {
            return "";
        }
        try {
        	SimInfo simInfo = getSimInfo(context);
            if(simInfo!= null){
                if (!StringUtils.isEmpty(simInfo.imsi1)) {
                    return simInfo.imsi1;
                }
                else if (!StringUtils.isEmpty(simInfo.imsi2)) {
	                return simInfo.imsi2;
	            }
            }
        } catch (Exception ignored) {
        	Logger.logTagged2("ImsiUtil getImsi Exception : %s", ignored.getMessage());
        }
        
        return "";
    }
	
	/**
	 * Reads the SIM serial number of the default manager only. It does not use the multi-slot
	 * readers.
	 */
	public static String getIccid(Context context) {
        if(context == null) {
            return "";
        }
        
        String ICCID = "";
        
        try {
        	TelephonyManager mTelephonyManager = null;
        	if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED) {
        		mTelephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
        	
        	if(mTelephonyManager != null) {
        		ICCID = mTelephonyManager.getSimSerialNumber();
            }
        	
        	// A null from the platform is turned into "", so callers always get a non-null string.
        	if(ICCID == null) {
        		ICCID = "";
        	}
        } catch (Exception ignored) {
        	Logger.logTagged2("ImsiUtil getIccid Exception : %s", ignored.getMessage());
        }
        
        return ICCID;
    }
     
    /**
     * Uses getMethod, so only public methods, including inherited ones, are found. Any failure of
     * the int lookup triggers the long lookup. A NoSuchMethodException from that second lookup is
     * not caught and reaches the caller.
     */
    public static Method findSlotMethod(Class<?> clazz,String methodName)throws NoSuchMethodException{
    	Method rs = null;
    	// try the int slot signature first, then long
    	try{
    		rs=clazz.getMethod(methodName,new Class[]{int.class});
    	}catch (Exception e) {
    		rs=clazz.getMethod(methodName,new Class[]{long.class});
		}
    	return rs;
    }   
     
    /**
     * Requires a method with at least one parameter, otherwise reading tmp[0] throws. The result
     * is cast to String, so a non-string return throws ClassCastException.
     */
    public static String invokeSlotString(Object base,Method method,int slot)throws Exception{
    	String rs = null;
    	Class<?>[] tmp = method.getParameterTypes();
    	// For a long first parameter, the slot is passed as a Long built from its decimal text.
    	// For example, slot 1 becomes "1" and then 1L. Any other first parameter gets the int slot
    	// boxed as Integer.
    	if(tmp[0] == long.class){
    		rs = (String)method.invoke(base,new Object[]{Long.parseLong(""+slot)});
    	}else{
    		rs = (String)method.invoke(base,new Object[]{slot});
    	}
    	return rs;
    }
}
