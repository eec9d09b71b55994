package com.dortedex.vmsapi.apollo
