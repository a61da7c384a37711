/*
 * Logs a user in and fetches component (goujian) records and per-wtbh counts from a remote server
 * over HTTP POST, and turns each JSON reply into an ApiResult whose data is a User, a Page or a
 * list. Two protocols are handled side by side. The "V3" calls and the paged query go through the
 * private post method on an OkHttp client and treat a numeric code of 0 as success. The other
 * calls use HttpUtil helpers and read a boolean successful flag. loginV3 stores the returned token
 * in the static authToken, which post then sends as the x-auth-token header, so a V3 login has to
 * run before the calls that need it. Connection failures come back as failed results rather than
 * exceptions, and SyncState.syncing stays raised while records are converted and is cleared in
 * finally.
 */
package unnamed;

import com.ralrevia.object.ApiResult;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GongChengObject;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.object.Page;
import com.ralrevia.object.User;
import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;
import com.jalvonor.SyncState;
import com.jalvonor.util.HttpUtil;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.application.Application;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问系统API的客户端。
 */
public final class ApiClient implements ApiService {

    /**
     * JSON body type, used only by queryCountsV3 for its empty POST body.
     */
    private static MediaType jsonMediaType = MediaType.parse("application/json;charset=UTF-8");

    /**
     * Form body type shared by loginV3 and queryGoujianPage, whose bodies are already built as
     * key=value pairs joined by '&'.
     */
    private static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    // 服务器返回的Token
    private static String authToken = null;

    /**
     * Created on the first call to post with 60-second connect and read timeouts, then reused for
     * every later post on this instance; the HttpUtil request paths do not use it.
     */
    private OkHttpClient httpClient;


    /**
     * Any version other than exactly "V3", null included, takes the legacy form login through
     * HttpUtil; the V3 branch returns loginV3's result unchanged.
     */
    @Override
    public final ApiResult login(String version, String username, String password) {

        if ("V3".equals(version)) {
            return loginV3(username, password);
        }

        StringBuilder paramsBuilder = new StringBuilder();
        // The body starts with '&', so user "a b" with password "x" gives "&user=a+b&passwd=x";
        // URLEncoder applies form encoding, turning spaces into '+' and escaping any '&' or '='
        // inside the values.
        paramsBuilder.append('&');

        paramsBuilder.append("user").append('=').append(URLEncoder.encode(username, StandardCharsets.UTF_8));
        paramsBuilder.append('&');
        paramsBuilder.append("passwd").append('=').append(URLEncoder.encode(password, StandardCharsets.UTF_8));

        String requestParams = paramsBuilder.toString();

        String response = null;
        try {
            // Only ConnectionException is caught here, so any other exception thrown by the post
            // reaches the caller.
            response = HttpUtil.postWithCharset(requestParams,
                    HttpUtil.buildUrl("api/public/login.htm"), "UTF-8");
        } catch (ConnectionException e) {
            // 以失败作为处理结果返回，而不是抛出异常
            return ApiResult.failedResult(e.getMessage());
        }

        // A reply that is not a JSON object makes this constructor throw JSONException, which this
        // method does not catch.
        JSONObject obj = new JSONObject(response);

        ApiResult result = new ApiResult();
        // optBoolean yields false when "successful" is absent, so a reply without the flag is
        // treated as a failure and no User is built.
        result.setSuccessful(obj.optBoolean("successful"));
        result.setMsg(obj.optString("msg"));

        if (result.isSuccessful()) {
            // On success the data object and its userAccount, userName, customId, userId and wtbh
            // keys are all required; a missing one throws JSONException instead of producing a
            // partial User.
            JSONObject data = obj.getJSONObject("data");
            User user = new User();
            user.setUserAccount(data.getString("userAccount"));
            user.setUserName(data.getString("userName"));
            user.setCustomId(data.getLong("customId"));
            user.setUserId(data.getLong("userId"));
            user.setWtbh(data.getString("wtbh"));
            user.setUserPass(password);// 保存密码
            // The legacy token is written to HttpUtil.authToken, not to this class's authToken, so
            // post does not send it; optString stores an empty string when no token is present.
            HttpUtil.authToken = data.optString("token");
            result.setData(user);
        }
        return result;
    }

