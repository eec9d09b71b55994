package com.dortedex.companion.armdisarm
