package com.dortedex.p2p.proxy.mobileproxy;

//A token handler gets the access token
public
interface TokenHandlerInterface {
    //Get access token
    String getAccessToken();
}
