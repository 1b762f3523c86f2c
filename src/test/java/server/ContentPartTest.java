/*
 * Drives the content stub over plain HTTP form posts and JSON replies, the way the app's CMS
 * servlets call it. logIn() starts a fresh store, opens a session for C001 and exchanges it for a
 * CMS token. call() then sends that token as the X-CSRF-Token header on every request. The tests
 * cover simulated orders against cash and holdings, posts, comments, likes and follows, and
 * picture attachments.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ttl.android.winvest.api.cms.model.req.community.PostsFileUploadItemReqCType;
import ttl.android.winvest.api.cms.model.req.community.PostsFileUploadReqCType;

/**
 * The content stub's rules, over HTTP as the app's CMS servlets call it: simulated orders fill at
 * the last price or queue, and move the simulated cash and holding; the community refuses an empty
 * post, lists a new comment and a follow, and keeps a post's pictures, from its writer only.
 */
public class ContentPartTest {
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Null during the login call itself, so call() sends no header then; set from the login reply
     * afterwards.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        Store store = StubServers.start();
        String session = store.openSession(store.client("C001"));
        // The store session ID is posted as the token form field, and the reply's result.token
        // becomes the CSRF header for later calls.
        token = call("POST", "v1/user/login", "token", session).path("result").path("token").asText();
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    @Test
    public void simulatedOrdersMoveCashAndHolding() throws Exception {
        // HSBC's last price is 64.50: a buy at 65 fills at 64.50, one at 60 queues and holds its cash
        assertEquals("FEX", order("B", "00005", "65", "800").path("statusInternal").asText());
        JsonNode queued = order("B", "00005", "60", "400");
        assertEquals("Q", queued.path("statusInternal").asText());
        JsonNode portfolio = portfolio();
        // The filled buy shows as a holding of 800.
        assertEquals("800", portfolio.path("portfolioList").path(0).path("qty").asText());
        // 800 at 64.50 costs 51600; the queued 400 at 60 holds a further 24000, so 948400 − 24000
        // = 924400 is withdrawable.
        assertEquals(0, new BigDecimal("924400").compareTo(new BigDecimal(portfolio.path("withdrawableBalance").asText())));

        // a sell of more than is held, and an odd lot, are refused; a cancel frees the held cash
        assertEquals("ST400", call("POST", "router/order", "BS", "S", "instrumentID", "00005", "price", "64", "qty", "1200").path("status").asText());
        assertEquals("ST400", call("POST", "router/order", "BS", "B", "instrumentID", "00005", "price", "65", "qty", "10").path("status").asText());
        call("POST", "router/order/C001/cancel", "orderGroupID", queued.path("orderGroupID").asText());
        // Cancelling the queued order releases its 24000, so withdrawable goes from 924400 back to
        // 948400.
        assertEquals(0, new BigDecimal("948400").compareTo(new BigDecimal(portfolio().path("withdrawableBalance").asText())));

        // selling all at the last price empties the holding
        assertEquals("FEX", order("S", "00005", "64.5", "800").path("statusInternal").asText());
        // A fully sold holding drops out of the portfolio list rather than showing zero.
        assertEquals(0, portfolio().path("portfolioList").size());
    }

