/*
 * Wraps each server endpoint in a static method that fills a RequestParams with string values and
 * hands it, a relative path and an optional ResponseParser to the shared PatriarchHttpClient
 * instance. Where a typed result is wanted, an anonymous parser uses the supplied Gson to read the
 * body into a response wrapper and returns its data or results; endpoints without one pass null.
 * Paginated calls send the page and size from a caller-owned PageInfo, and their parser then
 * overwrites that PageInfo with the server's paging values. Passwords always pass through
 * PasswordEncoder before they are sent.
 */
package com.pelvatec.patriarch.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseParser;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.dblibrary.model.IncrementModel;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.model.ActEventModel;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.DayRecords;
import com.pelvatec.patriarch.net.model.FamilyModel;
import com.pelvatec.patriarch.net.model.NoticeModel;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.net.model.VersionInfo;
import com.pelvatec.patriarch.net.model.base.PageInfo;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.net.model.response.ActEventListResponse;
import com.pelvatec.patriarch.net.model.response.ActEventResponse;
import com.pelvatec.patriarch.net.model.response.BillListResponse;
import com.pelvatec.patriarch.net.model.response.BillResponse;
import com.pelvatec.patriarch.net.model.response.FamilyListResponse;
import com.pelvatec.patriarch.net.model.response.FamilyResponse;
import com.pelvatec.patriarch.net.model.response.IncrementResponse;
import com.pelvatec.patriarch.net.model.response.ItemListResponse;
import com.pelvatec.patriarch.net.model.response.NoticeListResponse;
import com.pelvatec.patriarch.net.model.response.StuPhotoListResponse;
import com.pelvatec.patriarch.net.model.response.UserResponse;
import com.pelvatec.patriarch.net.model.response.VersionResponse;
import com.pelvatec.patriarch.utils.PasswordEncoder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class PatriarchApi {

    /**
     * Requests a verification code for a phone number; the enum type is flattened to its int value
     * and sent as a string.
     */
    public static void sendVerifyCode(Context context, String phone, VCodeType type, ResultCallback resultCallback) {

        RequestParams requestParams=new RequestParams();

        requestParams.put("phone", phone);
        // The nested ternary accepts three types; any other value, including null, sends "0".
        requestParams.put("type", "" + (type == VCodeType.LOGIN ? VCodeType.LOGIN.getValue()
                : type == VCodeType.FORGETPASSWORD ? VCodeType.FORGETPASSWORD.getValue()
                : type == VCodeType.CHANGEMOBILE ? VCodeType.CHANGEMOBILE.getValue() : 0));
        // Passes false as the isShow argument, whereas the validation call below passes true.
        PatriarchHttpClient.getInstance().request(context, false, "/person/captcha", requestParams, null, resultCallback);
    }


    /**
     * Checks a code the user typed against the server for the given phone and type.
     */
    public static void validateVerifyCode(Context context, String phone, String vCode, VCodeType type, ResultCallback resultCallback) {

        RequestParams requestParams=new RequestParams();

        requestParams.put("phone", phone);
        // Only two types are mapped here, so every other type, null included, sends "0".
        requestParams.put("type", "" + (type == VCodeType.LOGIN ? VCodeType.LOGIN.getValue()
                : type == VCodeType.FORGETPASSWORD ? VCodeType.FORGETPASSWORD.getValue()
                        : 0));
        requestParams.put("captcha", vCode);
        PatriarchHttpClient.getInstance().request(context, true, "/person/captcha/valid", requestParams, null, resultCallback);

    }

    /**
     * Sends the encoded form of the password, never the plain text, for the server to compare.
     */
    public static void validatePassword(Context context, String password, ResultCallback resultCallback) {

        RequestParams requestParams=new RequestParams();

        requestParams.put("password", PasswordEncoder.encode(password));
        PatriarchHttpClient.getInstance().request(context, true, "/person/password/validate", requestParams, null, resultCallback);
    }

    /**
     * The phone number is sent under the "username" key, the same key that login uses.
     */
    public static void resetForgottenPassword(Context context, String phone, String password,
                                              String vcode, ResultCallback callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("username", phone);
        requestParams.put("password", "" + PasswordEncoder.encode(password));
        requestParams.put("captcha", vcode);
        PatriarchHttpClient.getInstance().request(context, true, "/person/password/forget", requestParams, null, callback);
    }

    /**
     * Sets a new password for the signed-in person; it carries no phone or captcha, unlike the
     * forgotten-password path.
     */
    public static void resetPassword(Context context, String password, ResultCallback callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("password", PasswordEncoder.encode(password));
        PatriarchHttpClient.getInstance().request(context, true, "/person/password/reset", requestParams, null, callback);
    }

    /**
     * Logs in with either a password or a one-time code, and the parser turns the response into a
     * UserBean for the callback.
     */
    public static void login(Context context, boolean useVcode, String phone, String password, ResultCallback<UserBean> callback) {

        RequestParams requestParams=new RequestParams();

        requestParams.put("username", phone);
        // When useVcode is true, the password argument actually holds the code and is sent
        // unencoded as "captcha"; otherwise it is encoded and sent as "password".
        if (useVcode) {
            requestParams.put("captcha", password);
        } else {
            requestParams.put("password", "" + PasswordEncoder.encode(password));
        }
        // Reads the body as a UserResponse and returns only its data, so the callback receives the
        // user and not the wrapper.
        PatriarchHttpClient.getInstance().request(context, true, "/person/login", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseUser(gson, statusCode, response, result);
            }
            public UserBean parseUser(Gson gson, int statusCode, Headers response, String result) {
                return gson.fromJson(result, UserResponse.class).getData();
            }
        }, callback);
    }


    /**
     * Sends an empty parameter set; any identity comes from whatever the client attaches.
     */
    public static void logout(Context context, ResultCallback callback) {
        PatriarchHttpClient.getInstance().request(context, true, "/person/logout", new RequestParams(), null, callback);
    }

    /**
     * Binds a phone number, proved by a captcha, to the current account.
     */
    public static void bindPhone(Context context, String phone, String vcode, ResultCallback callback) {

        RequestParams params = new RequestParams();

        params.put("phone", phone);
        params.put("captcha", vcode);
        PatriarchHttpClient.getInstance().request(context, true, "/person/phone/bind", params, null, callback);
    }

    /**
     * The caller builds every field itself; this method only chooses the path.
     */
    public static void editPerson(Context context, RequestParams params, ResultCallback callback) {

        PatriarchHttpClient.getInstance().request(context, true, "/person/edit", params, null, callback);
    }

    /**
     * Fetches day records for one student, optionally limited to a single day.
     */
    public static void listLearn(Context context, long mills, long studentId, ResultCallback<ArrayList<DayRecords>> callback) {
        RequestParams requestParams=new RequestParams();
        // A zero or negative mills omits "day" entirely, leaving the server to pick the day.
        if (mills > 0) {
            requestParams.put("day", mills + "");
        }
        requestParams.put("studentId", studentId + "");
        PatriarchHttpClient.getInstance().request(context, false, "/learn/list", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseDayRecords(gson, statusCode, response, result);
            }
            public List<DayRecords> parseDayRecords(Gson gson, int statusCode, Headers response, String result) {
                // Returns the wrapper's results list; the callback is declared for an ArrayList of
                // DayRecords.
                return gson.fromJson(result, ItemListResponse.class).getResults();
            }
        }, callback);
    }

    /**
     * Sends the given timestamp as "param" and returns the IncrementModel held in the response's
     * data.
     */
    public static void getIncrementData(Context context, String timestamp, ResultCallback<IncrementModel> callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("param", timestamp);
        PatriarchHttpClient.getInstance().request(context, false, "/incrementData", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseIncrement(gson, statusCode, response, result);
            }
            public IncrementModel parseIncrement(Gson gson, int statusCode, Headers headers, String result) {
                return gson.fromJson(result, IncrementResponse.class).getData();
            }
        }, callback);
    }

    /**
     * Registers the device push token under the lowercase key "pushtoken"; no result is parsed.
     */
    public static void uploadPushToken(Context context, String pushToken, ResultCallback callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("pushtoken", pushToken);
        PatriarchHttpClient.getInstance().request(context, false, "/getui/pushtoken", requestParams, null, callback);
    }

    /**
     * Updates only the avatar of the student with this id, through the student edit endpoint.
     */
    public static void editStudentAvatar(Context context, long id, String avatar, ResultCallback callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("studentId", id + "");
        requestParams.put("avatar", avatar);

        PatriarchHttpClient.getInstance().request(context, true, "/student/edit", requestParams, null, callback);
    }

    /**
     * Same parsing as login, but the call sends no parameters and reloads the current person's
     * UserBean.
     */
    public static void getPersonInfo(Context context, ResultCallback<UserBean> callback) {
        PatriarchHttpClient.getInstance().request(context, false, "/person/info", new RequestParams(), new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseUser(gson, statusCode, response, result);
            }
            public UserBean parseUser(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, UserResponse.class).getData();
            }
        }, callback);
    }

    /**
     * Asks for version information for a fixed client type and returns the VersionInfo from the
     * response's data.
     */
    public static void getVersionInfo(Context context, ResultCallback<VersionInfo> callback) {
        RequestParams requestParams=new RequestParams();
        // The client type is hard-coded, so every call sends "102" whatever device or build is
        // running.
        requestParams.put("clientType", "102");

        PatriarchHttpClient.getInstance().request(context, false, "/version", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseVersion(gson, statusCode, response, result);
            }
            public VersionInfo parseVersion(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, VersionResponse.class).getData();
            }
        }, callback);
    }

    /**
     * Pages through a student's photos; pageInfo is final so that the anonymous parser can update
     * it.
     */
    public static void listStudentPhotos(Context context, final PageInfo pageInfo, long studentId, ResultCallback<ArrayList<StuPhotoModel>> callback) {
        final RequestParams requestParams=new RequestParams();
        requestParams.put("page", pageInfo.getPage() + "");
        requestParams.put("size", pageInfo.getSize() + "");
        requestParams.put("studentId", studentId + "");
        PatriarchHttpClient.getInstance().request(context, false, "/student/photo", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseStudentPhotos(gson, statusCode, response, result);
            }
            public ArrayList<StuPhotoModel> parseStudentPhotos(Gson gson, int statusCode, Headers responseHeaders, String result) {
                StuPhotoListResponse response = gson.fromJson(result, StuPhotoListResponse.class);
                // Replaces the caller's page state with the server's values, so the same PageInfo
                // can drive the next request.
                pageInfo.copy(response.getPageInfo());
                return response.getResults();
            }
        }, callback);
    }

    /**
     * Lists events one page at a time, using the same read-then-overwrite handling of PageInfo as
     * the photo list.
     */
    public static void listEvents(Context context, final PageInfo pageInfo, ResultCallback<List<ActEventModel>> callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("page", pageInfo.getPage() + "");
        requestParams.put("size", pageInfo.getSize() + "");
        PatriarchHttpClient.getInstance().request(context, false, "/event/list", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseEvents(gson, statusCode, response, result);
            }
            public List<ActEventModel> parseEvents(Gson gson, int statusCode, Headers responseHeaders, String result) {
                ActEventListResponse response = gson.fromJson(result, ActEventListResponse.class);
                pageInfo.copy(response.getPageInfo());
                return response.getResults();
            }
        }, callback);

    }

    /**
     * Loads one event by id and returns the ActEventModel from the response's data.
     */
    public static void getEventInfo(Context context, long eventId, ResultCallback<ActEventModel> callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("eventId", eventId + "");
        PatriarchHttpClient.getInstance().request(context, true, "/event/info", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseEvent(gson, statusCode, response, result);
            }
            public ActEventModel parseEvent(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, ActEventResponse.class).getData();
            }
        }, callback);
    }

    /**
     * One method covers both create and update, chosen by id; the caller's RequestParams object is
     * changed in place.
     */
    public static void saveHousehold(Context context, long id, RequestParams requestParams, ResultCallback callback) {
        // For example, id 7 adds householdId "7" and posts to "/household/edit", while id 0 or
        // below adds no id and posts to "/household/add".
        if (id > 0) {
            requestParams.put("householdId", "" + id);
        }
        String url = id > 0 ? "/household/edit" : "/household/add";
        PatriarchHttpClient.getInstance().request(context, true, url, requestParams, null, callback);
    }

    /**
     * Deletes by id without checking it first; the id is sent as is, even when it is zero or
     * negative.
     */
    public static void deleteHousehold(Context context, long id, ResultCallback callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("householdId", "" + id);
        PatriarchHttpClient.getInstance().request(context, true, "/household/delete", requestParams, null, callback);
    }

    /**
     * Takes no parameters and returns the results list of FamilyModel from the response.
     */
    public static void listHouseholds(Context context, ResultCallback<List<FamilyModel>> callback) {
        RequestParams requestParams=new RequestParams();
        PatriarchHttpClient.getInstance().request(context, false, "/household/list", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseFamilies(gson, statusCode, response, result);
            }
            public List<FamilyModel> parseFamilies(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, FamilyListResponse.class).getResults();
            }
        }, callback);

    }

    /**
     * Loads a single household by id and returns its FamilyModel from the response's data.
     */
    public static void getHouseholdInfo(Context context, long id, ResultCallback<FamilyModel> callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("householdId", id + "");
        PatriarchHttpClient.getInstance().request(context, true, "/household/info", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseFamily(gson, statusCode, response, result);
            }
            public FamilyModel parseFamily(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, FamilyResponse.class).getData();
            }
        }, callback);
    }

    /**
     * Creates an order for one product and returns the new order as a BillModel.
     */
    public static void createOrder(Context context, long productId, ResultCallback<BillModel> callback) {

        RequestParams requestParams=new RequestParams();
        requestParams.put("productId", productId + "");

        PatriarchHttpClient.getInstance().request(context, true, "/order/add", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseBill(gson, statusCode, response, result);
            }
            public BillModel parseBill(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, BillResponse.class).getData();
            }
        }, callback);

    }

    /**
     * Updates the parents and children attached to an order; a null or empty string leaves that
     * field out of the request.
     */
    public static void editOrder(Context context, long orderId, String parents, String students, ResultCallback<BillModel> callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("orderId", orderId + "");
        if (!TextUtils.isEmpty(parents)) {
            requestParams.put("parents", parents);
        }
        if (!TextUtils.isEmpty(students)) {
            // The students argument is sent under the key "children".
            requestParams.put("children", students);
        }
        PatriarchHttpClient.getInstance().request(context, true, "/order/edit", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseBill(gson, statusCode, response, result);
            }
            public BillModel parseBill(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, BillResponse.class).getData();
            }
        }, callback);
    }

    /**
     * Submits the order with the chosen payment method code, for example a PayType value such as
     * 101, sent as "payMethod".
     */
    public static void placeOrder(Context context, long orderId, int payType, ResultCallback<BillModel> callback) {

        RequestParams requestParams=new RequestParams();
        requestParams.put("orderId", orderId + "");
        requestParams.put("payMethod", payType + "");

        PatriarchHttpClient.getInstance().request(context, true, "/order/place", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseBill(gson, statusCode, response, result);
            }
            public BillModel parseBill(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, BillResponse.class).getData();
            }
        }, callback);
    }

    /**
     * Lists orders one page at a time; a filter value of 0 means that filter is not applied.
     */
    public static void listOrders(Context context, final PageInfo pageInfo, int payStatus, int applyStatus, ResultCallback<List<BillModel>> callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("page", pageInfo.getPage() + "");
        requestParams.put("size", pageInfo.getSize() + "");
        // For example, payStatus 0 with applyStatus 2 sends only "eventStatus" set to "2", since
        // applyStatus travels under that key.
        if (payStatus != 0) {
            requestParams.put("payStatus", payStatus + "");
        }
        if (applyStatus != 0) {
            requestParams.put("eventStatus", applyStatus + "");
        }
        PatriarchHttpClient.getInstance().request(context, false, "/order/list", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseBills(gson, statusCode, response, result);
            }
            public List<BillModel> parseBills(Gson gson, int statusCode, Headers responseHeaders, String result) {
                BillListResponse response = gson.fromJson(result, BillListResponse.class);
                pageInfo.copy(response.getPageInfo());
                return response.getResults();
            }
        }, callback);
    }

    /**
     * Unlike the other calls, this one lets the caller choose the isShow flag passed to the
     * client.
     */
    public static void getOrderInfo(Context context, boolean isShow, long orderId, ResultCallback<BillModel> callback) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("orderId", orderId + "");
        PatriarchHttpClient.getInstance().request(context, isShow, "/order/info", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseBill(gson, statusCode, response, result);
            }
            public BillModel parseBill(Gson gson, int statusCode, Headers responseHeaders, String result) {
                return gson.fromJson(result, BillResponse.class).getData();
            }
        }, callback);
    }

    /**
     * Cancels by id with no parser, so the callback gets no BillModel.
     */
    public static void cancelOrder(Context context, long id, ResultCallback callback) {

        RequestParams requestParams=new RequestParams();
        requestParams.put("orderId", id + "");
        PatriarchHttpClient.getInstance().request(context, true, "/order/cancel", requestParams, null, callback);
    }

    /**
     * Lists the person's notices; unlike the other paged calls, pageInfo may be null here.
     */
    public static void listNotices(Context context, final PageInfo pageInfo, ResultCallback<List<NoticeModel>> callback) {

        RequestParams requestParams=new RequestParams();

        // With a null pageInfo, no page or size is sent and the server's default paging applies.
        if (pageInfo != null) {

            requestParams.put("page", pageInfo.getPage() + "");
            requestParams.put("size", pageInfo.getSize() + "");
        }

        PatriarchHttpClient.getInstance().request(context, false, "/notice/person/list", requestParams, new ResponseParser() {
            @Override
            public Object parse(Gson gson, int statusCode, Headers response, String result) {
                return parseNotices(gson, statusCode, response, result);
            }
            public List<NoticeModel> parseNotices(Gson gson, int statusCode, Headers responseHeaders, String result) {
                NoticeListResponse response = gson.fromJson(result, NoticeListResponse.class);
                // The same null check runs again in the parser, so a call made without paging
                // never touches page state.
                if (pageInfo != null) {
                    pageInfo.copy(response.getPageInfo());
                }
                return response.getResults();
            }
        }, callback);
    }
}
