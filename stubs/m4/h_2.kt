// Stand-in for a Braze in-app message UI internal (an R8-merged default of the in-app message manager,
// built with a merged-class id), which no served class exposes under a usable name: keeps that id.
package m4

class h_2(@JvmField val id: Int)
