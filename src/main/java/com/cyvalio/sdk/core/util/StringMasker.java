/*
 * Replaces part of a string with asterisks, one for each hidden character. The string is returned
 * unchanged when the requested bounds are invalid.
 */
package com.cyvalio.sdk.core.util;

public class StringMasker {

    /**
     * 脱敏实现
     */
    public static String maskMiddle(String content,int prefixNoMaskLen,int suffixNoMaskLen){
        if(content==null){
            return null;
        }
        // Out-of-range lengths, or a prefix and suffix that together cover the whole string,
        // return the input unchanged. So whenever masking happens, at least one character is
        // masked.
        if(prefixNoMaskLen>=content.length() || prefixNoMaskLen<0){
            return content;
        }
        if(suffixNoMaskLen>=content.length() || suffixNoMaskLen<0){
            return content;
        }
        if(prefixNoMaskLen+suffixNoMaskLen>=content.length()){
            return content;
        }

        String maskStr="";
        for(int i=0;i<content.length()-prefixNoMaskLen-suffixNoMaskLen;i++){
            maskStr+="*";
        }
        // Example: "12345678901" with 2 and 3 keeps "12" and "901" and masks the 6 characters
        // between them, giving "12******901".
        content=content.substring(0,prefixNoMaskLen)+maskStr+content.substring(content.length()-suffixNoMaskLen,content.length());
        return content;
    }



    /**
     * 指定开头结尾范围脱敏，星号个数与范围有关
     */
    public static String maskRange(String content,int begin,int end){
        // begin is inclusive and end is exclusive. end must be below the length, so the last
        // character is never masked.
        if(begin>=content.length() || begin<0){
            return content;
        }
        if(end>=content.length() || end<0){
            return content;
        }
        if(begin>=end){
            return content;
        }
        String maskStr="";
        for(int i=begin;i<end;i++){
            maskStr+="*";
        }
        // Example: "12345678901" with 2 and 9 masks indices 2 to 8, giving "12*******01".
        content=content.substring(0,begin)+maskStr+content.substring(end,content.length());
        return content;
    }

    public static void main(String args[]){
        String phone="12345678901";
        System.out.println(maskMiddle(phone,2,3));
        System.out.println(maskRange(phone,2,9));
    }
}
