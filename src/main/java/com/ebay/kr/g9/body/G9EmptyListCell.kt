/*
 * A list cell with no content: onCreateView returns null, so it supplies no view of its own.
 */
package com.ebay.kr.g9.body

import android.content.Context
import android.view.LayoutInflater
import android.view.View

class G9EmptyListCell(context: Context) : G9BaseListCell<Any>(context) {
    override fun onCreateView(context: Context, inflater: LayoutInflater): View? {
        return null;
    }
}
