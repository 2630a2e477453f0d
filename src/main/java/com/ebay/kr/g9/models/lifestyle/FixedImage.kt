/*
 * Base type for single-image list items; subclasses must provide imageUrl.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem

/**
 * 라이프스타일 한장사진 모듈
 */
abstract class FixedImage : ListItem() {
    abstract val imageUrl: String
}
