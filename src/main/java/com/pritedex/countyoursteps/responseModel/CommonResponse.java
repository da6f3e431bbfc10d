package com.pritedex.countyoursteps.responseModel;

/**
 * Reply of calls that only report an outcome: {"status":true|false,"message":"..."}. The caller only
 * checks that a reply came back, so it reads no fields.
 */
public class CommonResponse {
}
