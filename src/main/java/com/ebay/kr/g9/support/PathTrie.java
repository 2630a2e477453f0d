package com.ebay.kr.g9.support;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * "/Display/BrandShop/{brandGroupSeq}" 같은 경로 패턴에 값을 등록하고, 실제 경로로 그 값을 찾는다.
 * 경로는 "/" 로 나눈 마디 단위로 비교하며 마디 수가 같아야 맞는다. {name} 마디는 어떤 마디와도 맞고,
 * 찾을 때 그 마디의 값(decoder 로 디코딩)이 name 으로 params 에 담긴다. 같은 자리에서는 고정 마디가 {name} 마디보다 우선한다.
 */
public class PathTrie<T> {

	public interface Decoder {
		String decode(String value);
	}

	public static final Decoder NO_DECODER = new Decoder() {
		@Override
		public String decode(String value) {
			return value;
		}
	};

	public static final Decoder UTF8_DECODER = new Decoder() {
		@Override
		public String decode(String value) {
			try {
				return URLDecoder.decode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return value;
			} catch (IllegalArgumentException e) {
				return value;
			}
		}
	};

	private static class Node<T> {
		T value;
		HashMap<String, Node<T>> children = new HashMap<String, Node<T>>();
		// {name} 마디의 name -> 하위 노드
		LinkedHashMap<String, Node<T>> wildcards = new LinkedHashMap<String, Node<T>>();
	}

	private final Decoder decoder;
	private final Node<T> root = new Node<T>();

	public PathTrie() {
		this(NO_DECODER);
	}

	public PathTrie(Decoder decoder) {
		this.decoder = decoder;
	}

	/**
	 * 같은 패턴을 다시 등록하면 값이 바뀐다.
	 */
	public synchronized void insert(String path, T value) {
		Node<T> node = root;

		for (String segment : split(path)) {
			boolean isWildcard = segment.length() > 2 && segment.startsWith("{") && segment.endsWith("}");
			Map<String, Node<T>> nodes = isWildcard ? node.wildcards : node.children;
			String key = isWildcard ? segment.substring(1, segment.length() - 1) : segment;
			Node<T> child = nodes.get(key);

			if (child == null) {
				child = new Node<T>();
				nodes.put(key, child);
			}
			node = child;
		}
		node.value = value;
	}

	public T retrieve(String path) {
		return retrieve(path, null);
	}

	/**
	 * 맞는 패턴이 없으면 null 을 반환하며 params 는 그대로 둔다.
	 */
	public synchronized T retrieve(String path, Map<String, String> params) {
		return retrieve(root, split(path), 0, params);
	}

	private T retrieve(Node<T> node, String[] segments, int index, Map<String, String> params) {
		if (index == segments.length) {
			return node.value;
		}

		String segment = segments[index];
		Node<T> child = node.children.get(segment);

		if (child != null) {
			T value = retrieve(child, segments, index + 1, params);

			if (value != null) {
				return value;
			}
		}

		for (Map.Entry<String, Node<T>> wildcard : node.wildcards.entrySet()) {
			T value = retrieve(wildcard.getValue(), segments, index + 1, params);

			if (value != null) {
				if (params != null) {
					params.put(wildcard.getKey(), decoder.decode(segment));
				}
				return value;
			}
		}
		return null;
	}

	private static String[] split(String path) {
		// 앞뒤와 연속된 "/" 로 생기는 빈 마디는 버린다.
		String trimmed = path.replaceAll("^/+|/+$", "");
		return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
	}
}
