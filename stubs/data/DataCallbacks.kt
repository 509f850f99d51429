// Stand-in for a Firebase/DataTransport internal result callback (DataCallback, called with the result of
// an internal task), which no served class exposes.
package data

interface DataCallbacks {
    interface DataCallback {
        fun onResult(value: Any?)
    }
}