    @Test
    public void communityRefusesAnEmptyPostAndListsCommentsAndFollows() throws Exception {
        // An empty body is refused with ST400.
        assertEquals("ST400", call("POST", "v1/content", "type", "node_posts_instrument", "body", "").path("status").asText());
        String nid = call("POST", "v1/content", "type", "node_posts_instrument", "body", "Buying HSBC").path("result").path("nid").asText();
        call("POST", "v1/content/" + nid + "/comment", "nid", nid, "body", "Good luck");
        JsonNode post = call("GET", "v1/content/" + nid + "/comments?include_comments=1").path("result");
        assertEquals("Good luck", post.path("data").path("rows").path(0).path("content").asText());
        // The new comment is the first row, and the post's comment count becomes 1.
        assertEquals("1", post.path("comments_count").asText());
        assertEquals("on", call("POST", "v1/flag/node_posts_like/toggle", "id", nid, "switch", "Y").path("result").path("switch").asText());
        JsonNode unliked = call("POST", "v1/flag/node_posts_like/toggle", "id", nid, "switch", "N").path("result");
        assertEquals("off", unliked.path("switch").asText());
        // Switching the like off again brings the count back to 0.
        assertEquals("0", unliked.path("count").asText());

        call("POST", "v1/customer/C001/subscribe/client_main", "follow_id", "M100");
        assertEquals("M100", call("GET", "v1/customer/C001/follows?page=1").path(0).path("id").asText());
        // The follow shows both in C001's follows and as one fan of M100.
        assertEquals("1", call("GET", "v1/customer/M100/info").path("result").path("fans_count").asText());
        // A feed that includes friends now has rows.
        assertTrue(call("GET", "v1/customer/C001/feeds?include_user_id=friends").path("result").path("rows").size() > 0);

        // after the CMS logout the token no longer posts
        call("POST", "v1/user/logout");
        assertEquals("ST400", call("POST", "v1/content", "type", "node_posts_instrument", "body", "Later").path("status").asText());
    }

    @Test
    public void aPostKeepsItsWritersPicturesOnlyAndServesThem() throws Exception {
        String nid = call("POST", "v1/content", "type", "node_posts_instrument", "body", "Chart attached").path("result").path("nid").asText();
        byte[] picture = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 };
        // the seeded post 1 is Market Watcher's
        assertEquals("ST400", attach("1", picture).path("status").asText());
        // The writer's own post accepts the picture.
        assertEquals("ST200", attach(nid, picture).path("status").asText());
        // The link comes from the first row of C001's posts and is fetched as is; the served bytes
        // must equal the uploaded ones.
        String link = call("GET", "v1/customer/C001/posts").path("result").path("rows").path(0).path("attaches").asText();
        try (Response served = http.newCall(new Request.Builder().url(link).build()).execute()) {
            assertArrayEquals(picture, served.body().bytes());
        }
    }

    /** Attaches the picture to the post in the wire form of the app's upload request (a PNG data URL). */
    private JsonNode attach(String nid, byte[] picture) throws Exception {
        PostsFileUploadItemReqCType file = new PostsFileUploadItemReqCType();
        file.setName("files[]");
        file.setImgFile("data:image/png;base64," + Base64.getEncoder().encodeToString(picture));
        PostsFileUploadReqCType upload = new PostsFileUploadReqCType();
        upload.setPostFileUploadList(List.of(file));
        // Uploads go to a fixed port 8080 URL with the token header and a JSON body, not the form
        // encoding that call() uses.
        Request request = new Request.Builder().url("http://127.0.0.1:8080/cms/v1/file/" + nid + "/attach/node").header("X-CSRF-Token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), upload.toJsonString())).build();
        try (Response response = http.newCall(request).execute()) {
            return new ObjectMapper().readTree(response.body().string());
        }
    }

    private JsonNode order(String side, String code, String price, String qty) throws Exception {
        // Returns only result.enterOrderResp, so callers read statusInternal and orderGroupID from
        // there.
        return call("POST", "router/order", "BS", side, "instrumentID", code, "price", price, "qty", qty)
                .path("result").path("enterOrderResp");
    }

    private JsonNode portfolio() throws Exception {
        // The first category-M trading account's internal_id is passed as sub_id to pick that
        // account's portfolio.
        String account = call("GET", "v1/TradingAccount?category=M").path(0).path("internal_id").asText();
        return call("GET", "v1/customer/C001/portfolios?marketID=HKEX&sub_id=" + account).path("result").path("winvestorPortfolioResp");
    }

    /**
     * The form array holds name, value pairs, so its length must be even; an odd length throws
     * ArrayIndexOutOfBoundsException at form[i + 1].
     */
    private JsonNode call(String method, String path, String... form) throws Exception {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:8080/cms/" + path);
        if (token != null) {
            request.header("X-CSRF-Token", token);
        }
        // A POST always gets a form body, even an empty one as for logout; any other method sends
        // no body.
        if ("POST".equals(method)) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return new ObjectMapper().readTree(response.body().string());
        }
    }
}
