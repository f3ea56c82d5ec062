/*
 * Obtains a shared key for the SDK and keeps it, with related state, in the private "ClientData"
 * preferences under the names key, hash, type and cert. loadServerKey either stores a key the
 * caller supplies or fetches one from the tenant's GetServerKey endpoint over HTTP or HTTPS. It
 * does this on a worker thread and blocks until that thread ends, reporting through a LoadResult
 * that both threads write. readStoredKey later turns the stored key back into text, and
 * decryptMessage uses the static keyBytes set by loadServerKey, so loadServerKey must run first.
 * unload drops the Context, after which the methods that read preferences cannot be used on this
 * instance.
 */
package com.soldatra.nbsdklibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

class ServerKeyLoader {
    /**
     * Set by the constructor and cleared by unload; every preference read or write goes through
     * it, so readStoredKey and loadServerKey both need it to be non-null.
     */
    private Context context;
    /**
     * Outcome of the latest load or unload. It is replaced on each call and filled in by the
     * worker thread in loadServerKey; the join in that method makes those writes visible to the
     * caller.
     */
    private LoadResult result;
    /**
     * Static, so the last loadServerKey call on any instance decides the key that decryptMessage
     * uses on every instance.
     */
    private static byte[] keyBytes;
    ServerKeyLoader(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Returns the stored "key" preference, decrypted by CryptoHelper.decryptStored with the given
     * IV, with every newline removed. If no key is stored or it is empty, or if decryption throws
     * (the exception is only printed), the 20-byte buffer made below is converted unchanged. A
     * null from decryptStored gives null.
     */
    String readStoredKey(String IV){
        SharedPreferences dataSetting = context.getSharedPreferences("ClientData",Context.MODE_PRIVATE);
        String stored_shared_key = dataSetting.getString("key",null);
        byte[] b =new byte[20];
        if (stored_shared_key==null||stored_shared_key.isEmpty()){
        }else {
            try {
                // The stored string is handed over as its bytes in the platform default charset.
                b = new CryptoHelper().decryptStored(stored_shared_key.getBytes(),IV);
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
        }
        // Line breaks anywhere in the decrypted text are stripped, so callers get a single-line
        // string or null.
        return b!=null?new String(b).replaceAll("\\n",""):null;
    }

    /**
     * Runs the load on a new thread and waits for it with join, so the caller is blocked for as
     * long as the network work takes. The returned LoadResult has code 0 and "SDK Loaded" on
     * success, or -1 with an exception or HTTP message. A non-empty shared_key skips the network.
     * Otherwise isHttps chooses between the certificate-pinned HTTPS path and plain HTTP, and both
     * send the stored hash, if any, as the hashCode query parameter.
     */
    LoadResult loadServerKey(String serverIpAddress, String serverPort, boolean isHttps, String tenantCode, String shared_key, String user_key) {
        result = new LoadResult();
        // Decoded on the calling thread before any network work, so keyBytes is replaced even when
        // the load later fails.
        keyBytes= Base64.decode(user_key, Base64.DEFAULT);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A supplied shared key wins: it replaces the stored key without contacting the
                // server, and the stored hash and cert are left as they were.
                if (shared_key!=null&&!shared_key.isEmpty()){
                    SharedPreferences dataSetting = context.getSharedPreferences("ClientData",Context.MODE_PRIVATE);
                    SharedPreferences.Editor clientEditor = dataSetting.edit();
                    clientEditor.putString("key",shared_key);
                    clientEditor.apply();

                    result.setCode(0);
                    result.setMessage("SDK Loaded");

                }else {
                    if(isHttps){
                        try {

                            SharedPreferences dataSetting = context.getSharedPreferences("ClientData",Context.MODE_PRIVATE);

                            String hashCode= dataSetting.getString("hash", null);

                            URL serverUrl = (hashCode!=null&&!hashCode.isEmpty()) ? new URL("https://"+serverIpAddress+":"+serverPort+"/"+tenantCode+"/GetServerKey?hashCode="+hashCode) :
                                    new URL("https://"+serverIpAddress+":"+serverPort+"/"+tenantCode+"/GetServerKey");
                            HttpsURLConnection https;
                            // This connection is the one that finally carries the request. Its
                            // socket factory is replaced further down before connect, so it must
                            // not be used before then.
                            https = (HttpsURLConnection) serverUrl.openConnection();


                            // A certificate saved by an earlier load is reused as the only trusted
                            // certificate, but only if it is within its validity period at this
                            // moment.
                            String encodedCert = dataSetting.getString("cert", null);
                            X509Certificate ca = null;
                            if(encodedCert!=null&&!encodedCert.isEmpty()){
                                byte[] cert=Base64.decode(encodedCert, Base64.DEFAULT);
                                InputStream caInput = new ByteArrayInputStream(cert);
                                ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(caInput);

                                // Check validity
                                try {
                                    ca.checkValidity(new Date());
                                } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                                    ca = null;
                                }
                            }

                            // With no usable saved certificate, a second connection using the
                            // platform's default trust is opened. The first certificate the server
                            // presents there is saved and trusted for this and later loads.
                            if(ca == null) {
                                HttpsURLConnection https1 = (HttpsURLConnection) serverUrl.openConnection();
                                // Opening the input stream makes the connection finish its
                                // handshake, which getServerCertificates needs in order to return
                                // a chain.
                                InputStream responseStream = https1.getInputStream();

                                // Index 0 is the server's own certificate, the leaf of the chain,
                                // not an issuing authority.
                                ca = (X509Certificate) https1.getServerCertificates()[0];
                                String certEncoded = Base64.encodeToString(ca.getEncoded(), Base64.DEFAULT);

                                SharedPreferences.Editor clientEditor = dataSetting.edit();
                                clientEditor.putString("cert", certEncoded);
                                clientEditor.apply();

                                result.setCode(0);
                                result.setMessage("SDK Loaded");
                            }else {
                                try {
                                    ca.checkValidity(new Date());
                                }catch (CertificateExpiredException | CertificateNotYetValidException e) {
                                    e.printStackTrace();

                                    HttpsURLConnection https1 = (HttpsURLConnection) serverUrl.openConnection();
                                    InputStream responseStream = https1.getInputStream();

                                    ca = (X509Certificate) https1.getServerCertificates()[0];
                                    String certEncoded = Base64.encodeToString(ca.getEncoded(), Base64.DEFAULT);

                                    SharedPreferences.Editor clientEditor = dataSetting.edit();
                                    clientEditor.putString("cert", certEncoded);
                                    clientEditor.apply();

                                    result.setCode(0);
                                    result.setMessage("SDK Loaded");
                                }
                            }

                            // The trust store holds only ca, so the request connection accepts the
                            // server only if its chain validates against that one certificate. Any
                            // failure while building this setup ends the load with code -1 before
                            // anything is sent.
                            try{
                                // Create a KeyStore containing our trusted CAs
                                String keyStoreType = KeyStore.getDefaultType();
                                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                                keyStore.load(null, null);
                                keyStore.setCertificateEntry("ca", ca);

                                // Create a TrustManager that trusts the CAs in our KeyStore
                                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                                tmf.init(keyStore);

                                // TLS 1.2 is requested explicitly. On API levels up to KITKAT the
                                // resulting sockets are wrapped by Tls12SocketFactory, which
                                // enables TLS 1.1 and 1.2 on each one.
                                SSLContext TLSContext = SSLContext.getInstance("TLSv1.2");

                                TrustManager[] trustManagers = tmf.getTrustManagers();
                                TLSContext.init(null, trustManagers, null);

                                // Tell the URLConnection to use a SocketFactory from our SSLContext
                                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                                    https.setSSLSocketFactory(new Tls12SocketFactory(TLSContext));
                                else
                                    https.setSSLSocketFactory(TLSContext.getSocketFactory());



                                https.setUseCaches(false);
                                https.setChunkedStreamingMode(1024);
                                // Connecting and reading each give up after 15000 ms (15 seconds),
                                // and the exception lands in the catch below as code -1.
                                https.setConnectTimeout(15000);
                                https.setReadTimeout(15000);
                                https.setRequestMethod("GET");
                                https.setRequestProperty("connection", "close");
                                https.setRequestProperty("Content-Type", "application/json");
                                https.setRequestProperty("accept", "text/html");

                            }catch (Exception e){
                                e.printStackTrace();
                                result.setCode(-1);
                                result.setMessage(e.getMessage());
                                return;
                            }

                            try{
                                https.connect();
                                // Only HTTP 200 with a non-empty body counts as a reply. Any other
                                // status becomes a message such as "404:Not Found".
                                int responseCode=https.getResponseCode();
                                if(responseCode==HttpURLConnection.HTTP_OK){
                                    String ioResponse = readStream(https.getInputStream());
                                    if(!ioResponse.isEmpty()){
                                        try {
                                            SharedPreferences.Editor clientEditor = dataSetting.edit();
                                            JSONObject dataResponse = new JSONObject(ioResponse);
                                            // type is saved on every parsed reply. Only "new" and
                                            // "updated" also carry a key and a hashCode, which
                                            // replace the stored ones so that the next load sends
                                            // the new hash. If either field is missing, getString
                                            // throws before apply, so none of the edits is saved,
                                            // including type.
                                            String type = dataResponse.getString("type");
                                            clientEditor.putString("type",type);
                                            if (type.equals("new") || type.equals("updated")){
                                                String hash = dataResponse.getString("hashCode");
                                                String newKey = dataResponse.getString("key");
                                                clientEditor.putString("type", type);
                                                clientEditor.putString("key", newKey);
                                                clientEditor.putString("hash", hash);
                                                clientEditor.apply();
                                                result.setCode(0);
                                                result.setMessage("SDK Loaded");
                                            }else {
                                                clientEditor.apply();
                                                result.setCode(0);
                                                result.setMessage("SDK Loaded");
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            result.setCode(-1);
                                            result.setMessage(e.getMessage());
                                        }
                                    }else {
                                        result.setCode(-1);
                                        result.setMessage("Failed to get Response");
                                    }
                                }
                                else {
                                    result.setCode(-1);
                                    result.setMessage(""+responseCode+":"+https.getResponseMessage());
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                result.setCode(-1);
                                result.setMessage(e.getMessage());
                            }
                        } catch (IOException | CertificateException e) {
                            e.printStackTrace();
                            result.setCode(-1);
                            result.setMessage(e.getMessage());
                        }
                    }else {
                        // The plain-HTTP branch builds the same URL with the http scheme and no
                        // certificate handling. A host or port that makes the URL malformed stops
                        // the load with -1.
                        SharedPreferences dataSetting = context.getSharedPreferences("ClientData",Context.MODE_PRIVATE);
                        String hashCode= dataSetting.getString("hash", null);
                        URL serverUrl;
                        if(hashCode!=null&&!hashCode.isEmpty()) {
                            try {

                                serverUrl = new URL("http://" + serverIpAddress + ":" + serverPort + "/" + tenantCode + "/GetServerKey?hashCode=" + hashCode);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                result.setCode(-1);
                                result.setMessage(e.getMessage());
                                return;
                            }
                        }else {
                            try {
                                serverUrl = new URL("http://"+serverIpAddress+":"+serverPort+"/"+tenantCode+"/GetServerKey");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                result.setCode(-1);
                                result.setMessage(e.getMessage());
                                return;
                            }
                        }

                        try {
                            HttpURLConnection httpUrl = (HttpURLConnection) serverUrl.openConnection();
                            httpUrl.setUseCaches(false);
                            httpUrl.setDoOutput(true);
                            httpUrl.setChunkedStreamingMode(1024);
                            httpUrl.setDoInput(true);
                            // Only a connect timeout is set here; unlike the HTTPS branch, reads
                            // have no explicit timeout.
                            httpUrl.setConnectTimeout(15000);
                            httpUrl.setRequestMethod("GET");
                            httpUrl.setRequestProperty("connection", "close");
                            httpUrl.setRequestProperty("Content-Type", "application/json");
                            httpUrl.connect();
                            int responseCode=httpUrl.getResponseCode();
                            if(responseCode==HttpURLConnection.HTTP_OK){
                                String ioResponse = readStream(httpUrl.getInputStream());
                                if(!ioResponse.isEmpty()){
                                    try {
                                        SharedPreferences.Editor clientEditor = dataSetting.edit();
                                        JSONObject dataResponse = new JSONObject(ioResponse);
                                        // Same handling as the HTTPS branch: type is always saved,
                                        // while key and hash are replaced only for "new" or
                                        // "updated", and a missing field discards all the edits.
                                        String type = dataResponse.getString("type");
                                        clientEditor.putString("type",type);
                                        if (type.equals("new") || type.equals("updated")){
                                            String hash = dataResponse.getString("hashCode");
                                            String newKey = dataResponse.getString("key");
                                            clientEditor.putString("type", type);
                                            clientEditor.putString("key", newKey);
                                            clientEditor.putString("hash", hash);
                                            clientEditor.apply();
                                            result.setCode(0);
                                            result.setMessage("SDK Loaded");
                                        }else {
                                            clientEditor.apply();
                                            result.setCode(0);
                                            result.setMessage("SDK Loaded");
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        result.setCode(-1);
                                        result.setMessage(e.getMessage());
                                    }
                                }else {
                                    result.setCode(-1);
                                    result.setMessage("Failed to get Response");
                                }
                            }
                            else {
                                result.setCode(-1);
                                result.setMessage(""+responseCode+":"+httpUrl.getResponseMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setCode(-1);
                            result.setMessage(e.getMessage());
                        }
                    }
                }
            }
        });

        // start followed by join keeps the caller blocked until run returns. An interrupt while
        // waiting returns a -1 result without waiting for the worker to finish.
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMessage(e.getMessage());
        }
        return result;
    }


    /**
     * Reads the whole stream as text in the platform default charset, dropping line terminators,
     * so a JSON body spread over several lines comes back as one line. On an IOException it prints
     * the error and returns whatever was read so far. The stream is closed once the reader has
     * been created.
     */
    private static String readStream(java.io.InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try
        {
            br = new BufferedReader( new InputStreamReader(is));
            String line = null;
            while (( line = br.readLine()) != null ) {
                sb.append(line);
            }
        }
        catch (java.io.IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(br!=null)
            {
                try
                {
                    is.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Clears the Context and returns a fresh success result. keyBytes and the saved preferences
     * are left as they are, so decryptMessage still uses the last loaded key after unloading.
     */
    LoadResult unload() {
        context=null;
        result = new LoadResult();
        result.setCode(0);
        result.setMessage("SDK Unloaded Successfully");
        return result;
    }

    /**
     * Decrypts data with CryptoHelper.decrypt using the key last decoded by loadServerKey. It
     * returns the plaintext in the default charset, or null when any of the listed cryptographic
     * exceptions is thrown.
     */
    String decryptMessage(String data) {
        String requestMsg = null;
        try {
            requestMsg = new String(new CryptoHelper().decrypt(keyBytes,data));
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return requestMsg;
    }
}
