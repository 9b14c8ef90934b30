// Plain stand-ins for the ads SDK's types that c_2 uses: listeners, requests, responses, flags.
package com.google.android.gms.internal.ads

import adflags.Flag
import android.os.Bundle
import fetch.FetchCallback
import java.util.concurrent.CompletableFuture

interface pi {
    fun d(error: Ib)
}

interface yx {
    fun l(o: Any?): Any?
}

interface Ks {
    fun n(o: Any?)

    fun l_3(o: Any?)
}

/** A mediation listener; each call may throw RemoteException. */
interface Ba {
    fun s1(parcel: Bundle)

    fun a1(code: Int, message: String?)

    fun x(code: Int)
}

/** An ad error: code, message and domain. */
class Ib(@JvmField val x_3: Int, @JvmField val y: String?, @JvmField val z: String?) {
    fun j(): Bundle = Bundle().apply {
        putInt("code", x_3)
        putString("message", y)
        putString("domain", z)
    }
}

class La(@JvmField val w: Any)

class E9

interface i6 {
    fun u(): E9
}

class I9(@JvmField val x: i6)

class jd : CompletableFuture<Any?>() {
    fun a(result: Any?) {
        complete(result)
    }

    fun c(error: Throwable) {
        completeExceptionally(error)
    }
}

class dn(
    @JvmField val a: String,
    @JvmField val b: Int,
    @JvmField val c: Map<String, String>,
    @JvmField val d: ByteArray,
    @JvmField val e: String?
)

class en {
    @JvmField var a = 0
    @JvmField var b: Map<String?, List<String?>>? = null
    @JvmField var c: String? = null
    @JvmField var d = 0L
}

class hm : Exception {
    @JvmField val a: Int

    constructor(code: Int) : super() {
        a = code
    }

    constructor(code: Int, message: String?) : super(message) {
        a = code
    }

    /** A network failure: code 2. */
    constructor(message: String?, cause: Throwable?) : super(message, cause) {
        a = 2
    }
}

object B7 {
    /** An empty 2xx body is answered rather than thrown. */
    @JvmField val Q4 = Flag(false)

    /** The most redirects followed. */
    @JvmField val x4 = Flag(5)

    /** On hm, the partial response is answered. */
    @JvmField val y7_2 = Flag(false)
}

class Wt(private val callback: FetchCallback, private val kind: Int, private val payload: Any?) : Runnable {
    override fun run() {
        callback.onPayload(payload)
    }
}

class X4_2(private val callback: FetchCallback, private val status: Int, private val kind: Int) : Runnable {
    override fun run() {
        callback.onStatus(status)
    }
}

class s9

interface ne {
    fun x0(a: String?, b: s9?)
}

interface xi {
    fun g(a: String?, b: String?)
}
