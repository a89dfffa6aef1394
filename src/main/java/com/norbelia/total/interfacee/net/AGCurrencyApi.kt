package com.norbelia.total.interfacee.net

interface AGCurrencyApi
