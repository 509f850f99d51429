// Stand-in for a Firebase/DataTransport internal converter interface that R8 merged into the payload
// converter's lambda group; no served class exposes it.
package transport

interface Converter
