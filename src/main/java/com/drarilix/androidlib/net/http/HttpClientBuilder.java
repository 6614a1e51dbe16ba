package com.drarilix.androidlib.net.http;

import com.drarilix.androidlib.net.HttpFactory;

/**
 * Same chain as HttpFactory.Builder.
 */
public class HttpClientBuilder extends HttpFactory.Builder {
}