    /**
     * Sends the plain form fields username and password to the V3 login endpoint through post.
     * Because authToken is static, any token from an earlier login is sent in the header of this
     * request as well.
     */
    private ApiResult loginV3(String username, String password) {
        StringBuilder paramsBuilder = new StringBuilder();

        paramsBuilder.append("username").append('=').append(URLEncoder.encode(username, StandardCharsets.UTF_8));
        paramsBuilder.append('&');
        paramsBuilder.append("password").append('=').append(URLEncoder.encode(password, StandardCharsets.UTF_8));

        String requestParams = paramsBuilder.toString();

        String response = null;
        try {
            response = this.post(formMediaType, requestParams,
                    HttpUtil.buildUrl("api/public/login"));
        } catch (ConnectionException e) {
            // 以失败作为处理结果返回，而不是抛出异常
            return ApiResult.failedResult(e.getMessage());
        }

        JSONObject obj = new JSONObject(response);
        ApiResult result = new ApiResult();
        // Success means code equals 0. optInt also returns 0 when code is missing, so a JSON reply
        // without it counts as successful and must then carry a data object.
        result.setSuccessful(obj.optInt("code") == 0);
        result.setMsg(obj.optString("msg"));

        if (result.isSuccessful()) {
            JSONObject data = obj.getJSONObject("data");
            User user = new User();
            user.setUserAccount(data.getString("loginName"));
            user.setUserName(data.getString("userName"));
            // V3 fills customId from deptId and userAccount from loginName, and sets no wtbh,
            // unlike the legacy login.
            user.setCustomId(data.getLong("deptId"));
            user.setUserId(data.getLong("userId"));
            user.setUserPass(password);// 保存密码
            // The token sits under data.params. When params is missing, the static authToken keeps
            // whatever value it already had and the User gets no token.
            JSONObject paramsObj = data.optJSONObject("params");
            if (paramsObj != null) {
                // Because the field is static, every ApiClient instance sends this token from post
                // afterwards.
                authToken = paramsObj.optString("token");
                user.setToken(authToken);
            }
            result.setData(user);
        }

        return result;
    }

