package com.pritedex.countyoursteps.responseModel;

/**
 * Reply of calls that only report an outcome: {"status":true|false,"message":"..."}. The caller only
 * checks the reply's HTTP status, so it reads no fields.
 */
public class CommonResponse {
}
