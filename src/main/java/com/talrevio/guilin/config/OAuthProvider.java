/*
 * Names the two OAuth provider keys as shared string constants.
 */
package com.talrevio.guilin.config;

public class OAuthProvider
{
	public static final String PROVIDER_SINA = "sina",
			                   PROVIDER_QQ = "qq";
}
