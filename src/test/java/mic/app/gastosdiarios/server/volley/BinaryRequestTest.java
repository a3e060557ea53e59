/*
 * Drives a BinaryRequest by hand through parseNetworkResponse and then deliverResponse, with no
 * request queue or network, and checks what reaches the success listener, the cache flag and the
 * User-Agent header.
 */
package mic.app.gastosdiarios.server.volley;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** A downloaded backup reaches the listener byte for byte, with no caching. */
@RunWith(RobolectricTestRunner.class)
public class BinaryRequestTest {
    @Test
    public void handsTheRawBodyToTheListener() {
        AtomicReference<byte[]> got = new AtomicReference<>();
        BinaryRequest request = new BinaryRequest("http://localhost/file", got::set, error -> { });
        // Includes a zero byte and 0xff, which is negative as a Java byte, so the array check also
        // covers bytes that are not plain text.
        byte[] body = {0x53, 0x51, 0x4c, 0x00, (byte) 0xff};
        Response<byte[]> response = request.parseNetworkResponse(
                new NetworkResponse(200, body, false, 0, Collections.emptyList()));
        request.deliverResponse(response.result);
        assertArrayEquals(body, got.get());
        assertEquals(false, request.shouldCache());
        assertEquals("AndroidApp", request.getHeaders().get("User-Agent"));
    }
}
