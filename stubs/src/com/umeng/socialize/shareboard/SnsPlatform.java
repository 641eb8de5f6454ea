// Stand-in for the Umeng share SDK (com.umeng.socialize) in this project, not the SDK itself:
// only the members the app calls, written from its callers.
package com.umeng.socialize.shareboard;

/**
 * One entry of the share board. The app reads the SHARE_MEDIA handed with it instead.
 */
public class SnsPlatform {
}
