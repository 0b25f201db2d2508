/*
 * Posts data to a URL and returns the response body as text. It picks HttpURLConnection or
 * HttpsURLConnection from the URL's scheme and applies the same timeouts, headers and POST setup
 * in both branches. postBody sends a ready string and postForm builds its body from a map. Both
 * hand a 200 response stream to readStream, which drains and closes it. A non-200 status or a
 * scheme other than http or https yields null, and an exception thrown in either posting method
 * becomes a JSON string with code 444.
 */
package com.cyvalio.sdk.core.http;

import com.cyvalio.sdk.core.util.JsonBodyEncoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends POST requests over HTTP or HTTPS. Failures are reported as a JSON error object.
 */
public class HttpClient {

    /**
     * Reads until read returns -1, then turns the bytes into text with the platform default
     * charset, and the getBytes/new String round trip uses that same charset again. Any exception
     * gives null rather than partial text, including a null stream, which throws on read. The
     * finally closes the caller's stream, so it cannot be reused after this call.
     */
    public final String readStream(InputStream is) {
        ByteArrayOutputStream bo = null;
        try {           
            bo = new ByteArrayOutputStream();
            byte[] bs = new byte[1024];
            // The last read may return fewer than 1024 bytes. For example, 2500 bytes arrive as
            // 1024, 1024 and 452, and only count bytes of each chunk are copied.
            for (int count; -1 != (count = is.read(bs)); ) {

                bo.write(bs, 0, count);
            }
            bs = bo.toString().getBytes();
            return new String(bs);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (null != bo) {
                    bo.close();
                }
            } catch (IOException e) {

            }
            try {
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {

            }
        }    

    }

