/*
 * Mutable push payload whose fields default to empty strings and a default TemplateInfo, so it can
 * be built with no arguments.
 */
package com.ebay.kr.g9.models.push

data class Data(
        var title: String = "",
        var type: String = "",
        var msg: String = "",
        var image: String = "",
        var uri: String = "",
        var template_info: TemplateInfo = TemplateInfo()
)
