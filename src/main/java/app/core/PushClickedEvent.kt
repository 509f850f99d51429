/*
 * Builds push-clicked events whose JSON data stores the campaign id under cid, and reads it back.
 */
package app.core

import org.json.JSONObject

class PushClickedEvent private constructor(
    eventType: EventType,
    eventData: JSONObject
) : BaseEvent(eventType, eventData) {

    companion object Factory {
        fun createEvent(campaignId: String): PushClickedEvent {
            val data = JSONObject()
            data.put("cid", campaignId)
            return PushClickedEvent(EventType.PUSH_CLICKED, data)
        }

        fun getCampaignId(event: Event): String {
            // getString throws if the data has no cid, as for events not built by createEvent.
            return event.data.getString("cid")
        }
    }
}
