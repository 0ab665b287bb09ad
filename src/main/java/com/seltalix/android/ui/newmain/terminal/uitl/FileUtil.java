/*
 * Reads a file fully into memory, either as one String decoded with the platform default charset
 * or as a raw byte array. Both methods throw FileNotFoundException when the path does not exist.
 * Only the String version rejects files over 1 GiB.
 */
package com.seltalix.android.ui.newmain.terminal.uitl;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {
    /**
     * Gets the contents of the file as a string.
     * @return {The contents of the file}
     */
    public static String readFileAsString(String filePath) throws java.io.IOException{
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        long fileSize = file.length();
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes. Capping fileSize there keeps it within int
        // range for the cast that sizes the buffer below.
        if (fileSize > 1024 * 1024 * 1024) {
            throw new java.io.IOException("File is too large");
        }
        ByteArrayOutputStream fileData = new ByteArrayOutputStream((int) fileSize);
        FileInputStream in = new FileInputStream(filePath);
        byte[] buf = new byte[10240];
        int numRead;
        // The loop stops at the first read that returns 0 or less, which includes -1 at end of
        // file.
        while ((numRead = in.read(buf)) > 0) {
            // The bytes are collected and decoded once, with the platform default charset.
            fileData.write(buf, 0, numRead);
        }
        in.close();
        return fileData.toString();
    }

    /**
     * Gets the contents of the file (in bytes)
     * @param filePath
     * @return file buffer
     * @throws IOException
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // The file length only sets the buffer's starting capacity. The stream grows if the file
        // is longer by the time it is read.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            // Reads up to 1024 bytes at a time until read returns -1, copying exactly len bytes
            // each pass.
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            // I/O errors are passed to the caller unchanged, after the finally block has run.
            throw e;
        } finally {
            // A failure while closing is only printed, so an array already built in the try block
            // is still returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }



}
