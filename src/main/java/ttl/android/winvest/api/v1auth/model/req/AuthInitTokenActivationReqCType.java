/*
 * Adds no fields, so it sends exactly the inherited activation request keys under its own type.
 */
package ttl.android.winvest.api.v1auth.model.req;

public class AuthInitTokenActivationReqCType extends AuthActivationTokenReqCType {}
