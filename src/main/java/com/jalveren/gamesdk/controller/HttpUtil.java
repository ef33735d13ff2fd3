/*
 * Runs blocking HTTP GET or POST calls described by a JSON options string and hands the response
 * body to FYJNI.httpRespNative together with the caller's request tag. get and post only read url,
 * params and timeout, then both call doRequest, which sends GET when there is no body and POST
 * otherwise. Every exception is printed and swallowed, so a failed request delivers nothing for
 * its tag.
 */
package com.jalveren.gamesdk.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.bridge.FYJNI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * android http 请求.
 *
 */
public final class HttpUtil {

    /**
     * http get请求.
     *
     * @param request 请求标识，随响应原样交给 FYJNI.httpRespNative
     * @param params
     * {
     *   url:请求地址
     *   timeout:超时时间(秒)，默认5
     * }
     */

    public static void get(String request, String params)
    {
        try
        {
            JSONObject options = JSON.parseObject(params);
            String url = options.getString("url");
            // A missing "timeout" falls back to 5 seconds, while a given 0 passes through and
            // becomes a 0 ms timeout, which HttpURLConnection treats as no limit.
            int timeout = options.getInteger("timeout") != null ? options.getInteger("timeout"):5;
            // Passing null as the body is what makes doRequest choose GET.
            doRequest(request, url, null, timeout);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * http post请求.
     *
     * @param request 请求标识，随响应原样交给 FYJNI.httpRespNative
     * @param params
     * {
     *   url:请求地址
     *   params:请求体
     *   timeout:超时时间(秒)，默认5
     * }
     */
    public static void post(String request, String params)
    {
        try
        {
            JSONObject options = JSON.parseObject(params);
            String url = options.getString("url");
            // A missing "params" key gives null here, so such a post is sent as GET.
            String paramsStr = options.getString("params");
            int timeout = options.getInteger("timeout") != null ? options.getInteger("timeout") : 5;
            doRequest(request, url, paramsStr, timeout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 执行请求.
     * @param request 请求标识，随响应原样交给 FYJNI.httpRespNative
     * @param urlStr 访问地址
     * @param params 请求参数
     * @param timeout 超时时间(秒)
     */
    private static void doRequest(String request, String urlStr, String params, int timeout) {
        HttpURLConnection connect = null;
        try
        {
            URL url;
            if (urlStr.startsWith("https"))
            {
                url = new URL(urlStr);
                connect = (HttpsURLConnection) url.openConnection();
            }
            else
            {
                url = new URL(urlStr);
                connect = (HttpURLConnection) url.openConnection();
            }
            // Seconds become milliseconds, e.g. the default 5 gives 5000 ms for both connecting
            // and reading.
            connect.setConnectTimeout(timeout*1000);//毫秒
            connect.setReadTimeout(timeout*1000);//毫秒
            // Asks the server to close the connection after this single response.
            connect.setRequestProperty("Connection", "close");

            if (params == null) {
                connect.setRequestMethod("GET");
            }else{
                connect.setRequestMethod("POST");
                connect.setDoOutput(true);
                connect.setDoInput(true);
                // The body is written before connect(). Because getOutputStream already opens the
                // connection, the later connect() has no further effect.
                PrintWriter out = new PrintWriter(connect.getOutputStream());
                if (params != null)
                    out.write(params);

                out.flush();
                out.close();
            }

            connect.connect();

            // Reading throws IOException for an HTTP error status, so no callback happens. Lines
            // are joined without separators, so "a\nb" arrives as "ab".
            BufferedReader br = new BufferedReader(new InputStreamReader((connect.getInputStream())));
            String line = null;
            StringBuffer sb = new StringBuffer();
            while((line = br.readLine())!=null){
                sb.append(line);
            }
            FYJNI.httpRespNative(request, sb.toString());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            if(connect != null)
                connect.disconnect();
        }
    }

}
