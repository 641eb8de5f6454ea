/*
 * X509TrustManager whose check methods return without throwing and whose two helper predicates
 * return true. It also has a static installer that sets the default HttpsURLConnection socket
 * factory from a new TLS SSLContext.
 */
package cn.com.garravo.android.ssl;

import android.annotation.SuppressLint;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager{

    private static TrustManager[] trustManagers;

    /**
     * Empty array, so getAcceptedIssuers reports no issuers.
     */
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};

    @SuppressLint("TrulyRandom")
    public static void installTrustAll(){
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            // The null key and trust manager arguments make the context use the platform's default
            // managers; the SecureRandom seeds it.
            context.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyManagementException e) {
        } catch (Exception e){
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }



    /**
     * Under the X509TrustManager contract, returning without an exception means the chain is
     * accepted.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }



    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    public boolean isTrusted(X509Certificate[] chain){
        //信任所有证书
        return true;
    }

    public boolean isValidChain(X509Certificate[] chain){
        //信任所有证书
        return true;
    }

}
