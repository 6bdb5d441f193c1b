/*
 * Sends a byte array as a UTF-8 plain-text POST and returns the response body after
 * DeviceUtils.decodeText; IO and HTTP failures propagate to the caller.
 */
package com.zendetor.adcore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {
    public static String postBytes(String urlString, byte[] payload) throws IOException {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream responseStream = null;
        String responseBody = "";

        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect phase has a 10-second limit; reads use the default timeout.
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain;charset=utf-8");
            // doOutput must be set before getOutputStream, or writing the request body fails.
            connection.setDoOutput(true);
            connection.setDoInput(true);

            outputStream = connection.getOutputStream();
            outputStream.write(payload);
            outputStream.flush();

            // For an error status getInputStream throws, and the exception reaches the caller.
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                responseStream = new ByteArrayOutputStream();
                // Reads in chunks of up to 2048 bytes, so a 5000-byte body takes at least three
                // reads.
                byte[] buffer = new byte[2048];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    responseStream.write(buffer, 0, bytesRead);
                    responseStream.flush();
                }
                // The bytes are decoded as UTF-8; an empty body leaves responseBody as "".
                responseBody = responseStream.toString("utf-8");
            }

        } finally {
            // Close failures are ignored so they cannot replace an exception thrown in the try
            // block.
            try {
                if (inputStream != null) { inputStream.close(); }
                if (outputStream != null) { outputStream.close(); }
            } catch (IOException innerEx) {
                // ignored
            }
        }
        // Decoding runs even when the body is empty.
        return DeviceUtils.decodeText(responseBody);
    }
}
