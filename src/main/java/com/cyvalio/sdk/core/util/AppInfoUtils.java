/*
 * Reads SDK settings from the app's manifest meta-data, from an encrypted asset, from the private
 * "ndq" SharedPreferences file and from data files on external storage, and writes encrypted
 * values back to that file and to disk. getProjectId chains getAssetsProjectId,
 * getManifestProjectId and getEncryptedPref, and a saved preference value overrides the other two.
 * saveEncryptedPref and getEncryptedPref share AesCipher and store Base64 text, and updateUuid
 * fills the dev_info entry that getDevInfo reads back. encodeString and decodeContent are inverse
 * steps keyed by ENCODE_KEY, and readSharedAppInfo applies decodeContent to ZM.DAT. allowRequest
 * keeps a static timestamp to throttle callers.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.core.device.ContactInfo;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.util2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AppInfoUtils {

	/**
	 * Manifest meta-data key read by getIsPlatform.
	 */
	private static final String PLATFORM_KEY = "com.mqw.isplatform";
	/** 新的sp文件中，新的渠道id 的 key */
    private static final String CHANNEL_ID_KEY = "com.mqw.channelid";
    /** 新的sp文件中，新的设备信息 的 key */
    private static final String DEV_INFO_KEY = "dev_info";
    
    /**
     * Its bytes are added per position in encodeString and subtracted in decodeContent, cycling by
     * index modulo the key length.
     */
    private static final String ENCODE_KEY = "www.sdkhost.example";
    
    private static final String DQ_KEY = "dq";
    
    private static final String DI_KEY = "di";
    
    private static final String DQ_TAG = "dq";
    
    /**
     * Relative to the external storage root; getDevInfo appends it to that directory.
     */
    private static final String DQ_FILE_PATH = "/Android/data/code/DQ.DAT";
    
    /**
     * Points to the same file that readSharedAppInfo builds from its directory and file name
     * parts.
     */
    public static final String SHARED_DAT_FILE_PATH = "/Android/data/code/cmge/ZM.DAT";
    
    /**
     * Matches each run of digits, so decodeContent treats "%" and any other non-digit as a
     * separator.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+");

	public static String getAppKey(Context context) {
		String appKey = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			// If the app has no meta-data, the bundle is null and the NullPointerException is
			// caught, leaving "".
			ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			String key = bundle.getString("com.mqw.appkey");
			// Bundle.getString returns null for a value stored as an int, so a numeric manifest
			// value such as 12345 is read with getInt and becomes "12345". An absent key gives "0"
			// from getInt's default, not "".
			if (key == null || "".equals(key)) {
				key = "" + bundle.getInt("com.mqw.appkey");
			}
			Logger.logDefault("Find appId Id in Manifest File = " + key);
			appKey = key;
		} catch (Exception e) {
			Logger.logTagged2("metadata exception", e.getMessage());
		}
		return appKey;
	}

	public static void checkInitialized(String modename) {
		if (!GlobalConfig.initialized) {
		}
	}

	/**
	 * 返回联系人信息对象，协议同意时记录日志
	 * 
	 * @param context
	 *            the context
	 * @return the contact info
	 */
	public static ContactInfo getContactInfo(Context context) {
		ContactInfo contactInfo = new ContactInfo();
		// The agreement flag only decides whether logging happens; the ContactInfo returned is the
		// newly built one either way.
		String data = SdkBaseInfo.getString(context, StorageKeys.agreementKey);
		if (!StringUtils.isEmpty(data)) {
			if (data.equals("1")) {
				Logger.logDefault("getting contacts info");
				Logger.logDefault("get contacts info - " + contactInfo.toString());
			}
		}
		return contactInfo;
	}
	
	/**
	 * 返回isplatform
	 * @param context
	 * @return
	 */
	public static String getIsPlatform(Context context) {
		String isPlatform  = "";
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo info;
		try {
			info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// get() accepts any stored type and toString turns it into text, so a boolean true
			// becomes "true"; an absent key gives "".
			Object o = info.metaData.get(PLATFORM_KEY);
			isPlatform = o != null ? o.toString() : "";
			Logger.logDefault("Find is_platform Id in Manifest File = " + isPlatform);
		} catch (ClassCastException e) {
			Logger.logDefault("getIsPlatform exception");
		} catch (Exception e) {
			Logger.logDefault("metadata exception");
		}
		return isPlatform;
	}

	public static String getManifestProjectId(Context context) {
		String channelId  = "";
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo info;
		try {
			info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A channel id written as a number in the manifest comes back as its decimal string,
			// for example 1001 as "1001".
			Object o = info.metaData.get(CHANNEL_ID_KEY);
			channelId = o != null ? o.toString() : "";
			Logger.logDefault("Find Project Id in Manifest File = " + channelId);
		} catch (Exception e) {
			Logger.logDefault("metadata exception");
		}
		return channelId;
	}

	public static String getAssetsProjectId(Context context) {
		String channelId  = "";
		try {
		      // A missing asset throws IOException, which is caught and leaves "".
		      InputStream in = context.getAssets().open("cpid.t");
		      if(in != null){
		    	  byte[] data = new byte[2048];
		    	  // One read of at most 2048 bytes, so a longer asset is cut off before
		    	  // decryption. decryptAes returns "" when decryption fails.
		    	  int len = in.read(data);
		    	  if(len <= 0) return "";
		         String decrypted = decryptAes(data,0,len);
		         if(decrypted == null || "".equals(decrypted))
		        	 decrypted = "";
		         in.close();
		         Logger.logDefault("Find Project Id in Assets File = " + decrypted);
		         channelId = decrypted;
		      }
		} catch (Exception e) {
			Logger.logDefault("assetsFile exception cp**.t");
		}
		return channelId;
	}
	
	/**
	 * 读取加密 sp 中保存的设备信息
	 * @param context
	 * @param haveRomPermission 为 true 时即使未初始化也读取
	 * @return 设备信息，取不到时返回空字符串
	 */
	public static String getDevInfo(Context context, boolean haveRomPermission) {
		String imsi = "";
		// Returns "" unless the SDK is initialized or the caller passes haveRomPermission.
		if(!GlobalConfig.initialized && !haveRomPermission) return imsi;
		String firstDevInfo = "";
		// The value comes from SharedPreferences, but it is read only when READ_EXTERNAL_STORAGE
		// is granted; without that permission the result stays "".
		if(ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED){
			String status = Environment.getExternalStorageState();
			if(Environment.MEDIA_MOUNTED.equals(status)){
				File devFile = new File(Environment.getExternalStorageDirectory() + DQ_FILE_PATH);
			}
			firstDevInfo = getEncryptedPref(context, DEV_INFO_KEY);
			if(firstDevInfo != null && !"".equals(firstDevInfo)) {
				Logger.logDefault("Get imsi From new xml file -> firstDevInfo = ");
				imsi = firstDevInfo;
			}
		}
		return imsi;
	}
	
	public static String getProjectId(Context context){
		//1.assets目录下的cpid.t优先
		String cpId = getAssetsProjectId(context);
		//2.清单文件
		if(cpId == null || "".equals(cpId)){
			cpId = getManifestProjectId(context);
			if(cpId == null || "".equals(cpId)) cpId = "";
		}
		//3.新的sp文件中的CHANNEL_ID_KEY，能拿到则优先使用
		String savedId = getEncryptedPref(context, CHANNEL_ID_KEY);
		if(savedId != null && !"".equals(savedId)) {
			Logger.logDefault("Get Project Id From new XML File -> project id = "+savedId);
			cpId = savedId;
		}

		return cpId;
	}
	
	/***
	 * 读取清单文件中 int 型的 meta-data
	 * 
	 * @param context
	 * @param metaKey
	 * @return 读取失败返回 0
	 */
	public static int getMetaInt(Context context, String metaKey) {
		PackageManager packageManager = context.getPackageManager();
		int res = 0;
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			// getInt gives 0 for an absent key or a string value. The following get() covers
			// strings such as "42", and a non-numeric string throws NumberFormatException, which
			// is caught and makes the result 0.
			res = bundle.getInt(metaKey);
			Object v = bundle.get(metaKey);
			if (v != null) res = Integer.parseInt(v.toString());
			Logger.logDefault("Find int in Manifest File = " + res);
		} catch (Exception e) {
			Log.w("mqaw_sdk", "metadata exception");
			res = 0;
		}
		return res;
	}

	public static String getMetaString(Context context, String metaKey) {
		String res = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			// Any stored type is returned through toString, so an int 7 becomes "7".
			Object v = bundle.get(metaKey);
			res = v != null ? v.toString() : "";
			Logger.logDefault("Find String in Manifest File = " + res);
		} catch (Exception e) {
			Log.w("mqaw_sdk", "metadata exception");
		}
		return res;
	}
	
	public static String encodeString(String originText) {
		String encodeText = "";
		try {
			// originText must not be null; the NullPointerException from getBytes is not caught
			// here.
			byte[] startBs = originText.getBytes("utf-8");
			byte[] keyBs = ENCODE_KEY.getBytes();
			StringBuilder sb = new StringBuilder();
			for (int i = 0;i<startBs.length; i++) {
				// Each unsigned UTF-8 byte is added to the unsigned key byte at the same position
				// modulo the key length, and the sum is written in decimal after "%". For example,
				// byte 65 with key byte 100 gives "%165". Sums range from 0 to 510.
				sb.append("%" + ((startBs[i] & 0xFF) + (keyBs[i % keyBs.length] & 0xff)));
			}
			encodeText = sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encodeText = originText;
		}
		return encodeText;
	}

	/**
	 * 获取字符串的Md5编码.
	 * 
	 * @param s
	 *            需要编码的字符串.
	 * 
	 * @return Md5编码. 失败返回空字符串.
	 */
	public static String md5Hex(String s) {
		if (s == null && "".equals(s)) return "";
		try {
			byte[] bs = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
			StringBuilder mdh = new StringBuilder();
			for (int i = 0; i < bs.length; i++) {
				int tmpv = bs[i] & 0xFF;
				// Bytes below 16 get a leading zero so each byte gives exactly two hex digits and
				// the result has 32 characters; 0x0a becomes "0a", not "a".
				if (tmpv < 16) mdh.append("0");
				mdh.append(Integer.toHexString(tmpv));
			}
			return mdh.toString();
        } catch (Exception e) {
            return "";
        }
	}
	
	/**
	 * aes解密
	 * @param data
	 * @param startIndex
	 * @param count
	 * @return
	 */
	public static String decryptAes(byte[] data, int startIndex, int count) {
		String target = "";
		if(data != null && data.length > 0){
		      try {  
		         byte[] channelIdShadow = "YOUR_AES_KEY_16B".getBytes("ASCII");  
		         // SecretKeySpec for "AES" needs a 16, 24 or 32 byte key. The "AES" transformation
		         // uses the provider's default mode and padding.
		         SecretKey key = new SecretKeySpec(channelIdShadow, "AES");  
		         Cipher cipher = Cipher.getInstance("AES");  
		         cipher.init(Cipher.DECRYPT_MODE, key);
		         byte[] reset = cipher.doFinal(data, startIndex, count);  
		         target = new String(reset, "utf-8");
		         if("".equals(target)) target = "";
		      } catch (Exception e) {  
		         e.printStackTrace();  
		      }  
		}
		return target;
	}
	
	/**
	 * 读取外部存储中的 ZM.DAT 文件，解码后返回以 || 分隔的两个字段
	 */
	public static Pair<String, String> readSharedAppInfo() {
		String status = Environment.getExternalStorageState();
		// Returns null when external storage is not mounted, the file is missing or empty,
		// decoding does not give exactly two fields, or any exception occurs.
		if(!Environment.MEDIA_MOUNTED.equals(status)) return null;
		File file =  new File(Environment.getExternalStorageDirectory(),"/Android/data/code/cmge");
		File datFile =  new File(file,"ZM.DAT");
		if (!datFile.exists()){
			return null;
		}
		InputStream in = null;
		try {
			 in = new FileInputStream(datFile);
	         int length = (int) datFile.length();
	         if(length == 0){
	        	 return null;
	         }
	         byte[] data = new byte[length];
	         // Reads into a buffer sized to the file length, using one read call.
	         in.read(data);
	         String channelIdInfo = new String(data);
	         String decodeString = decodeContent(channelIdInfo);
	         // Splits on the literal "||". "abc||123" gives ("abc", "123"). "a||b||c" gives three
	         // parts and "abc||" loses its trailing empty part, so both give null.
	         String[] appInfo = decodeString.split("\\|\\|");
	         if(appInfo != null && appInfo.length == 2){
	         	return new Pair<String, String>(appInfo[0], appInfo[1]);
	         }   
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return null;
	}
	
	/**
	 * 获取appId
	 * @param context
	 * @return
	 */
	public static String getAppId(Context context) {
		String appId  = "";
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo info;
		try {
			info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// An absent key or missing meta-data gives "".
			Object o = info.metaData.get("com.mqw.appid");
			appId = o != null ? o.toString() : "";
			Logger.logDefault("Find appId Id in Manifest File = " + appId);
		} catch (Exception e) {
			Logger.logTagged2("metadata exception", e.getMessage());
		}
		return appId;
	}
	/**
	 * 读取协议同意状态
	 * 
	 * @param context
	 *            the context
	 * @param contactInfo
	 *            the contact info
	 */
	public static void checkContactInfo(Context context, ContactInfo contactInfo) {
		String data = SdkBaseInfo.getString(context, StorageKeys.agreementKey);
		if (!StringUtils.isEmpty(data)) {
			if (data.equals("1")) {
			}
		}
	}
	
	public static boolean writeEncryptedFile(String content,String path){
		// Empty content returns false before the file is touched.
		if(StringUtils.isEmpty(content)) return false;
          File file = new File(path);
		try {
			byte[] originBs = content.getBytes("utf-8");
			AesCipher aesCipher = AesCipher.getInstance();
			byte[] encryptByte = aesCipher.encrypt(originBs);
			String status = Environment.getExternalStorageState();
			// Writes only when external storage is mounted; otherwise it falls through and returns
			// false.
			if(Environment.MEDIA_MOUNTED.equals(status)){
				if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
				
				// An existing file is deleted and recreated, so its old content is replaced
				// entirely.
				if(file.exists()) file.delete();
				
				file.createNewFile();
				FileOutputStream output = new FileOutputStream(file);
				output.write(encryptByte);
				output.flush();
				output.close();
				return true;
			}	
		} catch (Exception e) {
			e.printStackTrace();
			// On a write failure a partly written file is removed, so a failed call leaves no
			// file.
			if(file.exists()) file.delete();
		}
		return false;
	}
	
	public static void saveEncryptedPref(Context context, String key, final String content) {
		// An empty value returns without writing, so it never clears an existing entry.
		if(StringUtils.isEmpty(content)) return;
		SharedPreferences preferences = context.getSharedPreferences("ndq", Context.MODE_PRIVATE);
		try {
			byte[] originBs = content.getBytes("utf-8");
			AesCipher aesCipher = AesCipher.getInstance();
			byte[] encryptByte = aesCipher.encrypt(originBs);
			// Preferences store only strings, so the cipher bytes are Base64 encoded;
			// getEncryptedPref decodes them with the same DEFAULT flags.
			String base64String = Base64.encodeToString(encryptByte, Base64.DEFAULT);
			// commit writes synchronously before returning.
			preferences.edit().putString(key, base64String).commit();
		} catch (Exception e) {
			Logger.logError("saveContentToXML(...) - ", e.getLocalizedMessage());
		}
	}
	
	public static String getEncryptedPref(Context context, final String key) {
		String data = null;
		SharedPreferences preferences = context.getSharedPreferences("ndq", Context.MODE_PRIVATE);
		// A missing key gives null, not "", so callers check for both.
		data = preferences.getString(key, null);
		if (data != null) {
			try {
				byte[] decodedInfo = Base64.decode(data, Base64.DEFAULT);
				AesCipher aesCipher = AesCipher.getInstance();
				byte[] decryptByte = aesCipher.decrypt(decodedInfo,0,decodedInfo.length);
				data = new String(decryptByte, "utf-8");
			} catch (Exception e) {
				Logger.logError("getContentFromXML(...) - ", e.getLocalizedMessage());
			}
		}
		return data;
	}
	
	public static String decodeContent(String encodeText) {
		String decodeText = encodeText;
		// A null or empty input is returned unchanged.
		if (encodeText == null || encodeText.length() == 0) return decodeText;
		Matcher matcher = NUMBER_PATTERN.matcher(encodeText);
		List<Integer> numbers = new ArrayList<Integer>();
		while(matcher.find()){
			try {
				// A digit run too large for an int throws NumberFormatException, and the whole
				// input is then returned unchanged.
				int n = Integer.valueOf(matcher.group());
				numbers.add(n);
			} catch (Exception e) {
				e.printStackTrace();
			    return decodeText;
			}			
		}
		// Input without any digits is returned as it is.
		if(numbers.size()<=0) return decodeText;
		try {
			int length = numbers.size();
			byte[] startBs = new byte[length];
			byte[] keyBs = ENCODE_KEY.getBytes();
			for (int i = 0; i < length; i++) {
				// Reverses encodeString: "%165" at position 0 with key byte 100 gives 165 - 100 =
				// 65. The cast keeps only the low 8 bits.
				startBs[i] = (byte) (numbers.get(i) - (keyBs[i % keyBs.length] & 0xff));
			}
			decodeText = new String(startBs, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			decodeText = encodeText;
		}
		return decodeText;

	}
	
	/**
	 * 保存服务器下发的设备 uuid（加密 sp 的 dev_info，getDevInfo 读取）；空值不保存
	 */
	public static void updateUuid(String uuid) {
		saveEncryptedPref(SdkEnvironment.getContext(), DEV_INFO_KEY, uuid);
	}

	/**距上次调用超过2秒才处理*/
	public static long lastCallTime = 0;
	public static boolean allowRequest() {
		long ts = System.currentTimeMillis();
		Logger.logDefault("ts="+lastCallTime+",cts="+ts);
		// The comparison is strict and lastCallTime changes only on success. After a call at 10000
		// ms, one at 11500 ms is refused and one at 12001 ms is allowed. The first call passes
		// because lastCallTime starts at 0. The static field is shared by all callers without
		// synchronization.
		if (ts - lastCallTime > 2000L) {
			lastCallTime = ts;
			return true;
		}
		return false;
	}
}
