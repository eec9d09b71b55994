/*
 * Caches at most one HTTP authentication session per device so later requests can reuse it. All
 * reads and writes are synchronized on the class.
 */
package com.dortedex.lib.vapix3.internal.cgi;

import com.dortedex.lib.http.httpauth.HttpAuthenticationSession;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;

import java.util.Map;
import java.util.WeakHashMap;

final class HttpAuthenticationSessions {

  /**
   * Weak keys: an entry is dropped once its device object is no longer strongly referenced
   * elsewhere. Lookups depend on the device's equals and hashCode.
   */
  private static final Map<VapixDevice, HttpAuthenticationSession> activeSessions = new WeakHashMap<>();

  private HttpAuthenticationSessions() {
  }

  static synchronized HttpAuthenticationSession getSessionForDevice(VapixDevice device) {
    return activeSessions.get(device);
  }

  /**
   * A null session removes the entry. Passing the instance already stored does nothing and logs
   * nothing. The nested synchronized call is allowed because Java locks are reentrant.
   */
  static synchronized void setSessionForDevice(VapixDevice device, HttpAuthenticationSession
          newSession) {
    HttpAuthenticationSession oldSession = getSessionForDevice(device);
    if (oldSession == newSession) {
      return;
    }
    if (newSession == null) {
      AxisLog.d("Removing HTTP authentication session for " + device);
      activeSessions.remove(device);
    } else {
      AxisLog.d("Registering HTTP authentication session for " + device);
      activeSessions.put(device, newSession);
    }
  }
}
