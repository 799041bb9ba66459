/*
 * Checks two ends of the reply path. A call on a channel that no handler serves comes back from
 * StartHost as notImplemented. Jackson writes IdentResult with an explicit null errorCode on
 * success.
 */
package de.codecentric.bundesanzeiger

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun aCallOnAChannelWithoutHandlerIsAnsweredNotImplemented() {
        // The empty clicks string queues nothing to click; 5000 ms is the wait before StartHost
        // gives up.
        assertEquals("notImplemented", StartHost.call("no/such/channel", "startIdent", emptyMap(), "", 5000))
    }

    @Test
    fun identResultsSerializeToTheReplyJson() {
        val mapper = ObjectMapper()
        assertEquals("""{"resultCode":"success","errorCode":null}""", mapper.writeValueAsString(IdentResult.success()))
        assertEquals(
            """{"resultCode":"failed","errorCode":"identIdNotFound"}""",
            mapper.writeValueAsString(IdentResult.failed(IdentErrorCode.identIdNotFound))
        )
    }
}