    /**
     * Requests one page sorted by createTime descending. When code is 0 it returns a Page whose
     * result list holds one converted GoujianObject per row.
     */
    @Override
    public final ApiResult queryGoujianPage(String wtbh, int pageSize, int pageNo) {

        String response;
        JSONObject obj;
        ApiResult result;

        try {
            // 每页固定20条
            response = this.post(formMediaType, "orderByColumn=createTime&isAsc=desc&pageSize="+ 20 +"&pageNum="+pageNo+"&wtbh="+wtbh, HttpUtil.buildUrl("api/gjy/gj/query"));
            // JSONException is caught alongside the connection error here, so a reply that is not
            // JSON also becomes a failed result.
            obj = new JSONObject(response);

            result = new ApiResult();
            result.setSuccessful(obj.optInt("code") == 0);
            result.setMsg(obj.optString("msg"));
        } catch (ConnectionException | JSONException e) {
            // 以失败作为处理结果返回，而不是抛出异常
            return ApiResult.failedResult(e.getMessage());
        }

        if (!result.isSuccessful()) {
            return result;
        }

        // total is read outside the try, so a successful reply without an integer total throws
        // JSONException to the caller.
        int total = obj.getInt("total");

        // 将分页数据封装成Page对象
        Page page = new Page();
        // The Page echoes the requested pageNo. totalCount is the server's overall row count, not
        // the number of rows on this page.
        page.setTotalCount(total);
        page.setPageSize(20);
        page.setPageNo(pageNo);

        JSONArray goujians = null;
        goujians = obj.optJSONArray("rows");
        List<GoujianObject> resultList = new ArrayList<>();
        // The list is attached to the Page, and the Page to the result, before any rows are added,
        // so the loop fills exactly what the caller receives. A reply with no rows array still
        // returns a successful, empty page.
        page.setResultList(resultList);
        result.setData(page);

        if (goujians == null) {
            return result;
        }

        // 标记正在同步。
        SyncState.syncing = true;

        // The finally clears SyncState.syncing even when a row fails, so an exception from
        // getJSONObject or computeStatistics does not leave the flag set.
        try {
            JSONObject t_goujian;
            JSONObject t_ce;
            GoujianObject goujian;
            CequObject cedian;
            JSONArray cequArray;

            for (int i = 0; i < goujians.length(); i++) {
                t_goujian = goujians.getJSONObject(i);
                goujian = new GoujianObject();
                goujian.setGcxx(new GongChengObject());

                // The opt getters fill gaps with defaults: optInt gives 0, optString an empty
                // string and optDouble NaN. A missing field therefore never throws; it reads as
                // zero, blank or NaN.
                goujian.setId(t_goujian.optInt("id"));
                goujian.setWtbh(t_goujian.optString("wtbh"));
                goujian.getGcxx().setGcmc(t_goujian.optString("gcmc"));
                goujian.setJcfs(t_goujian.optInt("smlx")); // 探测方式
                goujian.setGjlx(t_goujian.optInt("gjlx")); // 构件类型
                goujian.setBianhao(t_goujian.optString("gjbh")); // 构件编号
                goujian.setGjmc(t_goujian.optString("gjmc")); // 构件名称
                goujian.setGjbw(t_goujian.optString("gjbw")); // 构件部位
                goujian.setJd(t_goujian.optDouble("jd")); // 经度
                goujian.setWd(t_goujian.optDouble("wd")); // 纬度
                goujian.setHtyBianhao(t_goujian.optString("yqbh")); // 扫描仪编号
                goujian.getGcxx().setYqbh(t_goujian.optString("yqbh")); // 同步扫描仪编号
                goujian.setHtyMac(t_goujian.optString("mac")); // 扫描仪mac
                goujian.setCsrq(t_goujian.optString("jcrq")); // 检测日期
                // Only the first 10 characters of jcrq are kept, so a value laid out as yyyy-MM-dd
                // HH:mm:ss is cut to its yyyy-MM-dd part. Shorter or blank values stay as
                // received.
                if (StringUtils.isNotBlank(goujian.getCsrq()) && goujian.getCsrq().length() > 10) {
                    goujian.setCsrq(goujian.getCsrq().substring(0, 10));
                }
                goujian.setJzrq(t_goujian.optString("jzrq"));
                goujian.setQm(t_goujian.optString("qm"));
                goujian.setLc(t_goujian.optString("lc")); // 楼层
                goujian.setLh(t_goujian.optString("lh")); // 楼号
                goujian.setDyh(t_goujian.optString("dyh"));
                goujian.setXzz(t_goujian.optInt("xzz"));
                goujian.setDkhd(t_goujian.optInt("dkhd"));
                goujian.setPhotoPath1(t_goujian.optString("photoPath1")); // 照片1路径
                goujian.setPhotoPath2(t_goujian.optString("photoPath2")); // 照片2路径
                goujian.setPhotoPath3(t_goujian.optString("photoPath3")); // 照片3路径
                goujian.setPhotoremark1(t_goujian.optString("photoRemark1")); // 照片1备注
                goujian.setPhotoremark2(t_goujian.optString("photoRemark2")); // 照片2备注
                goujian.setPhotoremark3(t_goujian.optString("photoRemark3")); // 照片3备注
                goujian.setZhgl(t_goujian.optString("zhgl"));

                // Summary keys prefixed x feed the unprefixed setters and keys prefixed y feed the
                // Y setters below; the key ysmjl goes into setYsmjj.
                goujian.setZj(t_goujian.optInt("xzjzj"));
                goujian.setGjzj(t_goujian.optInt("xgjzj"));
                goujian.setHd(t_goujian.optInt("xsjhd"));
                goujian.setPjhd(t_goujian.optDouble("xpjhd"));
                goujian.setSmjl(t_goujian.optInt("xsmjl"));
                goujian.setHgs(t_goujian.optInt("xhgs"));
                goujian.setHgl(t_goujian.optDouble("xhgl"));
                goujian.setSjjj(t_goujian.optInt("xsjjj"));

                goujian.setYzj(t_goujian.optInt("yzjzj"));
                goujian.setYgjzj(t_goujian.optInt("ygjzj"));
                goujian.setYsjjj(t_goujian.optInt("ysjjj"));
                goujian.setYhd(t_goujian.optInt("ysjhd"));
                goujian.setYpjhd(t_goujian.optDouble("ypjhd"));
                goujian.setYsmjj(t_goujian.optInt("ysmjl"));
                goujian.setYhgs(t_goujian.optInt("yhgs"));
                goujian.setYhgl(t_goujian.optDouble("yhgl"));

                // The point lists are replaced only when the matching array is present. Without
                // xCedians or yCedians, the record's lists are left as GoujianObject sets them.
                cequArray = t_goujian.optJSONArray("xCedians");
                if (cequArray != null) {
                    goujian.setCequs(new ArrayList<>());
                    for (int index = 0; index < cequArray.length(); index++) {
                        t_ce = cequArray.getJSONObject(index);
                        cedian = new CequObject();
                        cedian.setHd(t_ce.optInt("hd"));
                        cedian.setRow(t_ce.optInt("row"));
                        cedian.setWy(t_ce.optInt("wy"));
                        cedian.setZj(t_ce.optInt("zj"));
                        // hg and hh are true only for the string "1"; any other text, or a missing
                        // key, gives false.
                        cedian.setHg("1".equals(t_ce.optString("hg")));
                        cedian.setHh("1".equals(t_ce.optString("hh")));
                        // Six readings per point are stored at indices 0 to 5, taken from value0
                        // through value5, and each is NaN when absent.
                        cedian.setValue(0, t_ce.optDouble("value0"));
                        cedian.setValue(1, t_ce.optDouble("value1"));
                        cedian.setValue(2, t_ce.optDouble("value2"));
                        cedian.setValue(3, t_ce.optDouble("value3"));
                        cedian.setValue(4, t_ce.optDouble("value4"));
                        cedian.setValue(5, t_ce.optDouble("value5"));
                        goujian.getCequs().add(cedian);
                    }
                }

                // The y points are parsed the same way as the x points but go into the separate
                // ycequs list.
                cequArray = t_goujian.optJSONArray("yCedians");
                if (cequArray != null) {
                    goujian.setYcequs(new ArrayList<>());
                    for (int index = 0; index < cequArray.length(); index++) {
                        t_ce = cequArray.getJSONObject(index);
                        cedian = new CequObject();
                        cedian.setHd(t_ce.optInt("hd"));
                        cedian.setRow(t_ce.optInt("row"));
                        cedian.setWy(t_ce.optInt("wy"));
                        cedian.setZj(t_ce.optInt("zj"));
                        cedian.setHg("1".equals(t_ce.optString("hg")));
                        cedian.setHh("1".equals(t_ce.optString("hh")));
                        cedian.setValue(0, t_ce.optDouble("value0"));
                        cedian.setValue(1, t_ce.optDouble("value1"));
                        cedian.setValue(2, t_ce.optDouble("value2"));
                        cedian.setValue(3, t_ce.optDouble("value3"));
                        cedian.setValue(4, t_ce.optDouble("value4"));
                        cedian.setValue(5, t_ce.optDouble("value5"));
                        goujian.getYcequs().add(cedian);
                    }
                }

                // 计算统计数据
                ScoreCalculator.computeStatistics(goujian);

                // Statistics are computed only after both point lists are attached, so each record
                // reaches ScoreCalculator complete before it joins the page.
                resultList.add(goujian);
            }
        } finally {
            SyncState.syncing = false;
        }

        return result;
    }

