package com.syridor.authlib.omslib;

import static org.junit.Assert.assertEquals;

import com.solmevik.asiaLink.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-time code against RFC 6238's SHA-1 test vectors (last 6 of their 8 digits), with the
 * RFC's key "12345678901234567890" in the Base32 form that binddevice returns.
 */
@RunWith(RobolectricTestRunner.class)
public class OMSLibMgrTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void totpMatchesRfc6238Vectors() throws Exception {
        String key = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
        long[] seconds = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[] codes = {"287082", "081804", "050471", "005924", "279037", "353130"};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(codes[i], OMSLibMgr.getInstance().CalculateTOTP(key, seconds[i] * 1000));
        }
        assertEquals("081804", OMSLibMgr.getInstance().CalculateTOTP(key.toLowerCase() + "====", 1111111109000L));
    }
}
