/*
 * Handles sign-in: fetching a session cookie, loading a captcha image, posting credentials and
 * checking whether the session is still logged in. Each call builds a request object, runs it
 * through a new TicketHttpClient and hands the response bytes to a parser, then reads one known
 * key from the returned HashMap. Login status and the cookie are kept in the static AppState
 * fields, and the cookie is also written to SharedPreferences. Any failure in a request or in
 * parsing is rethrown wrapped in CodedException.
 */
package com.dorsabex.ticket.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsabex.ticket.constants.AppState;
import com.dorsabex.ticket.constants.PreferenceKeys;
import com.dorsabex.ticket.model.StationRecord;
import com.dorsabex.ticket.network.TicketHttpClient;
import com.dorsabex.ticket.order.request.CaptchaRequest;
import com.dorsabex.ticket.order.request.EditMemberPageRequest;
import com.dorsabex.ticket.order.request.LoginPageRequest;
import com.dorsabex.ticket.order.request.LoginRequest;
import com.dorsabex.ticket.order.request.LoginSuggestRequest;
import com.dorsabex.ticket.parse.LoginParser;
import com.dorsabex.ticket.parse.LoginRandParser;
import com.dorsabex.ticket.parse.MemberInitEditParser;
import com.dorsabex.ticket.parse.PassCodeParser;
import com.talrevio.guilin.utility.CodedException;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class AuthService {
	private static AuthService instance = null;

	private Context context;

	private AuthService(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call creates the instance; later calls ignore their Context and reuse the one
	 * stored at that point.
	 */
	public static AuthService getInstance(Context context) {
		if (instance == null) {
			instance = new AuthService(context);
		}

		return instance;
	}

	/**
	 * 获取验证码图像
	 */
	public Bitmap getCaptchaImage() throws CodedException {
		Bitmap bitmap = null;

		try {
			CaptchaRequest captchaRequest = new CaptchaRequest();
			TicketHttpClient ticketHttpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = ticketHttpClient
					.execute(captchaRequest);
			PassCodeParser parser = new PassCodeParser(baos);
			HashMap map = parser.parse();
			// Returns null when the parser yields no passCode entry. BitmapFactory.decodeByteArray
			// also returns null when the bytes cannot be decoded as an image.
			if (map != null && map.containsKey("passCode")) {
				byte[] bytes = (byte[]) map.get("passCode");
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		} catch (Exception e) {
			throw new CodedException(e);
		}

		return bitmap;
	}

	/**
	 * 登录账户
	 * 
	 * @param authName
	 * @param authCode
	 * @param captcha
	 * @return 返回的HashMap中key为passenger_name的值不为空时，表明登录成功
	 */
	public HashMap login(String authName, String authCode, String captcha)
			throws CodedException {
		try {
			// A first request fetches a loginRand value that is sent with the credentials; if the
			// response has no such value, an empty string is sent instead.
			LoginSuggestRequest suggestRequest = new LoginSuggestRequest();
			TicketHttpClient ticketHttpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = ticketHttpClient
					.execute(suggestRequest);
			LoginRandParser randParser = new LoginRandParser(baos);
			HashMap randMap = randParser.parse();
			String randString = "";
			if (randMap.containsKey("loginRand")) {
				randString = (String) randMap.get("loginRand");
			}
			if (randMap.containsKey("randError")) {
				String randError = (String) randMap.get("randError");
			}

			LoginRequest loginRequest = new LoginRequest();
			loginRequest.buildLoginParams(authName, authCode, captcha,
					randString);
			ticketHttpClient = new TicketHttpClient();
			baos = ticketHttpClient.execute(loginRequest);
			LoginParser parser = new LoginParser(baos);
			HashMap map = parser.parse();
			String trueName = "";
			// A non-empty passenger_name sets AppState.loggedIn. A failed login leaves the flag as
			// it was and does not clear it, and the whole map is returned for the caller to
			// inspect.
			if (map != null && map.containsKey("passenger_name")) {
				trueName = (String) map.get("passenger_name");
				if (trueName.length() > 0) {
					AppState.loggedIn = true;
				}
			}
			return map;
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Updates the in-memory cookie first, then persists it. commit() writes synchronously and
	 * blocks until the preferences file is written.
	 */
	public void saveCookie(String cookieString) {
		AppState.currentCookie = cookieString;
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PreferenceKeys.COOKIE, cookieString);
		editor.commit();
	}

	/**
	 * 初始化cookie
	 */
	public void initCookie() throws CodedException {
		try {
			LoginPageRequest loginPageRequest = new LoginPageRequest();
			TicketHttpClient ticketHttpClient = new TicketHttpClient();
			// The login page is requested only for the cookies it sets, and these become the
			// current cookie through saveCookie.
			String cookie = ticketHttpClient.fetchCookies(loginPageRequest);
			saveCookie(cookie);
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Reads only the persisted copy and returns an empty string if no cookie was ever saved;
	 * AppState.currentCookie is not consulted.
	 */
	public String getCookie() {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME,
						Context.MODE_PRIVATE);
		return sharedPreferences.getString(PreferenceKeys.COOKIE, "");
	}

	/**
	 * Loads the member edit page and returns the StationRecord stored under member_info, or null
	 * when it is absent. isLoggedIn treats null as logged out.
	 */
	public StationRecord getMemberInfo() throws CodedException {
		StationRecord stationRecord = null;
		try {
			EditMemberPageRequest editMemberPageRequest = new EditMemberPageRequest();
			TicketHttpClient ticketHttpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = ticketHttpClient
					.execute(editMemberPageRequest);
			MemberInitEditParser memberInfoPageParser = new MemberInitEditParser(
					baos);
			HashMap memberInfoMap = memberInfoPageParser.parse();
			if (memberInfoMap != null
					&& memberInfoMap.containsKey("member_info")) {
				stationRecord = (StationRecord) memberInfoMap
						.get("member_info");
			}
		} catch (Exception e) {
			throw new CodedException(e);
		}

		return stationRecord;
	}

	/**
	 * Asks the server each time instead of relying on the cached flag. A null record or any
	 * exception sets AppState.loggedIn to false, and the flag is returned after the update.
	 */
	public boolean isLoggedIn() {
		try {
			StationRecord stationRecord = getMemberInfo();
			AppState.loggedIn = stationRecord != null;
		} catch (Exception e) {
			AppState.loggedIn = false;
		}

		return AppState.loggedIn;
	}
}