    /**
     * Whole-list query that posts wtbh to the legacy endpoint through HttpUtil. It returns a plain
     * List of GoujianObject rather than a Page and sends no paging or sort fields.
     */
    @Override
    public final ApiResult queryByWtbh(String wtbh) {
        String response;
        JSONObject obj;

        StringBuilder queryStringBuilder = new StringBuilder();

        // The body is the single pair wtbh=value, with the value appended exactly as passed in.
        queryStringBuilder.append("wtbh").append('=').append(wtbh);
        String queryString = queryStringBuilder.toString();

        // 访问API
        try {
            response = HttpUtil.post(queryString, HttpUtil.buildUrl("api/gjy_querygj.htm"));
            // Only ConnectionException is caught, so a reply that is not JSON throws JSONException
            // from this constructor to the caller.
            obj = new JSONObject(response);
        } catch (ConnectionException e) {
            // 以失败作为处理结果返回，而不是抛出异常
            return ApiResult.failedResult(e.getMessage());
        }

        ApiResult result = new ApiResult();
        result.setSuccessful(obj.optBoolean("successful"));
        result.setMsg(obj.optString("msg"));

        if (!result.isSuccessful()) {
            return result;
        }

        JSONArray goujians = null;
        JSONObject t_goujian;
        JSONObject t_ce;
        GoujianObject goujian;
        CequObject cedian;
        JSONArray cequArray;

        // Rows come from the data array; if it is missing, the successful result carries an empty
        // list.
        goujians = obj.optJSONArray("data");
        List<GoujianObject> goujianObjectList = new ArrayList<>();
        result.setData(goujianObjectList);

        if (goujians == null) {
            return result;
        }

        // 标记正在同步。
        SyncState.syncing = true;

        try {
            for (int i = 0; i < goujians.length(); i++) {
                t_goujian = goujians.getJSONObject(i);
                goujian = new GoujianObject();
                goujian.setGcxx(new GongChengObject());

                goujian.setId(t_goujian.optInt("id"));
                goujian.setWtbh(t_goujian.optString("wtbh"));
                goujian.getGcxx().setGcmc(t_goujian.optString("gcmc"));
                goujian.setJcfs(t_goujian.optInt("smlx")); // 探测方式
                goujian.setGjlx(t_goujian.optInt("gjlx")); // 构件类型
                goujian.setGjmc(t_goujian.optString("gjmc")); // 构件名称
                goujian.setJd(t_goujian.optDouble("jd")); // 经度
                goujian.setWd(t_goujian.optDouble("wd")); // 纬度
                // This endpoint names the scanner fields htyBianhao and htyMac instead of yqbh and
                // mac, and the number is again copied into the project info.
                goujian.setHtyBianhao(t_goujian.optString("htyBianhao")); // 扫描仪编号
                goujian.getGcxx().setYqbh(t_goujian.optString("htyBianhao")); // 同步扫描仪编号
                goujian.setHtyMac(t_goujian.optString("htyMac")); // 扫描仪mac
                // The test date comes from cjsj in epoch milliseconds, formatted by StringUtil. A
                // missing cjsj reads as 0, the Date time origin, rather than as an empty string.
                goujian.setCsrq(StringUtil.formatDate(new Date(t_goujian.optLong("cjsj"))));
                goujian.setPhotoPath1(t_goujian.optString("photoPath1")); // 照片1路径
                goujian.setPhotoPath2(t_goujian.optString("photoPath2")); // 照片2路径
                goujian.setPhotoPath3(t_goujian.optString("photoPath3")); // 照片3路径
                goujian.setPhotoremark1(t_goujian.optString("photoRemark1")); // 照片1备注
                goujian.setPhotoremark2(t_goujian.optString("photoRemark2")); // 照片2备注
                goujian.setPhotoremark3(t_goujian.optString("photoRemark3")); // 照片3备注
                goujian.setZhgl(t_goujian.optString("zhgl"));

                // Compared with the paged query, keys such as gjbh, jcrq, xpjhd, ypjhd and ysmjl
                // are not read here, so those fields are not set by this method.
                goujian.setZj(t_goujian.optInt("xzjzj"));
                goujian.setGjzj(t_goujian.optInt("xgjzj"));
                goujian.setHd(t_goujian.optInt("xsjhd"));
                goujian.setSmjl(t_goujian.optInt("xsmjl"));
                goujian.setHgs(t_goujian.optInt("xhgs"));
                goujian.setHgl(t_goujian.optDouble("xhgl"));
                goujian.setSjjj(t_goujian.optInt("xsjjj"));

                goujian.setYzj(t_goujian.optInt("yzjzj"));
                goujian.setYgjzj(t_goujian.optInt("ygjzj"));
                goujian.setYsjjj(t_goujian.optInt("ysjjj"));
                goujian.setYhd(t_goujian.optInt("ysjhd"));
                goujian.setYhgs(t_goujian.optInt("yhgs"));
                goujian.setYhgl(t_goujian.optDouble("yhgl"));

                // Point arrays here use the lowercase keys xcequs and ycequs, and only position
                // and flag fields are copied, not the six readings.
                cequArray = t_goujian.optJSONArray("xcequs");
                if (cequArray != null) {
                    goujian.setCequs(new ArrayList<>());
                    for (int index = 0; index < cequArray.length(); index++) {
                        t_ce = cequArray.getJSONObject(index);
                        cedian = new CequObject();
                        cedian.setHd(t_ce.optInt("hd"));
                        cedian.setRow(t_ce.optInt("row"));
                        cedian.setWy(t_ce.optInt("wy"));
                        cedian.setZj(t_ce.optInt("zj"));
                        // This endpoint marks hg and hh true for the string "0", the opposite of
                        // the "1" test in the paged query; changing either test flips the flags of
                        // every point it reads.
                        cedian.setHg("0".equals(t_ce.optString("hg")));
                        cedian.setHh("0".equals(t_ce.optString("hh")));
                        goujian.getCequs().add(cedian);
                    }
                }

                cequArray = t_goujian.optJSONArray("ycequs");
                if (cequArray != null) {
                    goujian.setYcequs(new ArrayList<>());
                    for (int index = 0; index < cequArray.length(); index++) {
                        t_ce = cequArray.getJSONObject(index);
                        cedian = new CequObject();
                        cedian.setHd(t_ce.optInt("hd"));
                        cedian.setRow(t_ce.optInt("row"));
                        cedian.setWy(t_ce.optInt("wy"));
                        cedian.setZj(t_ce.optInt("zj"));
                        cedian.setHg("0".equals(t_ce.optString("hg")));
                        cedian.setHh("0".equals(t_ce.optString("hh")));
                        goujian.getYcequs().add(cedian);
                    }
                }

                // 计算统计数据
                ScoreCalculator.computeStatistics(goujian);
                goujianObjectList.add(goujian);
            }
        } finally {// 构件处理完毕，取消同步标记
            SyncState.syncing = false;
        }

        return result;
    }

