/*
 * Feeds quote-server JSON strings through a Jackson mapper that has MDSMessageDeserializer
 * registered for MDSMessageBaseResp, then checks which concrete class and which fields come back.
 * Both tests go only through read, so they share the same mapper setup. The first test checks one
 * full price message. The second checks how the class is chosen for each type and what is kept
 * when the type is not recognised.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.model.enums.Language;

/**
 * Quote server messages read into their message classes by msgType, with the mapper set up the
 * way MdsProcessor.extractJsonMessage sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MDSMessageDeserializerTest {

    /**
     * Registers a new module with the deserializer on whatever mapper MDSJsonManager hands back,
     * on every call. Asking for the base class is what sends parsing through
     * MDSMessageDeserializer instead of Jackson's plain bean reader.
     */
    private static MDSMessageBaseResp read(String json) throws Exception {
        ObjectMapper mapper = MDSJsonManager.getInstance().getJsonMapper();
        SimpleModule module = new SimpleModule();
        module.addDeserializer(MDSMessageBaseResp.class, new MDSMessageDeserializer());
        mapper.registerModule(module);
        return mapper.readValue(json, MDSMessageBaseResp.class);
    }

    @Test
    public void aSimplePriceMessageIsReadWithItsQuoteFields() throws Exception {
        // The input mixes fields the class maps with newField, an array it has no field for, so
        // the read also shows that an extra field is not an error. bestBid and bestAsk are nested
        // objects with their own price and qty.
        MDSMessageBaseResp resp = read("{\"msgType\":\"SIMPLE_PRICE_INFO\",\"reqId\":\"R1\",\"rtnCode\":\"0\","
                + "\"exchangeID\":\"HKS\",\"code\":\"00700\",\"last\":\"388.2\",\"prev\":\"380\","
                + "\"name\":\"TENCENT\",\"tcName\":\"\u9a30\u8a0a  \",\"newField\":[1,2],"
                + "\"bestBid\":{\"price\":\"388\",\"qty\":\"1000\"},\"bestAsk\":{\"price\":\"388.4\",\"qty\":\"200\"}}");

        assertTrue(resp instanceof MDSSimplePriceInfoResp);
        MDSSimplePriceInfoResp quote = (MDSSimplePriceInfoResp) resp;
        assertEquals(MDSMsgType.SIMPLE_PRICE_INFO, quote.getMDSMsgType());
        assertEquals(MDSExchangeID.HKS, quote.getExchangeID());
        assertEquals("R1", quote.getReqId());
        assertEquals("00700", quote.getCode());
        assertEquals("388.2", quote.getLast());
        // The wire name prev is read back through getPrevClose.
        assertEquals("380", quote.getPrevClose());
        assertEquals("388", quote.getBestBid().getPrice());
        assertEquals("200", quote.getBestAsk().getQty());
        assertEquals("TENCENT", quote.getDespBy(Language.en_US));
        // tcName carries two trailing spaces on the wire and comes back without them.
        assertEquals("\u9a30\u8a0a", quote.getDespBy(Language.zh_TW));
    }

    @Test
    public void sharedWireNamesPickOneClassAndUnknownTypesKeepOnlyTheirRequestId() throws Exception {
        // TRADE_LOG and TRADE are both wire names that must produce exactly MDSTradeTickerResp,
        // not a subclass, which is why the class is compared with assertSame.
        assertSame(MDSTradeTickerResp.class, read("{\"msgType\":\"TRADE_LOG\"}").getClass());
        assertSame(MDSTradeTickerResp.class, read("{\"msgType\":\"TRADE\"}").getClass());

        // An msgType with no match yields a plain MDSMessageBaseResp typed Unknown. It keeps reqId
        // but drops code, even though code is present in the JSON.
        MDSMessageBaseResp unknown = read("{\"msgType\":\"NO_SUCH_TYPE\",\"reqId\":\"R9\",\"code\":\"00700\"}");
        assertSame(MDSMessageBaseResp.class, unknown.getClass());
        assertEquals("R9", unknown.getReqId());
        assertEquals(MDSMsgType.Unknown, unknown.getMDSMsgType());
        assertEquals(null, unknown.getCode());
    }
}
