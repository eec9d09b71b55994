/*
 * Binds the base factory to one constant API endpoint and adds no per-call refresh.
 */
package com.dortedex.companion.connectapi.apifactory

class ConnectApiServiceFactory : BaseApiServiceFactory("https://api.service.example")
