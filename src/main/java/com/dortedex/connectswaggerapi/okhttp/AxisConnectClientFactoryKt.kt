package com.dortedex.connectswaggerapi.okhttp
