/*
 * Maps the three error code strings to user-facing messages through a single, lazily created
 * instance.
 */
package com.talrevio.guilin.config;

import java.util.HashMap;

public class ErrorMessages
{
	public static final String CODE_UNKNOWN = "0000",                     // 未知错误
                               CODE_UNKNOWN_USER = "0300",                // 未知的用户验证错误
                               CODE_NOT_LOGGED_IN = "0301";               // 用户未登陆

	private static ErrorMessages instance = null;
	private HashMap messages = new HashMap();

	private ErrorMessages()
	{
		messages.put(CODE_UNKNOWN, "未知错误");
		messages.put(CODE_UNKNOWN_USER, "未知的用户验证错误");
		messages.put(CODE_NOT_LOGGED_IN, "用户未登陆");
	}

	public static ErrorMessages getInstance()
	{
		if (instance == null)
		{
			instance = new ErrorMessages();
		}

		return instance;
	}

	/**
	 * Any code the constructor did not put, including null, yields an empty string, never null.
	 * For example, getMessage("0301") returns the not-logged-in text.
	 */
	public String getMessage(String code)
	{
		if (messages.containsKey(code))
		{
			return (String) messages.get(code);
		}
		else
		{
			return "";
		}
	}
}
