package com.RaldaVex.suticrm.services;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the CRM web service (ServiceUrls.Url + path) over HttpURLConnection.
 * <p>
 * Every request carries the access token in the "accessToken" header and the user id in the
 * "userId" header. GET methods send their other arguments as query parameters named after the
 * callers' arguments. POST methods send the JSONObject as a JSON body (Content-Type
 * application/json) and any other argument as a query parameter. Query values go into the URL as
 * given, apart from characters a URL cannot hold; callers already turn spaces into %20, so an
 * existing % is kept. A null argument is left out of the query.
 * <p>
 * Every method returns the response body as text, whatever the HTTP status, or "" when there is
 * no body. Network failures are thrown as IOException, except by httpGetPDFDetails and
 * httpGetSignAuthDetails, whose callers catch nothing, so they return "Unavailable" instead.
 */
public class CustomHttpClient {

    private static final String HEADER_ACCESS_TOKEN = "accessToken";
    private static final String HEADER_USER_ID = "userId";
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;

    public static String httpGet(String url, String accessToken, String userId) throws IOException {
        return get(url, accessToken, userId);
    }

    public static String httpGet(String url, String accessToken, String userId, String leadId) throws IOException {
        return get(url, accessToken, userId, "leadId", leadId);
    }

    public static String httpGet(String url, String accessToken, String userId, String offsetvalue, String filterId) throws IOException {
        return get(url, accessToken, userId, "offsetvalue", offsetvalue, "filterId", filterId);
    }

    public static String httpGetCampaign(String url, String lookupOffset, String accessToken, String userId, String moduleName) throws IOException {
        return get(url, accessToken, userId, "lookupOffset", lookupOffset, "moduleName", moduleName);
    }

    public static String httpGetCreateOpp(String url, String accessToken, String userId) throws IOException {
        return get(url, accessToken, userId);
    }

    public static String httpGetCreatePopUp(String url, String name, String accessToken, String userId) throws IOException {
        return get(url, accessToken, userId, "name", name);
    }

    public static String httpGetDashboardItems(String url, String accessToken, String userId) throws IOException {
        return get(url, accessToken, userId);
    }

    public static String httpGetEmailData(String url, String accessToken, String userId, String masterModuleId,
                                          String invoiceAccountDetId, String invoiceId) throws IOException {
        return get(url, accessToken, userId, "masterModuleId", masterModuleId,
                "invoiceAccountDetId", invoiceAccountDetId, "invoiceId", invoiceId);
    }

    public static String httpGetListPrice(String url, String selectedCurrencyId, String accessToken, String userId, String moduleName) throws IOException {
        return get(url, accessToken, userId, "selectedCurrencyId", selectedCurrencyId, "moduleName", moduleName);
    }

    public static String httpGetLookUpData(String url, String accessToken, String userId) throws IOException {
        return get(url, accessToken, userId);
    }

    public static String httpGetOpp(String url, String accessToken, String userId, String offsetvalue, String filterId,
                                    String searchingText, String moduleName) throws IOException {
        return get(url, accessToken, userId, "offsetvalue", offsetvalue, "filterId", filterId,
                "searchingText", searchingText, "moduleName", moduleName);
    }

    public static String httpGetOpp(String url, String accessToken, String userId, String offsetvalue, String filterId,
                                    String searchingText, String moduleName, String dashBoardClickName) throws IOException {
        return get(url, accessToken, userId, "offsetvalue", offsetvalue, "filterId", filterId,
                "searchingText", searchingText, "moduleName", moduleName, "dashBoardClickName", dashBoardClickName);
    }

    /**
     * Returns "Unavailable" when the request fails, because the caller handles no exception.
     */
    public static String httpGetPDFDetails(String url, String accessToken, String userId, String invoiceId, String masterModuleId) {
        try {
            return get(url, accessToken, userId, "invoiceId", invoiceId, "masterModuleId", masterModuleId);
        } catch (IOException e) {
            e.printStackTrace();
            return "Unavailable";
        }
    }

