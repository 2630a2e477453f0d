/*
 * Holds two mutable string fields, tt and tc, both optional when constructing.
 */
package com.ebay.kr.g9.models.push

data class TemplateInfo (var tt : String = "", var tc : String = "")