    /**
     * Non-V3 versions, null included, post an empty body to the legacy count endpoint and read a
     * boolean successful flag.
     */
    @Override
    public final ApiResult queryWtbhCounts(String version) {
        if ("V3".equals(version)) {
            return queryCountsV3();
        }
        String response;
        JSONObject obj;

        // 访问API
        try {
            response = HttpUtil.post("", HttpUtil.buildUrl("api/gjy_querywtbh.htm"));
            obj = new JSONObject(response);
        } catch (ConnectionException e) {
            // 以失败作为处理结果返回，而不是抛出异常
            return ApiResult.failedResult(e.getMessage());
        }

        ApiResult result = new ApiResult();
        result.setSuccessful(obj.optBoolean("successful"));
        result.setMsg(obj.optString("msg"));

        if (!result.isSuccessful()) {
            return result;
        }

        String wtbh;
        int count;

        JSONArray data = obj.optJSONArray("data");

        List<Object[]> dataList = new ArrayList<Object[]>();

        for (int i = 0; i < data.length(); i++) {
            // Each legacy row is a two-element array such as ["W1", 5], which becomes the pair
            // {"W1", 5} with the count boxed as an Integer. getString and getInt throw
            // JSONException on a malformed row.
            JSONArray row = data.getJSONArray(i);
            wtbh = row.getString(0);
            count = row.getInt(1);
            dataList.add(new Object[] { wtbh, count });
        }

        result.setData(dataList);

        return result;
    }

