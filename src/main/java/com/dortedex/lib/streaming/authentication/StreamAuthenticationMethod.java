package com.dortedex.lib.streaming.authentication;

/**
 * Which credentials a device's stream takes: its HTTP (VAPIX) ones or the RTSP ones.
 */
public enum StreamAuthenticationMethod {
    HTTP, RTSP
}
