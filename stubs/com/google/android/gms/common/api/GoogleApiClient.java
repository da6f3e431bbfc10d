// Stand-in for Google sign-in (no real service here): the api client type; nothing connects here.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
