/*
 * Fills a subclass's declared fields from an Android Uri. The constructor passes the Uri and the
 * object itself to parseUri. parseUri first sets a field named host to the Uri's host. Then, for
 * each query parameter whose name matches a declared field, it converts the value to that field's
 * type with ConvertUtil. getQueryParameterNames splits the raw query on '&' and '=' to list the
 * parameter names.
 */
package com.ebay.kr.base.model;

import android.net.Uri;
import android.text.TextUtils;

import com.ebay.kr.util.ConvertUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UriObject {

	/**
	 * This runs during base construction, so any subclass field that has an initializer is
	 * assigned again after this returns, replacing the parsed value.
	 */
	public UriObject(Uri uri) {
		this.parseUri(uri, this);
	}

	public void parseUri(Uri uri, Object o) {

		if (uri != null) {
			try {
				// getDeclaredField searches only the runtime class and throws when the field is
				// absent. That exception is caught and printed, and query parameters are still
				// processed.
				Field field = o.getClass().getDeclaredField("host");
				if (field != null) {
					String value = uri.getHost();
					field.set(o, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			List<String> keyNames = getQueryParameterNames(uri);

			for (String key : keyNames) {
				try {
					Field field = o.getClass().getDeclaredField(key);
					if (field != null) {
						String typeStr = field.getType().getName();
						String value = uri.getQueryParameter(key);
						// Empty or missing values leave the field at its current value.
						if (!TextUtils.isEmpty(value)) {
							// Same substring dispatch as TableMapper; a field of any other type,
							// boxed types included, is not set.
							if (typeStr.indexOf("int") != -1) {
								field.setInt(o, ConvertUtil.toInt(value));
							} else if (typeStr.indexOf("long") != -1) {
								field.setLong(o, ConvertUtil.toLong(value));
							} else if (typeStr.indexOf("float") != -1) {
								field.setFloat(o, ConvertUtil.toFloat(value));
							} else if (typeStr.indexOf("double") != -1) {
								field.setDouble(o, ConvertUtil.toDouble(value));
							} else if (typeStr.indexOf("boolean") != -1) {
								field.setBoolean(o, ConvertUtil.toBoolean(value));
							} else if (typeStr.indexOf("java.lang.String") != -1) {
								field.set(o, value);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * For the query x=1&y&z=3 this returns [x, y, z]. Opaque URIs and URIs without a query give an
	 * empty list, and duplicate names are kept each time they appear.
	 */
	public static List<String> getQueryParameterNames(Uri uri) {
		if (uri.isOpaque()) {
			return Collections.emptyList();
		}

		String query = uri.getEncodedQuery();
		if (query == null) {
			return Collections.emptyList();
		}

		List<String> names = new ArrayList<String>();
		int start = 0;
		do {
			int next = query.indexOf('&', start);
			int end = (next == -1) ? query.length() : next;

			int separator = query.indexOf('=', start);
			// An '=' found past end belongs to a later parameter, so for y in x=1&y&z=3 the name
			// runs to the '&'.
			if (separator > end || separator == -1) {
				separator = end;
			}

			String name = query.substring(start, separator);
			names.add(Uri.decode(name));

			// Move start past the '&' to the next parameter.
			start = end + 1;
		} while (start < query.length());

		return Collections.unmodifiableList(names);
	}
}
