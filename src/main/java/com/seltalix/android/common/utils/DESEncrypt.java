/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, optionally turning the
 * bytes into Base64 text, and also offers a separate pair that only Base64-encodes and decodes
 * UTF-8 text with no key. encryptDESwithBase64 runs encryptDES and then encodes the result, and
 * decryptDESwithBase64 decodes and then calls decryptDES. Both directions use the one static IV,
 * so ciphertext decrypts only with that IV and the key that produced it. The key string's bytes
 * are the DES key directly, and a DES cipher needs 8 of them, as with "abcd1234".
 */
package com.seltalix.android.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密工具类
 */
public class DESEncrypt {
    //CBC模式的初始化向量
    private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

    public DESEncrypt() {
    }

    // 加密字节数组
    public static byte[] encryptDES(String encryptString, String encryptKey)
            throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "DES");

        // PKCS5 padding always adds 1 to 8 bytes, so the output is the next multiple of 8 above
        // the input length: 5 UTF-8 bytes become 8, and 8 bytes become 16.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);

        byte[] encryptedData = cipher.doFinal(encryptString.getBytes("UTF-8"));

        return encryptedData;
    }
    //加密字符串并进行base64加密
    public static String encryptDESwithBase64(String encryptString, String encryptKey)
            throws Exception {
        byte[] encData = encryptDES(encryptString,encryptKey);
        // Base64.DEFAULT breaks the output into lines of 76 characters and ends it with a newline;
        // Base64.decode with DEFAULT accepts that form back.
        final String s1 = new String(Base64.encode(encData,Base64.DEFAULT), "UTF-8");
        return s1;
    }

    // 解密
    public static String decryptDES(byte[] decryptData, String decryptKey)
            throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes("UTF-8"), "DES");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);

        // A wrong key or corrupted data usually fails the padding check here and throws, instead
        // of returning altered text.
        byte decryptedData[] = cipher.doFinal(decryptData);

        return new String(decryptedData,"UTF-8");
    }
    //解密字符串并进行base64解密
    public static String decryptDESwithBase64(String encryStr, String decryptKey)
            throws Exception {
        // The text must be Base64 made from the ciphertext bytes; line breaks from DEFAULT
        // encoding are accepted.
        byte[] encData = Base64.decode(encryStr.getBytes(),Base64.DEFAULT);
        String decryStr = decryptDES(encData,decryptKey);
        return decryStr;
    }

    /**
     * 字节数组转换成16进制字符串
     * @param src
     * @return
     */
    public static String parseByte2HexStr(byte src[]){
        StringBuffer hexStr = new StringBuffer();
        for(int i=0;i<src.length;i++){
            // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(src[i] & 0xFF);
            if(hex.length()==1){
                hex = "" + hex;
            }
            hexStr.append(hex.toUpperCase());
        }
        return hexStr.toString();
    }
    /**
     * 测试
     * @param args
     * @throws Exception
     */
    public static void main(String args[]) throws Exception {
        // Round-trip check: encrypts with an 8-character key, decrypts, and prints the input, key,
        // hex ciphertext and result, then repeats the check through the Base64 pair.
        String strKey  = "abcd1234";
        String strDemo =   "";
        byte[] encData = encryptDES(strDemo , strKey);
        String decryptString = decryptDES(encData, strKey);
        String s_hex = parseByte2HexStr(encData);
        System.out.println(""+strDemo );
        System.out.println(""+strKey);
        System.out.println(""+s_hex);
        System.out.println(""+decryptString);

        //进行base64加密
        String s=encryptDESwithBase64(strDemo , strKey);
        //进行base64解密
        String decryStr = decryptDESwithBase64(s,strKey);

        System.out.println(""+strDemo );
        System.out.println(""+strKey);
        System.out.println(""+s);
        System.out.println(""+decryStr);



    }

    /**
     * 加密
     */
    public static String setEncryption(String text){
        try {
            //加密
            String result = Base64.encodeToString(text.getBytes("utf-8"),Base64.NO_WRAP);
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            System.out.println(""+e.toString());
        }
        return null;
    }

    /**
     * 解密
     */
    public static String setDecrypt(String text){
        try {
            //解码
            String decode = new String(Base64.decode(text,Base64.NO_WRAP),"utf-8");
            return decode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            System.out.println(""+e.toString());
        }

        return null;
    }
}
