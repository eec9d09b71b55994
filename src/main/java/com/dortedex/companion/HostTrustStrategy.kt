package com.dortedex.companion

/**
 * Defines sealed class for `Host trust strategy`. Classes inherits
 * from [HostTrustStrategy] defines the trust strategy to follow for the
 * connection.
 *
 */
sealed class HostTrustStrategy{
  /**
   * Class specifies the `Secure Host Trust Strategy`.
   *
   * @param fingerprint fingerprint for the certificate
   */
  class SecureHostTrustStrategy(val fingerprint: String) : HostTrustStrategy()

  /**
   * Class specifies the `InSecure Host Trust Strategy`.
   */
  object InsecureHostTrustStrategy : HostTrustStrategy()
}
