/*
 * Static helpers that encode text and read device details for reporting; none depends on another.
 * encode turns text into Base64. The others return the IMEI, the first non-loopback hardware
 * address, the first non-loopback IPv4 address and a random port. An unavailable value gives an
 * empty string, except that macAddress throws when the interface list cannot be read.
 */
package com.seltalix.android.ui.newmain.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Random;

/**
 * 设备信息上报用：参数编码与设备标识（IMEI、MAC、IP、随机端口）
 */
public class AppKeyEncoder {

    /** 上报参数编码为 Base64 文本 */
    public static String encode(String text) {
        // NO_WRAP keeps the output on one line with no trailing newline; for example "abc" becomes
        // "YWJj".
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        try {
            // Without the phone-state permission this throws SecurityException, caught below; a
            // null result from getDeviceId is passed on as it is.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String macAddress() throws SocketException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.getHardwareAddress();
            // Interfaces without a hardware address and loopback interfaces are skipped; the first
            // remaining one in enumeration order wins.
            if (mac == null || mac.length == 0 || ni.isLoopback()) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two uppercase hex digits, with ":" before every byte except
                // the first; e.g. {0x0A, 0x1B} gives "0A:1B".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        }
        return "";
    }

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A four-byte address is IPv4; 16-byte IPv6 addresses are skipped even when
                    // they are not loopback.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 随机端口号 */
    public static String getRa() {
        // nextInt(64512) yields 0 to 64511, so the result lies between 1024 and 65535 inclusive.
        return String.valueOf(1024 + new Random().nextInt(64512));
    }
}
