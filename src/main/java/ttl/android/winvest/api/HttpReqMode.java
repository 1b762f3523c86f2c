/*
 * Lists the HTTP methods a request can use: POST, GET, PUT, PATCH and DELETE.
 */
package ttl.android.winvest.api;

public enum HttpReqMode {
    Post,Get,Put,Patch,Delete
}
