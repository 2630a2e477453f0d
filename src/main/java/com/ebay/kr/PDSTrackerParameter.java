/*
 * Gathers optional tracking fields and serializes the whole object with Gson under the annotated
 * JSON keys; setOpenStatus stores a boolean as "y" or "n".
 */
package com.ebay.kr;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PDSTrackerParameter {

    @SerializedName("open_yn")
    public String open_yn;

    @SerializedName("viewType")
    public String viewType;

    @SerializedName("banner_no")
    public String banner_no;

    @SerializedName("goodscode")
    public String goodscode;

    @SerializedName("categorytext")
    public String categorytext;

    /**
     * Primitive int defaults to 0 and is always written, whereas default Gson omits null String
     * fields.
     */
    @SerializedName("asn")
    public int asn;

    public void setOpenStatus(boolean state){
        if(state){
            open_yn = "y";
        }else{
            open_yn = "n";
        }
    }
    public String toJson() {
        return new Gson().toJson(this);
    }

}
