/*
 * Runs one HTTP exchange for an AbstractRequest. It reads the URL, type and parameter map from the
 * request and opens an HttpURLConnection. For type 2 it writes the parameters as a URL-encoded
 * body. It then hands the response stream and flattened headers to the request's parse method. A
 * missing network, a non-200 status and I/O errors are rethrown as RequestException code 101, and
 * streams and the connection are released in the finally block however the call ends.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.fx.res.StringDecoder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 发起请求的入口
 */

public class HttpRequest extends BaseNetwork {

    /**
     * The request whose URL, type, parameters and content type drive the exchange, and whose parse
     * method turns the response into the returned object.
     */
    private AbstractRequest request;

    public HttpRequest(AbstractRequest request){
        this.request = request;
    }

    /**
     * Throws code 101 when retryTimes is zero or negative; any positive value leads to one call of
     * executeRequest.
     */
    public Object requestWithRetry(int retryTimes) throws RequestException {
        if (retryTimes <= 0) {
            throw new RequestException(101);
        }
        VADLog.d(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                StringDecoder.decode("AwdPFgAIAA5ZTEccHR1f", "ghodeyuk*8") + "0");
        return executeRequest();
    }

    public Object executeRequest() throws RequestException {
        Object result;
        // Connectivity is checked before request.getUrl runs, so no URL is built while offline.
        if (NetUtils.isConnectNull(BaseLib.getContext())) {
            throw new RequestException(101);
        }

        String url = request.getUrl();
        VADLog.d(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                StringDecoder.decode("FBwOFhFZABlGAg==", "ghodeyuk*8") + url
                        + StringDecoder.decode("RxoKFRAcBh8=", "ghodeyuk*8"));
        int method = request.getType();

        Uri.Builder builder = new Uri.Builder();
        // Only type 2 collects parameters; for other types the builder stays empty and the query
        // ends as the empty string.
        if(method == 2){
            Map<String,String> queryParams = request.getHeaders();
            if(queryParams == null) {
                queryParams = new HashMap<>();
            }
            // 构建要发送的参数，URL、键值对都已经被编码
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // Uri.Builder percent-encodes each key and value as it appends them, e.g. key a
                // with value "x y" becomes a=x%20y; a null map yields no parameters.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // 将参数拼接为编码后的查询字符串
        String query = builder.build().getEncodedQuery();
        // getEncodedQuery returns null when nothing was appended, so it is turned into "" to keep
        // the length and write below valid.
        if(query == null) {
            query = "";
        }
        VADLog.d(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                StringDecoder.decode("EhoDXkU=", "ghodeyuk*8") + url);

        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;

        try {
            connection = openConnection(url);
            // Connect and read each time out after 10000 ms, that is 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            switch (method){
                case 2:
                    connection.setDoOutput(true);  // 打开输出流，以便向服务器提交数据
                    // 设置请求体的固定长度
                    connection.setFixedLengthStreamingMode(query.getBytes().length);
                    connection.setRequestMethod(StringDecoder.decode("Nyc8MA==", "ghodeyuk*8"));
                    // setRequestMethod and the fixed-length mode must be set before
                    // getOutputStream connects; the body is fully written and closed before the
                    // response is read.
                    out = connection.getOutputStream();
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out);
                    // request.getContentType() is used as the charset name for the body bytes.
                    bufferedOutputStream.write(query.getBytes(request.getContentType()));
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    out.close();
                    break;
                case 1:
                    connection.setRequestMethod(StringDecoder.decode("IC07", "ghodeyuk*8"));
                    break;
            }

            // For types that wrote no body, reading the header fields is what connects and sends
            // the request.
            Map<String, String> headers = HttpUtils.flattenHeaders(connection.getHeaderFields());
            VADLog.d(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                    StringDecoder.decode("MwAKRBccBhtFVhQNLAsBHE8=", "ghodeyuk*8") + connection.getResponseCode());

            // Only status 200 is accepted; any other status, including other 2xx codes, ends in
            // code 101 before parse runs.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
            } else {
                VADLog.d(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                        StringDecoder.decode("BAcBEAAXAUtDS0cNAhQRAEpL", "ghodeyuk*8") + "false");
                throw new RequestException(101);
            }

            // parse gets the live input stream, which is closed in finally, so parse must read all
            // it needs before returning.
            result = request.parse(new Response(in, headers));
        } catch (EOFException e) {
            // A timeout, failed connect or early end of stream is logged and rethrown as code 101
            // without the cause.
            VADLog.e(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                    StringDecoder.decode("Awc9ARQMEBheGAIaHQsX", "ghodeyuk*8"), e);
            throw new RequestException(101);
        } catch (IOException e) {
            VADLog.e(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                    StringDecoder.decode("Awc9ARQMEBheGAIaHQsX", "ghodeyuk*8"), e);
           throw new RequestException(101);
        } finally {
            // out was already closed in the type 2 branch and is closed here too to cover a
            // failure mid-write; a close failure is only logged and does not replace the result or
            // an exception in flight.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                VADLog.e(StringDecoder.decode("JgwnEBEJMBNPWxIcABY=", "ghodeyuk*8"),
                        StringDecoder.decode("Awc9ARQMEBheGAEBAQUJFQxLY3ciEAwBFQ0cBEQYAhodCxdZ", "ghodeyuk*8") + e);
            }
        }
        return result;
    }

    /**
     * Opening does not yet connect; a malformed URL throws MalformedURLException, an IOException,
     * so it also ends as code 101.
     */
    private HttpURLConnection openConnection(String urlstr) throws IOException {
        URL url = new URL(urlstr);
        return (HttpURLConnection)url.openConnection();
    }
}
