/*
 * Maps a path to a target Class, optionally narrowed by a sub-path stored in a PathTrie kept for
 * that path. getTarget tries the sub-path trie first, then the plain path entry, then the
 * otherwise target. Registration is synchronized, while lookups and otherwise are not.
 */
package com.ebay.kr.g9.support.route;

import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.PathTrie;

import java.util.HashMap;

public class RouteController {
	private HashMap<G9Path, PathTrie> targetsMap = new HashMap<G9Path, PathTrie>();
	private HashMap<G9Path, Class> targetPathMap = new HashMap<G9Path, Class>();
	private Class otherwiseTarget;

	public synchronized void register(G9Path path, Class target) {
		targetPathMap.put(path, target);
	}

	public synchronized void register(G9Path path, String subPath, Class target) {
		PathTrie subMap = targetsMap.get(path);

		if (subMap != null) {
			subMap.insert(subPath, target);
		} else {
			subMap = new PathTrie();

			subMap.insert(subPath, target);

			targetsMap.put(path, subMap);
		}
	}

	public void otherwise(Class target) {
		otherwiseTarget = target;
	}

	@SuppressWarnings("unchecked")
	public Class getTarget(G9Path path, String subPath) {
		// A trie miss or a missing trie both fall through to the plain path map, so a path-only
		// registration acts as the default for all its sub-paths.
		PathTrie subMap = targetsMap.get(path);

		if (subMap != null) {
			Class target = (Class) subMap.retrieve(subPath);

			if (target != null) {
				return target;
			} else {
				target = targetPathMap.get(path);

				if (target != null)
					return target;
			}
		} else {
			Class target = targetPathMap.get(path);

			if (target != null)
				return target;
		}
		
		// This returns null when nothing matched and otherwise was never called.
		return otherwiseTarget;
	}
}
