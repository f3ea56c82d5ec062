/*
 * Posts JSON requests to a remote payment connector service and returns its JSON replies. The
 * constructor stores the SSL context, merchant credentials, transport flag and base URL in static
 * fields, so every instance shares whatever the most recent construction set. Each request method
 * appends its operation name to that base URL and builds a nested JSONObject body. It writes the
 * body over HttpsURLConnection or HttpURLConnection depending on the stored flag, then turns the
 * response text from readStream into a new JSONObject. Any non-200 status or any exception leads
 * to a null return, with the exception only printed.
 */
package com.chaos.customer.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentGateway {

    /**
     * Shared by all instances and replaced by each constructor call; it is read only on the HTTPS
     * branches to supply the socket factory.
     */
    private static SSLContext sslContext;
    private static String merchantId;
    /**
     * Travels inside the request body of verifyTransaction and sendSecurityCode, next to
     * merchantId.
     */
    private static String secretCode;
    /**
     * Chooses between the HTTPS and plain HTTP branch in every request method; it is set from the
     * constructor's ssl argument.
     */
    private static boolean useHttps;
    /**
     * Ends with a slash so that operation names such as "accountValidation" can be appended
     * directly.
     */
    private static String baseUrl;
    /**
     * Per-instance limits of 45 seconds each, applied to connecting and to reading on every
     * request.
     */
    private int connectTimeout = 45 * 1000;
    private int readTimeout = 45 * 1000;

    /**
     * Overwrites the shared static state, so creating a second gateway changes the target and
     * credentials used by all existing instances too.
     */
    public PaymentGateway(SSLContext sslContext, String ipAddress, String port, boolean ssl, String path, String path2, String path3, String merchantId, String secretCode) {
        PaymentGateway.sslContext = sslContext;
        PaymentGateway.merchantId = merchantId;
        PaymentGateway.secretCode = secretCode;
        PaymentGateway.useHttps = ssl;

        baseUrl = ssl ?
                "https://" + ipAddress + ":" + port + "/" + path + "/XPAYConnectorServiceInterfaceImplV3/XPAYConnectorServiceInterfaceImplV3RS/"
                :
                "http://" + ipAddress + ":" + port + "/" + path + "/XPAYConnectorServiceInterfaceImplV3/XPAYConnectorServiceInterfaceImplV3RS/";

    }

    /**
     * Reads the whole body line by line and joins the lines with no separator, decoding with the
     * platform default charset. On IOException the text read so far is returned. The stream is
     * closed only when the reader was created.
     */
    private static String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // readLine strips line terminators, so a body of "{" newline "}" comes back as "{}",
            // which still parses as JSON.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response.toString();
    }

    /**
     * Sends the account validation request with session, user identity, payment option, the shared
     * merchantId and the payment token. It returns the parsed reply only on HTTP 200, and null
     * otherwise.
     */
    public JSONObject validateAccount(String xSession, String userId, int paymentOption, String xToken) {
        if (useHttps) {
            try {
                URL url = new URL(baseUrl + "accountValidation");
                url.toString();

                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setUseCaches(false);
                // Devices at API level 19 or lower get a TlsSocketFactory wrapping the shared
                // context; newer ones use the context's own socket factory.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    connection.setSSLSocketFactory(new TlsSocketFactory(sslContext));
                } else {
                    connection.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                OutputStream out = connection.getOutputStream();
                try {
                    JSONObject object = new JSONObject();
                    // org.json removes a key whose value is null, so a null session, user id or
                    // token is left out of the body rather than sent as null.
                    object.put("sessionid", xSession);
                    object.put("userIdentity", userId);
                    object.put("paymentOption", paymentOption);
                    object.put("merchantId", merchantId);
                    object.put("paymentTokenId", xToken);

                    // The body is encoded with the platform default charset through getBytes();
                    // closing the stream ends the request body.
                    out.write(object.toString().getBytes());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                // getResponseCode sends the request if that has not happened yet and waits for the
                // status line, bounded by the read timeout.
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // falls through to the null return without reading the body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    // A body that is not a JSON object throws JSONException here, and the outer
                    // catch turns that into a null return.
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                // URL, connection, timeout and parse failures all end here alike, so callers see
                // only null.
                e.printStackTrace();
            }
        } else {
            try {
                URL url = new URL(baseUrl + "accountValidation");
                url.toString();

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                // The plain branch enables output explicitly and streams the body in 1024-byte
                // chunks. The body is therefore not buffered first, and no Content-Length is sent.
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(1024);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                // Obtaining the output stream connects, so all request properties must be set
                // before this point; setting one afterwards throws IllegalStateException.
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                try {
                    JSONObject object = new JSONObject();
                    object.put("sessionid", xSession);
                    object.put("userIdentity", userId);
                    object.put("paymentOption", paymentOption);
                    object.put("merchantId", merchantId);
                    object.put("paymentTokenId", xToken);

                    // getBytes() here produces the same bytes the HTTPS branch sends for the same
                    // body.
                    out.write(object.toString().getBytes());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after a non-200 status or any caught exception on either branch.
        return null;
    }

    /**
     * Confirms a transaction from the session and payment token. Unlike the other requests, it
     * takes the merchant id from the merchantIdd argument instead of the shared merchantId field.
     */
    public JSONObject confirmTransaction(String xSession, String xToken, String merchantIdd) {
        if (useHttps) {
            try {
                URL url = new URL(baseUrl + "confirmTransaction");
                url.toString();
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setUseCaches(false);
                // Same socket factory choice as in validateAccount, keyed on API level 19.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    connection.setSSLSocketFactory(new TlsSocketFactory(sslContext));
                } else {
                    connection.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                OutputStream out = connection.getOutputStream();
                try {
                    JSONObject object = new JSONObject();
                    object.put("sessionid", xSession);
                    object.put("paymentTokenId", xToken);
                    // The caller-supplied merchantIdd is what gets sent, so the merchant id stored
                    // by the constructor does not affect this request.
                    object.put("merchantId", merchantIdd);

                    out.write(object.toString().getBytes());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                URL url = new URL(baseUrl + "confirmTransaction");
                url.toString();

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.setDoOutput(true);
                // Chunked streaming as in the other plain branches, so the body is sent without a
                // Content-Length.
                connection.setChunkedStreamingMode(1024);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                try {
                    JSONObject object = new JSONObject();
                    object.put("sessionid", xSession);
                    object.put("paymentTokenId", xToken);
                    object.put("merchantId", merchantIdd);

                    out.write(object.toString().getBytes());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                // Only a 200 reply is parsed; anything else returns null at the end of the method.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the most nested body: sessionid at the top, and xReq holding credential, the shared
     * merchantId and secretCode, the caller's beneficiary under xTrans, and xUDetails. xUDetails
     * holds userid, paymentOption and an xCIF object. xCIF carries a one-element accountList of
     * accountNumber and currencyCode, plus ibUserid and username.
     */
    public JSONObject verifyTransaction(String xSession, String accountNumber, String userid, String currencyCode, String username, String ibUserid, String credential, int paymentOption, JSONObject beneficiary) {
        if (useHttps) {
            try {
                URL url = new URL(baseUrl + "verifyTransaction");
                url.toString();
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setUseCaches(false);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    connection.setSSLSocketFactory(new TlsSocketFactory(sslContext));
                } else {
                    connection.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                OutputStream out = connection.getOutputStream();
                try {
                    JSONObject object = new JSONObject();
                    object.put("sessionid", xSession);
                    JSONObject objectXReq = new JSONObject();
                    JSONObject objectXUDetail = new JSONObject();
                    JSONObject objectXCIF = new JSONObject();
                    JSONObject objectAccountList = new JSONObject();
                    objectAccountList.put("accountNumber", accountNumber);
                    objectAccountList.put("currencyCode", currencyCode);
                    // accountList is always a single-element array built from the one account
                    // passed in.
                    JSONArray array = new JSONArray();
                    array.put(objectAccountList);
                    objectXCIF.put("accountList", array);
                    objectXCIF.put("ibUserid", ibUserid);
                    objectXCIF.put("username", username);
                    objectXUDetail.put("userid", userid);
                    objectXUDetail.put("paymentOption", paymentOption);
                    objectXUDetail.put("xCIF", objectXCIF);
                    objectXReq.put("credential", credential);
                    objectXReq.put("merchantId", merchantId);
                    // The secret code shared through the static field is sent inside the request
                    // body on every call.
                    objectXReq.put("secretCode", secretCode);
                    // The beneficiary JSONObject is embedded as given; a null beneficiary removes
                    // the xTrans key.
                    objectXReq.put("xTrans", beneficiary);
                    objectXReq.put("xUDetails", objectXUDetail);
                    object.put("xReq", objectXReq);

                    out.write(object.toString().getBytes());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                URL url = new URL(baseUrl + "verifyTransaction");
                url.toString();

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(1024);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                try {
                    JSONObject object = new JSONObject();
                    object.put("sessionid", xSession);
                    JSONObject objectXReq = new JSONObject();
                    JSONObject objectXUDetail = new JSONObject();
                    JSONObject objectXCIF = new JSONObject();
                    JSONObject objectAccountList = new JSONObject();
                    objectAccountList.put("accountNumber", accountNumber);
                    objectAccountList.put("currencyCode", currencyCode);
                    JSONArray array = new JSONArray();
                    array.put(objectAccountList);
                    objectXCIF.put("accountList", array);
                    objectXCIF.put("ibUserid", ibUserid);
                    objectXCIF.put("username", username);
                    objectXUDetail.put("userid", userid);
                    objectXUDetail.put("paymentOption", paymentOption);
                    objectXUDetail.put("xCIF", objectXCIF);
                    objectXReq.put("credential", credential);
                    objectXReq.put("merchantId", merchantId);
                    objectXReq.put("secretCode", secretCode);
                    objectXReq.put("xTrans", beneficiary);
                    objectXReq.put("xUDetails", objectXUDetail);
                    object.put("xReq", objectXReq);

                    // writeBytes keeps only the low eight bits of each character, while the HTTPS
                    // branch uses getBytes() with the platform charset. The two branches therefore
                    // send the same bytes only for ASCII text.
                    out.writeBytes(object.toString());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Requests a security code using the same envelope as verifyTransaction but without
     * credential, userid or username, so xCIF holds only the account list and ibUserid.
     */
    public JSONObject sendSecurityCode(String xSession, String accountNumber, String currencyCode, String ibUserid, int paymentOption, JSONObject beneficiary) {
        if (useHttps) {
            try {
                URL url = new URL(baseUrl + "sendSecurityCode");
                url.toString();
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setUseCaches(false);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    connection.setSSLSocketFactory(new TlsSocketFactory(sslContext));
                } else {
                    connection.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                OutputStream out = connection.getOutputStream();
                try {
                    JSONObject object = new JSONObject();
                    object.put("sessionid", xSession);
                    JSONObject objectXReq = new JSONObject();
                    JSONObject objectXUDetail = new JSONObject();
                    JSONObject objectXCIF = new JSONObject();
                    JSONObject objectAccountList = new JSONObject();
                    objectAccountList.put("accountNumber", accountNumber);
                    objectAccountList.put("currencyCode", currencyCode);
                    JSONArray array = new JSONArray();
                    array.put(objectAccountList);
                    objectXCIF.put("accountList", array);
                    objectXCIF.put("ibUserid", ibUserid);

                    // paymentOption is an int and so is always present, unlike the string and
                    // object values, which org.json omits when null.
                    objectXUDetail.put("paymentOption", paymentOption);
                    objectXUDetail.put("xCIF", objectXCIF);

                    objectXReq.put("merchantId", merchantId);
                    objectXReq.put("secretCode", secretCode);
                    // The beneficiary object goes under xTrans unchanged, in the same position as
                    // in verifyTransaction.
                    objectXReq.put("xTrans", beneficiary);
                    objectXReq.put("xUDetails", objectXUDetail);
                    object.put("xReq", objectXReq);

                    out.write(object.toString().getBytes());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                URL url = new URL(baseUrl + "sendSecurityCode");
                url.toString();

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(1024);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                try {
                    JSONObject object = new JSONObject();
                    object.put("sessionid", xSession);
                    JSONObject objectXReq = new JSONObject();
                    JSONObject objectXUDetail = new JSONObject();
                    JSONObject objectXCIF = new JSONObject();
                    JSONObject objectAccountList = new JSONObject();
                    objectAccountList.put("accountNumber", accountNumber);
                    objectAccountList.put("currencyCode", currencyCode);
                    JSONArray array = new JSONArray();
                    array.put(objectAccountList);
                    objectXCIF.put("accountList", array);
                    objectXCIF.put("ibUserid", ibUserid);
                    objectXUDetail.put("paymentOption", paymentOption);
                    objectXUDetail.put("xCIF", objectXCIF);
                    objectXReq.put("merchantId", merchantId);
                    objectXReq.put("secretCode", secretCode);
                    objectXReq.put("xTrans", beneficiary);
                    objectXReq.put("xUDetails", objectXUDetail);
                    object.put("xReq", objectXReq);

                    // As in verifyTransaction's plain branch, writeBytes reduces each char to a
                    // single byte.
                    out.writeBytes(object.toString());
                    object.toString();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());
                    JSONObject object = new JSONObject(response);
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null means no usable reply was obtained, so callers must check for it before reading
        // fields.
        return null;
    }
}
