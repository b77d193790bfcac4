/*
 * Stand-in for the version-check library com.allenliu.versionchecklib, which no registry serves:
 * only the members the app calls. Request headers, sent in insertion order.
 */
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
