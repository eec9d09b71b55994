package com.dortedex.connectswaggerapi.deviceservice.model;

import java.util.ArrayList;

/**
 * The devices of a folder, organization, agent or video management system: a JSON array.
 */
public class ArrayOfDevicesResponse extends ArrayList<DeviceResponse> {
  @Override
  public String toString() {
    return "class ArrayOfDevicesResponse {\n    " + super.toString() + "\n}";
  }
}