    /**
     * Returns the response text on status 200 and null on any other status or scheme. Any
     * exception before or during the status read yields the 444 JSON string instead of null.
     */
    public String postBody(String urlStr, String body, HashMap<String, String> headers) {

        DataOutputStream dos = null;
        try {
            URL url = new URL(urlStr);
            String protocol = url.getProtocol();
            if (protocol.equals("http")) {
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                boolean isJson = false;
                // Allows 10 seconds to connect and 30 seconds between reads. A timeout throws and
                // ends in the catch below.
                con.setConnectTimeout(10*1000);
                con.setReadTimeout(30*1000);
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setInstanceFollowRedirects(true);
                if (headers != null) {
                    Set<String> set = headers.keySet();
                    // Each header replaces any earlier value set for its key. isJson turns true if
                    // any value contains the lowercase substring "json", so "application/json"
                    // matches but "JSON" does not.
                    for (String key : set) {
                        con.setRequestProperty(key, headers.get(key));
                        if (headers.get(key).contains("json")) {
                            isJson = true;
                        }
                    }
                }
                // addRequestProperty adds this value alongside any Connection header the caller
                // supplied instead of replacing it.
                con.addRequestProperty("Connection", "close");
                con.connect();
                dos = new DataOutputStream(con.getOutputStream());
                // The body is only sent when a header value mentions json
                dos.write((isJson ? body : "").getBytes("UTF-8"));
                dos.flush();
                // Only 200 counts as success. A 201 or 204, for instance, returns null and the
                // response body is not read.
                if (con.getResponseCode() == 200) {
                    return readStream(con.getInputStream());
                }
                return null;
            } else if (url.getProtocol().equals("https")) {
                // Same setup, header scan and body rule as the http branch.
                HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                boolean isJson = false;
                con.setConnectTimeout(10*1000);
                con.setReadTimeout(30*1000);
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setInstanceFollowRedirects(true);
                if (headers != null) {
                    Set<String> set = headers.keySet();
                    for (String key : set) {
                        con.setRequestProperty(key, headers.get(key));
                        if (headers.get(key).contains("json")) {
                            isJson = true;
                        }
                    }
                }
                con.addRequestProperty("Connection", "close");
                con.connect();
                dos = new DataOutputStream(con.getOutputStream());
                dos.write((isJson ? body : "").getBytes("UTF-8"));
                dos.flush();
                if (con.getResponseCode() == 200) {
                    return readStream(con.getInputStream());
                } else {
                    return null;
                }
            } else {
                // Schemes such as ftp return null without opening a connection.
                return null;
            }

        } catch (Exception e) {
            // Reached from URL parsing, connecting, writing or reading the status, and returns
            // {"code":444,"msg":...}.
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("code", 444);
                json.put("msg", "http error!请求异常");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return json.toString();

        } finally {
            // Closing dos also closes the connection's request stream. A failure while closing is
            // only printed and does not change the returned value.
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Sends bodyMap either through JsonBodyEncoder or as URL-encoded form pairs, depending on
     * whether any header value contains "json". A null bodyMap on the form path, or a null map
     * value, throws inside the try and yields the 444 JSON string.
     */
    public String postForm(String urlStr, HashMap<String, String> bodyMap, HashMap<String, String> headers) {
        URL url = null;
        DataOutputStream dos = null;
        try {
            url = new URL(urlStr);
            String protocol = url.getProtocol();
            StringBuffer bf = null;
            if (protocol.equals("http")) {
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                boolean isJson = false;
                con.setConnectTimeout(10*1000);
                con.setReadTimeout(30*1000);
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setInstanceFollowRedirects(true);
                if (headers != null) {
                    Set<String> set = headers.keySet();
                    for (String key : set) {
                        con.setRequestProperty(key, headers.get(key));
                        if(headers.get(key).contains("json")) {
                            isJson = true;
                        }
                    }
                }

                con.addRequestProperty("Connection", "close");
                con.connect();

                dos = new DataOutputStream(con.getOutputStream());
                
                // With no json header value, URL-encoded pairs are joined with a trailing
                // separator. For example, {a=1, b=2} gives "a=1&b=2&". Pair order follows
                // HashMap iteration, not insertion.
                if (isJson) {
                    // writeBytes keeps only the low eight bits of each char of the encoder's
                    // output.
                    String bodyBase64 = JsonBodyEncoder.encode(bodyMap); 
                    dos.writeBytes(bodyBase64);
                } else {
                    bf = new StringBuffer();
                    for (String key : bodyMap.keySet()) {
                        // URLEncoder uses form encoding, so a space becomes '+' and '&' becomes
                        // %26. For example, key "a b" with value "x&y" gives "a+b=x%26y&".
                        bf.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(bodyMap.get(key), "UTF-8") + "&");
                    }
                    // An empty map writes an empty body.
                    dos.write(bf.toString().getBytes("UTF-8"));
                }
                dos.flush();
                if (con.getResponseCode() == 200) {
                    return readStream(con.getInputStream());
                    
                }
                return null;
            } else if (protocol.equals("https")) {
                // Mirrors the http branch, covering the timeouts, header scan, added Connection
                // header and the 200-only result.
                HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                boolean isJson = false;
                con.setConnectTimeout(10*1000);
                con.setReadTimeout(30*1000);
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setInstanceFollowRedirects(true);
                if(headers != null) {
                    Set<String> set = headers.keySet();
                    for (String key : set) {
                        con.setRequestProperty(key, headers.get(key));
                        if (headers.get(key).contains("json")) {
                            isJson = true;
                        }
                    }
                }
                con.addRequestProperty("Connection", "close");
                con.connect();

                dos = new DataOutputStream(con.getOutputStream());
              
                if (isJson) {
                    String body = JsonBodyEncoder.encode(bodyMap);
                    // As in the http branch, writeBytes keeps only the low eight bits of each
                    // char.
                    dos.writeBytes(body);
                } else {
                    // Same URL-encoded key=value& layout as the http branch.
                    bf = new StringBuffer();
                    for (String key : bodyMap.keySet()) {
                        bf.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(bodyMap.get(key), "UTF-8") + "&");
                    }
                    dos.write(bf.toString().getBytes("UTF-8"));
                }
                dos.flush();
                if (con.getResponseCode() == 200) {
                    return readStream(con.getInputStream());             
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            // Produces the same error object as postBody, so callers see the same 444 code from
            // either method.
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("code", 444);
                json.put("msg", "http error!请求异常");
            } catch (JSONException e1) {

                e1.printStackTrace();
            }
            return json.toString();

        } finally {

            // Closes only the output stream. Close failures are printed and the value chosen in
            // try or catch is still returned.
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

}
