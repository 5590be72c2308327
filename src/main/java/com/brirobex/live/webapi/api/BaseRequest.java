/*
 * Base for the request classes. It builds endpoint URLs from system properties, sends through
 * ApiManager with itself as callback, and turns each BaseResponse into success or failure calls on
 * the stored listener. sendRequestChecked can park requests in a static queue while the access
 * token is refreshed; the refresh callback then resends them with the new token or fails them all.
 * The refresh flag, the queue and the id counter are static, so they are shared by every subclass
 * and instance.
 */
package com.brirobex.live.webapi.api;

import android.content.Intent;
import android.text.TextUtils;

import com.brirobex.basic.net.ApiCallback;
import com.brirobex.basic.net.ApiManager;
import com.brirobex.live.DXApplication;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.utils.CharSequenceUtils;
import com.brirobex.live.webapi.bean.TempRequester;
import com.brirobex.live.webapi.param.BaseParam;
import com.brirobex.live.webapi.param.TokenRefreshParam;
import com.brirobex.live.webapi.response.AuthorizeResponse;
import com.brirobex.live.webapi.response.BaseResponse;

import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import org.simple.eventbus.EventBus;

public abstract class BaseRequest implements ApiCallback {

	/**
	 * True while a refresh call is in flight, so later checked requests queue behind it instead of
	 * starting a second refresh.
	 */
	private static boolean refreshing = false;
	/**
	 * Requests waiting on a token refresh, drained in arrival order by the refresh callback
	 * whatever its outcome.
	 */
	private static Queue<TempRequester> pendingRequests = new LinkedList<TempRequester>();

	/**
	 * Makes sendRequestChecked's id allocation, validity check and enqueue happen as one step.
	 */
	private static Object lock = new Object();

	private static int requestIdCounter = 0;

	/**
	 * Receives this instance's callbacks. Each subclass call replaces it, so all pending responses
	 * of one instance go to the last listener set.
	 */
	protected OnDataLoadListener listener;

	/**
	 * Joins the base from the brirobex.api.url system property, or its built-in default, with the
	 * path. No separator is added, so the paths passed here start with a slash.
	 */
	protected static String buildApiUrl(String url) {
		return String.format("%s%s", System.getProperty("brirobex.api.url", "https://api.service.example"), url);
	}

	/**
	 * Builds URLs on the separate brirobex.bg.url base, which event reporting uses.
	 */
	protected static String buildBgUrl(String url) {
		return String.format("%s%s", System.getProperty("brirobex.bg.url", "http://bg.service.example/"), url);
	}

	/**
	 * Casts the parsed object to BaseResponse. Code 0 passes data to onSuccess, any other code
	 * passes that code and errmsg to onFailure, and a null object reports -1 with an empty
	 * message; errorCode is not read.
	 */
	@Override
	public void onResponse(int errorCode, int action, int requestId,
			Object obj) {
		if (listener != null) {
			BaseResponse baseResponse = (BaseResponse) obj;
			if (baseResponse != null) {
				if (baseResponse.code == 0) {
					listener.onSuccess(action, requestId,
							baseResponse.data);
				} else {
					// 错误code
					listener.onFailure(baseResponse.code,
							action, requestId, baseResponse.errmsg);
				}
			} else {
				listener.onFailure(-1, action, requestId, "");
			}
		}
	}

	@Override
	public void onCacheResponse(int errorCode, int action, int requestId,
			String obj) {
		if (listener != null) {
			if (obj != null) {
				// Only non-empty cached text reaches onCacheArrived. Empty text becomes a failure,
				// and null becomes a -1 failure.
				if (!CharSequenceUtils.isEmpty(obj)) {
					listener.onCacheArrived(action, requestId, obj);
				} else {
					listener.onFailure(action, action, requestId, obj);
				}
			} else {
				listener.onFailure(-1, action, requestId, "");
			}
		}
	}

