// Stand-ins for the media extractor inside the ads SDK: formats, track ids and track outputs.
package com.google.android.gms.internal.ads

/** The extractor output: hands out a track output per id. */
class Y_2 {
    fun q(id: Int, type: Int): r0_2 = r0_2(id, type)
}

/** A track output; keeps the format it is given. */
class r0_2(@JvmField val id: Int, @JvmField val type: Int) {
    @JvmField var format: n2_2? = null

    fun b(format: n2_2) {
        this.format = format
    }
}

/** Track ids: `a()` makes the next id `d` and its format id `e`. */
class Z2_2(private val prefix: String) {
    @JvmField var d = -1
    @JvmField var e: String? = null

    fun a() {
        d++
        e = prefix + d
    }

    fun b() {
        check(d >= 0) { "a() must run first" }
    }
}

class D1_2 {
    @JvmField var a: String? = null
    @JvmField var m: String? = null
    @JvmField var e = 0
    @JvmField var d: String? = null
    @JvmField var D = -1
    @JvmField var n: List<ByteArray>? = null

    fun f(mime: String?): D1_2 {
        m = mime
        return this
    }
}

/** A media format built from a D1_2. */
class n2_2(builder: D1_2) {
    @JvmField val a = builder.a
    @JvmField val m = builder.m
    @JvmField val e = builder.e
    @JvmField val d = builder.d
    @JvmField val E = builder.D
    @JvmField val o = builder.n
}

object c0_2 {
    fun W(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }
}
