// Stand-in for the andbase framework's AbRequestParams (com.ab.*, an outside app framework).
package com.ab.http;

public class AbRequestParams extends RequestParams {
}
