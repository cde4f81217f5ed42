/*
 * Turns each operation of a remote city information service into one Java method. Each method
 * builds a request, sends it and wraps the JSON reply in an ApiResponse. Two request paths are
 * used side by side. Some methods hand NameValuePair arrays to a fresh HttpRequester, parse the
 * text body through JsonText, and map I/O failures to a fixed network-error CodedException. The
 * others build a query string or a FormField array themselves and call the shared HttpClient's get
 * or post. Every URL except the coordinate conversion is getBaseUrl() plus an endpoint path, and
 * calls share only the base URL, city ID and client, none of which any method changes.
 */
package com.talrevio.guilin.api;

import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.ConvertedPoint;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.InfoLogger;
import com.talrevio.lib.http.HttpRequester;
import com.talrevio.lib.http.JsonText;
import com.talrevio.lib.http.NameValuePair;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Methods are grouped by server area under the block comments below. Within a group, the choice
 * between the HttpRequester path and the HttpClient path varies from method to method, so check
 * which one a method uses before changing its error handling or encoding.
 */
public class GuilinApi
{
    /**
     * Read from the guilin.api.url system property when the instance is created, with the built-in
     * default used when the property is unset. Setting the property later leaves existing
     * instances unchanged. Every endpoint path appended to it begins with a slash, so a value
     * ending in a slash would produce a double slash in every URL.
     */
    private final String baseUrl        = System.getProperty("guilin.api.url", "http://203.0.113.10:8083/json");
    /**
     * Sent as CityID by every method that has no cityId parameter of its own. Methods that declare
     * a cityId parameter shadow this field and send the caller's value instead: getHomeInfo("5")
     * sends CityID=5, not 2.
     */
    private final String cityId         = "2";
    /**
     * Message of the CodedException thrown when an HttpRequester call fails with IOException, so
     * every I/O failure on that path carries this one fixed text. Other failures on that path wrap
     * the original exception instead.
     */
    private final String networkErrorMessage    = "网络连接错误。";
    /**
     * Used by all query-string and FormField methods and by convertCoordinates; the HttpRequester
     * methods never touch it. Because it is protected and not final, a subclass can replace it
     * after construction to change how those calls are carried out.
     */
    protected HttpClient client;
    
    public GuilinApi()
    {
        // One client is created per GuilinApi and reused by every get and post call on this
        // instance.
        this.client = new HttpClient();
    }
    
    /**
     * Every endpoint method calls this getter rather than reading the field. A subclass that
     * overrides it therefore redirects all requests except convertCoordinates, which builds its
     * own absolute URL.
     */
    public String getBaseUrl()
    {
        return baseUrl;
    }

