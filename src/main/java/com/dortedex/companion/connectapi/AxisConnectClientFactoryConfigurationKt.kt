package com.dortedex.companion.connectapi
