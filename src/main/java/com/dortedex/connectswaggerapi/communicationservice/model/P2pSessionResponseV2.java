/*
 * Holds one peer-to-peer session response as ten fields that Gson fills from the JSON keys named
 * in each SerializedName annotation. Every field starts as null, and nothing here checks or
 * converts values. Each field has a fluent method that returns this so calls can be chained, a
 * void bean setter, and a getter carrying a Schema description. The equals, hashCode and toString
 * methods all cover the same ten fields, so two responses match only when every field matches.
 */
package com.dortedex.connectswaggerapi.communicationservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * P2pSessionResponseV2
 */

public class P2pSessionResponseV2 {
  /**
   * Typed Object, so Gson stores its generic decoding of whatever JSON value arrives, for example
   * a String for a JSON string or a Double for a JSON number; callers must check the runtime type
   * before casting.
   */
  @SerializedName("deviceSerialNumber")
  private Object deviceSerialNumber = null;

  @SerializedName("p2pSessionId")
  private Object p2pSessionId = null;

  @SerializedName("cryptoKey")
  private Object cryptoKey = null;

  @SerializedName("identifier")
  private Object identifier = null;

  @SerializedName("udpExchangeServer")
  private Object udpExchangeServer = null;

  @SerializedName("tcpExchangeServer")
  private Object tcpExchangeServer = null;

  @SerializedName("agentId")
  private Object agentId = null;

  /**
   * Stays null, not empty, until a list is set or addRemoteLocalAddressesItem creates one.
   */
  @SerializedName("remoteLocalAddresses")
  private List<String> remoteLocalAddresses = null;

  @SerializedName("clientCertificate")
  private Object clientCertificate = null;

  @SerializedName("clientPrivateKey")
  private Object clientPrivateKey = null;

  /**
   * Fluent form of the setter, allowing chains such as new
   * P2pSessionResponseV2().deviceSerialNumber(a).p2pSessionId(b), where each call returns the same
   * instance.
   */
  public P2pSessionResponseV2 deviceSerialNumber(Object deviceSerialNumber) {
    this.deviceSerialNumber = deviceSerialNumber;
    return this;
  }

   /**
   * Device serial number
   * @return deviceSerialNumber
  **/
  @Schema(description = "Device serial number")
  public Object getDeviceSerialNumber() {
    return deviceSerialNumber;
  }

  /**
   * Same assignment as the fluent method but returns nothing, for code that expects bean-style
   * setters.
   */
  public void setDeviceSerialNumber(Object deviceSerialNumber) {
    this.deviceSerialNumber = deviceSerialNumber;
  }

  public P2pSessionResponseV2 p2pSessionId(Object p2pSessionId) {
    this.p2pSessionId = p2pSessionId;
    return this;
  }

   /**
   * Session id for this p2p holepunch session.
   * @return p2pSessionId
  **/
  @Schema(description = "Session id for this p2p holepunch session.")
  public Object getP2pSessionId() {
    return p2pSessionId;
  }

  public void setP2pSessionId(Object p2pSessionId) {
    this.p2pSessionId = p2pSessionId;
  }

  public P2pSessionResponseV2 cryptoKey(Object cryptoKey) {
    this.cryptoKey = cryptoKey;
    return this;
  }

   /**
   * Cryptokey for for encrypting/decrypting holepunch data.
   * @return cryptoKey
  **/
  @Schema(description = "Cryptokey for for encrypting/decrypting holepunch data.")
  public Object getCryptoKey() {
    return cryptoKey;
  }

  public void setCryptoKey(Object cryptoKey) {
    this.cryptoKey = cryptoKey;
  }

  public P2pSessionResponseV2 identifier(Object identifier) {
    this.identifier = identifier;
    return this;
  }

   /**
   * Identifier for the holepunch session.
   * @return identifier
  **/
  @Schema(description = "Identifier for the holepunch session.")
  public Object getIdentifier() {
    return identifier;
  }

  public void setIdentifier(Object identifier) {
    this.identifier = identifier;
  }

  public P2pSessionResponseV2 udpExchangeServer(Object udpExchangeServer) {
    this.udpExchangeServer = udpExchangeServer;
    return this;
  }

   /**
   * Address of the udp exchange server (same as exchangeServer).
   * @return udpExchangeServer
  **/
  @Schema(description = "Address of the udp exchange server (same as exchangeServer).")
  public Object getUdpExchangeServer() {
    return udpExchangeServer;
  }

  public void setUdpExchangeServer(Object udpExchangeServer) {
    this.udpExchangeServer = udpExchangeServer;
  }

  public P2pSessionResponseV2 tcpExchangeServer(Object tcpExchangeServer) {
    this.tcpExchangeServer = tcpExchangeServer;
    return this;
  }

   /**
   * Address of the tcp exchange server.
   * @return tcpExchangeServer
  **/
  @Schema(description = "Address of the tcp exchange server.")
  public Object getTcpExchangeServer() {
    return tcpExchangeServer;
  }

  public void setTcpExchangeServer(Object tcpExchangeServer) {
    this.tcpExchangeServer = tcpExchangeServer;
  }

  public P2pSessionResponseV2 agentId(Object agentId) {
    this.agentId = agentId;
    return this;
  }

   /**
   * Id of the agent.
   * @return agentId
  **/
  @Schema(description = "Id of the agent.")
  public Object getAgentId() {
    return agentId;
  }

  public void setAgentId(Object agentId) {
    this.agentId = agentId;
  }