    /*
     * 新闻
     */
    public ApiResponse getNewsDetail(int newsId) throws CodedException
    {
        // Transport failures and parse failures are handled in two separate try blocks. A
        // CodedException carrying the network text therefore means the request failed with
        // IOException. A wrapped exception from the second block means a body came back but could
        // not be turned into an ApiResponse.
        String url = getBaseUrl() + "/News/GetNewsDetail.aspx";
        // Values go out as strings, so String.valueOf(1024) sends "1024". CityID comes from the
        // field, because this method has no cityId parameter.
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("NewsID", String.valueOf(newsId))
        };
        String content;
        try
        {
            // A new HttpRequester is built for every call from the URL and pairs, and it is
            // dropped once the body has been read.
            HttpRequester requester = new HttpRequester(url, params);
            content = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            // Any exception thrown while converting the body with JsonText or while building the
            // ApiResponse is rethrown wrapped in a CodedException.
            return new ApiResponse(new JsonText(content).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Pages through one news type. pageIndex and pageSize are forwarded unchecked, so zero or
     * negative values reach the server as "0" or "-1", and the server decides what they mean.
     */
    public ApiResponse getNewsList(int newsTypeId, int pageIndex, int pageSize) throws CodedException
    {
        String url = getBaseUrl() + "/News/GetNewsList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("NewsTypeID", String.valueOf(newsTypeId)),
            new NameValuePair("PageIndex", String.valueOf(pageIndex)),
            new NameValuePair("PageSize", String.valueOf(pageSize))
        };
        String content;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            content = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(content).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Same request shape as getNewsList, but keyed by NewsID instead of NewsTypeID, returning one
     * page of that article's comments.
     */
    public ApiResponse getNewsCommentList(int newsId, int pageIndex, int pageSize) throws CodedException
    {
        String url = getBaseUrl() + "/News/GetNewsCommentList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("NewsID", String.valueOf(newsId)),
            new NameValuePair("PageIndex", String.valueOf(pageIndex)),
            new NameValuePair("PageSize", String.valueOf(pageSize))
        };
        String content;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            content = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(content).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    public ApiResponse postNewsComment(String userId, int newsId, String content) throws CodedException
    {
        String url = getBaseUrl() + "/News/PostNewsComment.aspx";
        // Only Content is URL-encoded, using the one-argument URLEncoder.encode and so the
        // platform default charset; "a b&c" becomes "a+b%26c". The array is built outside the try
        // blocks, so a null content throws NullPointerException straight to the caller rather than
        // a CodedException. A null userId is passed on unchanged.
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("UserID", userId),
            new NameValuePair("NewsID", String.valueOf(newsId)),
            new NameValuePair("Content", URLEncoder.encode(content))
        };
        // Named text because the parameter content already holds the comment body.
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            // Uses sendPost where the other HttpRequester methods use sendGet. The same pairs are
            // handed over, and errors are mapped exactly as in the GET methods.
            text = requester.sendPost();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Takes no arguments; the only value sent is the instance's fixed CityID.
     */
    public ApiResponse getNewsTypeList() throws CodedException
    {
        String url = getBaseUrl() + "/News/GetNewsTypeList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId)
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * count is sent under the name PageSize, and maxWidth and maxHeight as WidthPixels and
     * HeightPixels. The server therefore receives the caller's display limits alongside the page
     * request, with the integers sent in decimal.
     */
    public ApiResponse getNewsTypeAndList(int pageIndex, int count, int maxWidth, int maxHeight) throws CodedException
    {
        String url = getBaseUrl() + "/News/GetNewsTypeAndList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("PageIndex", String.valueOf(pageIndex)),
            new NameValuePair("PageSize", String.valueOf(count)),
            new NameValuePair("WidthPixels", String.valueOf(maxWidth)),
            new NameValuePair("HeightPixels", String.valueOf(maxHeight))
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Like getNewsTypeAndList, but for a single NewsTypeID and without paging; the pixel limits
     * are passed the same way.
     */
    public ApiResponse getNewsImagesText(int newsTypeId, int maxWidth, int maxHeight) throws CodedException
    {
        String url = getBaseUrl() + "/News/GetNewsImagesText.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("NewsTypeID", String.valueOf(newsTypeId)),
            new NameValuePair("WidthPixels", String.valueOf(maxWidth)),
            new NameValuePair("HeightPixels", String.valueOf(maxHeight))
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Sends a FormField post. Unlike the NameValuePair methods, it has no try/catch, so anything
     * client.post throws reaches the caller unchanged, and none of the text values are URL-encoded
     * here. anonymity is sent as "true" or "false", and the coordinates in Java's double form, for
     * example 25.27 becomes "25.27".
     */
    public ApiResponse postNewsContribute(String userID,
                                            String title, 
                                            String content, 
                                            String imgBase64,
                                            boolean anonymity,
                                            String locName,
                                            int coorType,
                                            double gpsJD,
                                            double gpsWD) throws CodedException
    {
        String url = getBaseUrl() + "/News/PostNewsContribute.aspx";
        // The fields are listed in a different order from the parameters, so any edit must match
        // values to field names, not to positions. imgBase64 is sent whole as the ImgBase64 field,
        // so its size drives the request size.
        FormField[] params = {
                new FormField("CityID", cityId),
                new FormField("UserID", userID),
                new FormField("Content", content),
                new FormField("Title", title),
                new FormField("ImgBase64", imgBase64),
                new FormField("GpsJD", String.valueOf(gpsJD)),
                new FormField("GpsWD", String.valueOf(gpsWD)),
                new FormField("CoorType", String.valueOf(coorType)),
                new FormField("LocName", locName),
                new FormField("Anonymity", String.valueOf(anonymity)) };

        // The client's result is wrapped directly, with no separate parse step and no
        // network-error mapping of the kind the HttpRequester methods perform.
        ApiResponse response = new ApiResponse(client.post(url, params, false));

        return response;
    }

    /*
     * 通用
     */
    public ApiResponse reportError(String errType, String moduleId, String infoId, String userId, String userTel, String userContact, String gpsJD, String gpsWD, String coorType, String infoName, String address, String className, String classId, String tel, String errMsg) throws CodedException {
        // Sends fifteen form fields to the error-report endpoint: fourteen come straight from the
        // arguments, and CityID comes from the field. The coordinates arrive already as strings,
        // so their formatting is whatever the caller produced.
        String url = getBaseUrl() + "/Common/ReportError.aspx";
        FormField[] params = {
                new FormField("ErrorType", errType),
                new FormField("ModuleID", moduleId),
                new FormField("InfoID", infoId),
                new FormField("UserID", userId),
                new FormField("UserTel", userTel),
                new FormField("CityID", cityId),
                new FormField("UserContact", userContact),
                new FormField("GpsJD", gpsJD),
                new FormField("GpsWD", gpsWD),
                new FormField("InfoName", infoName),
                new FormField("Address", address),
                new FormField("ClassName", className),
                new FormField("ClassID", classId),
                new FormField("Tel", tel),
                new FormField("ErrorMsg", errMsg) };
        StringBuffer paramStr = new StringBuffer();
        for(int i = 0; i < params.length; i++)
        {
            paramStr.append(params[i].getName() + "=" + params[i].getValue() + "&");
        }
        // As in the other FormField methods, the shared client sends the fields and its result is
        // wrapped as returned.
        ApiResponse response = new ApiResponse(client.post(url, params, false));

        return response;
    }
    /**
     * cityId here is the parameter, which shadows the field, so the home data is fetched for
     * whatever city the caller names.
     */
    public ApiResponse getHomeInfo(String cityId)throws CodedException{
        String url = getBaseUrl() + "/Common/GetHomeInfo.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId)
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }
    
    /**
     * Sends the same CityID-only request as getHomeInfo, but to the list variant of the endpoint;
     * here too the parameter, not the field, supplies the city.
     */
    public ApiResponse getHomeInfoList(String cityId)throws CodedException{
        String url = getBaseUrl() + "/Common/GetHomeInfoList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId)
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    public ApiResponse checkUpdate(String clientOS) throws CodedException
    {
        // Builds the query by hand: the first pair follows "?", and each later pair begins with
        // "&". With clientOS "android" the path ends in
        // /Common/CheckUpdate.aspx?SoftID=android&CityID=2. Values are appended exactly as given,
        // without URL encoding.
        String qry;
        qry = "?";
        qry += "SoftID=" + clientOS;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Common/CheckUpdate.aspx" + qry;

        // The JsonResult from the shared client is wrapped as is. Nothing here catches, so
        // whatever client.get throws propagates to the caller.
        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends the same SoftID and CityID query as checkUpdate, to the more-apps endpoint.
     */
    public ApiResponse getMoreApp(String clientOS) throws CodedException
    {
      String qry;
        qry = "?";
        qry += "SoftID=" + clientOS;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Common/GetMoreApp.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * mobileNo is appended without encoding, so it must already be query-safe, for example plain
     * digits. The returned reply is wrapped like every other query-string call.
     */
    public ApiResponse getSmsCode(String mobileNo) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "mobileNo=" + mobileNo;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/common/GetSmsCode.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends InfoID, UserID, both coordinates and coorType, followed by the fixed CityID. The
     * coordinates are strings formatted by the caller, and every key is sent exactly as spelled
     * here.
     */
    public ApiResponse reportInfoGpsError(String infoId, String userId, String gpsJd, String gpsWd, String coorType) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "InfoID=" + infoId;
        qry += "&UserID=" + userId;
        qry += "&GpsJD=" + gpsJd;
        qry += "&GpsWD=" + gpsWd;
        qry += "&coorType=" + coorType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/CommonInfo/ReportInfoGpsError.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * The cityId parameter shadows the field, so the category list is requested for the caller's
     * city.
     */
    public ApiResponse getCategoryList(String cityId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "CityID=" + cityId;

        String path = getBaseUrl() + "/Common/GetCategoryList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * weiboAccount and nick are URL-encoded, while userId and weiboType are appended raw. A null
     * weiboAccount or nick throws NullPointerException from URLEncoder before any request is made.
     */
    public ApiResponse bindWeiboUser(String weiboAccount, String userId, String weiboType, String nick) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "weiboAccount=" + URLEncoder.encode(weiboAccount);
        qry += "&userID=" + userId;
        qry += "&weiboType=" + weiboType;
        qry += "&nick=" + URLEncoder.encode(nick);
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/BindWeiboUser.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Uses the same encoding rule as bindWeiboUser for the account name, but sends no nickname.
     * The keys here begin with a capital letter.
     */
    public ApiResponse unbindWeiboUser(String weiboAccount, String userId, String weiboType) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "WeiboAccount=" + URLEncoder.encode(weiboAccount);
        qry += "&UserID=" + userId;
        qry += "&WeiboType=" + weiboType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/UnbindWeiboUser.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }
    
    /**
     * The keyword is handed to NameValuePair without encoding here, so any encoding happens inside
     * HttpRequester if at all. cityId is the caller's value, not the field.
     */
    public ApiResponse getSearchSuggestWord(String cityId,String keyword)throws CodedException{
        String url = getBaseUrl() + "/Common/GetSearchSuggestWord.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("KeyWord", keyword)
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * A CityID-only request on the HttpRequester path; the parameter shadows the field.
     */
    public ApiResponse getInformationTypeList(String cityId) throws CodedException
    {
        String url = getBaseUrl() + "/Infor/GetInformationTypeList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId)
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * inforTypeId is already a string and is passed through as given, while the page numbers are
     * converted with String.valueOf.
     */
    public ApiResponse getInformationList(String cityId, String inforTypeId, int pageIndex, int pageSize) throws CodedException
    {
        String url = getBaseUrl() + "/Infor/GetInformationList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("InforTypeID", inforTypeId),
            new NameValuePair("PageIndex", String.valueOf(pageIndex)),
            new NameValuePair("PageSize", String.valueOf(pageSize))
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }
    
    /**
     * The softID argument is sent under the key UserID, and the city comes from the parameter. The
     * pixel limits are sent as WidthPixels and HeightPixels, as in the news image calls.
     */
    public ApiResponse getAdImages(String cityId, String softID, int maxWidth, int maxHeight)throws CodedException{
        String url = getBaseUrl() + "/Common/GetAdImages.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("UserID", softID),
            new NameValuePair("CityID", cityId),
            new NameValuePair("WidthPixels", String.valueOf(maxWidth)),
            new NameValuePair("HeightPixels", String.valueOf(maxHeight))
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Sends CityID, Type and CategoryID, in that order, all unencoded; the city is the caller's
     * value.
     */
    public ApiResponse getHotSearchKeyWord(String cityId, String hotType, String category) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "CityID=" + cityId;
        qry += "&Type=" + hotType;
        qry += "&CategoryID=" + category;

        String path = getBaseUrl() + "/Common/GetHotSearchKeyWord.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * page and recordCount are sent as pageIndex and pageSize with lower-case keys, category as
     * ModuleID, and subCategory as ClassID. The keyword goes through NameValuePair without
     * encoding here.
     */
    public ApiResponse search(String word, String category, String subCategory, String cityId, String page, String recordCount, String coorType, String gpsJd, String gpsWd) throws CodedException
    {
        String url = getBaseUrl() + "/Common/Search.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("KeyWord", word),
            new NameValuePair("ModuleID", category),
            new NameValuePair("ClassID", subCategory),
            new NameValuePair("pageIndex", page),
            new NameValuePair("pageSize", recordCount),
            new NameValuePair("CoorType", coorType),
            new NameValuePair("GPSJD", gpsJd),
            new NameValuePair("GPSWD", gpsWd)
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }
    
    /**
     * Uses sendPost with the caller's cityId. The endpoint and key names are spelled Survay and
     * must match the server exactly.
     */
    public ApiResponse postSearchSurvey(String cityId, String userId, String word, String type) throws CodedException
    {
        String url = getBaseUrl() + "/Common/PostSearchSurvay.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("UserID", userId),
            new NameValuePair("KeyWord", word),
            new NameValuePair("SurvayType", type)
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendPost();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        
    }

    /**
     * The Base64 image text is sent as the Img field alongside the module, info and city IDs. No
     * encoding or size check happens here.
     */
    public ApiResponse postImg(String moduleId, String infoId, String imgBase64) throws CodedException
    {
        FormField[] params = {
                new FormField("ModuleID", moduleId),
                new FormField("InfoID", infoId),
                new FormField("CityID", cityId),
                new FormField("Img", imgBase64)};

        String path = getBaseUrl() + "/Common/PostImg.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * Sends ModuleID, InfoID and CityID as a query string.
     */
    public ApiResponse getAlbumImgList(String moduleId, String infoId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "ModuleID=" + moduleId;
        qry += "&InfoID=" + infoId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Common/GetAlbumImgList.aspx" + qry;

        JsonResult response = client.get(path, false);
        // Logs only the endpoint without its query string, and only after client.get has returned.
        // A call that throws therefore leaves no log line.
        InfoLogger.info("Api_getAlbumImgList:" + getBaseUrl() + "/Common/GetAlbumImgList.aspx");
        return new ApiResponse(response);
    }

    /**
     * Both paging values are strings, appended raw, so the caller is responsible for passing
     * numeric text.
     */
    public ApiResponse getCommentList(String moduleId, String infoId, String pageIndex, String pageSize) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "ModuleID=" + moduleId;
        qry += "&InfoID=" + infoId;
        qry += "&PageIndex=" + pageIndex;
        qry += "&PageSize=" + pageSize;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Common/GetCommentList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * The city is the parameter, sent with a lower-case cityID key.
     */
    public ApiResponse getPositionCoordinates(String cityId, String coorType) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "cityID=" + cityId;
        qry += "&coorType=" + coorType;

        String path = getBaseUrl() + "/Common/GetPositionCoordinates.aspx" + qry;

        JsonResult response = client.get(path, false);
        // Unlike getAlbumImgList, this logs the full path including the query, after the request
        // returns.
        InfoLogger.info("Api_getPositionCoordinates:" + path);
        return new ApiResponse(response);
    }

    /**
     * A CityID-only query where the parameter, not the field, supplies the city.
     */
    public ApiResponse getConfig(String cityId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "CityID=" + cityId;

        String path = getBaseUrl() + "/Common/GetConfig.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Only extraWord is URL-encoded; clientUri and the other values are appended raw, so a
     * clientUri containing "&" or "=" would split into extra pairs. A null extraWord throws
     * NullPointerException before the request is sent.
     */
    public ApiResponse getShareSms(String act, String coorType, String jd, String wd, String infoId, String moduleId, String clientUri, String extraWord, String userId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "act=" + act;
        qry += "&coorType=" + coorType;
        qry += "&jd=" + jd;
        qry += "&wd=" + wd;
        qry += "&infoID=" + infoId;
        qry += "&moduleID=" + moduleId;
        qry += "&clientUri=" + clientUri;
        qry += "&CityID=" + cityId;
        qry += "&ExtraWord=" + URLEncoder.encode(extraWord);
        qry += "&UserID=" + userId;

        String path = getBaseUrl() + "/Common/GetShareSms.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * keyword is URL-encoded, so a query such as "a b" reaches the server as a+b. associateType is
     * appended raw.
     */
    public ApiResponse getAssociateWord(String associateType, String keyword) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "AssociateType=" + associateType;
        qry += "&Keyword=" + URLEncoder.encode(keyword);
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Common/GetAssociateWord.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Posts only UserID and ImgID; unlike most calls, it sends no CityID.
     */
    public ApiResponse delAlbumImg(String userId, String imgId) throws CodedException
    {
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("ImgID", imgId)};

        String path = getBaseUrl() + "/Common/DelAlbumImg.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * A CityID-only query using the caller's city.
     */
    public ApiResponse getSectionAreaList(String cityId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "CityID=" + cityId;

        String path = getBaseUrl() + "/Common/GetSectionAreaList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends the share text and the Base64 image as form fields, alongside module, info, user and
     * the fixed city. None of the values is encoded here.
     */
    public ApiResponse postShare(String userId, String moduleId, String infoId, String content, String imgBase64) throws CodedException
    {
        FormField[] params = {
                new FormField("ModuleID", moduleId),
                new FormField("InfoID", infoId),
                new FormField("Content", content),
                new FormField("Img", imgBase64),
                new FormField("CityID", cityId),
                new FormField("UserID", userId)};

        String path = getBaseUrl() + "/Common/PostShare.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * rate is sent as Level and price as AvgCost. The other fields keep names matching their
     * arguments.
     */
    public ApiResponse postComment(String moduleId, String infoId, String userId, String rate, String price, String content) throws CodedException
    {
        FormField[] params = {
                new FormField("ModuleID", moduleId),
                new FormField("InfoID", infoId),
                new FormField("UserID", userId),
                new FormField("Level", rate),
                new FormField("AvgCost", price),
                new FormField("CityID", cityId),
                new FormField("Content", content)};

        String path = getBaseUrl() + "/Common/PostComment.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

/*
 * 通用信息
 */
    public ApiResponse getHotelInfo(String infoIds, String coorType) throws CodedException
    {
        // infoIds is sent as a single InfoIDs value, so its list format, such as any separator
        // between IDs, is set entirely by the caller.
        String qry;
        qry = "?";
        qry += "InfoIDs=" + infoIds;
        qry += "&coorType=" + coorType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Hotel/GetHotelInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * The module ID and the caller's city are the only values sent.
     */
    public ApiResponse getCommonInfoClass(String moduleId, String cityId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "ModuleID=" + moduleId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/CommonInfo/GetCommonInfoClass.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * ClassID, coorType, InfoID and the fixed CityID are appended in that order.
     */
    public ApiResponse getDiscountInfoList(String classID, String infoId, String coorType) throws CodedException {
        String qry;
        qry = "?";
        qry += "ClassID=" + classID;
        qry += "&coorType=" + coorType;
        qry += "&InfoID=" + infoId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Discount/GetDiscountInfoList.aspx" + qry;

        JsonResult response = client.get(path, false);
        // Logs the full request path after the reply arrives.
        InfoLogger.info("Api_getDiscountInfoList:" + path);
        return new ApiResponse(response);
    }

    /**
     * Fetches one discount by DiscountID, together with the asking user's ID and the fixed city.
     */
    public ApiResponse getDiscountInfoDetail(String discountID, String userId) throws CodedException {
        String qry;
        qry = "?";
        qry += "DiscountID=" + discountID;
        qry += "&UserID=" + userId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Discount/GetDiscountInfoDetail.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * A paged list for one user, with page and recordCount sent as PageIndex and PageSize.
     */
    public ApiResponse getMyCommentList(String userId, String page, String recordCount) throws CodedException {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&PageIndex=" + page;
        qry += "&PageSize=" + recordCount;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/GetMyCommentList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * infoIds is sent as InfoIDs together with the user and coordinate type.
     */
    public ApiResponse getScenicInfo(String infoIds, String userId, String coorType) throws CodedException {
        String qry;
        qry = "?";
        qry += "InfoIDs=" + infoIds;
        qry += "&UserID=" + userId;
        qry += "&coorType=" + coorType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Scenic/GetScenicInfo.aspx" + qry;

        JsonResult response = client.get(path, false);
        // Logs the full path once client.get has returned.
        InfoLogger.info("Api_getScenicInfo:" + path);
        return new ApiResponse(response);
    }

    /**
     * The classId argument fills the ModuleID key and infoName fills ClassID, so callers must pass
     * values in that sense regardless of the parameter names.
     */
    public ApiResponse getCommonInfoList(String classId, String infoName, String coorType) throws CodedException {
        String qry;
        qry = "?";
        qry += "ModuleID=" + classId;
        qry += "&ClassID=" + infoName;
        qry += "&coorType=" + coorType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/CommonInfo/GetCommonInfoList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * An HttpRequester-path call whose integers are converted with String.valueOf. The city comes
     * from the parameter.
     */
    public ApiResponse getSimilarCommonInfoList(String cityId, int infoId, int pageIndex, int pageSize) throws CodedException {
        String url = getBaseUrl() + "/CommonInfo/GetSimilarCommonInfoList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("InfoID", String.valueOf(infoId)),
            new NameValuePair("PageIndex", String.valueOf(pageIndex)),
            new NameValuePair("PageSize", String.valueOf(pageSize))
        };
        String content;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            content = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(content).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * The coordinate type is an int and the coordinates are doubles, all converted with
     * String.valueOf, so 110.3 is sent as "110.3".
     */
    public ApiResponse getSpecificCommonInfoList(String cityId,int specificId,int pageIndex,int pageSize,int coorType,double gpsJD,double gpsWD) throws CodedException{
        String url = getBaseUrl() + "/CommonInfo/GetSpecificCommonInfoList.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("SpecificID", String.valueOf(specificId)),
            new NameValuePair("PageIndex", String.valueOf(pageIndex)),
            new NameValuePair("PageSize", String.valueOf(pageSize)),
            new NameValuePair("CoorType", String.valueOf(coorType)),
            new NameValuePair("GpsJD", String.valueOf(gpsJD)),
            new NameValuePair("GpsWD", String.valueOf(gpsWD))
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }
    
    /**
     * featureId is sent as ClassID, typeId as SortId and serviceId as StarId, and orderBy and
     * whereBy go through NameValuePair as given. The city is the caller's value.
     */
    public ApiResponse getDiscountOrderCommonInfoListByTotalPage(String  cityId,int moduleId,int featureId,int pageIndex,int pageSize,int coorType,double gpsJD,double gpsWD,String orderBy,String whereBy,int regionId,int typeId,int serviceId) throws CodedException{
        String url = getBaseUrl() +"/CommonInfo/GetDiscountOrderCommonInfoListByTotalPage.aspx";
        NameValuePair[] params =
        {
            new NameValuePair("CityID", cityId),
            new NameValuePair("ModuleID", String.valueOf(moduleId)),
            new NameValuePair("ClassID", String.valueOf(featureId)),
            new NameValuePair("PageIndex", String.valueOf(pageIndex)),
            new NameValuePair("PageSize", String.valueOf(pageSize)),
            new NameValuePair("CoorType", String.valueOf(coorType)),
            new NameValuePair("GpsJD", String.valueOf(gpsJD)),
            new NameValuePair("GpsWD", String.valueOf(gpsWD)),
            new NameValuePair("OrderBy", orderBy),
            new NameValuePair("WhereBy", whereBy),
            new NameValuePair("SortId", String.valueOf(typeId)),
            new NameValuePair("StarId", String.valueOf(serviceId))
        };
        String text;
        try
        {
            HttpRequester requester = new HttpRequester(url, params);
            text = requester.sendGet();
        }
        catch(IOException e)
        {
            throw new CodedException(networkErrorMessage);
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
        try
        {
            return new ApiResponse(new JsonText(text).toJsonObject());
        }
        catch(Exception e)
        {
            throw new CodedException(e);
        }
    }
    /**
     * The single infoId is sent under the plural key InfoIDs, the same key getScenicInfo and
     * getHotelInfo use.
     */
    public ApiResponse getCommonInfo(String infoId, String userId, String coorType) throws CodedException {
        String qry;
        qry = "?";
        qry += "InfoIDs=" + infoId;
        qry += "&UserID=" + userId;
        qry += "&coorType=" + coorType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/CommonInfo/GetCommonInfo.aspx" + qry;

        JsonResult response = client.get(path, false);
        // Logs the full path after the request returns.
        InfoLogger.info("Api_getCommonInfo:" + path);
        return new ApiResponse(response);
    }


    /**
     * Sends the same keys to the same endpoint as getSurroundingInfoList, only in a different
     * order. recommendInfoName is sent as infoAutoID and classID as CategoryID.
     */
    public ApiResponse getSurroundingInfoListByDistance(String recommendInfoName, String coorType, String jd, String wd, String pageIndex, String pageSize, String distance, String classID) throws CodedException {
        String qry;
        qry = "?";
        qry += "PageIndex=" + pageIndex;
        qry += "&infoAutoID=" + recommendInfoName;
        qry += "&Distance=" + distance;
        qry += "&CategoryID=" + classID;

        qry += "&GPSWD=" + wd;
        qry += "&GPSJD=" + jd;
        qry += "&PageSize=" + pageSize;
        qry += "&CoorType=" + coorType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/CommonInfo/GetSurroundingInfoList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends ClassID plus the paging values and the fixed city, all unencoded.
     */
    public ApiResponse getPublicInfoList(String classId, String page, String recordCount) throws CodedException {
        String qry;
        qry = "?";
        qry += "ClassID=" + classId;
        qry += "&PageIndex=" + page;
        qry += "&PageSize=" + recordCount;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/PublicInfo/GetPublicInfoList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Fetches one public-info item by InfoID for the fixed city.
     */
    public ApiResponse getPublicInfoDetail(String infoId) throws CodedException {
        String qry;
        qry = "?";
        qry += "InfoID=" + infoId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/PublicInfo/GetPublicInfoDetail.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Only orderBy and whereBy are URL-encoded, so a null in either throws NullPointerException
     * before sending. star is sent as SortId and price as StarId. The path carries both the
     * ModuleID and ClassID filters and the SectionAreaID.
     */
    public ApiResponse getCommonInfoListByTotalPage(String moduleId, String classId, String coorType, String jd, String wd, String pageIndex, String pageSize, String sectionAreaId, String star, String price, String orderBy, String whereBy) throws CodedException {
        String qry;
        qry = "?";
        qry += "ModuleID=" + moduleId;
        qry += "&ClassID=" + classId;
        qry += "&CoorType=" + coorType;
        qry += "&GPSJD=" + jd;
        qry += "&GPSWD=" + wd;
        qry += "&CityID=" + cityId;
        qry += "&PageIndex=" + pageIndex;
        qry += "&PageSize=" + pageSize;
        qry += "&SectionAreaID=" + sectionAreaId;
        qry += "&SortId=" + star;
        qry += "&StarId=" + price;
        qry += "&OrderBy=" + URLEncoder.encode(orderBy);
        qry += "&WhereBy=" + URLEncoder.encode(whereBy);

        String path = getBaseUrl() + "/CommonInfo/GetCommonInfoListByTotalPage.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

/*
 * 酒店
 */
    public ApiResponse getHotelSection(String recommendInfoName) throws CodedException
    {
        // The single argument is sent as the cityID value, and the field cityId is not added to
        // this query.
        String qry;
        qry = "?";
        qry += "cityID=" + recommendInfoName;

        String path = getBaseUrl() + "/Hotel/GetHotelSection.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * The argument is sent as roomID, with the fixed CityID appended.
     */
    public ApiResponse getRoomPrice(String recommendInfoName) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "roomID=" + recommendInfoName;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Hotel/GetRoomPrice.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * The arguments map to differently named fields: subCategory to UserTel, hotelName to
     * CustomerName, detail to CustomerTel, descriptionId to CheckinTime and price to CheckoutTime.
     * Use the field names, not the parameter names, to know what each argument must hold.
     */
    public ApiResponse postHotelOrder(String roomID, String userId, String subCategory, String hotelName, String detail, String descriptionId, String price, String roomNum) throws CodedException
    {
        FormField[] params = {
                new FormField("RoomID", roomID),
                new FormField("UserID", userId),
                new FormField("UserTel", subCategory),
                new FormField("CustomerName", hotelName),
                new FormField("CustomerTel", detail),
                new FormField("CheckinTime", descriptionId),
                new FormField("CityID", cityId),
                new FormField("CheckoutTime", price),
                new FormField("RoomNum", roomNum)};

        String path = getBaseUrl() + "/Hotel/PostOrder.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * The userId argument is sent as orderID, so callers pass the order's ID here.
     */
    public ApiResponse cancelOrder(String userId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "orderID=" + userId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Hotel/CancelOrder.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * The argument is sent as orderID along with the fixed city.
     */
    public ApiResponse getOrderDetail(String recommendInfoName) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "orderID=" + recommendInfoName;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Hotel/GetOrderDetail.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * A paged list of one user's hotel orders.
     */
    public ApiResponse getMyHotelOrderList(String userId, String page, String recordCount) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&PageIndex=" + page;
        qry += "&PageSize=" + recordCount;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/GetMyHotelOrderList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

/*
 * 用户
 */
    public ApiResponse userLoginBySms(String mobileNo, String smsCode, String userId) throws CodedException
    {
        // Mobile number, SMS code and user ID are appended unencoded, so they must already be
        // query-safe.
        String qry;
        qry = "?";
        qry += "MobileNo=" + mobileNo;
        qry += "&SmsCode=" + smsCode;
        qry += "&UserID=" + userId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/UserLoginBySms.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * nickName is URL-encoded, so names with spaces or non-ASCII text survive the query string. A
     * null nickName throws NullPointerException before sending.
     */
    public ApiResponse setNickName(String userId, String nickName) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&NickName=" + URLEncoder.encode(nickName);
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/SetNickName.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends only UserID and the fixed city.
     */
    public ApiResponse getUserInfo(String userId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/GetUserInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends the same two values as getUserInfo, to the unbind endpoint.
     */
    public ApiResponse unbindMobileNo(String userId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/UnbindMobileNo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * A paged list keyed by UserID.
     */
    public ApiResponse getMyTrafficDelayInfoList(String userId, String page, String recordCount) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&PageIndex=" + page;
        qry += "&PageSize=" + recordCount;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/User/GetMyTrafficDelayInfoList.aspx" + qry;

        JsonResult response = client.get(path, false);
        return new ApiResponse(response);
    }

    /**
     * Sends UserID and the fixed city to the shop endpoint.
     */
    public ApiResponse checkOrderInfo(String userId) throws CodedException {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Shop/CheckOrderInfo.aspx" + qry;

        JsonResult response = client.get(path, false);
        // Logs under the tag Api_checkOrderRemind with the full path, after the request returns.
        InfoLogger.info("Api_checkOrderRemind " + path);
        return new ApiResponse(response);

    }

/*
 * 交通
 */
    public ApiResponse getTrafficInfo(String queryType, String trafficType, String number, String originCity, String terminalCity, String cityId, String page, String recordCount) throws CodedException
    {
        // originCity and terminalCity are URL-encoded, so null in either throws
        // NullPointerException. The city is the caller's parameter, and page and recordCount go
        // out under lower-case pageIndex and pageSize.
        String qry;
        qry = "?";
        qry += "QueryType=" + queryType;
        qry += "&TrafficType=" + trafficType;
        qry += "&Number=" + number;
        qry += "&OriginCity=" + URLEncoder.encode(originCity);
        qry += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        qry += "&CityID=" + cityId;
        qry += "&pageIndex=" + page;
        qry += "&pageSize=" + recordCount;

        String path = getBaseUrl() + "/Traffic/GetTrafficInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    public ApiResponse getBusInfo(String originCity, String terminalCity) throws CodedException
    {
        // The two city names are URL-encoded, with the fixed CityID appended.
        String qry;
        qry = "?";
        qry += "OriginCity=" + URLEncoder.encode(originCity);
        qry += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Traffic/GetBusInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * category is sent as TrafficType and subCategory as Number. Only mobileNo is URL-encoded, and
     * the city comes from the parameter.
     */
    public ApiResponse subscribeDelayInfo(String userId, String category, String subCategory, String mobileNo, String cityId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&TrafficType=" + category;
        qry += "&Number=" + subCategory;
        qry += "&MobileNo=" + URLEncoder.encode(mobileNo);
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Traffic/SubscribeDelayInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * The city comes from the parameter, not the field.
     */
    public ApiResponse getLastestDelayInfo(String trafficType, String cityId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "TrafficType=" + trafficType;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Traffic/GetLastestDelayInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * time is appended raw after the encoded city names, so any characters in it that have meaning
     * in a query must already be escaped.
     */
    public ApiResponse getTrainInfo(String originCity, String terminalCity, String time) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "OriginCity=" + URLEncoder.encode(originCity);
        qry += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        qry += "&Time=" + time;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Traffic/GetTrainInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Uses the same parameters and encoding as getTrainInfo, sent to the flight endpoint.
     */
    public ApiResponse getFlightInfo(String originCity, String terminalCity, String time) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "OriginCity=" + URLEncoder.encode(originCity);
        qry += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        qry += "&Time=" + time;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Traffic/GetFlightInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

/*
 * 个人意见建议
 */
    public ApiResponse postAsk(String userId, String info) throws CodedException
    {
        // Sends the question text as the AskInfo form field, unencoded here.
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("CityID", cityId),
                new FormField("AskInfo", info)};

        String path = getBaseUrl() + "/Ask/PostAsk.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * A paged list of one user's questions.
     */
    public ApiResponse getMyAskList(String userId, String page, String recordCount) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&PageIndex=" + page;
        qry += "&PageSize=" + recordCount;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Ask/GetMyAskList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

/*
 * 订单
 */
    public ApiResponse getOrderList(String userId, String page, String pageIndex, String pageSize) throws CodedException
    {
        // The page argument is sent as InfoID, while pageIndex and pageSize carry the paging.
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&InfoID=" + page;
        qry += "&PageIndex=" + pageIndex;
        qry += "&PageSize=" + pageSize;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Shop/GetOrderList.aspx" + qry;
        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends six caller values plus the fixed city as form fields, without encoding.
     */
    public ApiResponse postOrderStatus(String userId, String orderId, String orderType, String orderSubmitStatus, String orderTableType, String orderTableIntro) throws CodedException
    {
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("CityID", cityId),
                new FormField("OrderID", orderId),
                new FormField("OrderType", orderType),
                new FormField("OrderSubmitStatus", orderSubmitStatus),
                new FormField("OrderTableType", orderTableType),
                new FormField("OrderTableIntro", orderTableIntro)};

        String path = getBaseUrl() + "/Shop/PostOrderStatus.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * Orders the keys UserID, CityID, OrderID.
     */
    public ApiResponse getFoodOrderDetail(String userId, String orderId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&CityID=" + cityId;
        qry += "&OrderID=" + orderId;

        String path = getBaseUrl() + "/Shop/GetFoodOrderDetail.aspx" + qry;

        JsonResult response = client.get(path, false);
        // Logs the full path once the reply has arrived.
        InfoLogger.info("Api_getFoodOrderDetail:" + path);
        return new ApiResponse(response);
    }

    /**
     * Sends the same keys as getFoodOrderDetail, to the movie order endpoint.
     */
    public ApiResponse getMovieOrderDetail(String userId, String orderId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&CityID=" + cityId;
        qry += "&OrderID=" + orderId;

        String path = getBaseUrl() + "/Shop/GetMovieOrderDetail.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    public ApiResponse postTableOrder(String infoId, String userId, String tel, String userName, String dateTime, String num, String sex, String orderTableType, String remark) throws CodedException
    {
        // userName and remark are URL-encoded before being placed in form fields, unlike most form
        // posts here. A null in either throws NullPointerException before sending.
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("InfoID", infoId),
                new FormField("Tel", tel),
                new FormField("UserName", URLEncoder.encode(userName)),
                new FormField("DateTime", dateTime),
                new FormField("Num", num),
                new FormField("Sex", sex),
                new FormField("OrderTableType", orderTableType),
                new FormField("CityID", cityId),
                new FormField("Remark", URLEncoder.encode(remark))};

        String path = getBaseUrl() + "/Order/PostTableOrder.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    public ApiResponse postMovieTicketOrder(String infoId, String userId, String tel, String userName, String dayIndex, String movieId, String moviePlanId, String seats, String autoAdjustSeat, String remark) throws CodedException
    {
        // All eleven values are sent as given, with no URL encoding, even userName and remark.
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("CityID", cityId),
                new FormField("InfoID", infoId),
                new FormField("Tel", tel),
                new FormField("UserName", userName),
                new FormField("DayIndex", dayIndex),
                new FormField("MovieID", movieId),
                new FormField("MoviePlanID", moviePlanId),
                new FormField("Seats", seats),
                new FormField("AutoAdjustSeat", autoAdjustSeat),
                new FormField("Remark", remark)};

        String path = getBaseUrl() + "/Movie/PostMovieTicketOrder.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * Sends only the plan ID and the fixed city.
     */
    public ApiResponse getMovieHallSeats(String moviePlanId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "MoviePlanID=" + moviePlanId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Movie/GetMovieHallSeats.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends the InfoID and UserID with the fixed city.
     */
    public ApiResponse getMoviePlan(String infoId, String userId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "InfoID=" + infoId;
        qry += "&UserID=" + userId;
        qry += "&CityID=" + cityId;

        String path = getBaseUrl() + "/Movie/GetMoviePlan.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

/*
 * 商家
 */
    public ApiResponse postShopInfo(String cityId,
                                    String shopId,
                                    String userId,
                                    String name,
                                    String address,
                                    String jd,
                                    String wd,
                                    String coorType,
                                    String tel,
                                    String jieShao,
                                    String tuiJian) throws CodedException {
        // The city is the caller's parameter. name, address, jieShao and tuiJian are URL-encoded,
        // sent as InfoTitle, Address, Intro and RecommendContent, and a null in any of them throws
        // NullPointerException.
        FormField[] params = {
                new FormField("CityID", cityId),
                new FormField("InfoID", shopId),
                new FormField("UserID", userId),
                new FormField("InfoTitle", URLEncoder.encode(name)),
                new FormField("Address", URLEncoder.encode(address)),
                new FormField("GpsJD", jd),
                new FormField("GpsWD", wd),
                new FormField("CoorType", coorType),
                new FormField("Tel", tel),
                new FormField("Intro", URLEncoder.encode(jieShao)),
                new FormField("RecommendContent", URLEncoder.encode(tuiJian))};

        String path = getBaseUrl() + "/Shop/PostShopInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    public ApiResponse postShopInfoWithImages(String cityId, String shopId, String moduleId, String classId, String userId, String name, String address, String jd, String wd, String coorType, String tel, String jieShao, String zhuYingShangPinPrice, String jingYingZhuangKuang, String imagesStr, String tuiJian) throws CodedException {
        // Posts to the same endpoint as postShopInfo, adding ModuleID, ClassID, Price, Star and
        // Images. zhuYingShangPinPrice fills Price, jingYingZhuangKuang fills Star, and imagesStr
        // is sent unencoded.
        FormField[] params = {
                new FormField("CityID", cityId),
                new FormField("InfoID", shopId),
                new FormField("ModuleID", moduleId),
                new FormField("ClassID", classId),
                new FormField("UserID", userId),
                new FormField("InfoTitle", URLEncoder.encode(name)),
                new FormField("Address", URLEncoder.encode(address)),
                new FormField("GpsJD", jd),
                new FormField("GpsWD", wd),
                new FormField("CoorType", coorType),
                new FormField("Tel", tel),
                new FormField("Intro", URLEncoder.encode(jieShao)),
                new FormField("Price", zhuYingShangPinPrice),
                new FormField("Star", jingYingZhuangKuang),
                new FormField("Images", imagesStr),
                new FormField("RecommendContent", URLEncoder.encode(tuiJian))};

        String path = getBaseUrl() + "/Shop/PostShopInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }


    /**
     * Sends UserID, the fixed city and CoorType.
     */
    public ApiResponse getShopList(String userId, String coorType) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&CityID=" + cityId;
        qry += "&CoorType=" + coorType;

        String path = getBaseUrl() + "/Shop/GetShopList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

/*
 * 产品
 */
    public ApiResponse addProductInfo(String userId, String shopId, String productName, String images, String productTeSe, String productPinPai, String productColor, String productCaiZhi, String productSalePrice, String productYouHuiPrice) throws CodedException
    {
        // The product's text fields are URL-encoded before posting, while images and the two
        // prices are sent as given. shopId fills InfoID.
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("InfoID", shopId),
                new FormField("CityID", cityId),
                new FormField("ProductName", URLEncoder.encode(productName)),
                new FormField("Images", images),
                new FormField("ProductTeSe", URLEncoder.encode(productTeSe)),
                new FormField("ProductPinPai", URLEncoder.encode(productPinPai)),
                new FormField("ProductColor", URLEncoder.encode(productColor)),
                new FormField("ProductCaiZhi", URLEncoder.encode(productCaiZhi)),
                new FormField("ProductSalePrice", productSalePrice),
                new FormField("ProductYouHuiPrice", productYouHuiPrice)};

        String path = getBaseUrl() + "/Product/AddProductInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    public ApiResponse editProductInfo(String userId, String productId, String productName, String images, String productTeSe, String productPinPai, String productColor, String productCaiZhi, String productSalePrice, String productYouHuiPrice) throws CodedException
    {
        // Sends the same fields as addProductInfo, except that ProductID replaces InfoID to name
        // the product being edited.
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("ProductID", productId),
                new FormField("CityID", cityId),
                new FormField("ProductName", URLEncoder.encode(productName)),
                new FormField("Images", images),
                new FormField("ProductTeSe", URLEncoder.encode(productTeSe)),
                new FormField("ProductPinPai", URLEncoder.encode(productPinPai)),
                new FormField("ProductColor", URLEncoder.encode(productColor)),
                new FormField("ProductCaiZhi", URLEncoder.encode(productCaiZhi)),
                new FormField("ProductSalePrice", productSalePrice),
                new FormField("ProductYouHuiPrice", productYouHuiPrice)};

        String path = getBaseUrl() + "/Product/EditProductInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * shopId is sent as InfoID alongside the paging values.
     */
    public ApiResponse getProductList(String userId, String shopId, String page, String recordCount) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&InfoID=" + shopId;
        qry += "&CityID=" + cityId;
        qry += "&PageIndex=" + page;
        qry += "&PageSize=" + recordCount;

        String path = getBaseUrl() + "/Product/GetProductList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    /**
     * Sends CityID before ProductID; this order has no effect on the pairs sent.
     */
    public ApiResponse getProductInfo(String productId) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "CityID=" + cityId;
        qry += "&ProductID=" + productId;

        String path = getBaseUrl() + "/Product/GetProductInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    public ApiResponse delProductInfo(String userId, String productId) throws CodedException
    {
        // Sends CityID, UserID and ProductID as form fields.
        FormField[] params = {
                new FormField("CityID", cityId),
                new FormField("UserID", userId),
                new FormField("ProductID", productId)};

        String path = getBaseUrl() + "/Product/DelProductInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

/*
 * 优惠信息
 */
    public ApiResponse postDiscountInfo(String infoId, String title, String updateTime, String detail) throws CodedException
    {
        // Sends the title, update time and detail unencoded, together with the info ID and the
        // fixed city.
        FormField[] params = {
                new FormField("CityID", cityId),
                new FormField("InfoID", infoId),
                new FormField("Title", title),
                new FormField("UpdateTime", updateTime),
                new FormField("Detail", detail)};

        String path = getBaseUrl() + "/Discount/PostDiscountInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    public ApiResponse delDiscountInfo(String discountID) throws CodedException
    {
        // Sends only the fixed city and the discount ID.
        FormField[] params = {
                new FormField("CityID", cityId),
                new FormField("DiscountID", discountID)};

        String path = getBaseUrl() + "/Discount/DelDiscountInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * Sends UserID, the fixed city and CoorType as a query string.
     */
    public ApiResponse checkMeetLocInfo(String userId, String coorType) throws CodedException {
        String qry;
        qry = "?";
        qry += "UserID=" + userId;
        qry += "&CityID=" + cityId;
        qry += "&CoorType=" + coorType;

        String path = getBaseUrl() + "/MeetLoc/CheckMeetLocInfo.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }

    public ApiResponse postMeetLocInfo(String userId, String gpsJd, String gpsWd, String coorType, String gpsDesc, String acceptedUserNum) throws CodedException
    {
        // gpsDesc and acceptedUserNum are URL-encoded, while the coordinates and coordinate type
        // are sent as given.
        FormField[] params = {
                new FormField("UserID", userId),
                new FormField("CityID", cityId),
                new FormField("CoorType", coorType),
                new FormField("GPSJD", gpsJd),
                new FormField("GPSWD", gpsWd),
                new FormField("GpsDesc", URLEncoder.encode(gpsDesc)),
                new FormField("AcceptedUserNum", URLEncoder.encode(acceptedUserNum))};

        String path = getBaseUrl() + "/MeetLoc/PostMeetLocInfo.aspx";

        ApiResponse response = new ApiResponse(client.post(path, params, false));

        return response;
    }

    /**
     * Sends the same endpoint and keys as getSurroundingInfoListByDistance, with the pairs in a
     * different order.
     */
    public ApiResponse getSurroundingInfoList(String recommendInfoName, String coorType, String jd, String wd, String pageIndex, String pageSize, String distance, String classID) throws CodedException
    {
        String qry;
        qry = "?";
        qry += "PageIndex=" + pageIndex;
        qry += "&infoAutoID=" + recommendInfoName;
        qry += "&PageSize=" + pageSize;
        qry += "&GPSWD=" + wd;
        qry += "&GPSJD=" + jd;
        qry += "&CoorType=" + coorType;
        qry += "&CityID=" + cityId;
        qry += "&Distance=" + distance;
        qry += "&CategoryID=" + classID;

        String path = getBaseUrl() + "/CommonInfo/GetSurroundingInfoList.aspx" + qry;

        JsonResult response = client.get(path, false);

        return new ApiResponse(response);
    }


    /**
     * classId is sent under the plural key ClassIDs, so a list of classes must be pre-joined by
     * the caller. clientId goes out as ClientDeviceID.
     */
    public ApiResponse checkDiscountRemindInfo(String classId, String coorType, String jd, String wd, String clientId) throws CodedException {
        String qry;
        qry = "?";
        qry += "CoorType=" + coorType;
        qry += "&ClassIDs=" + classId;
        qry += "&GPSJD=" + jd;
        qry += "&GPSWD=" + wd;
        qry += "&ClientDeviceID=" + clientId;
        qry += "&CityID=" + cityId;
        String path = getBaseUrl() + "/Discount/CheckDiscountRemindInfo.aspx" +qry;
        JsonResult response = client.get(path, false);
        return new ApiResponse(response);
    }

/*
 * 通用
 */

    public List convertCoordinates(String x, String y) throws CodedException {
        // The from, to and mode values are fixed in the query, and only x and y come from the
        // caller, appended raw. With x "110.1" and y "25.2" the query ends x=110.1&y=25.2.
        String qry = "?from=0&to=4&mode=1&";
        qry += "x=" + x + "&";
        qry += "y=" + y;

        // An absolute URL that does not depend on getBaseUrl or the guilin.api.url property, and
        // no CityID is sent.
        String path = "http://api.map.baidu.com/ag/coord/convert" + qry;

        // Unlike every other method, the client result is passed to ConvertedPoint.parseList and
        // the raw List it returns is handed back, not wrapped in an ApiResponse.
        return ConvertedPoint.parseList(client.get(path, false));
    }

}
