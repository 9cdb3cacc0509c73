package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry): an action that event
 * content asks the app for.
 */
public class TJEventRequest {
}
