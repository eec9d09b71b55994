package com.dortedex.connectswaggerapi.deviceservice.model;

/**
 * AnyOfDeviceUpdate
 */
public interface AnyOfDeviceUpdate {

}
