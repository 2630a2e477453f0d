/*
 * Reports the most specific non-empty category code under the key "categorycode": sCode first,
 * then mCode, then lCode. If all three are empty, no key is added.
 */
package com.ebay.kr.g9.body.lp;

import android.text.TextUtils;

import com.ebay.kr.g9.body.G9BaseFragment;

import java.util.HashMap;

public class BaseLPFragment  extends G9BaseFragment {

    public String lCode = "";
    public String mCode = "";
    public String sCode = "";

    @Override
    public void setMontelenaParams(HashMap<String, Object> params) {
        if(!TextUtils.isEmpty(sCode)) {
            params.put("categorycode", sCode);
        } else if(!TextUtils.isEmpty(mCode)) {
            params.put("categorycode", mCode);
        } else if(!TextUtils.isEmpty(lCode)) {
            params.put("categorycode", lCode);
        }
    }
}
