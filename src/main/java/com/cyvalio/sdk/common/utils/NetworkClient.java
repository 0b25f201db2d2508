/*
 * Sends a string to a URL as UTF-8 bytes that are encrypted with CryptoUtils and then gzipped, and
 * reads the reply by gunzipping and then decrypting it. requestPayload and postString share this
 * path, each trying for a response up to twice with a two-second pause. requestPayload then splits
 * the decrypted bytes into a text label and a binary payload using offsets from response headers,
 * while postString returns the whole reply as UTF-8 text. One instance is kept for the process,
 * holding the context from the first getInstance call.
 */
package com.cyvalio.sdk.common.utils;

import android.content.Context;

import com.cyvalio.sdk.core.device.PayloadHolder;
import com.cyvalio.sdk.core.util.CryptoUtils;
import com.cyvalio.sdk.core.util.NetworkUtils;
import com.cyvalio.sdk.core.util2.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NetworkClient {

    private static NetworkClient instance;
    /**
     * Timeout in milliseconds handed to NetworkUtils.openConnection2 for each connection.
     */
    private static int TIMEOUT_MS = 15 * 1000;

    private Context context;

    private NetworkClient(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; later calls ignore their
     * context argument and return that first instance.
     */
    public synchronized static NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
        return instance;
    }

    /**
     * Returns null for a blank url or data, a failed connection, an interrupted pause or no 200
     * reply; a holder is created only once decryption yields bytes.
     */
    public PayloadHolder requestPayload(final String url, final String data) {
        if (url==null || url.trim().equals("")) {
            return null;
        }
        if (data ==null || data.trim().equals(""))
            return null;
        HttpURLConnection connection = null;
        connection = NetworkUtils.openConnection2(context, url,
                TIMEOUT_MS);
        if (connection == null) {
            return null;
        }
        try {

            // The body is written before the response loop. If encryption, gzip or the write
            // throws, the error is printed and the loop still tries to read a reply.
            byte[] encryptedData = CryptoUtils.encrypt(data.getBytes("utf-8"));

            byte[] gzippedData = gzipBytes(encryptedData);
            OutputStream bos = connection.getOutputStream();
            bos.write(gzippedData);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        InputStream inputStream = null;
        Map<String, List<String>> responseHeaders = null;
        // 最多请求两次，失败后间隔 2 秒重试
        for (int i = 0; i < 2; i++) {
            try {

                // Trace: a 500 on the first try sleeps 2 s and tries again. A 200 then keeps the
                // headers and stream and breaks out, while a second failure leaves inputStream
                // null and the holder null.
                connection.connect();
                int status = connection.getResponseCode();
                Logger.logObject("status == " + status);
                if (status == HttpURLConnection.HTTP_OK) {
                    // Headers are taken from the same 200 reply as the body so their offsets refer
                    // to it.
                    responseHeaders = connection.getHeaderFields();
                    inputStream = connection.getInputStream();
                    break;
                }
            } catch (Exception e) {
            }
            if (i < 1) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return null;
                }
            } else {
                inputStream = null;
            }
        }
        String label = null;
        PayloadHolder holder = null;
        if (inputStream != null) {
            Logger.logObject("start to unzip ");
            byte[] gunzipData = gunzipStream(inputStream);
            Logger.logObject("start to decrypt ");
            byte[] textDecryptedData = null;
            if (gunzipData != null) {
                textDecryptedData = CryptoUtils.decrypt(gunzipData);
            }
            if (textDecryptedData != null) {
                holder = new PayloadHolder();
                try {
                    List<String> jsonIndex = null;
                    List<String> binaryIndex = null;
                    if (responseHeaders != null) {
                        jsonIndex = responseHeaders.get("JsonStringIndex");
                        binaryIndex = responseHeaders.get("DynaInnerBinaryIndex");
                    }
                    // 响应头中的索引格式为 "起始位置=长度"
                    if (jsonIndex != null && jsonIndex.size() > 0) {
                        // Example: a header value "0=120" makes the label the first 120 decrypted
                        // bytes, decoded with the default charset. A value without exactly one "="
                        // leaves the label null. Non-numeric parts throw NumberFormatException,
                        // which the catch below does not take, so it leaves the method.
                        String[] indexes = jsonIndex.get(0).split("=");
                        if (indexes.length == 2) {
                            int startIndex = Integer.parseInt(indexes[0]);
                            int length = Integer.parseInt(indexes[1]);
                            label = new String(textDecryptedData, startIndex,
                                    length);
                        }

                    } else {
                        // Without a JsonStringIndex header the whole decrypted reply becomes the
                        // label, decoded as UTF-8.
                        label = new String(textDecryptedData, "utf-8");
                    }

                    if (binaryIndex != null && binaryIndex.size() > 0) {
                        // Example: "120=64" copies the 64 bytes starting at offset 120 into a new
                        // payload array; without this header the payload stays unset.
                        String[] binaryIndexes = binaryIndex.get(0).split("=");
                        if (binaryIndexes.length == 2) {
                            int startIndex = Integer.parseInt(binaryIndexes[0]);
                            int length = Integer.parseInt(binaryIndexes[1]);
                            byte[] payload = new byte[length];
                            System.arraycopy(textDecryptedData, startIndex,
                                    payload, 0, length);
                            holder.setPayload(payload);

                        }

                    }
                    // Set even when the label stayed null, so callers can get a holder whose label
                    // is null.
                    holder.setLabel(label);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        return holder;
    }

    /**
     * Follows the same send and retry path as requestPayload but ignores index headers and returns
     * the whole decrypted reply as UTF-8, or null when any step fails.
     */
    public String postString(final String url, final String data) {
        if (url==null || url.trim().equals("")) {
            return null;
        }
        if (data ==null || data.trim().equals(""))
            return null;
        HttpURLConnection connection = null;
        connection = NetworkUtils.openConnection2(context, url,
                TIMEOUT_MS);
        if (connection == null) {
            return null;
        }
        OutputStream bos = null;
        try {

            byte[] encryptedData = CryptoUtils.encrypt(data.getBytes("utf-8"));

            byte[] gzippedData = gzipBytes(encryptedData);
            bos = connection.getOutputStream();
            bos.write(gzippedData);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        InputStream inputStream = null;
        // Same two tries with a 2 s pause; here exceptions are printed before the retry.
        for (int i = 0; i < 2; i++) {
            try {

                connection.connect();
                int status = connection.getResponseCode();
                Logger.logObject("status == " + status);
                if (status == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    connection.getHeaderFields();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i < 1) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return null;
                }
            } else {
                inputStream = null;
            }
        }
        // The request stream is closed only after both tries are done, whatever their outcome.
        if (bos != null) {
            try {
                bos.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        String label = null;
        if (inputStream != null) {
            Logger.logObject("start to unzip ");
            byte[] gunzipData = gunzipStream(inputStream);
            Logger.logObject("start to decrypt ");
            byte[] textDecryptedData = null;
            if (gunzipData != null) {
                textDecryptedData = CryptoUtils.decrypt(gunzipData);
            }
            if (textDecryptedData != null) {
                try {

                    label = new String(textDecryptedData, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Closing the stream and disconnecting run only when a reply was read, and their
            // errors are ignored.
            try {
                inputStream.close();
            } catch (Exception exp) {

            }
            try {
                connection.disconnect();
            } catch (Exception exp) {

            }
        }
        return label;
    }


    /**
     * Reads to the end of the stream in 4096-byte chunks and decodes with the platform default
     * charset; a null stream or any read error gives null. The stream is left open.
     */
    public String readStreamAsString(InputStream is) {
        if (is == null)
            return null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i;
            byte[] buf = new byte[4096];
            while ((i = is.read(buf)) != -1) {
                bo.write(buf, 0, i);
            }
            return new String(bo.toByteArray());
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 对字节数组进行 gzip 压缩
     *
     * @param data 需要压缩的字节数组
     * @return 压缩后的字节数组
     * @throws Exception 压缩过程中发生的异常
     */
    public static byte[] gzipBytes(byte[] data) throws Exception {
        // gzipCopy closes outputStream, but a ByteArrayOutputStream still returns its bytes after
        // closing, so the compressed data is read here intact.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        gzipCopy(inputStream, outputStream);

        byte[] compressedData = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();
        inputStream.close();

        return compressedData;
    }

    /**
     * 对 gzip 压缩格式的输入流进行解压缩，返回解压后的字节数组
     *
     * @param inputStream 需要解压缩的输入流
     * @return 解压缩后的字节数组，如果输入为 null 则返回 null
     */
    public static byte[] gunzipStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        try {
            GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readLength;

            // Stops once read returns -1 at the end of the decompressed data.
            while ((readLength = gzipInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readLength);
            }

            Logger.logObject("Unzip -> done");

            gzipInputStream.close();
            outputStream.close();

            return outputStream.toByteArray();
        } catch (IOException e) {
            // A bad gzip header or truncated data lands here; the null returned is treated by both
            // callers as no reply.
            Logger.logError("unzip_error", e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 将输入流中的数据使用 GZIP 压缩后写入输出流中
     * @param inputStream 输入流
     * @param outputStream 输出流
     * @throws Exception 如果数据读取或写入过程中发生异常，将抛出异常
     */
    public static void gzipCopy(InputStream inputStream, OutputStream outputStream) throws Exception {
        // 创建GZIPOutputStream，将数据写入到输出流中
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);

        // 定义缓冲区
        byte[] buffer = new byte[1024];
        int bytesRead;

        // 读取输入流中的数据，并使用GZIP压缩后写入到输出流中
        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
            gzipOutputStream.write(buffer, 0, bytesRead);
        }

        // 完成写入操作并关闭 GZIPOutputStream
        gzipOutputStream.finish();
        gzipOutputStream.close();
    }

}