	@Override
	public void onError(int errorCode, int action, int requestId,
			String errorMessage) {
		if (listener != null) {
			// Error code 4 gets a fixed user-facing network message; every other code keeps the
			// transport's text.
			if (errorCode == 4) {
				errorMessage = "网络不给力，请检查后重试";
			}
			listener.onFailure(errorCode, action, requestId,
					errorMessage);
		}
	}

	/**
	 * A request goes straight to ApiManager when mayRefreshToken is false, or when the token is
	 * valid and no refresh is running. Otherwise it is queued as a TempRequester, and a refresh
	 * starts if none is running. For a queued request the id reserved here is returned, and the
	 * resend reuses it.
	 */
	public int sendRequestChecked(int action, String url, Class cls,
			Object requestParameters, ApiCallback callback,
			boolean mayRefreshToken) {
		synchronized (lock) {
			int requestId = nextRequestId();
			if (mayRefreshToken) {
				// 这个接口可能需要刷新token,还是验证一下
				if (refreshing) {
					pendingRequests
							.add(new TempRequester(requestId, action, url,
									cls, requestParameters, callback));
				} else {
					if (!isTokenValid()) {
						// 即将过期，需要刷新Token
						pendingRequests
								.add(new TempRequester(requestId, action, url,
										cls, requestParameters, callback));
						refreshTokenAndRetry();
					} else {
						requestId = ApiManager.getInstance().send(requestId,
								action, url, cls, requestParameters, callback);
					}
				}
			} else {
				// 这个接口不需要刷新token
				requestId = ApiManager.getInstance().send(requestId, action,
						url, cls, requestParameters, callback);
			}
			return requestId;
		}
	}

	/**
	 * Sends at once with a fresh id, bypassing the token check and the refresh queue.
	 */
	public int sendRequestDirect(int action, String url, Class cls,
			Object requestParameters, ApiCallback callback) {
		int requestId = nextRequestId();
		return ApiManager.getInstance().send(requestId, action, url, cls,
				requestParameters, callback);
	}

	/**
	 * Returns the counter, then increments it. Once the counter passes Integer.MAX_VALUE - 15 it
	 * wraps to 0, so ids restart before int overflow.
	 */
	protected int nextRequestId() {
		int request = requestIdCounter++;
		if (requestIdCounter > (Integer.MAX_VALUE - 15)) {
			requestIdCounter = 0;
		}
		return request;
	}