  /**
   * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
   * that list show up here and in equals and hashCode.
   */
  public P2pSessionResponseV2 remoteLocalAddresses(List<String> remoteLocalAddresses) {
    this.remoteLocalAddresses = remoteLocalAddresses;
    return this;
  }

  /**
   * Creates an ArrayList on first use so adding works while the field is still null; duplicates
   * and null items are appended as given. If the stored list came from a caller and does not
   * support add, this call throws that list's exception.
   */
  public P2pSessionResponseV2 addRemoteLocalAddressesItem(String remoteLocalAddressesItem) {
    if (this.remoteLocalAddresses == null) {
      this.remoteLocalAddresses = new ArrayList<String>();
    }
    this.remoteLocalAddresses.add(remoteLocalAddressesItem);
    return this;
  }

   /**
   * List of local addresses of the other peer to use for a local p2p session.
   * @return remoteLocalAddresses
  **/
  @Schema(description = "List of local addresses of the other peer to use for a local p2p session.")
  public List<String> getRemoteLocalAddresses() {
    // Returns the stored list itself, or null, so mutating the result changes this object.
    return remoteLocalAddresses;
  }

  public void setRemoteLocalAddresses(List<String> remoteLocalAddresses) {
    this.remoteLocalAddresses = remoteLocalAddresses;
  }

  public P2pSessionResponseV2 clientCertificate(Object clientCertificate) {
    this.clientCertificate = clientCertificate;
    return this;
  }

   /**
   * The client self signed certificate generated by the backend to use for a p2p session.
   * @return clientCertificate
  **/
  @Schema(description = "The client self signed certificate generated by the backend to use for a p2p session.")
  public Object getClientCertificate() {
    return clientCertificate;
  }

  public void setClientCertificate(Object clientCertificate) {
    this.clientCertificate = clientCertificate;
  }

  public P2pSessionResponseV2 clientPrivateKey(Object clientPrivateKey) {
    this.clientPrivateKey = clientPrivateKey;
    return this;
  }

   /**
   * The client private key to use for a p2p session.
   * @return clientPrivateKey
  **/
  @Schema(description = "The client private key to use for a p2p session.")
  public Object getClientPrivateKey() {
    return clientPrivateKey;
  }

  public void setClientPrivateKey(Object clientPrivateKey) {
    this.clientPrivateKey = clientPrivateKey;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut that skips the ten field comparisons when both references are the same
    // object.
    if (this == o) {
      return true;
    }
    // Uses an exact class match rather than instanceof, so a subclass instance never equals a base
    // instance and equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    P2pSessionResponseV2 p2pSessionResponseV2 = (P2pSessionResponseV2) o;
    // Objects.equals treats two nulls as equal, and the address lists are compared element by
    // element in order, so [a, b] does not equal [b, a].
    return Objects.equals(this.deviceSerialNumber, p2pSessionResponseV2.deviceSerialNumber) &&
        Objects.equals(this.p2pSessionId, p2pSessionResponseV2.p2pSessionId) &&
        Objects.equals(this.cryptoKey, p2pSessionResponseV2.cryptoKey) &&
        Objects.equals(this.identifier, p2pSessionResponseV2.identifier) &&
        Objects.equals(this.udpExchangeServer, p2pSessionResponseV2.udpExchangeServer) &&
        Objects.equals(this.tcpExchangeServer, p2pSessionResponseV2.tcpExchangeServer) &&
        Objects.equals(this.agentId, p2pSessionResponseV2.agentId) &&
        Objects.equals(this.remoteLocalAddresses, p2pSessionResponseV2.remoteLocalAddresses) &&
        Objects.equals(this.clientCertificate, p2pSessionResponseV2.clientCertificate) &&
        Objects.equals(this.clientPrivateKey, p2pSessionResponseV2.clientPrivateKey);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal objects always get equal hash
    // codes; a null field contributes 0.
    return Objects.hash(deviceSerialNumber, p2pSessionId, cryptoKey, identifier, udpExchangeServer, tcpExchangeServer, agentId, remoteLocalAddresses, clientCertificate, clientPrivateKey);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces one field per line, for example "class P2pSessionResponseV2 {\n
    // deviceSerialNumber: X\n ... }", with "null" printed for unset fields.
    sb.append("class P2pSessionResponseV2 {\n");
    
    sb.append("    deviceSerialNumber: ").append(toIndentedString(deviceSerialNumber)).append("\n");
    sb.append("    p2pSessionId: ").append(toIndentedString(p2pSessionId)).append("\n");
    sb.append("    cryptoKey: ").append(toIndentedString(cryptoKey)).append("\n");
    sb.append("    identifier: ").append(toIndentedString(identifier)).append("\n");
    sb.append("    udpExchangeServer: ").append(toIndentedString(udpExchangeServer)).append("\n");
    sb.append("    tcpExchangeServer: ").append(toIndentedString(tcpExchangeServer)).append("\n");
    sb.append("    agentId: ").append(toIndentedString(agentId)).append("\n");
    // The list prints through its own toString, for example [a, b], or as null when unset.
    sb.append("    remoteLocalAddresses: ").append(toIndentedString(remoteLocalAddresses)).append("\n");
    sb.append("    clientCertificate: ").append(toIndentedString(clientCertificate)).append("\n");
    sb.append("    clientPrivateKey: ").append(toIndentedString(clientPrivateKey)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text "null" rather than calling toString on a null reference, which would throw.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline so the continuation lines of a multi-line nested value
    // line up under its field label; for example "x\ny" becomes "x\n    y". The first line gets no
    // extra indent because it follows the label directly.
    return o.toString().replace("\n", "\n    ");
  }

}