    /**
     * V3 counts come from an empty JSON-typed POST through post, so the request carries the
     * x-auth-token header whenever a V3 login has stored a token.
     */
    private ApiResult queryCountsV3() {
        String response;
        JSONObject obj;

        // 访问API
        try {
            response = this.post(jsonMediaType, "" , HttpUtil.buildUrl("api/gjy/gj/countQuery"));
            obj = new JSONObject(response);
        } catch (ConnectionException | JSONException e) {
            // 以失败作为处理结果返回，而不是抛出异常
            return ApiResult.failedResult(e.getMessage());
        }

        ApiResult result = new ApiResult();
        result.setSuccessful(obj.optInt("code") == 0);
        result.setMsg(obj.optString("msg"));

        if (!result.isSuccessful()) {
            return result;
        }

        String wtbh;
        int count;

        JSONArray data = obj.optJSONArray("data");

        List<Object[]> dataList = new ArrayList<>();

        for (int i = 0; i < data.length(); i++) {
            // V3 rows are objects such as {"wtbh":"W1","count":5}. A missing wtbh becomes an empty
            // string, but a missing count throws JSONException; that call is outside the try, so
            // the exception reaches the caller.
            JSONObject row = data.getJSONObject(i);
            wtbh = row.optString("wtbh");
            count = row.getInt("count");
            dataList.add(new Object[] { wtbh, count });
        }

        result.setData(dataList);

        return result;
    }