    /**
     * Same request and failure result as httpGetPDFDetails.
     */
    public static String httpGetSignAuthDetails(String url, String accessToken, String userId, String invoiceId, String masterModuleId) {
        return httpGetPDFDetails(url, accessToken, userId, invoiceId, masterModuleId);
    }

    public static String httpGetPopUpPrivilegeTask(String url, String accessToken, String userId) throws IOException {
        return get(url, accessToken, userId);
    }

    public static String httpGetProbabilityValues(String url, int stageId, String accessToken, String userId) throws IOException {
        return get(url, accessToken, userId, "stageId", String.valueOf(stageId));
    }

    public static String executeHttpPost(String url, String accessToken, String userId, JSONObject sendJsonData) throws IOException {
        return post(url, accessToken, userId, sendJsonData);
    }

    public static String executeCreateOppHttpPost(String url, String accessToken, String userId, JSONObject sendJsonData) throws IOException {
        return post(url, accessToken, userId, sendJsonData);
    }

    public static String executeCreateOppHttpPost(String url, String accessToken, String userId, JSONObject sendJsonData,
                                                  String checkedDuplicate) throws IOException {
        return post(url, accessToken, userId, sendJsonData, "checkedDuplicate", checkedDuplicate);
    }

    public static String executeCreateUpdateHttpPost(String url, String accessToken, String userId, JSONObject sendJsonData) throws IOException {
        return post(url, accessToken, userId, sendJsonData);
    }

    public static String executeDeDuplicateHttpPost(String url, String accessToken, String userId, JSONObject sendJsonData,
                                                    String checkedDuplicate) throws IOException {
        return post(url, accessToken, userId, sendJsonData, "checkedDuplicate", checkedDuplicate);
    }

    public static String executeQualifyHttpPost(String url, String accessToken, String userId, JSONObject sendJsonData,
                                                boolean qualify, String checkedDuplicate) throws IOException {
        return post(url, accessToken, userId, sendJsonData, "qualify", String.valueOf(qualify), "checkedDuplicate", checkedDuplicate);
    }

    /**
     * POST without a body; the record id is already part of the url.
     */
    public static String executeDeleteListItemPost(String url, String accessToken, String userId) throws IOException {
        return post(url, accessToken, userId, null);
    }

    public static String SaveAccountNameHttpPost(String url, String accountName, String accessToken, String userId,
                                                 JSONObject sendJsonData) throws IOException {
        return post(url, accessToken, userId, sendJsonData, "accountName", accountName);
    }

    public static String shiftEmpHttpPost(String url, String accessToken, String userId, JSONObject shiftEmpJsonObj) throws IOException {
        return post(url, accessToken, userId, shiftEmpJsonObj);
    }

    /**
     * GET url with the name/value pairs as its query.
     */
    private static String get(String url, String accessToken, String userId, String... nameValues) throws IOException {
        return request("GET", url + query(nameValues), accessToken, userId, null);
    }

    /**
     * POST url with the name/value pairs as its query and body as JSON text; a null body sends
     * none.
     */
    private static String post(String url, String accessToken, String userId, JSONObject body, String... nameValues) throws IOException {
        return request("POST", url + query(nameValues), accessToken, userId, body == null ? null : body.toString());
    }

    private static String request(String method, String url, String accessToken, String userId, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty(HEADER_ACCESS_TOKEN, accessToken);
            connection.setRequestProperty(HEADER_USER_ID, userId);
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            // Error statuses carry their JSON in the error stream.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            try {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    text.write(buffer, 0, read);
                }
                return text.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Builds "?name=value&..." from name/value pairs, leaving out null values. Characters other
     * than letters, digits, "-_.~" and "%" are percent-encoded as UTF-8.
     */
    private static String query(String... nameValues) throws IOException {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] == null) {
                continue;
            }
            query.append(query.length() == 0 ? '?' : '&').append(nameValues[i]).append('=');
            for (byte b : nameValues[i + 1].getBytes("UTF-8")) {
                char c = (char) (b & 0xff);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~%".indexOf(c) >= 0) {
                    query.append(c);
                } else {
                    query.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return query.toString();
    }
}
