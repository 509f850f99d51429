// Stand-ins for Braze SDK internals (obfuscated bo.app.* managers and the internal events they
// subscribe to) that the R8 lambda groups copied under callbacks/ call by their minified names. The
// served SDK keeps these private and does their work itself, so here each event is a plain marker class
// and each handler (static, named as R8 named it) only accepts its event; e6_2.b orders nothing.
package app.core

import android.content.Context

class a3_2
class b5_2
class b6_2
class d5_2
class e5_2
class g5_2
class i6_2
class j3_2
class j5_2
class k1
class k6_2
class n0_2
class n4_2
class o4_2
class p0_2
class t1
class v2_2
class w4_2
class x5_2
class y5_2
class z4_2
class z5_2

class d6_2 {
    companion object {
        @JvmStatic fun b(target: d6_2, event: x5_2) {}
        @JvmStatic fun c(target: d6_2, event: y5_2) {}
    }
}

class f0_2 {
    companion object {
        @JvmStatic fun b(target: f0_2, event: z4_2) {}
        @JvmStatic fun c(target: f0_2, event: e5_2) {}
        @JvmStatic fun d(target: f0_2, event: n4_2) {}
        @JvmStatic fun e(target: f0_2, event: g5_2) {}
        @JvmStatic fun f(target: f0_2, event: o4_2) {}
    }
}

class w0 {
    companion object {
        @JvmStatic fun b(owner: w0, event: w4_2) {}
        @JvmStatic fun d(owner: w0, event: b5_2) {}
        @JvmStatic fun e(owner: w0, event: a3_2) {}
        @JvmStatic fun f(owner: w0, event: b6_2) {}
        @JvmStatic fun g(owner: w0, event: z5_2) {}
        @JvmStatic fun h(owner: w0, event: d5_2) {}
        @JvmStatic fun i(owner: w0, event: k1) {}
        @JvmStatic fun j(owner: w0, event: j3_2) {}
        @JvmStatic fun k(owner: w0, event: i6_2) {}
        @JvmStatic fun l(owner: w0, event: p0_2) {}
        @JvmStatic fun m(owner: w0, event: k6_2) {}
        @JvmStatic fun n(owner: w0, event: j5_2) {}
        @JvmStatic fun o(owner: w0, event: n0_2) {}
    }
}

class e6_2 {
    companion object {
        @JvmStatic fun b(a: v2_2, b: v2_2): Int = 0
    }
}

/** Completion handlers of internal tasks (R8 names c, e and f). */
class l1_2 {
    companion object {
        @JvmStatic fun c(context: Context, items: List<*>, result: Void?) {}
        @JvmStatic fun e(context: Context, items: List<*>, result: Void?) {}
        @JvmStatic fun f(target: t1, result: Void?) {}
    }
}
