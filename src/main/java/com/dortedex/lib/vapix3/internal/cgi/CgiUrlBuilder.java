package com.dortedex.lib.vapix3.internal.cgi;

import com.dortedex.lib.vapix3.VapixDevice;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds http://address:port/cgi?parameters for a device. The scheme is always http here; the
 * global URL configuration may rewrite it (e.g. to https) before the request is sent.
 */
final class CgiUrlBuilder {

  private CgiUrlBuilder() {
  }

  static URL createUrl(VapixDevice device, String cgi, Map<String, String> parameters) throws MalformedURLException {
    String host = device.getAddress();
    // A bare IPv6 address must be bracketed in a URL.
    if (host.indexOf(':') >= 0 && !host.startsWith("[")) {
      host = "[" + host + "]";
    }
    String path = cgi.startsWith("/") ? cgi : "/" + cgi;
    String query = getCgiParameterString(parameters);
    return new URL("http", host, device.getPort(), query.isEmpty() ? path : path + "?" + query);
  }

  /**
   * key=value pairs joined by '&', each part URL-encoded as UTF-8; empty for no parameters.
   */
  static String getCgiParameterString(Map<String, String> parameters) throws MalformedURLException {
    StringBuilder builder = new StringBuilder();
    if (parameters == null) {
      return "";
    }
    try {
      for (Map.Entry<String, String> entry : parameters.entrySet()) {
        if (builder.length() > 0) {
          builder.append('&');
        }
        builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        if (entry.getValue() != null) {
          builder.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
      }
    } catch (UnsupportedEncodingException e) {
      throw new MalformedURLException(e.getMessage());
    }
    return builder.toString();
  }
}
