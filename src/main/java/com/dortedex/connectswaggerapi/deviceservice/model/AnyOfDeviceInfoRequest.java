package com.dortedex.connectswaggerapi.deviceservice.model;

/**
 * AnyOfDeviceInfoRequest
 */
public interface AnyOfDeviceInfoRequest {

}
