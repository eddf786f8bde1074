package com.lanlelio.smart.compass.qibla.digial.compass.direction.premium

import com.android.billingclient.api.Purchase
import org.json.JSONObject

/* The short names PurchaseActivity reads a Play Billing purchase under. */

/** The purchase's JSON as the store sent it. */
val Purchase.c: JSONObject
    get() = JSONObject(originalJson)

/** The product ids the purchase covers. */
fun Purchase.a(): List<String> = products
