/*
 * Encrypts and decrypts bytes and strings with AES under one fixed key, through a lazily created
 * singleton. The constructor builds one encrypting and one decrypting Cipher from the same key
 * spec, and both are shared by every caller. The static Base64 helpers turn strings into UTF-8
 * bytes, pass them through those ciphers and then to or from Base64 text, so the output of
 * encryptToBase64 is the input that decryptFromBase64 expects.
 */
package com.cyvalio.sdk.core.util;

import android.util.Base64;

import com.cyvalio.sdk.core.util2.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用途：AES安全加密
 */
public class AesCipher {
    private static AesCipher instance;
    /**
     * AES accepts only 16, 24 or 32 key bytes, so this text must encode to one of those lengths in
     * ASCII, or init2 fails and only logs the error.
     */
    private static String keyText = "YOUR_AES_KEY_16B";

    private Cipher decryptCipher;
    private Cipher encryptCipher;
    private SecretKeySpec keySpec;

    private AesCipher(){
        init2();
    }

    public static synchronized AesCipher getInstance(){
        if(instance==null) {
            instance=new AesCipher();
        }
        return instance;
    }

    /**
     * A failure here is only logged. Cipher fields left null make later encrypt and decrypt calls
     * throw inside their own try blocks, and those calls then return null.
     */
    private void init2(){
        try{
            byte[] keyBytes = keyText.getBytes("ASCII");
            keySpec = new SecretKeySpec(keyBytes, "AES");
            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE,keySpec);

            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE,keySpec);

        }catch(Exception e){
            Logger.logError("init() - ",e.getLocalizedMessage());
        }
    }

    /**
     * Null or empty input returns null without touching the cipher, and a failed doFinal also
     * gives null.
     */
    public byte[] encrypt(byte[] bytes){
        byte[] encryptData=null;
        if(bytes!=null && bytes.length>0){
            try{
                encryptData = encryptCipher.doFinal(bytes);
            }catch(Exception e){
                Logger.logError("SE.encrypt(...)",e.getLocalizedMessage());
            }
        }
        return encryptData;
    }

    public static String encryptToBase64(String text){
        if(text==null){
            return "";
        }
        String encryptData="";
        try{
            byte[] ed=AesCipher.getInstance().encrypt(text.getBytes("utf-8"));
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks;
            // decryptFromBase64 decodes with the same flag.
            encryptData=Base64.encodeToString(ed,0);
        }catch(Exception e){
            Logger.logError("SE.DO_ENCRYPT_BASE64(...)",e.getLocalizedMessage());
            return "";
        }
        return encryptData;
    }

    public byte[] decrypt(byte[] bytes,int dataOffset,int dataLen){
        byte[] decryptData=null;
        if(bytes!=null && dataLen>0){
            try{
                decryptData=decryptCipher.doFinal(bytes,dataOffset,dataLen);
            }catch(Exception e){
                Logger.logError("SE.decrypt(...)",e.getLocalizedMessage());
            }
        }
        return decryptData;
    }

    public static String decryptFromBase64(String data){
        if(data==null){
            return "";
        }
        String decryptStr="";
        try{
            byte[] d = Base64.decode(data,0);
            d=AesCipher.getInstance().decrypt(d,0,d.length);
            // A null from decrypt makes the String constructor throw, so a failed decryption also
            // ends in the empty string.
            decryptStr=new String(d,"utf-8");
        }catch(Exception e){
            Logger.logError("SE.DO_DECRYPT_BASE64(...)",e.getLocalizedMessage());
            return "";
        }
        return decryptStr;
    }
}
