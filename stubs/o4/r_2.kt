// Stand-in for a Braze in-app message UI internal holding the close-callback interface (a_2) that the
// view wrapper's close listeners implement; no served class exposes it.
package o4

class r_2 {
    interface a_2
}
