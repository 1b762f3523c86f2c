/*
 * Reads each response body fully into a string and returns a copy of the response whose new body
 * is built from that string and the original content type.
 */
package ttl.android.winvest.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HeaderInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final MediaType contentType ;
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        contentType = response.body().contentType();
        // string() consumes and closes the original body, which is why the body is rebuilt.
        String body = response.body().string();
        return response.newBuilder()
                .body(ResponseBody.create(contentType, body))
                .build();
    }
}
