/*
 * Turns an HTTP response stream into a string and request parameters into a query string.
 * handleResponse joins the body lines, closes both streams, and then either decodes unicode
 * escapes or decrypts through EncryptionHelper, depending on the inherited mIsEncry flag.
 */
package com.torbetro.hpx.updateapp;

import com.torbetro.hpx.util.crypt.EncryptionHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;

public class StringRequest extends BaseRequest<String> {
    @Override
    public String handleResponse(InputStream stream, int length) {
        if (stream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a multi-line body comes back joined into
                // one line.
                sb.append(line);
            }
        } catch (IOException e) {
            // A read error is only logged; the text read so far is still decoded and returned.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String result = sb.toString();
        if (!mIsEncry)
            result = unicode2String(result);
        else {
            result = EncryptionHelper.decodeString(result);
        }
        return result;
    }

    @Override
    protected String parseRequestParams() {
        Map<String, String> params = getRequestParams();
        if (params == null) {
            return "";
        }
        Set<String> keys = params.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Keys and values are joined in key set order without URL encoding. For example, a=1
            // and b=2 give "a=1&b=2&" before the last character is removed; a null or empty map
            // gives "".
            sb.append(String.format("%s=%s&", key, params.get(key)));
        }
        String result = sb.toString();
        if (result.isEmpty()) {
            return result;
        }
        // drop the trailing '&'
        return result.substring(0, result.length() - 1);
    }
}
