// Stand-in for a Braze SDK internal (a receiver of in-app messages, Sink.dispatch), which no served class
// exposes.
package messages

import com.braze.models.inappmessage.IInAppMessage

interface MessageSinks {
    interface Sink {
        fun dispatch(iInAppMessage: IInAppMessage)
    }
}
