// Stand-in for the Facebook SDK: AccessToken, a signed-in user's token (none is ever issued here).
package com.facebook;

/**
 * Unlike the SDK's token, this one has no members.
 */
public final class AccessToken {
}
