package com.norbelia.total.interfacee.net

interface AGFeedBackApi
