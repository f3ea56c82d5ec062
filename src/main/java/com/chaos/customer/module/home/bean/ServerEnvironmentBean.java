/*
 * Resolves base addresses for the gateway, file and H5 servers and keeps their hosts in encrypted
 * preferences through Prefs. Each setter stores the address and writes its host to a new_domain
 * key, and to the matching domain_main key only while that key is empty. Each getter reads the
 * new_domain key first. If a host is stored there, the getter rebuilds an address from it with a
 * fixed scheme and path and ignores the field. Otherwise it returns the field, or a built-in
 * default, and saves that host as domain_main. Because the state lives in Prefs, a setter on one
 * instance changes what getters on any instance return.
 */
package com.chaos.customer.module.home.bean;

import com.chaos.customer.utils.Prefs;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerEnvironmentBean {

    String serverHead;
    String serverFileHead;
    String serverH5Head;

    public String getServerFileHead() {
        String edomain = Prefs.getEncryptedString("new_domain_file","");
        if(edomain.equals("")){
            String fileHead = serverFileHead;
            if(null==fileHead){
                fileHead = "https://fileserver.wallet.example/file_web/";
            }
            // 首次配置服务器
            try {
                URL url = new URL(fileHead);
                // This rewrites domain_main_file on every call while new_domain_file is empty. A
                // MalformedURLException is only printed, and the address is still returned.
                Prefs.putEncryptedString("domain_main_file",url.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return fileHead;
        }else {
            // Only the host is stored, so the scheme and path are rebuilt here; the mock host is
            // the only one served over plain http.
            if(edomain.contains("127.0.0.2:8088")){
                return "http://"+edomain+"/file_web/";
            }
            return "https://"+edomain+"/file_web/";
        }
    }

    public String getServerH5Head() {
        String edomain = Prefs.getEncryptedString("new_domain_h5","");
        if(edomain.equals("")){
            // The return below evaluates the same expression, so it yields the same value as
            // h5Head.
            String h5Head = null==serverH5Head ? "https://app-h5.wallet.example/" : serverH5Head;
            // 首次配置服务器
            try {
                URL url = new URL(h5Head);
                Prefs.putEncryptedString("domain_main_h5",url.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return null==serverH5Head ? "https://app-h5.wallet.example/" : serverH5Head;
        }else {
            return "https://"+edomain+"/";
        }
    }

    public String getServerHead() {
        String edomain = Prefs.getEncryptedString("new_domain","");
        if(edomain.equals("")){
            String head = serverHead;
            if(null==head){
                head = "https://appgateway.wallet.example/gateway_web/";
            }
            // 首次配置服务器
            try {
                URL url = new URL(head);
                Prefs.putEncryptedString("domain_main",url.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return head;
        }else {
            if(edomain.contains("127.0.0.2:8088")){
                return "http://"+edomain+"/gateway_web/";
            }
            return "https://"+edomain+"/gateway_web/";
        }
    }

    public void setServerFileHead(String serverFileHead) {
        // serverFileHead must be non-null, because contains is called on it directly and a null
        // would throw NullPointerException.
        this.serverFileHead = serverFileHead;
        // The mock host keeps its port and is written to both keys, as in setServerHead.
        if(this.serverFileHead.contains("127.0.0.2:8088")){
            Prefs.putEncryptedString("domain_main_file","127.0.0.2:8088");
            Prefs.putEncryptedString("new_domain_file","127.0.0.2:8088");
            return;
        }
        try {
            // domain_main_file is written only while it is empty, so it keeps the first host seen;
            // new_domain_file is overwritten on every call. A malformed address throws before
            // either write whenever domain_main_file is empty.
            if(Prefs.getEncryptedString("domain_main_file","").equals("")){
                URL url = new URL(serverFileHead);
                Prefs.putEncryptedString("domain_main_file",url.getHost());
            }
            URL url = new URL(serverFileHead);
            Prefs.putEncryptedString("new_domain_file",url.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void setServerH5Head(String serverH5Head) {
        // Only getHost is stored, so a port in serverH5Head is not kept in the preferences.
        this.serverH5Head = serverH5Head;
        try {
            if(Prefs.getEncryptedString("domain_main_h5","").equals("")){
                URL url = new URL(serverH5Head);
                Prefs.putEncryptedString("domain_main_h5",url.getHost());
            }
            URL url = new URL(serverH5Head);
            Prefs.putEncryptedString("new_domain_h5",url.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void setServerHead(String serverHead) {
        this.serverHead = serverHead;
        // serverHead must be non-null. Storing the literal keeps the port that getHost would drop,
        // and getServerHead then rebuilds it with http.
        if(this.serverHead.contains("127.0.0.2:8088")){
            Prefs.putEncryptedString("domain_main","127.0.0.2:8088");
            Prefs.putEncryptedString("new_domain","127.0.0.2:8088");
            return;
        }
        try {
            if(Prefs.getEncryptedString("domain_main","").equals("")){
                URL url = new URL(serverHead);
                Prefs.putEncryptedString("domain_main",url.getHost());
            }
            URL url = new URL(serverHead);
            Prefs.putEncryptedString("new_domain",url.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
