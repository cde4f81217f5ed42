/*
 * Stand-in for the Sina Weibo Android SDK 1.x (package com.weibo.net; no registry serves it): DialogError,
 * an error of the authorisation dialog. The stand-in's authorisation always completes, so it
 * raises none.
 */
package com.weibo.net;

public class DialogError extends Throwable {
}
