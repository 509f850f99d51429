// Stand-in for a Braze in-app message UI internal (a default the in-app message manager builds with no
// arguments), which no served class exposes under a usable name.
package m4

class a_2
