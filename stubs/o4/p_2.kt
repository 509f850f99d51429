// Stand-in for a Braze in-app message UI internal holding the dismiss-callback interface (b_2) that the
// view wrapper's dismiss listeners implement; no served class exposes it.
package o4

class p_2 {
    interface b_2
}