	/**
	 * 刷新 Token，成功后重新发送排队中的请求
	 */
	private void refreshTokenAndRetry() {
		// Set before sending, so checked requests that arrive meanwhile queue instead of starting
		// another refresh.
		refreshing = true;

		int requestId = nextRequestId();
		ApiManager.getInstance().send(requestId, 7002,
				buildApiUrl("/mobile/oauth2/refresh"), AuthorizeResponse.class,
				new TokenRefreshParam(DXApplication.getContext(),
						UserPrefs.getRefreshToken()), new ApiCallback() {
					@Override
					public void onResponse(int errorCode, int action,
							int requestId, Object obj) {
						// Cleared before draining, so later checked requests are sent normally or
						// start a new refresh.
						refreshing = false;

						BaseResponse baseEntry = (BaseResponse) obj;
						if (baseEntry != null) {
							// If the user is no longer logged in, each queued request gets onError
							// -2 with a login-expired message, and nothing is resent.
							if (!UserPrefs.isLogin()) {
								while (!pendingRequests.isEmpty()) {
									TempRequester requester = pendingRequests
											.remove();
									if (requester.getListener() != null) {
										requester.getListener().onError(
												-2,
												requester.getRequestCode(),
												requester.getRequestId(),
												"登录失效");
									}
								}
								return;
							}
							if (baseEntry.code == 0) {
								long now = new Date().getTime();
								AuthorizeResponse authorizeResponse = (AuthorizeResponse) obj;
								if (authorizeResponse != null
										&& authorizeResponse.data != null) {
									try {
										UserPrefs.setAccessToken(authorizeResponse.data.accessToken);
										UserPrefs.setAccessTokenExpires(authorizeResponse.data.accessTokenExpires);
										UserPrefs.setRefreshToken(authorizeResponse.data.refreshToken);
										// The local expiry is the lifetime in seconds times 1000,
										// plus now, minus one minute, so isTokenValid expires the
										// token 60 s early. For example, 7200 s at now = 0 gives
										// 7,140,000 ms.
										UserPrefs.setAccessTokenExpiresLocal(authorizeResponse.data.accessTokenExpiresIn * 1000
												+ now - 1000 * 60L);
										EventBus.getDefault().post("", "eb_login_success");
									} catch (Exception e) {
										e.printStackTrace();
									}

									while (!pendingRequests.isEmpty()) {
										TempRequester requester = pendingRequests
												.remove();
										// BaseParam requests get the fresh access token written
										// into token before resending; other parameter types go
										// out as queued.
										if (requester.getParam() instanceof BaseParam) {
											((BaseParam) requester.getParam()).token = UserPrefs.getAccessToken();
										}
										// Resends with the originally reserved id, so callers
										// matching by the id that sendRequestChecked returned
										// still match.
										ApiManager.getInstance().send(
												requester.getRequestId(),
												requester.getRequestCode(),
												requester.getUrl(),
												requester.getCls(),
												requester.getParam(),
												requester.getListener());
									}

								} else {
									// A code-0 reply without data fails each queued request with
									// that code and errmsg.
									while (!pendingRequests.isEmpty()) {
										TempRequester remove = pendingRequests
												.remove();
										if (remove.getListener() != null) {
											remove.getListener()
													.onError(baseEntry.code,
															remove.getRequestCode(),
															remove.getRequestId(),
															baseEntry.errmsg);
										}
									}
								}
							} else {

								// A non-zero refresh code fails each queued request with the
								// server's code and message.
								while (!pendingRequests.isEmpty()) {
									TempRequester remove = pendingRequests
											.remove();
									if (remove.getListener() != null) {
										remove.getListener()
												.onError(baseEntry.code,
														remove.getRequestCode(),
														remove.getRequestId(),
														baseEntry.errmsg);
									}
								}
							}
						} else {
							// A null refresh response fails the queue with -1.
							while (!pendingRequests.isEmpty()) {
								TempRequester remove = pendingRequests.remove();
								if (remove.getListener() != null) {
									remove.getListener().onError(-1,
											remove.getRequestCode(),
											remove.getRequestId(), "验证信息获取失败");
								}
							}
						}
					}

					@Override
					public void onCacheResponse(int errorCode, int action,
							int requestId, String obj) {
					}

					@Override
					public void onError(int errorCode, int action, int requestId,
							String errorMessage) {
						refreshing = false;
						// FLAG_ACTIVITY_NEW_TASK is required because LoginActivity is started from
						// the application context, not from an activity.
						if (errorCode == 60002 || errorCode == 60003) {
							// 刷新Token失败，登录已经失效，需要重新进行登录
							UserPrefs.handleLoginSuccess(DXApplication
									.getContext());
							Intent intent = new Intent(DXApplication
									.getContext(), LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							DXApplication.getContext().startActivity(intent);
						}
						// Whatever the code, every queued request receives the refresh error.
						while (!pendingRequests.isEmpty()) {
							TempRequester remove = pendingRequests.remove();
							if (remove.getListener() != null) {
								remove.getListener().onError(errorCode,
										remove.getRequestCode(),
										remove.getRequestId(), errorMessage);
							}
						}
					}
				});
	}

	/**
	 * Returns true when no access token is stored, so logged-out calls go out without a refresh.
	 * Otherwise the token counts as valid only while now is before the stored local expiry.
	 */
	private boolean isTokenValid() {
		boolean tokenValid = true;
		String token = UserPrefs.getAccessToken();
		if (!TextUtils.isEmpty(token)) {
			final long expireTime = UserPrefs.getAccessTokenExpiresLocal();
			final long now = new Date().getTime();
			if (now >= expireTime) {
				// 即将过期，需要刷新Token
				tokenValid = false;
			}
		}
		return tokenValid;
	}
}
