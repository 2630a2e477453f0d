/*
 * Parses a URL string once, at construction, into its host, decoded query parameters, a G9Path
 * chosen from the first path segment, and a remaining path used as the fragment path. prepare runs
 * the extract steps in a fixed order, and the getters return what those steps stored. If parsing
 * throws, the error is logged and the fields keep their defaults: empty strings, an empty map and
 * a null G9Path.
 */
package com.ebay.kr.g9.util;

import android.text.TextUtils;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.G9Path;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

/**
 * URL의 디테일을 보기위한 도우미
 */
public class UrlUtil {
    private static final String LOG_TAG = "UrlUtil";
    private String strUrl = "";
    private String pathUrl = "";
    private G9Path g9Path;
    private String host = "";
    /**
     * Maps each parameter name to its decoded value; extractGetParams fills it and getParams hands
     * out this same map.
     */
    private HashMap<String,String> getParams;
    private String fragmentPath = "";
    private URL url = null;

    /**
     * 생성자
     * @param url URL문자열
     */
    public UrlUtil(String url) {

        EbayLog.d(LOG_TAG, "url => " + url);
        this.strUrl = url;
        this.getParams = new HashMap<>();
        prepare();
    }

    /**
     * 생성자 수행을 준비한다.
     */
    private void prepare() {
        try {
            url = new URL(strUrl);
            extractHost();
            extractGetParams();
            // extractPath must run before extractFragmentPath, which branches on the g9Path it
            // sets.
            extractPath();
            extractFragmentPath();
        }catch(MalformedURLException ex) {
            EbayLog.e(LOG_TAG, ex.getMessage());
        }catch(Exception ex) {
            EbayLog.e(LOG_TAG, ex.getMessage());
        }
    }

    /**
     * host 부분을 추출한다
     */
    private void extractHost() {
        if(this.url != null) {
            this.host = url.getHost();
        }
    }

    /**
     * GET 파라미터들을 추출한다.
     */
    private void extractGetParams() {
        if(this.url != null) {
            String query = url.getQuery();
            if(query != null && !query.isEmpty()) {
                String[] pairs = query.split("&");

                for(String pair: pairs) {
                    // Pairs without '=' are skipped. The value is everything after the first '=',
                    // so "k=a=b" gives "a=b".
                    int idx = pair.indexOf("=");
                    if(idx > -1) {
                        String name = pair.substring(0, idx);
                        String value = pair.substring(idx+1);

                        value = Urls.decode(value);
                        // The first occurrence of a name wins: for "a=1&a=2" the map holds a=1.
                        // Only values are decoded; names are kept raw.
                        if(this.getParams.get(name) == null) {
                            this.getParams.put(name, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * URL경로 부분을 추출한다.
     */
    private void extractPath() {
        if(this.url != null) {
            String strPath = url.getPath();
            if(strPath != null && !strPath.isEmpty()) {
                // A leading '/' makes index 0 empty, so path[1] is the first segment:
                // "/today/list" gives ["", "today", "list"] and find receives "today". A path of
                // just "/" splits to an empty array and leaves g9Path unset.
                String[] path = strPath.trim().split("/");
                if(path.length > 1) {
                    this.g9Path = G9Path.find(path[1]);
                }
            } else {
                this.g9Path = G9Path.None;
            }
        }
    }

    /**
     * Fragment path경로를 저장한다.
     */
    private void extractFragmentPath() {
        if(this.url != null){
            fragmentPath = this.url.getRef();
            // With no ref, the fragment path is rebuilt from the URL path instead.
            if(TextUtils.isEmpty(fragmentPath)) {
                fragmentPath = this.url.getPath();
                if(g9Path == G9Path.None){
                    // An empty path splits to a single empty piece, so the result stays "".
                    String[] splits = fragmentPath.split("/");
                    if(splits.length > 1) {
                        String[] remainingSplits = Arrays.copyOfRange(splits, 1, splits.length);
                        fragmentPath = "/" + TextUtils.join("/", remainingSplits);
                    }
                }else{
                    if(!TextUtils.isEmpty(fragmentPath)) {
                        String[] splits = fragmentPath.split("/");
                        if(splits.length > 1) {
                            // Drops the empty leading piece and the segment already mapped to
                            // g9Path: "/today/list/1" becomes "/list/1".
                            String[] remainingSplits = Arrays.copyOfRange(splits, 2, splits.length);
                            fragmentPath = "/" + TextUtils.join("/", remainingSplits);
                        }
                    }else{
                        fragmentPath = "";
                    }
                }
            } else {
                // Keeps only what comes before the '?' when the ref splits into exactly two
                // pieces: "/item/list?x=1" gives "/item/list". Any other split leaves the ref as
                // it is.
                String[] splits = fragmentPath.split("\\?");
                if(splits.length == 2) {
                    fragmentPath = splits[0];
                }
            }
        }
    }

    /**
     * G9Path을 반환한다.
     * @return G9Path
     */
    public G9Path getG9Path() {
        return this.g9Path;
    }

    /**
     * Fragment path 경로를 반환한다.
     * @return Fragment path 경로
     */
    public String getFragmentPath() {
        return this.fragmentPath;
    }

    /**
     * Host를 반환한다.
     * @return Host
     */
    public String getHost() {
        return this.host;
    }

    /**
     * GET 파라미터들을 반환
     * @return GET 파라미터들
     */
    public HashMap<String,String> getParams() {
        return this.getParams;
    }
}
