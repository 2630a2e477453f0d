/*
 * Public-field holder for a brand's two names and its sequence number.
 */
package com.ebay.kr.g9.data.gsocial;

public class G9BrandInfoT {
    public String BrandEngName;
    public String BrandName;
    public long BrandSeq;
}