    /**
     * 将Error信息发送给后台服务器。
     * @param error 产生的Error信息
     */
    public final void reportError(Throwable error) {
        // The trace is form-encoded below because it contains spaces, newlines and other reserved
        // characters.
        String stackTrace = stackTraceToString(error);

        // 获取程序版本号
        Application application = Application.getInstance(Gjyclient.class);
        // The version string is read from HtyclientView's resource map, under the key
        // Application.version, of the Gjyclient application instance.
        String version = application.getContext().getResourceMap(HtyclientView.class)
                .getString("Application.version");

        StringBuilder paramsBuilder = new StringBuilder();

        // czy is sent with an empty value, so the body reads "czy=&nr=trace&version=version".
        paramsBuilder.append("czy").append('=');
        paramsBuilder.append('&');
        paramsBuilder.append("nr").append('=').append(URLEncoder.encode(stackTrace, StandardCharsets.UTF_8));
        paramsBuilder.append('&');
        paramsBuilder.append("version").append('=').append(version);//版本

        String requestParams =paramsBuilder.toString();

        try {
            // A connection failure is dropped, so reporting one error never throws a
            // ConnectionException back into the code that is already handling it.
            HttpUtil.post(requestParams, HttpUtil.pmsLogUrl);
        } catch (ConnectionException e) {
            // do nothing here.
        }
    }

    /**
     * 返回异常信息的字符串形式。
     * @param error 一个Throwable对象
     * @return 异常信息字符串
     */
    private static String stackTraceToString(Throwable error) {
        // printStackTrace writes the whole trace, causes included, into the StringWriter, and that
        // text is read before the PrintWriter is closed. The null check matters only if the
        // PrintWriter constructor itself throws.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = null;
        String result;
        try {
            printWriter = new PrintWriter(stringWriter);
            error.printStackTrace(printWriter);
            result = stringWriter.toString();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
        return result;
    }

    /**
     * Do post request.
     * @param mediaType 请求体的类型
     * @param reqBody 请求体内容
     * @param url 请求地址
     * @return 响应体字符串
     */
    private String post(final MediaType mediaType, String reqBody, String url) throws ConnectionException {

        // RequestBody.create encodes reqBody with the charset named in mediaType, so both media
        // types here send the string as UTF-8 bytes.
        RequestBody body = RequestBody.create(mediaType, reqBody);
        Request.Builder builder = new Request.Builder().url(url);
        // The header is added only when authToken holds non-whitespace text. Calls made before a
        // V3 login, or after one that returned no token, go out without it.
        if (StringUtils.isNotBlank(authToken)) {
            builder.addHeader("x-auth-token", authToken);
        }
        builder.post(body);
        Request request = builder.build();

        Response response;
        try {
            if (httpClient == null) {
                httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS).build();
            }

            response = httpClient.newCall(request).execute();
            // A status outside 2xx, for example 500, closes the response and raises an IOException
            // carrying the response text. The catch below wraps it the same way as a network
            // error, so callers see ConnectionException in both cases.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            // string() reads the whole body into memory and closes it, so no explicit close is
            // needed on this path.
            return response.body().string();
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
    }
}
